/*
 * Shows the self-operated goods screen: two SelfGoodsFragment pages (types 1 and 2, titled as
 * listed and not listed) in a ViewPager linked to a sliding tab bar, plus an add button that opens
 * SelfGoodsTagActivity. initView builds the toolbar and the tabs, and loadData subscribes the
 * add-button click through addDisposable, so that subscription belongs to the activity's
 * disposable set.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.fragment.SelfGoodsFragment;
import com.flyco.tablayout.SlidingTabLayout;

import app.adapter.tab.TabFragmentAdapter;
import app.base.BaseActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能:商品管理
 */
public class SelfGoodsActivity extends BaseActivity {
    /**************************************View****************************************************/
    @Bind(R.id.self_tv_add_goods) public TextView mAddGoodsTv;
    @Bind(R.id.self_stl_tab) public SlidingTabLayout mTabLayout;
    @Bind(R.id.self_vp) public ViewPager mViewPager;

    /**************************************BaseActivity****************************************************/
    @Override public int getLayoutId() {
        return R.layout.activity_self_goods;
    }

    @Override public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "自营商品", true);
        initTabLayoutView();
    }

    @Override public void loadData() {
        super.loadData();
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap opens one SelfGoodsTagActivity rather than two.
        addDisposable(RxView
            .clicks(mAddGoodsTv)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(unused -> SelfGoodsTagActivity.start(SelfGoodsActivity.this)));
    }

    /**************************************业务****************************************************/

    private void initTabLayoutView() {
        // The title list and the fragment list are built in the same order, so each title sits at
        // the same index as its fragment.
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("已上架");
        mTitleList.add("未上架");
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(SelfGoodsFragment.getInstance(1).isCustomNoDataView(true));
        mFragmentList.add(SelfGoodsFragment.getInstance(2).isCustomNoDataView(true));
        TabFragmentAdapter adapter =
            new TabFragmentAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);
        mViewPager.setAdapter(adapter);
        // The off-screen limit equals the page count (2), so the page that is not showing is kept
        // alive while the other one is shown.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mTabLayout.setViewPager(mViewPager);
        // This tab listener and the page listener below sync both ways: a tap on a tab moves the
        // pager, and a swipe moves the tab highlight. Reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * 启动该页面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SelfGoodsActivity.class));
    }
}
