/*
 * Shows a paged history of stored-value records, with a screen title taken from the stored-value
 * rule. initData requests the page held in pageIndex, ten records at a time, and keeps a loading
 * dialog up while the request runs. Page 1 replaces the list and later pages append to it.
 * Pull-to-refresh resets pageIndex to 1 and reloads. The adapter's load-more callback advances
 * pageIndex only while it is below totalPages, which each response updates.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdaperWalletDetail;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.WalletDetailBean;
import com.example.zzproduct.data.bean.bizuserRuleBean;

import app.base.BasePresenterReceiverActivity;
import app.base.AdapterItem;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.me.callback.ZaDouDetailAltErrorAction;
import app.me.callback.ZaDouDetailErrorAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class ActivityZaDouDetail extends BasePresenterReceiverActivity {
    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.srl_wallet_detail)
    public SwipeRefreshLayout srl_wallet_detail;
    @Bind(R.id.rl_wallet_detail)
    public RelativeLayout rl_wallet_detail;

    public AdaperWalletDetail walletDetailAdapter;
    @Bind(R.id.rv_wallet_detail)
    public RecyclerView rv_wallet_detail;
    /**
     * The page the next request asks for, starting at 1. Refresh resets it to 1 and load-more
     * increments it.
     */
    public int pageIndex = 1;
    /**
     * Page count reported by the latest response. It starts at 1, so load-more ends at once until
     * a response reports more pages.
     */
    public int totalPages = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityZaDouDetail.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_za_dou_detail;
    }

    @Override
    public void initData() {
        super.initData();

        //加载明细
        RxHttp.e("/zwx-payment/bizstoredvaluerecord/list")
                .a("current", pageIndex)
                .a("size", 10)
                .c(WalletDetailBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Creates the shared loading dialog on first use and reshows the existing
                        // one afterwards. The lambda below hides it again through
                        // dismissLoadingDialog.
                        if (AppUtil.loadingDialog == null) {
                            AppUtil.showLoadingDialog(ActivityZaDouDetail.this);
                        } else {
                            AppUtil.loadingDialog.show();
                        }
                    }
                })
                .b(() -> {
                    AppUtil.dismissLoadingDialog();

                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Stops the adapter's load-more indicator before the result is checked, so it
                    // stops even when the response is a failure.
                    walletDetailAdapter.loadMoreComplete();
                    // Read before the success check, and bounds the load-more listener. For
                    // example, with 3 pages, load-more moves pageIndex 1→2→3, and the next request
                    // ends with loadMoreEnd.
                    totalPages = bean.getData().getPages();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Any page with no records shows the empty-state layout and hides the
                        // list, including rows already loaded.
                        if (bean.getData().getRecords().size() == 0) {
                            rl_wallet_detail.setVisibility(View.VISIBLE);
                            rv_wallet_detail.setVisibility(View.GONE);
                        } else {
                            rl_wallet_detail.setVisibility(View.GONE);
                            rv_wallet_detail.setVisibility(View.VISIBLE);
                            // Page 1 replaces the adapter data, so a refresh drops the old rows;
                            // any other page appends.
                            if (pageIndex == 1) {
                                walletDetailAdapter.setNewData(processData(bean.getData().getRecords()));
                            } else {
                                walletDetailAdapter.addData(processData(bean.getData().getRecords()));
                            }
                        }
                    } else {
                        // Shows a fixed message (load failed, please try again later) instead of
                        // the server's message.
                        ToastUtils.showShortToast("加载失败，请稍后再试");
                    }
                }, ZaDouDetailErrorAction.INSTANCE);
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe((Consumer<Object>) o -> {
            finish();
        }));
    }

    @Override
    public void initView() {
        // The title request runs here, separately from the list request in initData.
        loadRuleDetail();
        rv_wallet_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        walletDetailAdapter = new AdaperWalletDetail(new ArrayList<>());

        rv_wallet_detail.setAdapter(walletDetailAdapter);

        //刷新接口
        srl_wallet_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the loading dialog from initData covers the
                // reload instead.
                srl_wallet_detail.setRefreshing(false);
                pageIndex = 1;
                initData();
            }
        });

        //详页 分页
        walletDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // totalPages keeps the value from the last response, so after a refresh it still
                // bounds paging until the new first page arrives.
                if (pageIndex < totalPages) {
                    pageIndex++;
                    initData();
                } else {
                    walletDetailAdapter.loadMoreEnd();
                }
            }
        }, rv_wallet_detail);

    }

    /**
     * Wraps each record as an AdapterItem of type 1, in the same order.
     */
    public List<AdapterItem> processData(List<WalletDetailBean.DataBean.RecordsBean> records) {

        List<AdapterItem> newList = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            newList.add(new AdapterItem(1, records.get(i)));
        }

        return newList;
    }

    // Error callbacks used by the request error handlers
    public static void toastError(ApiException error) throws Exception {
        ToastUtils.showShortToast(error.getErrorMessage());
    }

    private void loadRuleDetail(){
        // The rule's content followed by 明细 (detail) becomes the screen title. A failed response
        // toasts its message instead.
        RxHttp.e("/zwx-payment/stored/value/rule/detail")
                .c(bizuserRuleBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        tv_title.setText(bean.getData().getContent()+"明细");
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, ZaDouDetailAltErrorAction.INSTANCE);
    }

    public static void toastErrorMessage(ApiException error) throws Exception {
        ToastUtils.showShortToast(error.getErrorMessage());
    }

    /**
     * Both forward to a toast helper above, and each shows the exception's error message.
     */
    public static void showError(ApiException error) throws Exception { toastError(error); }

    public static void showErrorAlt(ApiException error) throws Exception { toastErrorMessage(error); }
}
