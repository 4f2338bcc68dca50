/*
 * Shows the coupon list queried with status "1", one page at a time. initData sends currentPage
 * and a page size of 10 through the c0 chain. A CoupontBean reply with code 200 and success either
 * replaces couponRecords (page 1) or appends to it, and then every adapter row is rebuilt through
 * processData. currentPage and totalPages are shared by initData, the swipe-refresh listener and
 * the load-more listener, and a failed or unsuccessful later page steps currentPage back. Row
 * buttons either open ActivityCouponSearch with the coupon's amounts or expand and collapse its
 * rule text.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterMyCoupont;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CoupontBean;
import com.example.zzproduct.mvp.model.bean.CouponModel;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.util2.ToastUtils;
import app.ui.popup.SpaceItemDecoration;
import app.core.manager.UserManager;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import q.j.f.c0;

public class ActivityCoupont extends BasePresenterReceiverActivity {
    @Bind(R.id.tv_right_2)
    public TextView tv_lose_coupont;

    @Bind(R.id.iv_left)
    public ImageView iv_left;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.rv_coupont)
    public RecyclerView rv_coupont;

    @Bind(R.id.rl_empty_coupont)
    public RelativeLayout rl_empty_coupont;

    @Bind(R.id.tv_to_roll_center)
    public TextView tv_to_roll_center;


    public AdapterMyCoupont adapter;

    /**
     * Null until the first successful page-1 reply; later pages are appended here, and the adapter
     * is always rebuilt from this whole list.
     */
    public List<CoupontBean.DataBean.Records> couponRecords=null;
    /**
     * currentPage is the 1-based page last requested; totalPages is overwritten from each reply's
     * getPages() and is what the load-more listener compares against.
     */
    public int currentPage = 1;
    public int totalPages = 1;


    @Bind(R.id.srl_coupont)
    public SwipeRefreshLayout srl_coupont;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityCoupont.class);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_coupont;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }  

    @Override
    public void initData() {
        super.initData();


        // Status "1" is what separates this list from ActivityCoupontLose, which queries the same
        // path with "0"; RxLife ties the subscription to this activity.
        c0.e("/zwx-marketing/couponrecord/my", new Object[0])
                .a("status", (Object) "1")
                .a("current", currentPage)
                .a("size", 10)
                .c(CoupontBean.class)
                .g(disposable -> {

                })
                .as(RxLife.asOnMain(this))
                .subscribe(coupontBean -> {
                    // The load-more footer is released first, so it is freed on a successful reply
                    // and on an unsuccessful one alike.
                    adapter.loadMoreComplete();
                    // totalPages is read before the code check, so even an unsuccessful reply
                    // updates it.
                    totalPages = coupontBean.getData().getPages();
                    if (coupontBean.getCode() == 200 && coupontBean.isSuccess()) {
                        // Page 1 (first load or swipe refresh) replaces the list; any higher page
                        // is appended below it.
                        if (currentPage == 1) {
                            // Every record of a fresh page 1 starts collapsed.
                            for (int i = 0; i < coupontBean.getData().getRecords().size(); i++) {
                                coupontBean.getData().getRecords().get(i).getCoupon().setOpen(false);
                            }
                            // A zero total on page 1 shows the empty view and clears the
                            // adapter and couponRecords.
                            if (coupontBean.getData().getTotal() == 0) {
                                //显示列表为空
                                rl_empty_coupont.setVisibility(View.VISIBLE);
                                couponRecords = new ArrayList<>();
                                adapter.setNewData(new ArrayList<>());
                            } else {
                                rl_empty_coupont.setVisibility(View.GONE);
                                couponRecords= coupontBean.getData().getRecords();
                                adapter.setNewData(processData(couponRecords));
                            }

                        } else {

                            // Only the new page's records are collapsed; rows already in
                            // couponRecords keep whatever open state the user gave them.
                            for (int i = 0; i < coupontBean.getData().getRecords().size(); i++) {
                                coupontBean.getData().getRecords().get(i).getCoupon().setOpen(false);
                            }
                            couponRecords.addAll(coupontBean.getData().getRecords());
                            // The whole accumulated list is rewrapped, so with three pages of 10
                            // the adapter receives 30 new items rather than 10 appended ones.
                            adapter.setNewData(processData(couponRecords));
                        }


                    } else if (currentPage > 1) {
                        // An unsuccessful reply for page 2 or later steps currentPage back, so the
                        // next load-more asks for that page again; on page 1 nothing on screen
                        // changes.
                        currentPage--;
                    }
                }, throwable -> {
                    // A failed request shows the throwable's message and rolls the page back the
                    // same way; for example, a failure on page 3 leaves currentPage at 2.
                    adapter.loadMoreComplete();
                    ToastUtils.showShortToast(throwable.getMessage());
                    if (currentPage > 1) {
                        currentPage--;
                    }
                });

    }

    @Override
    public void initDisable() {
        // iv_left finishes the screen, tv_lose_coupont opens ActivityCoupontLose and
        // tv_to_roll_center opens CoupontCenterActivity; the three subscriptions are handed to
        // addDisposable.
        addDisposable(o_2.e(iv_left)
                        .k(1, TimeUnit.SECONDS).i(o ->finish()),
                o_2.e(tv_lose_coupont)
                        .k(1, TimeUnit.SECONDS).i(o ->BasePresenterReceiverActivity.start(this,ActivityCoupontLose.class)),//跳转至失效的券列表页
                o_2.e(tv_to_roll_center)
                        .k(1, TimeUnit.SECONDS).i(o -> CoupontCenterActivity.start(this))//跳转至领券中心
        );
    }



    @Override
    public void initView() {

        tv_title.setText("优惠券");
        tv_lose_coupont.setText("失效的券");
        tv_lose_coupont.setVisibility(View.VISIBLE);
        tv_lose_coupont.setTextColor(getResources().getColor(R.color.gray_99));
        // setMargins below takes pixels, so the right margin of 32 is not scaled by screen
        // density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //左上右下
        layoutParams.setMargins(0, 0, 32, 0);
        tv_lose_coupont.setLayoutParams(layoutParams);

        rv_coupont.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_coupont.addItemDecoration(new SpaceItemDecoration(0));

        adapter = new AdapterMyCoupont(new ArrayList<>());
        rv_coupont.setAdapter(adapter);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold AdapterItem wrappers, so the record is unwrapped from the adapter's
                // current data at position rather than read from couponRecords.
                CoupontBean.DataBean.Records records = (CoupontBean.DataBean.Records) ((AdapterItem) ActivityCoupont.this.adapter.getData().get(position)).getData();
                switch (view.getId()) {
                    case R.id.tv_coupont_use:
                            // A used value of 10 clears UserManager and opens MainActivity with 0.
                            // Any other value copies the coupon's id, withAmount, usedAmount and
                            // usedDiscount into a CouponModel, which is passed to
                            // ActivityCouponSearch.
                            if (records.getCoupon().getUsed() == 10) {
                                UserManager.getInstance().clear();//回到首页
                                MainActivity.start(ActivityCoupont.this, 0);
                            } else {
                                CouponModel couponModel=new CouponModel();
                                couponModel.setId(records.getCoupon().getId());
                                couponModel.setWithAmount(records.getCoupon().getWithAmount());
                                couponModel.setUsedAmount( records.getCoupon().getUsedAmount());
                                couponModel.setUsedDiscount(records.getCoupon().getUsedDiscount());

                                BasePresenterReceiverActivity.start(ActivityCoupont.this,ActivityCouponSearch.class, couponModel);
                            }
                            break;
                        case R.id.tv_use_rule:
                            // The open flag is flipped on the record object the row wraps, and
                            // notifyDataSetChanged redraws every row so the adapter renders the
                            // new state.
                            if (records.getCoupon().isOpen()) {
                                records.getCoupon().setOpen(false);
                            } else {
                                records.getCoupon().setOpen(true);
                            }
                            adapter.notifyDataSetChanged();


                            break;

                }

            }
        });


        srl_coupont.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting currentPage to 1 makes initData's success branch replace the list.
                // setRefreshing(false) runs right away, so the spinner is hidden before the reply
                // arrives.
                currentPage = 1;
                initData();
                srl_coupont.setRefreshing(false);

            }
        });


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPages 3, pages 2 and 3 are requested in turn; once
                // currentPage is 3, the test 3 > 3 fails and loadMoreEnd marks the list as
                // finished.
                if (totalPages > currentPage) {
                    currentPage++;
                    initData();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, rv_coupont);
    }

    /**
     * Wraps each record in an AdapterItem tagged 1 and keeps the input order, so adapter position
     * i maps to record i. The Object argument is cast to the record list type without a check, and
     * an empty list yields no rows.
     */
    public List<AdapterItem> processData(Object data) {

        List<CoupontBean.DataBean.Records> coupontRecords = (List<CoupontBean.DataBean.Records>) data;
        List<AdapterItem> adapterItems = new ArrayList<>();

        for (int i = 0; i < coupontRecords.size(); i++) {
            adapterItems.add(new AdapterItem(1, coupontRecords.get(i)));
        }

        return adapterItems;
    }


}
