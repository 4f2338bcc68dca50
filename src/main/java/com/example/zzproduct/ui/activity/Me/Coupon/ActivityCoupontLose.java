/*
 * Shows the coupons queried with status "0", paged the same way as ActivityCoupont. initData
 * requests currentPage with a page size of 10; page 1 replaces couponRecords, later pages append
 * to it, and every success rebuilds all rows through processData. currentPage and totalPages are
 * shared by initData, the refresh listener and the load-more listener, and a failed or
 * unsuccessful later page rolls currentPage back. Rows only expand or collapse their rule text.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterMyCoupontLose;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CoupontBean;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.util2.ToastUtils;
import app.ui.popup.SpaceItemDecoration;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import q.j.f.c0;

public class ActivityCoupontLose extends BasePresenterReceiverActivity {
    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.rv_coupont_lose)
    public RecyclerView rv_coupont_lose;

    @Bind(R.id.rl_empty_coupont)
    public RelativeLayout rl_empty_coupont;

    public AdapterMyCoupontLose adapter;


    /**
     * Null until a successful page-1 reply. The click handler indexes this list by adapter
     * position, which lines up because processData wraps the records one-to-one and in order.
     */
    public List<CoupontBean.DataBean.Records> couponRecords=null;
    public int currentPage = 1;
    public int totalPages = 1;

    @Bind(R.id.srl_coupont_lose)
    public SwipeRefreshLayout srl_coupont_lose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupont_lose;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        super.initData();


        // Same path and page size as ActivityCoupont, but with status "0".
        c0.e("/zwx-marketing/couponrecord/my", new Object[0])
                .a("status", (Object) "0")
                .a("current", currentPage)
                .a("size", 10)
                .c(CoupontBean.class)
                .g(disposable -> {

                })
                .as(RxLife.asOnMain(this))
                .subscribe(coupontBean -> {
                    adapter.loadMoreComplete();
                    totalPages = coupontBean.getData().getPages();
                    if (coupontBean.getCode() == 200 && coupontBean.isSuccess()) {
                        if (currentPage == 1) {
                            // Unlike in ActivityCoupont, the empty case still goes through
                            // processData, which returns no rows for the new empty couponRecords.
                            if (coupontBean.getData().getTotal() == 0) {
                                //显示列表为空
                                rl_empty_coupont.setVisibility(View.VISIBLE);
                                couponRecords = new ArrayList<>();
                                adapter.setNewData(processData(couponRecords));
                            } else {
                                rl_empty_coupont.setVisibility(View.GONE);
                                // Records of a fresh page 1 all start collapsed; on later pages
                                // only the newly fetched records are reset.
                                for (int i = 0; i < coupontBean.getData().getRecords().size(); i++) {
                                    coupontBean.getData().getRecords().get(i).getCoupon().setOpen(false);
                                }
                                couponRecords= coupontBean.getData().getRecords();
                                adapter.setNewData(processData(couponRecords));
                            }

                        } else {
                            for (int i = 0; i < coupontBean.getData().getRecords().size(); i++) {
                                coupontBean.getData().getRecords().get(i).getCoupon().setOpen(false);
                            }
                            couponRecords.addAll(coupontBean.getData().getRecords());
                            adapter.setNewData(processData(couponRecords));
                        }


                    } else {
                        // An unsuccessful reply shows its message and, on pages above 1, steps
                        // currentPage back so the next load-more retries that page.
                        ToastUtils.showShortToast( coupontBean.getMsg());
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                }, e -> {
                    adapter.loadMoreComplete();
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    // An error first releases the footer and rolls back a later page, and only
                    // then shows its message through showError.
                    showError(e);
                });

    }


    /**
     * Shows the exception's getErrorMsg() as a short toast; being static, it reads and changes no
     * activity state.
     */
    public static void showError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    @Override
    public void initDisable() {
        // Only iv_back is wired here, and it finishes the screen.
        addDisposable(o_2.e(iv_back)
                .i(o ->finish()));
    }



    @Override
    public void initView() {
        tv_title.setText("失效的卷");

        rv_coupont_lose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_coupont_lose.addItemDecoration(new SpaceItemDecoration(0));

        adapter = new AdapterMyCoupontLose(new ArrayList<>());
        rv_coupont_lose.setAdapter(adapter);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.tv_use_rule:
                        // The record is looked up in couponRecords by position rather than taken
                        // from the adapter, and after the flip every row is rebuilt through
                        // processData instead of a notify call.
                        if (couponRecords.get(position).getCoupon().isOpen()) {
                            couponRecords.get(position).getCoupon().setOpen(false);
                        } else {
                            couponRecords.get(position).getCoupon().setOpen(true);
                        }


                        adapter.setNewData(processData(couponRecords));

                        break;

                }

            }
        });


        srl_coupont_lose.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so the reply replaces the list; the spinner is stopped at once,
                // not when the reply arrives.
                currentPage = 1;
                initData();
                srl_coupont_lose.setRefreshing(false);

            }
        });


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages past totalPages are never requested; for example, when totalPages is 1,
                // the first load-more ends at once with loadMoreEnd.
                if (totalPages > currentPage) {
                    currentPage++;
                    initData();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, rv_coupont_lose);
    }

    /**
     * Wraps each record in an AdapterItem tagged 1, in order, so adapter position and
     * couponRecords index stay equal.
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
