/*
 * Lists team workers for one status tab page by page through MyTeamWorkerPresenter, with
 * pull-to-refresh and load-more. The tab id from the arguments picks the status, and initVariables
 * asks for page 1. Each response reaches getWorkerSuccess, which replaces the list on page 1 and
 * appends on later pages. Every response also posts the status and total on RxBus as a MyTeamWork
 * event for any subscriber.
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
import com.example.zzproduct.mvp.model.bean.MySalerBean;
import com.example.zzproduct.mvp.model.bean.MyTeamWorkerBean;
import com.example.zzproduct.mvp.model.event.MyTeamWork;
import com.example.zzproduct.mvp.presenter.WorkerCenter.MyTeamWorkerPresenter;
import com.example.zzproduct.mvp.presenter.WorkerCenter.MyTeamWorkerView;
import com.example.zzproduct.mvp.view.adapter.AdapterFragmentWorker;
import com.example.zzproduct.views.NestRecycleview;

import android.support.annotation.Nullable;

import app.ui.popup.SpaceItemDecoration;
import app.inject.BindPresenter;
import app.base.AdapterItem;
import app.util2.RxBus;
import app.util2.AppUtil;
import app.base.ui.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTeamWorkerFragment extends BaseLazyFragment implements MyTeamWorkerView {
    public static final int FRAGMENT_WORKER_VALID = 0;
    public static final int FRAGMENT_WORKER_ING = 1;
    public static final int FRAGMENT_WORKER_ERR = 2;
    /**
     * Status sent with every request. initVariables overwrites it for ids 0 to 2; any other id
     * keeps 0.
     */
    public int status = 0;
    public int fragment_order_page_id = FRAGMENT_WORKER_VALID;
    @BindPresenter
    public MyTeamWorkerPresenter presenter;
    /**
     * current is the 1-based page last requested and page is the page count from the last
     * response.
     */
    public int current = 1;
    public int page = 1;
    @Bind(R.id.rv_orders)
    public NestRecycleview rv_orders;

    @Bind(R.id.srl_orders)
    public SwipeRefreshLayout srl_orders;

    @Bind(R.id.rl_orders_empty)
    public RelativeLayout rl_orders_empty;

    public AdapterFragmentWorker adapter = null;



    public static MyTeamWorkerFragment get(int order_ID) {
        MyTeamWorkerFragment fragment = new MyTeamWorkerFragment();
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
        rv_orders.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new AdapterFragmentWorker(new ArrayList<>());
        // The decoration is added only when none is present, so setting up the same view again
        // does not stack 12dp gaps.
        if (rv_orders.getItemDecorationCount() == 0) {
            rv_orders.addItemDecoration(new SpaceItemDecoration(0, AppUtil.dpToPx2(getActivity(), 12.0F)));
        }
        rv_orders.setAdapter(adapter);
        srl_orders.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once. current goes back to 1 so the response replaces
                // the list.
                srl_orders.setRefreshing(false);
                current = 1;
                presenter.getTeamWork(status, current);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page 3 and current 2 this requests page 3; at current 3 it ends
                // load-more without a request.
                if (current < page) {
                    current++;
                    presenter.getTeamWork(status, current);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, rv_orders);

    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        Bundle bundle = getArguments();
        fragment_order_page_id = bundle.getInt("fragment_order_page_id");
        // the first tab requests status 1 and the second status 0
        switch (fragment_order_page_id) {
            case FRAGMENT_WORKER_VALID:
                status = 1;
                break;
            case FRAGMENT_WORKER_ING:
                status = 0;
                break;
            case FRAGMENT_WORKER_ERR:
                status = 2;
                break;
        }
        // First request, for page 1; its response sets page.
        presenter.getTeamWork(status, current);
    }

    @Override
    public void initView() {
        super.initView();
        initRecycleView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_team;
    }


    @Override
    public void getWorkerSuccess(MyTeamWorkerBean.DataBean data) {
        // page is taken from every response, so the load-more check uses the latest count.
        page = data.getPages();
        // Example: with 2 pages, the response for page 2 calls loadMoreEnd here. A single-page
        // result ends load-more on its first response.
        if(current >= page){
            adapter.loadMoreEnd();
        }
        // Posted for every page before the list changes, carrying the total reported for this
        // status.
        RxBus.getInstance().post(new MyTeamWork(status,data.getTotal()));

        if (current == 1) {
            // Only page 1 decides the empty view; a later page is appended even when it has no
            // records.
            if (data.getRecords().size() == 0) {
                rl_orders_empty.setVisibility(View.VISIBLE);
                rv_orders.setVisibility(View.GONE);
            } else {
                rl_orders_empty.setVisibility(View.GONE);
                rv_orders.setVisibility(View.VISIBLE);
                adapter.setNewData(processData(data.getRecords()));
            }
        } else {
            adapter.addData(processData(data.getRecords()));
            // loadMoreComplete runs only while more pages remain; otherwise the loadMoreEnd above
            // stays in effect.
            if (current < page) {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Required by MyTeamWorkerView; this fragment does nothing with the result.
     */
    @Override
    public void getSalerWorkerSuccess(MySalerBean.DataBean dataBean) {

    }
}
