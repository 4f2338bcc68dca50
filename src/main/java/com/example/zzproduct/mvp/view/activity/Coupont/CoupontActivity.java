/*
 * Shows the coupon home screen: a tabbed pager of three coupon lists, plus a button that starts
 * coupon creation. initVariables builds the tab titles and one CoupontListFragment per tab, in
 * matching order, and connects the pager and the sliding tab strip through a TabFragmentAdapter.
 * initListener binds the back icon and the create button; the create button opens a bottom dialog.
 * Choosing goods, category or store in that dialog calls goDetail with code 20, 30 or 40. goDetail
 * builds a fresh CoupontModel and opens CoupontCreateActivity with it.
 */
package com.example.zzproduct.mvp.view.activity.Coupont;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CoupontModel;
import com.example.zzproduct.mvp.view.fragment.CoupontListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import android.support.annotation.Nullable;

import app.base.BaseActivity;
import app.adapter.tab.TabFragmentAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import h.p.a.f.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 优惠券首页
 */
public class CoupontActivity extends BaseActivity {
    /**
     * Built in initVariables from the titles and fragmentList, so it is null until that method
     * runs.
     */
    public TabFragmentAdapter adapterBaseViewpager = null;

    @Bind(R.id.stl_coupont)
    public SlidingTabLayout stl_coupont;
    @Bind(R.id.tv_coupont_creat)
    public TextView tv_coupont_creat;
    @Bind(R.id.vp_coupont)
    public ViewPager vp_coupont;

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;

    /**
     * Replaced with a new model on every goDetail call, so it only holds the last choice made in
     * the dialog.
     */
    public CoupontModel coupontModel = null;

    /**
     * Index i must line up with titles index i, because the adapter pairs the two lists by
     * position.
     */
    public List<Fragment> fragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_extension;
    }

    @Override
    public void initListener() {
        //返回
        addDisposable(o_2.e(iv_back)
                .k(1, TimeUnit.SECONDS)
                .i(__ -> {
                    finish();
                }),

        //创建优惠券
                o_2.e(tv_coupont_creat)
                .k(1, TimeUnit.SECONDS)
                .i(__ -> {

                    // Spans the full screen width, sits at the bottom and dims the background to
                    // 0.3; tapping outside does not close it, so it closes only through tv_cancel
                    // or one of the three choices.
                    new TDialog.Builder(getSupportFragmentManager())
                            .setLayoutRes(R.layout.dialog_coupont_type)
                            .setScreenWidthAspect(CoupontActivity.this, 1f)
                            .setCancelableOutside(false)
                            .setDimAmount(0.3f)
                            .setGravity(Gravity.BOTTOM)
                            .addOnClickListener(R.id.tv_cancel, R.id.rl_coupont_goods, R.id.rl_coupont_store, R.id.rl_coupont_sore)
                            .setOnViewClickListener(new OnViewClickListener() {
                                @Override
                                public void onViewClick(BindViewHolder holder, View view, TDialog dialog) {
                                    // Each choice dismisses the dialog before starting the create
                                    // screen. The codes passed (20 goods, 30 category, 40 store)
                                    // match the used values that the detail screen switches on.
                                    switch (view.getId()) {
                                        //商品券
                                        case R.id.rl_coupont_goods:
                                            dialog.dismiss();
                                            goDetail(20);
                                            break;
                                        //类目券
                                        case R.id.rl_coupont_sore:
                                            dialog.dismiss();
                                            goDetail(30);
                                            break;
                                        //店铺券
                                        case R.id.rl_coupont_store:
                                            dialog.dismiss();
                                            goDetail(40);
                                            break;
                                        case R.id.tv_cancel:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            }).create().show();
                }));

    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        List<String> titles = new ArrayList<>();
        titles.add("进行中");
        titles.add("未开始");
        titles.add("已失效");

        fragmentList = new ArrayList<>();

        // The arguments 2, 1, 3 go with the titles 进行中, 未开始, 已失效 in that order, so the codes and
        // the tab labels must be kept together when reordered.
        fragmentList.add(CoupontListFragment.newInstance(2));
        fragmentList.add(CoupontListFragment.newInstance(1));
        fragmentList.add(CoupontListFragment.newInstance(3));


        // The adapter takes the same titles and fragmentList, so the tab labels come from titles
        // by position.
        adapterBaseViewpager = new TabFragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
        vp_coupont.setAdapter(adapterBaseViewpager);
        stl_coupont.setViewPager(vp_coupont);
        // Tapping a tab moves the pager to that page; tapping the current tab again does nothing.
        stl_coupont.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_coupont.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // With three titles the limit is 3, which covers every page, so all three list fragments
        // stay alive when the user switches tabs instead of being rebuilt.
        vp_coupont.setOffscreenPageLimit(titles.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("优惠券");
    }

    /**
     * 创建优惠券
     *
     * @param type
     */
    public void goDetail(int type) {
        // The model carries only the coupon's used code, 20, 30 or 40, into the creation screen.
        coupontModel = new CoupontModel();
        coupontModel.setUsed(type);
        Intent intent = new Intent(CoupontActivity.this, CoupontCreateActivity.class);
        // The creation screen must read the model under the key "data".
        intent.putExtra("data", coupontModel);
        startActivity(intent);
    }
}
