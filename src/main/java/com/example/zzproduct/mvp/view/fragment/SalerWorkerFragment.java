/*
 * Shows one status tab of a paginated team-worker list and keeps its counts in step with the rest
 * of the app. The page id passed to get is mapped to a status in initVariables, which also
 * requests page 1 from the presenter. Swipe-to-refresh restarts at page 1, and the adapter's
 * load-more callback asks for the next page until the total page count is reached.
 * getSalerWorkerSuccess either replaces or appends rows, depending on the page requested, and
 * posts the total over RxBus. current, page and status are shared by all of these callbacks.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import app.base.AdapterItem;
import app.util2.AppUtil;
import app.util2.RxBus;
import app.inject.BindPresenter;
import app.base.ui.BaseLazyFragment;
import app.ui.popup.SpaceItemDecoration;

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

import java.util.ArrayList;
import java.util.List;

public class SalerWorkerFragment extends BaseLazyFragment implements MyTeamWorkerView {

    public static final int FRAGMENT_WORKER_ING  = 1;
    public static final int FRAGMENT_WORKER_VALID = 0;
    public static final int FRAGMENT_WORKER_ERR = 2;


    /**
     * Status code sent to the presenter and stored in every row; it stays at FRAGMENT_WORKER_VALID
     * when the page id matches no case.
     */
    public int status = FRAGMENT_WORKER_VALID;
    public int fragment_order_page_id = 0;

    @Bind(R.id.srl_orders)
    public SwipeRefreshLayout srl_orders;
    @Bind(R.id.rv_orders)
    public NestRecycleview rv_orders;
    @Bind(R.id.rl_orders_empty)
    public RelativeLayout rl_orders_empty;

    /**
     * current is the page last requested (1-based) and page is the total page count from the
     * latest response. Both start at 1, so a load-more request before any response ends loading at
     * once.
     */
    public int current = 1;
    public int page = 1;/// 总页数
    public AdapterFragmentWorker adapter = null;

    /**
     * The page id is stored under the key that initVariables reads back.
     */
    public static SalerWorkerFragment get(int noticePage) {
        SalerWorkerFragment fragment = new SalerWorkerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_order_page_id", noticePage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_saler;
    }

    @BindPresenter
    public MyTeamWorkerPresenter presenter;

    @Override
    public void initVariables(@Nullable Bundle args) {
        super.initVariables(args);
        fragment_order_page_id = getArguments().getInt("fragment_order_page_id");
        // Page ids do not equal the status codes: id 0 gives FRAGMENT_WORKER_ING (1), id 1 gives
        // FRAGMENT_WORKER_VALID (0) and id 2 gives FRAGMENT_WORKER_ERR (2).
        switch (fragment_order_page_id) {
            case 0:
                status = FRAGMENT_WORKER_ING;
                break;
            case 1:
                status = FRAGMENT_WORKER_VALID;
                break;
            case 2:
                status = FRAGMENT_WORKER_ERR;
                break;
        }

        // First request, for page 1 of the chosen status.
        presenter.getSalerWork(status, current);
    }

    @Override
    public void initView() {
        super.initView();
        initRecycleView();
    }


    private void initRecycleView() {
        rv_orders.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new AdapterFragmentWorker(new ArrayList<AdapterItem>());
        // Adds the 12dp spacing only once, so re-running this setup on the same RecyclerView does
        // not stack gaps.
        if (rv_orders.getItemDecorationCount() == 0) {
            rv_orders.addItemDecoration(new SpaceItemDecoration(0, AppUtil.dpToPx2(getActivity(), 12.0F)));
        }
        rv_orders.setAdapter(adapter);
        srl_orders.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getSalerWorkerSuccess replace the list rather than
                // append to it.
                current = 1;
                // The spinner is hidden at once, not when the response arrives.
                srl_orders.setRefreshing(false);
                presenter.getSalerWork(status ,current);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 3 total pages, successive requests fetch pages 2 and 3; the next request
                // after that ends load-more.
                if (current < page) {
                    current += 1;
                    presenter.getSalerWork(status, current);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, rv_orders);

    }

    @Override
    public void getWorkerSuccess(MyTeamWorkerBean.DataBean dataBean) {

    }

    @Override
    public void getSalerWorkerSuccess(MySalerBean.DataBean data) {
        // The total page count is refreshed from every response, so later load-more checks use the
        // server's latest value.
        page = data.getPages();
        if (current >= page) {
            adapter.loadMoreEnd();
        }
        // Broadcasts this status's total record count, whatever page was loaded.
        RxBus.getInstance().post(new MyTeamWork(status,data.getTotal()));
        if (current == 1) {
            // An empty first page swaps the list for the empty-state layout.
            if (data.getRecords().size() == 0) {
                rl_orders_empty.setVisibility(View.VISIBLE);
                rv_orders.setVisibility(View.GONE);
            } else {
                rl_orders_empty.setVisibility(View.GONE);
                rv_orders.setVisibility(View.VISIBLE);
                adapter.setNewData(processData(data.getRecords()));
            }
        } else {
            // Later pages are appended, and load-more is re-armed only while more pages remain.
            adapter.addData(processData(data.getRecords()));
            if (current < page) {
                adapter.loadMoreComplete();
            }
        }
    }


    /**
     * Wraps each record as an AdapterItem with type 2 and the current status. The argument must be
     * a List, or the cast throws.
     */
    public List<AdapterItem> processData(Object list) {
        List<AdapterItem> models = new ArrayList<>();
        for (int i = 0; i < ((List<?>) list).size(); i++) {
            models.add(new AdapterItem(2, status, ((List<?>) list).get(i)));
        }
        return models;
    }

}
