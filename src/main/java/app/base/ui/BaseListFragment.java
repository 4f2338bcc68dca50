/*
 * A list-screen base that binds a subclass-supplied adapter and wires its item click and
 * long-click listeners. It hosts that adapter in a RecyclerView with a SmartRefreshLayout and an
 * ItemTouchHelper for drag and swipe. Pull-to-refresh and load-more set the shared mPageIndex, and
 * the result callbacks read it to replace or append rows and to roll the page back on failure. The
 * adapter is built in initVariables and used in initView, so initVariables must run first. Failure
 * views appear only while the list is empty; otherwise a toast is shown so loaded rows stay
 * visible.
 */
package app.base.ui;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.evrolix.appbase.R;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;
import lib.mvp.frame.base.OptionView;
import h.d0.a.c.swipe.ItemTouchCallback;
import app.util.MessageToaster;
import app.core.util.NetworkUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * 带下拉刷新、分页加载及拖拽排序的列表 Fragment 基类。
 */
public abstract class BaseListFragment<T> extends BaseLazyFragment
        implements OnRefreshLoadMoreListener, OptionView<T> {
    /* RecyclerView 刷新布局 */
    public SmartRefreshLayout mRefreshLayout;
    /* 状态填充布局 */
    public LinearLayout mStatsLly;
    /* RecyclerView 数据列表 */
    public RecyclerView mDataRv;
    /* RecyclerView 展示数据的适配器 */
    public BaseListAdapter2<T> mRecyclerAdapter;
    /* 自定无数据布局样式 */
    public boolean isCustomView = false;

    /* 当前分页页数 */
    public int mPageIndex = 1;

    /**
     * Built in initView around the adapter; it holds the drag and swipe switches that startDrag,
     * startSwipe, setDragEnable and itemLongClick read.
     */
    public ItemTouchCallback mHelperCallback;
    public android.support.v7.widget.helper.ItemTouchHelper mItemTouchHelper;


    /**
     * 初始化列表适配器
     */
    private void initRecycleViewAdapter() {
        // When a subclass returns null, no click listeners are wired and the field stays null.
        mRecyclerAdapter = bindAdapter();
        if (mRecyclerAdapter == null) {
            return;
        }

        // The lambda ignores its item argument and reads the row again from the adapter by
        // position before calling the subclass.
        mRecyclerAdapter.addItemClickListener((position, item) -> itemClick(position, mRecyclerAdapter.getItem(position)));

        mRecyclerAdapter.addItemLongClickListener((holder, position,
                                                   item) -> itemLongClick(holder, position, mRecyclerAdapter.getItem(position)));
    }

    /**
     * 设置是否使用自定义无数据布局
     *
     * @param customNoDataView 是否使用自定义布局
     * @return 当前 Fragment
     */
    public BaseListFragment isCustomNoDataView(boolean customNoDataView) {
        isCustomView = customNoDataView;
        return this;
    }

    /**
     * 绑定列表适配器
     *
     * @return 列表适配器
     */
    public abstract BaseListAdapter2<T> bindAdapter();

    /**
     * item点击事件回调
     *
     * @param position 当前状态列表位置下标
     * @param object   数据对象
     */
    public abstract void itemClick(int position, T object);


    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
        // The adapter must exist before initView, which attaches it to the RecyclerView and to the
        // drag callback.
        initRecycleViewAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        mStatsLly = mView.findViewById(R.id.base_lly_list);
        mRefreshLayout = mView.findViewById(R.id.base_sly_refresh2);

        mDataRv = mView.findViewById(R.id.base_rv_list);
        // 设置RecyclerView布局样式
        mDataRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 为RecyclerView加载适配器
        mDataRv.setAdapter(mRecyclerAdapter);
        mHelperCallback = new ItemTouchCallback(mRecyclerAdapter);
        mItemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(mHelperCallback);
        // Attaching the helper lets startDrag and startSwipe act on this list.
        mItemTouchHelper.attachToRecyclerView(mDataRv);
    }


    public void setDragEnable(boolean dragEnable) {
        // Pull-to-refresh is turned off while dragging is on and turned back on when dragging is
        // off; both fields need initView to have run.
        mRefreshLayout.setEnabled(!dragEnable);//设置刷新不可用
        mHelperCallback.setDragEnable(dragEnable);//设置拖动
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Override
    public View getFillStatsView() {
        return mStatsLly;
    }

    @Override
    public void listLoadSuccess(List<T> data, String... strings) {
        // Pages after the first append rows; page 1, set by onRefresh, replaces all rows.
        if (mPageIndex > 1) {
            mRecyclerAdapter.add(data);
        } else {//下拉刷新
            mRecyclerAdapter.update(data);
        }
        boolean isMore = true;//是否还有更多
        // A page of fewer than 10 rows ends paging: 7 rows turns load-more off, while exactly 10
        // keeps it on. A null list also ends paging.
        if (data == null || data.size() < 10) {
            isMore = false;
        }
        //完成加载
        mRefreshLayout.setEnableLoadMore(isMore);
        // Both spinners are stopped, because the same callback serves refresh and load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (mRecyclerAdapter.isEmpty()) showNoDataFail();
        else showLoadingSuccess();

    }

    @Override
    public void listLoadFail(String reason) {
        // A failed later page rolls the index back, so page 3 failing leaves 2 and the next
        // load-more asks for 3 again. A failed first page shows a fail view only when nothing is
        // listed, and the network check picks which one.
        if (mPageIndex > 1) mPageIndex--;//减少页数查询标识
        else if (mRecyclerAdapter.isEmpty()) {
            if (!NetworkUtils.isNetworkAvailable()) showNetWordFail();
            else showErrorFail();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    @Override
    public void loadData() {
        super.loadData();
        // In the lazy mode the refresh waits for loadDataLazy instead.
        if (!loadLazy()) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void loadDataLazy() {
        super.loadDataLazy();
        mRefreshLayout.autoRefresh();
    }

    public void startDrag(final ViewHolder holder) {
        if (null != mItemTouchHelper && mHelperCallback.isLongPressDragEnabled()) {
            mItemTouchHelper.startDrag(holder);
        }
    }


    public void startSwipe(ViewHolder holder) {
        if (null != mItemTouchHelper && mHelperCallback.isItemViewSwipeEnabled()) {
            mItemTouchHelper.startSwipe(holder);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Only resets the index; the next listLoadSuccess then replaces the rows instead of
        // appending them.
        mPageIndex = 1;//初始页数
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Advanced before the request, which listLoadFail undoes on failure.
        mPageIndex++;//增加查询页数
    }


    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Refreshes on becoming visible only when nothing is listed yet, so returning to a filled
        // list keeps its rows.
        if (null == mRecyclerAdapter || mRecyclerAdapter.isEmpty())
            mRefreshLayout.autoRefresh();
    }

    @Override
    public void reLoadDataTry() {
        super.reLoadDataTry();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showNoDataFail() {
        showNoDataFail(null);
    }


    @Override
    public void showErrorFail() {
        // With rows already listed, a toast replaces the full-screen error view.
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
    public void showNoDataFail(String hint) {
        // A hint containing that exact phrase always takes the fail-view branch, even when rows
        // are listed. A null hint with rows listed gives the toast.
        if (mRecyclerAdapter != null && !mRecyclerAdapter.isEmpty() && (hint == null || !hint.contains("最多可加入"))) {
            MessageToaster.show(R.string.toast_data_fail);
        } else {
            // isCustomView, set through isCustomNoDataView, selects the custom empty layout.
            if (isCustomView) {
                super.showCustomFail(hint);
            } else {
                super.showNoDataFail(hint);
            }

        }
    }

    public void itemLongClick(ViewHolder holder, int position, T item) {
        // Gives a 50 ms vibration only when long-press drag is enabled; subclasses may override
        // this to add their own handling.
        if (mActivity != null && mHelperCallback != null && mHelperCallback.isLongPressDragEnabled()) {
            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(50);//震动反馈
        }
    }
}
