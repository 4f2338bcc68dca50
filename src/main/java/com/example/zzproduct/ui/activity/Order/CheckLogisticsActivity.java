/*
 * Shows the courier tracking entries for one order and lets the user place a phone call from them.
 * start passes the order id in the "data" extra. initData builds the detail request path from that
 * id, shows a loading dialog when the request is subscribed, and on success fills AdapterExpress
 * with each returned element wrapped as an item of type 1. The activity is registered on the
 * default EventBus from onCreate to onDestroy. An EventCalltoOrders event requests CALL_PHONE and,
 * if it is granted, dials the number carried by the event.
 */
package com.example.zzproduct.ui.activity.Order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.orders.AdapterExpress;
import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.EventCalltoOrders;
import com.example.zzproduct.mvp.model.bean.ExpressBean;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.order.callback.CheckLogisticsAction;
import app.util2.AppUtil;
import app.util2.ToastUtils;

import h.d.a.a.n_2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.j.f.c0;

public class CheckLogisticsActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rv_logistics)
    public RecyclerView rv_logistics;

    public AdapterExpress adapter;
    /**
     * Stays null until initData reads the extra. If the extra is missing, the request path ends in
     * "null".
     */
    public String orderId = null;
    public RxPermissions permissionRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_logistics;
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CheckLogisticsActivity.class);
        intent.putExtra("data", id);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();

        orderId = getIntent().getStringExtra("data");
        c0.e("/zwx-order/bizsalesorderexpress/new/detail/" + orderId)
                .c(ExpressBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(CheckLogisticsActivity.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    AppUtil.dismissLoadingDialog();
                    // Both the 200 code and the success flag are required, and anything else shows
                    // a failure toast. The dialog is dismissed in both cases, while request errors
                    // go to CheckLogisticsAction.INSTANCE.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        bean.toString();
                        // Relies on adapter having been created in initView before the response
                        // arrives.
                        adapter.setNewData(processData(bean.getData()));
                    } else {
                        ToastUtils.showShortToast( "加载失败");
                    }
                }, CheckLogisticsAction.INSTANCE);
    }

    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(iv_back)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> finish())
        );
    }

    @Override
    public void initView() {
        tv_title.setText( "查看物流");
        rv_logistics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_logistics.addItemDecoration(new n_2(0, 22));
        adapter = new AdapterExpress(new ArrayList<>());
        rv_logistics.setAdapter(adapter);
        permissionRequest = new RxPermissions(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so events are only delivered
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCalltoOrders event) {
        addDisposable(
                permissionRequest
                        .request(Manifest.permission.CALL_PHONE)
                        .i(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // ACTION_CALL places the call directly, which is why it only
                                    // runs when CALL_PHONE is granted. Otherwise a toast asks the
                                    // user to enable the permission.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    // The event's getPos value is used as the phone number in the
                                    // tel: URI.
                                    Uri data = Uri.parse("tel:" + event.getPos());
                                    intent.setData(data);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShortToast("请先开启权限" );
                                }
                            }
                        })
        );
    }

    public List<AdapterItem> processData(Object object) {

        // The response data must be a List, or the cast throws. An empty list produces an empty
        // item list, and each element becomes one item of type 1, in order.
        List expressBean = (List) object;
        List<AdapterItem> ups = new ArrayList<>();
        for (int i = 0; i < expressBean.size(); i++) {
            ups.add(new AdapterItem(1, expressBean.get(i)));
        }
        return ups;
    }

    /**
     * Closes the loading dialog and toasts the exception message. handleLogisticsError just
     * delegates here.
     */
    public static void showApiError(ApiException e) throws Exception {
        AppUtil.dismissLoadingDialog();
        ToastUtils.showShortToast(e.getMessage());
    }

    public static void handleLogisticsError(ApiException e) throws Exception { showApiError(e); }
}
