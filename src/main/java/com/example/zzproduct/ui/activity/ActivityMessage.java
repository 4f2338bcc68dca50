/*
 * Shows the paged system-message list. initView sets up the adapter, pull-to-refresh and
 * load-more, and initData fetches one page of 10 records for currentPage, replacing the list for
 * page 1 and appending for later pages. totalPages and loadedPage change only on a successful
 * response, and together they decide whether load-more asks for the next page or ends.
 */
package com.example.zzproduct.ui.activity;

import com.rxjava.rxlife.RxLife;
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
import com.example.zzproduct.Adapter.AdapterMessage;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.MessageBean;

import android.support.annotation.Nullable;

import h.d.a.a.n_2;
import h.p.a.f.o_2;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.shop.navigation.MessageNavigator;
import app.util2.AppUtil;
import app.util2.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityMessage extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rv_message)
    public RecyclerView rv_message;
    @Bind(R.id.rl_message_empty)
    public RelativeLayout rl_message_empty;
    @Bind(R.id.srl_message)
    public SwipeRefreshLayout srl_message;
    /**
     * currentPage is the page being requested and loadedPage the last page that loaded
     * successfully; keeping them apart lets a failed page be requested again.
     */
    public int currentPage = 1;
    public int totalPages = 1;
    private int loadedPage = 1;
    public AdapterMessage messageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        super.initData();
        // Reuses the shared loading dialog if AppUtil already holds one, otherwise creates it.
        // Both callbacks below dereference messageAdapter, so initView must have run before a
        // response arrives.
        if (AppUtil.loadingDialog == null) {
            AppUtil.showLoadingDialog(this);
        } else {
            AppUtil.loadingDialog.show();
        }
        q.j.f.c0.e("/zwx-message/message/page")
                .a("current", currentPage)
                .a("size", 10)
                .c(MessageBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    AppUtil.dismissLoadingDialog();
                    messageAdapter.loadMoreComplete();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        totalPages = bean.getData().getPages();
                        loadedPage = currentPage;
                        // An empty page hides the list and shows the empty view, whatever page
                        // number was requested.
                        if (bean.getData().getRecords().size() > 0) {
                            rl_message_empty.setVisibility(View.GONE);
                            rv_message.setVisibility(View.VISIBLE);
                            if (currentPage == 1) {
                                messageAdapter.setNewData(processData(bean.getData().getRecords()));
                            } else {
                                messageAdapter.addData(processData(bean.getData().getRecords()));
                            }
                        } else {
                            rl_message_empty.setVisibility(View.VISIBLE);
                            rv_message.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, err -> {
                    messageAdapter.loadMoreComplete();
                    MessageNavigator.INSTANCE.onApiError(err);
                });
    }


    /**
     * Wraps each record in an AdapterItem of type 1, keeping the order; an empty input gives an
     * empty list.
     */
    private List<AdapterItem> processData(List<MessageBean.DataBean.RecordsBean> records) {
        List<AdapterItem> mDataSample = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            AdapterItem adapterItem = new AdapterItem(1, records.get(i));
            mDataSample.add(adapterItem);

        }
        return mDataSample;
    }

    @Override
    public void initDisable() {
        // The consumer on the back icon's chain closes the screen.
        addDisposable(o_2.e(iv_left).k(1, TimeUnit.SECONDS).i(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        }));
    }

    @Override
    public void initView() {
        tv_title.setText("系统消息");
        rv_message.setLayoutManager(new LinearLayoutManager(ActivityMessage.this, LinearLayoutManager.VERTICAL,
                false));
        messageAdapter = new AdapterMessage(new ArrayList<>());
        // The item decoration is added only when none exists yet, so a repeated initView does not
        // stack spacing.
        if (rv_message.getItemDecorationCount() == 0) {
            rv_message.addItemDecoration(new n_2(0, 10));
        }
        rv_message.setAdapter(messageAdapter);
        srl_message.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 1 and hides the pull spinner at once, leaving the
                // loading dialog to show progress; the page-1 result then replaces the list.
                currentPage = 1;
                srl_message.setRefreshing(false);
                initData();
            }
        });

        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with loadedPage 2 and totalPages 3, page 3 is requested. Once page 3
                // loads, 3 < 3 fails and loadMoreEnd is shown. If page 3 fails, loadedPage stays 2
                // and the next trigger asks for page 3 again.
                if (loadedPage < totalPages) {
                    currentPage = loadedPage + 1;
                    initData();
                } else {
                    messageAdapter.loadMoreEnd();
                }
            }
        }, rv_message);
    }


    /**
     * Static error hook: closes the shared loading dialog and shows the API error message as a
     * toast.
     */
    public static void onErrorEvent(ApiException err) throws Exception {
        AppUtil.dismissLoadingDialog();
        ToastUtils.showShortToast(err.getErrorMsg());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityMessage.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is called here after super.onCreate; it creates messageAdapter, which the
        // initData callbacks rely on.
        initView();
    }
}
