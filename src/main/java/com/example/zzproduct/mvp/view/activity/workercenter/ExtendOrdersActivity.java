/*
 * Hosts four order tabs (all, entering, entered, cancelled) and a right-side drawer of filters:
 * one of three mutually exclusive type chips plus a start date and an end date. The filter state
 * lives in selectStatus and in the two date TextViews. That state is broadcast over RxBus as an
 * ExtendOrdersBean, together with the current tab index, whenever a tab is selected or the
 * drawer's commit button is pressed. Reset clears the state but posts nothing. A single time
 * picker is built in initView and shared by both dates, and timeStatus tells its callback which
 * field to fill.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.contrarywind.view.WheelView;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.event.ExtendOrdersBean;
import com.example.zzproduct.mvp.view.fragment.FragmentExtendOrder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import android.support.annotation.Nullable;

import h.e.a.e.g_2;
import app.base.BaseActivity;
import app.adapter.tab.TabFragmentAdapter;
import app.image.GlideApp;
import app.util2.AppUtil;
import app.util2.DateUtils;
import app.util2.RxBus;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExtendOrdersActivity extends BaseActivity{

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.iv_right_1)
    public ImageView iv_right;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.dl_extend_orders)
    public DrawerLayout dl_extend_orders;
    @Bind(R.id.ll_worker_choose)
    public LinearLayout ll_worker_choose;
    @Bind(R.id.slidingtablayout)
    public SlidingTabLayout slidingtablayout;
    @Bind(R.id.vp_seller_order)
    public ViewPager vpSellerOrder;

    /**
     * Order matches the titles list, and the argument given to FragmentExtendOrder.get equals the
     * tab position, 0 to 3.
     */
    public List<Fragment> fragmentList;
    @Bind(R.id.iv_start_time)
    public ImageView iv_start_time;
    @Bind(R.id.iv_end_time)
    public ImageView iv_end_time;
    @Bind(R.id.tv_end_time)
    public TextView tv_end_time;
    @Bind(R.id.tv_start_time)
    public TextView tv_start_time;
    @Bind(R.id.tv_worker_extend)
    public TextView tv_worker_extend;
    @Bind(R.id.tv_worker_apply)
    public TextView tv_worker_apply;
    @Bind(R.id.tv_worker_region)
    public TextView tv_worker_region;
    @Bind(R.id.tv_worker_reset)
    public TextView tv_worker_reset;
    @Bind(R.id.tv_worker_commit)
    public TextView tv_worker_commit;
    public h.e.a.g.c_2 timePicker = null;
    /**
     * Set by the start or end icon handler just before the picker is used, and read back in
     * onTimeSelect.
     */
    public int timeStatus = 0;//0表示开始，1表示结束
    /**
     * Holds the last picked date as yyyy-MM-dd; only the two TextViews carry it onward to the
     * posted event.
     */
    public String selectTime = null;//选择的时间
    /**
     * 0 means no chip is chosen; 1, 2 and 3 match tv_worker_extend, tv_worker_apply and
     * tv_worker_region.
     */
    public int selectStatus = 0;

    @Override
    public int getLayoutId() { return R.layout.activity_extend_orders; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("入账中");
        titles.add("已入账");
        titles.add("已取消");
        fragmentList = new ArrayList<>();
        fragmentList.add(FragmentExtendOrder.get(0));
        fragmentList.add(FragmentExtendOrder.get(1));
        fragmentList.add(FragmentExtendOrder.get(2));
        fragmentList.add(FragmentExtendOrder.get(3));
        TabFragmentAdapter tabAdapter = new TabFragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
        vpSellerOrder.setAdapter(tabAdapter);
        slidingtablayout.setViewPager(vpSellerOrder);
        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpSellerOrder.setCurrentItem(position);
                // Posts after switching, with the drawer values as they currently appear on
                // screen, so chip or date changes that were never committed are included too.
                RxBus.getInstance().post(new ExtendOrdersBean(vpSellerOrder.getCurrentItem(), selectStatus, tv_start_time.getText().toString(), tv_end_time.getText().toString() ));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // With four pages and a limit of four, every page stays retained once created instead of
        // being torn down when it goes off screen.
        vpSellerOrder.setOffscreenPageLimit(titles.size());
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        tv_title.setText("推广订单");
        iv_right.setVisibility(View.VISIBLE);
        GlideApp.with(this).a(Integer.valueOf(R.mipmap.icon_question)).e(AppUtil.dpToPx2(this, 19.0F), AppUtil.dpToPx2(this, 19.0F)).e().a(iv_right);
        initTimePicker();
        // Locked closed, the drawer cannot be swiped open; it opens only through the openDrawer
        // call in the filter row's handler.
        dl_extend_orders.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void initListener() {
        super.initListener();

        this.addDisposable(o_2.e(iv_back).k(1L, TimeUnit.SECONDS).i( o -> {
            finish();
        }), o_2.e(ll_worker_choose).k(1L, TimeUnit.SECONDS).i( o -> {
            dl_extend_orders.openDrawer(Gravity.END);
        }), o_2.e(iv_start_time).k(1L, TimeUnit.SECONDS).i( o -> {
            // The field is recorded before the picker is used, because the picker's callback has
            // no other way to know which date was meant.
            timeStatus = 0;
            timePicker.l();
        }), o_2.e(iv_end_time).k(1L, TimeUnit.SECONDS).i( o -> {
            timeStatus = 1;
            timePicker.l();
        }), o_2.e(tv_worker_extend).k(1L, TimeUnit.SECONDS).i( o -> {
            // Chips pass 1 to 3 to chooseSeleted; tapping the chip that is already chosen clears
            // it.
            chooseSeleted(1);
        }), o_2.e(tv_worker_apply).k(1L, TimeUnit.SECONDS).i( o -> {
            chooseSeleted(2);
        }), o_2.e(tv_worker_region).k(1L, TimeUnit.SECONDS).i( o -> {
            chooseSeleted(3);
        }), o_2.e(tv_worker_reset).k(1L, TimeUnit.SECONDS).i( o -> {
            resetData();
        }), o_2.e(tv_worker_commit).k(1L, TimeUnit.SECONDS).i( o -> {
            commitData();
        }), o_2.e(iv_right).k(1L, TimeUnit.SECONDS).i( o -> {
            Intent intent = new Intent(this, WorkerRuleActivity.class);
            // The rule screen receives the key ORDER_SALESMAN_RULE under the extra name data.
            intent.putExtra("data","ORDER_SALESMAN_RULE");
            startActivity(intent);
        }));


    }

    /**
     * Closes the drawer, then posts the current tab with the chosen type and both date texts; an
     * empty date text means no date was picked, or the dates were reset.
     */
    private void commitData() {
        dl_extend_orders.closeDrawers();

        RxBus.getInstance().post(new ExtendOrdersBean(vpSellerOrder.getCurrentItem(), selectStatus, tv_start_time.getText().toString(), tv_end_time.getText().toString() ));
    }

    /**
     * Returns every chip to the gray look and empties both dates without posting, so the tabs keep
     * their last filter until the next commit or tab select.
     */
    private void resetData() {
        selectStatus = 0;
        tv_worker_extend.setBackgroundResource(R.drawable.round_gray_f7f8fa);
        tv_worker_apply.setBackgroundResource(R.drawable.round_gray_f7f8fa);
        tv_worker_region.setBackgroundResource(R.drawable.round_gray_f7f8fa);
        tv_worker_extend.setTextColor(getResources().getColor(R.color.gray_33));
        tv_worker_apply.setTextColor(getResources().getColor(R.color.gray_33));
        tv_worker_region.setTextColor(getResources().getColor(R.color.gray_33));
        tv_start_time.setText("");
        tv_end_time.setText("");
    }

    /**
     * Keeps at most one chip highlighted. Example: with selectStatus 2, tapping 2 clears it to 0
     * and turns all chips gray, while tapping 3 sets it to 3 and highlights only the region chip.
     * A value outside 1 to 3 that differs from selectStatus changes nothing.
     */
    private void chooseSeleted(int status) {

        if (status==selectStatus) {
            selectStatus = 0;
            tv_worker_extend.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_apply.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_region.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_extend.setTextColor(getResources().getColor(R.color.gray_33));
            tv_worker_apply.setTextColor(getResources().getColor(R.color.gray_33));
            tv_worker_region.setTextColor(getResources().getColor(R.color.gray_33));
        } else if (status==1){
            selectStatus = 1;
            tv_worker_extend.setBackgroundResource(R.drawable.round_red_1dp);
            tv_worker_apply.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_region.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_extend.setTextColor(getResources().getColor(R.color.white));
            tv_worker_apply.setTextColor(getResources().getColor(R.color.gray_33));
            tv_worker_region.setTextColor(getResources().getColor(R.color.gray_33));
        } else if (status==2){
            selectStatus = 2;
            tv_worker_extend.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_apply.setBackgroundResource(R.drawable.round_red_1dp);
            tv_worker_region.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_extend.setTextColor(getResources().getColor(R.color.gray_33));
            tv_worker_apply.setTextColor(getResources().getColor(R.color.white));
            tv_worker_region.setTextColor(getResources().getColor(R.color.gray_33));
        } else if (status==3){
            selectStatus = 3;
            tv_worker_extend.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_apply.setBackgroundResource(R.drawable.round_gray_f7f8fa);
            tv_worker_region.setBackgroundResource(R.drawable.round_red_1dp);
            tv_worker_extend.setTextColor(getResources().getColor(R.color.gray_33));
            tv_worker_apply.setTextColor(getResources().getColor(R.color.gray_33));
            tv_worker_region.setTextColor(getResources().getColor(R.color.white));
        }

    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, 0, 1);
        // endDate is the same Calendar instance as selectedDate, not a copy, so a change to one
        // shows in the other.
        Calendar endDate = selectedDate;
        timePicker = new h.e.a.c.b(this, new g_2() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pattern gives a four-digit year with zero-padded month and day, matching the
                // text that commitData later posts.
                selectTime = DateUtils.formatDate(date,"yyyy-MM-dd");
                // Any timeStatus other than 0 fills the end field; either field turns dark gray
                // once a value is set.
                if (timeStatus==0) {
                    tv_start_time.setText(selectTime);
                    tv_start_time.setTextColor(getResources().getColor(R.color.gray_33));
                } else {
                    tv_end_time.setText(selectTime);
                    tv_end_time.setTextColor(getResources().getColor(R.color.gray_33));
                }

            }
        })
                .a(0, 0, 0, 0, 0, 0)
                .a(WheelView.DividerType.WRAP).e(-1)
                .a(selectedDate).a(startDate, endDate).d(true)
                .a(R.layout.dialog_worker_statistical, new h.e.a.e.a() {
                    @Override
                    public void customLayout(View v) {
                        // The finish view inside the custom dialog layout gets its click listener
                        // here, because that layout replaces the default one.
                        TextView tv_confirm = (TextView) v.findViewById(R.id.tv_finish);
                        tv_confirm.setOnClickListener(view -> {
                            timePicker.n();
                            timePicker.b();
                        });
                    }
                }).c(timeStatus == 0 ? "开始时间" : "结束时间").a(new boolean[]{true, true, true, false, false, false})
                .a("", "", "", "", "", "")
                .g(5)
                .a(2f)
                .f(false).d(17).a(true).a();
        //修改时间选择器，使其弹出在底部
        Dialog mDialog = timePicker.d();
        // When a Dialog is returned, the picker content gets full-width, wrap-height,
        // bottom-gravity params with no side margins, so the picker sits along the bottom edge.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.e().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            // The window may be null, so the bottom gravity and the 0.3 dim behind the dialog are
            // applied only when it exists.
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }
}
