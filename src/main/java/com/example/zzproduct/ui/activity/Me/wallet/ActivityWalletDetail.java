/*
 * Shows the wallet detail records as a paged list of ten per page, with pull-to-refresh and
 * load-more. requestPage names the page wanted and currentPage the last page accepted. initData
 * reads requestPage, and its response handler moves currentPage only when the reply is still the
 * one wanted. Refresh asks for page 1, which replaces the list, and load-more asks for currentPage
 * + 1, which appends.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.content.Context;
import android.content.Intent;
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
import com.example.zzproduct.Adapter.meAdapter.AdaperWalletDetail;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.WalletDetailBean;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.ui.wallet.WalletDetailHandler;
import app.util2.AppUtil;
import app.util2.ToastUtil;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import q.j.f.c0;

public class ActivityWalletDetail extends BasePresenterReceiverActivity {
    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rv_wallet_detail)
    public RecyclerView rv_wallet_detail;
    @Bind(R.id.srl_wallet_detail)
    public SwipeRefreshLayout srl_wallet_detail;
    @Bind(R.id.rl_wallet_detail)
    public RelativeLayout rl_wallet_detail;
    /**
     * currentPage advances only in the response handler. totalPages is copied from every accepted
     * response, including one whose code is not 200.
     */
    public int currentPage=1;
    public int totalPages=1;
    /**
     * Page the next initData call asks for. Refresh and load-more set it.
     */
    private int requestPage=1;
    public AdaperWalletDetail adapter;
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityWalletDetail.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // The page is captured so the response handler can compare it with requestPage when the
        // reply returns.
        final int page=requestPage;
        // requestPage picks the page. Page 1 replaces the adapter data and later pages append.
        c0.e("/zwx-payment/bizuserwalletdrawcash/list", new Object[0])
                .a("current",page)
                .a("size",10)
                .c(WalletDetailBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // Creates the shared loading dialog on first use and shows it again on
                        // later calls.
                        if(AppUtil.loadingDialog==null){
                            AppUtil.showLoadingDialog(ActivityWalletDetail.this);
                        }else {
                            AppUtil.loadingDialog.show();
                        }


                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(walletDetailBean -> {
                    AppUtil.dismissLoadingDialog();
                    // A response for a page that is no longer wanted is dropped.
                    if(page!=requestPage||(page!=1&&page!=currentPage+1)){
                        return;
                    }

                    totalPages=walletDetailBean.getData().getPages();

                    if(walletDetailBean.getCode()==200&&walletDetailBean.isSuccess()){
                        currentPage=page;
                        // An empty page, even a later one, hides the list and shows the empty
                        // view.
                        if(walletDetailBean.getData().getRecords().size()!=0){
                            rl_wallet_detail.setVisibility(View.GONE);
                            rv_wallet_detail.setVisibility(View.VISIBLE);
                            if(currentPage==1){
                                adapter.setNewData(processData(walletDetailBean.getData().getRecords()));
                            }else {
                                adapter.addData(processData(walletDetailBean.getData().getRecords()));
                            }
                        }else {
                            rl_wallet_detail.setVisibility(View.VISIBLE);
                            rv_wallet_detail.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtil.showShortToast("加载失败，请稍后再试");
                    }
                },WalletDetailHandler.INSTANCE);
    }

    @Override
    public void initDisable() {
        addDisposable(o_2.e(iv_left)
                .i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                }));
    }

    @Override
    public void initView() {
        tv_title.setText("余额明细");
        rv_wallet_detail.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter =new AdaperWalletDetail(new ArrayList<>());
        rv_wallet_detail.setAdapter(adapter);

        srl_wallet_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, and the loading dialog shows progress instead.
                srl_wallet_detail.setRefreshing(false);
                requestPage=1;
                initData();

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currentPage is not raised here. A request that never succeeds leaves it
                // unchanged, so the next load-more asks for the same page again.
                if(currentPage<totalPages){
                    adapter.loadMoreComplete();
                    requestPage=currentPage+1;
                    initData();
                }else {
                    adapter.loadMoreEnd();
                }
            }
        },rv_wallet_detail);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Wraps each record as an adapter item of type 1.
     */
    public List<AdapterItem> processData(List<WalletDetailBean.DataBean.RecordsBean> walletDetailList){
        List<AdapterItem> items=new ArrayList<>();
        for (int i=0;i<walletDetailList.size();i++){
            AdapterItem<WalletDetailBean.DataBean.RecordsBean> item =new AdapterItem(1,walletDetailList.get(i));
            items.add(item);
        }
        return items;

    }

    public static void onWalletDetailError(ApiException error) throws Exception {
        // Dismisses the loading dialog and shows the error. showError forwards to this method.
        AppUtil.dismissLoadingDialog();
        ToastUtil.showShortToast(error.getErrorMessage());
    }


    public static void showError(ApiException e) throws Exception { onWalletDetailError(e); }
}
