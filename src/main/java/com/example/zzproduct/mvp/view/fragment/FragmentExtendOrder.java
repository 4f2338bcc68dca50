/*
 * Shows one status tab of a paged list of entry records, fetched through the injected presenter
 * and drawn by a quick-adapter inside a pull-to-refresh layout. The tab id from the arguments
 * picks an integer status, and initVariables makes the first request. Swipe-refresh, load-more and
 * an RxBus filter event all request again with that status plus the filter fields extendTypeNum,
 * startTime and endTime. Each response arrives in getEntrySuccess, which replaces the list when
 * current is 1 and appends otherwise, so every caller sets current before it requests.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.EntryWorkerBean;
import com.example.zzproduct.mvp.model.event.ExtendOrdersBean;
import com.example.zzproduct.mvp.presenter.WorkerCenter.EntryWorkerPresenter;
import com.example.zzproduct.mvp.presenter.WorkerCenter.EntryWorkerView;
import com.example.zzproduct.mvp.view.adapter.AdapterWorkerEntry;
import com.example.zzproduct.views.NestRecycleview;

import android.support.annotation.Nullable;

import app.ui.popup.SpaceItemDecoration;
import app.inject.BindPresenter;
import app.base.AdapterItem;
import app.util2.RxBus;
import app.util2.AppUtil;
import app.base.ui.BaseLazyFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FragmentExtendOrder extends BaseLazyFragment implements EntryWorkerView {
    public static final int FRAGMENT_ORDER_ALL = 0;
    public static final int FRAGMENT_ORDER_ING = 1;
    public static final int FRAGMENT_ORDER_FINISH = 2;
    public static final int FRAGMENT_ORDER_CANCEL = 3;
    /**
     * Tab id read back from the arguments. Only 0 to 3 map to a status; any other value leaves
     * status at its default 0.
     */
    public int fragment_order_page_id = FRAGMENT_ORDER_ALL;
    public int status;
    @BindPresenter
    public EntryWorkerPresenter presenter;
    /**
     * current is the 1-based page last requested and page is the page count from the last
     * response. Load-more advances current only while current is below page.
     */
    public int current = 1;
    public int page = 1;
    @Bind(R.id.rv_orders)
    public NestRecycleview rv_orders;

    @Bind(R.id.srl_orders)
    public SwipeRefreshLayout srl_orders;

    @Bind(R.id.rl_orders_empty)
    public RelativeLayout rl_orders_empty;

    public AdapterWorkerEntry adaperOrders = null;

    /**
     * Creates a tab instance with its id stored under the same argument key that initVariables
     * reads, so the id is restored whenever Android re-creates the fragment.
     */
    public static FragmentExtendOrder get(int order_ID){
        FragmentExtendOrder fragment = new FragmentExtendOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_order_page_id", order_ID);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Wraps each record as an adapter item of view type 1
    public List<AdapterItem> processData(Object data) {
        List list = (List) data;
        List<AdapterItem> datalist = new ArrayList<AdapterItem>();
        for (int i = 0; i < list.size(); i++) {
            datalist.add(new AdapterItem(1, list.get(i)));
        }
        return datalist;
    }



    private void initRecycleView() {
        rv_orders.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
        adaperOrders = new AdapterWorkerEntry(new ArrayList<>());
        // The decoration is added only when none is present, so running this setup again on the
        // same view does not stack 12dp gaps.
        if (rv_orders.getItemDecorationCount() == 0) {
            rv_orders.addItemDecoration(new SpaceItemDecoration(0, AppUtil.dpToPx2(getActivity(), 12.0F)));
        }
        rv_orders.setAdapter(adaperOrders);
        srl_orders.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once instead of after the response. Setting current
                // back to 1 makes the response replace the list rather than append to it.
                srl_orders.setRefreshing(false);
                current = 1;
                presenter.getEntryDetail(status,extendTypeNum,startTime,endTime,current,null);
            }
        });
        adaperOrders.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page 3 and current 2 this requests page 3; at current 3 it calls
                // loadMoreEnd and sends no request.
                if (current < page) {
                    current++;
                    presenter.getEntryDetail(status,extendTypeNum,startTime,endTime,current,null);
                } else {
                    adaperOrders.loadMoreEnd();
                }
            }
        }, rv_orders);

    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        Bundle bundle = getArguments();
        fragment_order_page_id = bundle.getInt("fragment_order_page_id");
        // The four tab ids map one-to-one to status 0 to 3.
        switch (fragment_order_page_id) {
            case FRAGMENT_ORDER_ALL:
                status = 0;
                break;
            case FRAGMENT_ORDER_ING:
                status = 1;
                break;
            case FRAGMENT_ORDER_FINISH:
                status = 2;
                break;
            case FRAGMENT_ORDER_CANCEL:
                status = 3;
                break;
        }
        // The first request uses current 1 and the filter defaults: type 0 and empty start and end
        // times.
        presenter.getEntryDetail(status,extendTypeNum,startTime,endTime,current,null);
    }

    @Override
    public void initView() {
        super.initView();
        initRecycleView();
    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(RxBus.getInstance().toObservable(ExtendOrdersBean.class).i((Consumer<ExtendOrdersBean>) bean -> {
            // The event's filter values are kept in the fields read by refresh and load-more.
            extendTypeNum = bean.getSelectStatus();
            startTime = bean.getStartTime();
            endTime = bean.getEndTime();
            // Back to page 1, so the filtered result replaces the list instead of being appended
            // to it.
            current = 1;
            presenter.getEntryDetail(status,extendTypeNum,startTime,endTime,current,null);
        }));


    }

    @Override
    public void getEntrySuccess(EntryWorkerBean.DataBean dataBean) {
        // loadMoreComplete runs before either branch, so a pending load-more indicator is closed
        // even when the result is empty.
        adaperOrders.loadMoreComplete();
        page = dataBean.getPages();
        // Emptiness is judged by the total count, not by this page's records. A total of 0 hides
        // the list and shows the empty view.
        if(dataBean.getTotal() == 0){
            rl_orders_empty.setVisibility(View.VISIBLE);
            rv_orders.setVisibility(View.GONE);
        }else {
            rl_orders_empty.setVisibility(View.GONE);
            rv_orders.setVisibility(View.VISIBLE);
            if (current == 1) {
                adaperOrders.setNewData(processData(dataBean.getRecords()));
            } else {
                adaperOrders.addData(processData(dataBean.getRecords()));
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Filter values shared by every request. Only the RxBus handler changes them; refresh and
     * load-more reuse the last values it set.
     */
    public int extendTypeNum = 0;

    public String startTime = "";
    public String endTime = "";
}
