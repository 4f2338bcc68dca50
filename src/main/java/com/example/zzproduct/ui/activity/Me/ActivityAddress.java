/*
 * Shows the user's delivery addresses as a paged list and, when one is picked, returns that
 * address record to the calling screen. initView builds the adapter with its pick and load-more
 * listeners, and initData fetches the page held in currentPage. Swipe refresh, the load-more
 * listener and the EventUpdateAddredss bus event all set currentPage before calling initData. The
 * adapter holds AdapterItem wrappers while addressRecords keeps the raw records in the same order,
 * so an adapter position also indexes the record that is sent back. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.example.zzproduct.ui.activity.Me;

import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.util2.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterAddress;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.sent.EventUpdateAddredss;
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout;
import com.jakewharton.rxbinding2.view.RxView;

import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.j.f.c0;

/**
 * 地址列表
 */
public class ActivityAddress extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_add_address)
    public TextView tv_add_address;
    @Bind(R.id.rv_address)
    public RecyclerView rv_address;
    @Bind(R.id.srl_address)
    public SwipeRefreshLayout srl_address;

    /**
     * Holds the last successful list response and is replaced on each success; totalPages is read
     * from it.
     */
    public BizuseraddressListBean addressBean = null;
    /**
     * Kept in step with the adapter's items: it is cleared on a page-1 success and extended by
     * each page's records, so index i is the record shown at position i.
     */
    private List<Object> addressRecords = new ArrayList<>();
    public AdapterAddress adapter;
    /**
     * Value of the "data" string extra, handed to the adapter; null when the intent carries none.
     */
    public String extraData = null;

    /**
     * 1-based page to fetch next. Load-more increments it before fetching and a failed fetch
     * decrements it again, so a retry asks for the same page. For example, on page 2 of 3
     * load-more sets 3, and if that fails it drops back to 2.
     */
    public int currentPage = 1;
    /**
     * Page count from the latest successful response; load-more stops once currentPage reaches it.
     */
    public int totalPages = 1;


    /**
     * Runs on the main thread, so it can touch the adapter. It reloads the list starting from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUpdateAddredss event) {
        // The reset sends the result down the page-1 branch, which replaces the list instead of
        // appending to it.
        currentPage = 1;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this registration onMessageEvent is never delivered. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();
        // currentPage is read when the chain is built, so the page number is fixed per call.
        // RxLife.asOnMain ties the subscription to this activity's lifecycle and delivers the
        // result on the main thread.
        c0.e("/zwx-order/bizuseraddress/list")
                .a(this)
                .a("current", currentPage)
                .a(true)
                .a(Schedulers.io())
                .c(BizuseraddressListBean.class)//返回数据的实体类
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))

                .subscribe(new Consumer<BizuseraddressListBean>() {
                    @Override
                    public void accept(BizuseraddressListBean data)
                            throws Exception {
                        // Called first in both consumers so the adapter's loading footer is
                        // released whatever the result.
                        adapter.loadMoreComplete();
                        if (data.getCode() == 200 && data.isSuccess()) {
                            ActivityAddress.this.addressBean = data;
                            totalPages = addressBean.getData().getPages();
                            // Page 1 replaces the adapter data and clears the records. Later pages
                            // append to both, which keeps positions aligned.
                            if (currentPage == 1) {
                                addressRecords.clear();
                                adapter.setNewData(processData(data.getData()));
                            } else {
                                adapter.addData(processData(data.getData()));
                            }
                            // After a page-1 success addressRecords holds only that page's
                            // records, because it was cleared just above.
                            addressRecords.addAll(data.getData().getRecords());
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        adapter.loadMoreComplete();
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        ToastUtil.showShortToast(throwable.getMessage());

                    }
                });
    }

    @Override
    public void initDisable() {
        // throttleFirst drops repeat taps within one second. All three subscriptions are handed to
        // addDisposable.
        addDisposable(
                RxView.clicks(iv_back)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new ConsumerBack()),
                RxView.clicks(tv_add_address)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new ConsumerAddress()),
                RxSwipeRefreshLayout.refreshes(srl_address)
                        .subscribe(new ConsumerSwip()));
    }

    @Override
    public void initView() {
        tv_title.setText("收货地址");
        try {
            extraData = getIntent().getStringExtra("data");
        } catch (NullPointerException e) {
            extraData = null;
        }
        rv_address.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        // The adapter starts empty and is filled by the first initData result.
        adapter = new AdapterAddress(extraData, new ArrayList<AdapterItem>());
        rv_address.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The record at the tapped position goes back as "result" with RESULT_OK and
                    // the screen closes. The Serializable cast requires each record to implement
                    // it.
                    case R.id.cb_address://处理点击radio
                        Intent intent = new Intent();
                        intent.putExtra("result",
                                (Serializable) addressRecords.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With totalPages 3 and currentPage 3, no fetch is made and loadMoreEnd shows the
                // adapter's end state.
                if (currentPage < totalPages) {
                    currentPage++;
                    initData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, rv_address);
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK without an intent, so a caller can tell a pick from a plain exit by
        // whether the "result" extra is present.
        setResult(RESULT_OK, null);
        finish();
        super.onBackPressed();
    }

    class ConsumerBack implements Consumer<Object> {

        @Override
        public void accept(Object a) throws Exception {
            setResult(RESULT_OK, null);
            finish();
        }
    }

    class ConsumerAddress implements Consumer<Object> {
        @Override
        public void accept(Object s) throws Exception {
            // Opens the add-address screen. This screen reloads only through onMessageEvent, not
            // on return.
            ActivityAddAddress.start(getSupportActivity());
        }
    }

    class ConsumerSwip implements Consumer<Object> {
        @Override
        public void accept(Object refreshLayout) throws Exception {
            // The refresh indicator is cleared right after the fetch is started, not when it
            // finishes.
            currentPage = 1;
            initData();
            srl_address.setRefreshing(false);

        }
    }

    /**
     * Expects a BizuseraddressListBean.DataBean and wraps each record as an AdapterItem of type 1,
     * in order; three records give three items.
     */
    public List<AdapterItem> processData(Object data) {
        List<?> list =
                ((BizuseraddressListBean.DataBean) data)
                        .getRecords();
        List<AdapterItem> itemList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            itemList.add(new AdapterItem(1, list.get(i)));
        }
        return itemList;
    }
}
