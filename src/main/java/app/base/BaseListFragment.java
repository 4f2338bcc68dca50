/*
 * Base screen for a paged list: a NestRecycleview inside a SmartRefreshLayout, filled by the
 * adapter the subclass supplies through bindAdapter. Pull-to-refresh resets mPageIndex to 1 and
 * load-more increments it. The list callbacks then replace or append data according to that index,
 * stop both refresh animations, and choose between the data view and the empty, network or error
 * status layouts. Failures while items are already shown become toasts, so the list stays visible.
 */
package app.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.zzproduct.views.NestRecycleview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zwx.hualian.R;

import lib.mvp.frame.base.OptionView;
import common.core.base.ui.adapter.BaseListAdapter2;
import app.util.MessageToaster;
import app.core.util.NetworkUtils;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseActivity implements OnRefreshLoadMoreListener, OptionView<T> {

    public NestRecycleview mDataRv;

    public BaseListAdapter2<T> mRecyclerAdapter;

    /**
     * Page being requested: 1 on refresh, then one more per load-more; a value above 1 means
     * results are appended.
     */
    public int mPageIndex;

    public SmartRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    /**
     * 填充布局视图
     */
    @Override
    public View getFillStatsView() {
        // The list is the view the status layouts cover.
        return mDataRv;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.base_sly_refresh2);
        mDataRv = (NestRecycleview) findViewById(R.id.base_rv_list);
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        mDataRv.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Loading starts by triggering the refresh, which invokes onRefresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 绑定adapter
     */
    public abstract BaseListAdapter2<T> bindAdapter();

    @Override
    public void initVariables(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        initRecycleViewAdapter();
    }

    /**
     * 初始化adapter, item点击事件
     */
    private void initRecycleViewAdapter() {
        mRecyclerAdapter = bindAdapter();

        mRecyclerAdapter.addItemClickListener((position, view) -> {
            // Clicks are forwarded together with the adapter's item at that position.
            BaseListFragment.this.itemClick(position, mRecyclerAdapter.getItem(position));
        });
    }

    @Override
    public void listLoadFail(String message) {
        // A failed load-more steps the page back, e.g. a failed page 3 returns the index to 2, so
        // the next load-more asks for 3 again; a failed first page shows a status layout only when
        // the list is empty.
        if (mPageIndex > 1) {
            mPageIndex -= 1;
        } else if (mRecyclerAdapter.isEmpty()) {
            if (!NetworkUtils.isNetworkAvailable()) {
                showNetWordFail();
            } else {
                showErrorFail();
            }
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void listLoadSuccess(List<T> datas, String... desc) {
        if (mPageIndex > 1) {
            mRecyclerAdapter.add(datas);
        } else {
            mRecyclerAdapter.update(datas);
        }
        // Load-more stays enabled only for pages of at least 10 items, e.g. 7 items disable it;
        // datas must be non-null because its size is read.
        mRefreshLayout.setEnableLoadMore(datas.size() < 10 ? false : true);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (mRecyclerAdapter.isEmpty()) {
            showNoDataFail();
        } else {
            showLoadingSuccess();
        }
    }

    @Override
    public void listLoadSuccess2(List<T> datas1, List<T> datas2, String... desc) {
        mRecyclerAdapter.update(datas1);
        // datas1 replaces the list, while only datas2's size decides whether more pages exist.
        mRefreshLayout.setEnableLoadMore(datas2.size() < 10 ? false : true);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (mRecyclerAdapter.isEmpty()) {
            showNoDataFail();
        } else {
            showLoadingSuccess();
        }
    }

    @Override
    public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
        // Only the counter changes here; the page itself is not fetched in this class.
        mPageIndex = 1;

    }

    @Override
    public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
        mPageIndex += 1;

    }

    @Override
    public void onPause() {
        super.onPause();
        // A missing or empty adapter triggers another refresh each time the screen pauses.
        if (mRecyclerAdapter == null || mRecyclerAdapter.isEmpty()) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showErrorFail() {
        // With items on screen the error becomes a toast and the list stays; the refresh and
        // load-more animations stop in either case.
        if (mRecyclerAdapter != null && !mRecyclerAdapter.isEmpty()) {
            MessageToaster.show(R.string.toast_error_fail);
        } else {
            super.showErrorFail();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showNetWordFail() {
        if (mRecyclerAdapter != null && !mRecyclerAdapter.isEmpty()) {
            MessageToaster.show(R.string.toast_net_fail);
        } else {
            super.showNetWordFail();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showNoDataFail() {
        showNoDataFail(null);
    }

    @Override
    public void showNoDataFail(String message) {
        if (mRecyclerAdapter != null && !mRecyclerAdapter.isEmpty()) {
            MessageToaster.show(R.string.toast_data_fail);
        } else {
            super.showNoDataFail(message);
        }
    }

    public abstract void itemClick(int position, T entity);

    /**
     * 重新加载数据
     */
    @Override
    public void reLoadDataTry() {
        super.reLoadDataTry();
        mRefreshLayout.autoRefresh();
    }
}
