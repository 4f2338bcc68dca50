/*
 * A paged list screen for one record whose id comes from the launching intent's "id" extra. The
 * base list class tracks the page in mPageIndex. Both refresh and load-more ask the presenter for
 * that page with the stored id. Results come back through showData, which hands them to the base
 * class and swaps in the empty layout when the first page has no rows.
 */
package com.example.zzproduct.ui.activity.Me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseListFragment;
import common.core.base.ui.adapter.BaseListAdapter2;
import app.inject.BindPresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.JiKeDetailListModel;
import com.example.zzproduct.mvp.presenter.JiKeDetailListPresenter;
import com.example.zzproduct.mvp.presenter.JiKeDetailListView;
import com.example.zzproduct.mvp.view.adapter.JiKeDetailListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class JiKeDetailActivity extends BaseListFragment<JiKeDetailListModel.DataBean.RecordsBean> implements JiKeDetailListView {

    @BindPresenter
    public JiKeDetailListPresenter presenter;
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.konglayout)
    public LinearLayout konglayout;
    @Bind(R.id.base_sly_refresh2)
    public SmartRefreshLayout baseSlyRefresh2;
    /**
     * Set in bindAdapter, so it stays null until the base class has asked for the adapter.
     */
    public JiKeDetailListAdapter adapter;
    /**
     * Sent with every getData call. It is null when the launching intent carried no "id" extra.
     */
    public String detailId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ji_ke_detail;
    }

    @Override
    public BaseListAdapter2<JiKeDetailListModel.DataBean.RecordsBean> bindAdapter() {
        adapter = new JiKeDetailListAdapter(this);
        return adapter;
    }

    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder and attaches the back-icon
        // click, so those fields are null before this call.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        super.initView();
        // status bar styling
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        // Must be read before the first refresh or load-more, because both pass it to the
        // presenter.
        detailId = getIntent().getStringExtra("id");
        tvTitle.setText("获客情况");
    }


    @Override
    public void itemClick(int position, JiKeDetailListModel.DataBean.RecordsBean bean) {

    }


    @Override
    public void showData(List<JiKeDetailListModel.DataBean.RecordsBean> dataList) {
        super.listLoadSuccess(dataList);
        // The empty layout appears only for an empty first page. For example, page 1 with 0 rows
        // shows konglayout and hides the list, while an empty page 2 leaves the list visible with
        // the rows it already has.
        if (mPageIndex==1&&dataList.size()==0){
            konglayout.setVisibility(View.VISIBLE);
            baseSlyRefresh2.setVisibility(View.GONE);
        }
    }

    @Override
    public void failData(int code, String error) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page sent is whatever mPageIndex holds after the base class has handled the
        // load-more callback.
        presenter.getData(mPageIndex,detailId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Like load-more, this passes mPageIndex after the base class's refresh handling, together
        // with the same detailId.
        presenter.getData(mPageIndex,detailId);
    }
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
