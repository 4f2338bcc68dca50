/*
 * Shows the coupon management screen: three CoupontListFragment pages in a ViewPager, switched by
 * a SlidingTabLayout, plus a bottom dialog for starting a new coupon. initVariables builds the
 * titles, the fragments and the adapter, and wires the tabs to the pager. initView styles the
 * status bar and sets the title, and initListener hooks up the back and create buttons. Picking an
 * option in the dialog calls goDetail, which packs a new CoupontModel with a type code into an
 * Intent and opens CoupontCreateActivity.
 */
package com.example.zzproduct.mvp.model.bean;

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
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontCreateActivity;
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
 * 优惠券管理页，按状态分页展示优惠券列表
 */
public class CoupontActivity extends BaseActivity {

    @Bind(R.id.tv_coupont_creat)
    public TextView tv_coupont_creat;
    @Bind(R.id.vp_coupont)
    public ViewPager vp_coupont;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.stl_coupont)
    public SlidingTabLayout stl_coupont;



    public List<Fragment> fragmentList;
    public TabFragmentAdapter adapterBaseViewpager = null;
    /**
     * Replaced by a new instance on every goDetail call, so it only holds the last model sent to
     * the create screen.
     */
    public CoupontModel coupontModel = null;

    @Override
    public int getLayoutId() {
        // The layout returned here must contain every view id bound by the @Bind fields above.
        return R.layout.activity_extension;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Builds a fresh CoupontModel whose used value is the given code and sends it under the extra
     * key "data", which must match the key CoupontCreateActivity reads. In this class it is called
     * only from the create dialog, with 20, 30 or 40.
     */
    public void goDetail(int type) {
        coupontModel = new CoupontModel();
        coupontModel.setUsed(type);
        Intent intent = new Intent(CoupontActivity.this, CoupontCreateActivity.class);
        intent.putExtra("data", coupontModel);
        startActivity(intent);
    }

    @Override
    public void initListener() {
        // Both click chains are handed to addDisposable together: the back chain closes the
        // screen, and the create chain opens the bottom dialog.
        addDisposable(o_2.e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            finish();
                        }),
                o_2.e(tv_coupont_creat)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            // Full-width bottom dialog that a tap outside does not close;
                            // tv_cancel and each of the three options dismiss it before acting.
                            new TDialog.Builder(getSupportFragmentManager())
                                    .setLayoutRes(R.layout.dialog_coupont_type)//dialog布局
                                    .setScreenWidthAspect(CoupontActivity.this, 1)
                                    .setCancelableOutside(false)//dialog外是否可点击
                                    .setDimAmount(0.3f)//dialog背景0~1
                                    .setGravity(Gravity.BOTTOM)//dialog位置
                                    .addOnClickListener(R.id.tv_cancel, R.id.rl_coupont_goods, R.id.rl_coupont_store, R.id.rl_coupont_sore)//dialog中可点击的id
                                    .setOnViewClickListener(new OnViewClickListener() {
                                        @Override
                                        public void onViewClick(BindViewHolder holder, View v, TDialog dialog) { //v为被点击的view
                                            // Each option maps to one type code for goDetail:
                                            // rl_coupont_goods gives 20, rl_coupont_sore gives 30
                                            // and rl_coupont_store gives 40, so the similar ids
                                            // sore and store lead to different codes.
                                            switch (v.getId()) {
                                                case R.id.tv_cancel:
                                                    dialog.dismiss();
                                                    break;
                                                case R.id.rl_coupont_sore:
                                                    dialog.dismiss();
                                                    goDetail(30);
                                                    break;
                                                case R.id.rl_coupont_store:
                                                    dialog.dismiss();
                                                    goDetail(40);
                                                    break;
                                                case R.id.rl_coupont_goods:
                                                    dialog.dismiss();
                                                    goDetail(20);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .create()
                                    .show();

                        })
        );
    }

    @Override
    public void initVariables(@Nullable Bundle state) {
        super.initVariables(state);
        // Titles and fragments are paired by index, so both lists must keep the same order and
        // length: tab 0 gets fragment argument 2, tab 1 gets 1 and tab 2 gets 3.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("进行中");
        tabTitles.add("未开始");
        tabTitles.add("已失效");

        fragmentList = new ArrayList<>();
        fragmentList.add(CoupontListFragment.newInstance(2));
        fragmentList.add(CoupontListFragment.newInstance(1));
        fragmentList.add(CoupontListFragment.newInstance(3));


        adapterBaseViewpager = new TabFragmentAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        // Uses vp_coupont and stl_coupont, so the @Bind views must already be bound when this
        // method runs.
        vp_coupont.setAdapter(adapterBaseViewpager);
        stl_coupont.setViewPager(vp_coupont);
        // Tapping a tab moves the pager to the same index, and tapping the current tab again does
        // nothing.
        stl_coupont.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_coupont.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // With three titles the limit is 3, more than the two neighbours any page can have, so all
        // three list fragments stay alive while the user switches tabs.
        vp_coupont.setOffscreenPageLimit(tabTitles.size());
    }

    @Override
    public void initView() {
        // Gives the screen a white status bar with dark icons so the icons stay visible.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("优惠券");
    }
}
