/*
 * Shows the store's membership screen. On load it makes two independent requests: the store
 * profile fills the avatar, shop name and membership status, and the membership offer fills the
 * name, prices, discount and privilege list. The offer callback writes into vipDetailAdapter, so
 * initView, which creates that adapter, must already have run by the time the offer arrives. The
 * back button finishes the screen, and the open/renew button calls saveVipOrder. On success,
 * saveVipOrder opens PayOrdersActivity with the new order's id and total. Failures show as short
 * toasts, using either the response message or the error handlers given to subscribe.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.meAdapter.AdapterVipDetail;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ChargeVipBean;
import com.example.zzproduct.data.bean.ChargeVipDetailBean;
import com.example.zzproduct.data.bean.StoreDetailBean;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import com.example.zzproduct.views.GradientHColorTextView;

import android.support.annotation.Nullable;

import h.f.a.t.q.c.l_2;
import com.bumptech.glide.request.RequestOptions;
import app.base.BasePresenterReceiverActivity;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.error.ApiException;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.util2.DateUtils2;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;
import app.me.callback.VipDetailHandler;
import app.me.callback.VipHandler;

public class ActivityVip extends BasePresenterReceiverActivity {

    @Bind(R.id.rv_vip_list)
    public RecyclerView rv_vip_list;
    @Bind(R.id.ghctv_gold_shoper)
    public GradientHColorTextView ghctv_gold_shoper;
    @Bind(R.id.tv_mdt)
    public TextView tv_mdt;
    @Bind(R.id.tv_current_price)
    public TextView tv_current_price;
    @Bind(R.id.tv_cost_price)
    public TextView tv_cost_price;
    @Bind(R.id.tv_shop_name)
    public TextView tv_shop_name;
    @Bind(R.id.tv_discount)
    public TextView tv_discount;
    @Bind(R.id.tv_vip_overtime)
    public TextView tv_vip_overtime;
    @Bind(R.id.iv_avatar)
    public ImageView iv_avatar;
    @Bind(R.id.iv_back)
    public ImageView iv_back;
    @Bind(R.id.tv_text_vip)
    public TextView tv_text_vip;
    @Bind(R.id.tv_open_vip)
    public TextView tv_open_vip;

    /**
     * Stays null until initView creates it, and the offer callback in initData dereferences it, so
     * that callback must not run before initView.
     */
    public AdapterVipDetail vipDetailAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initData() {
        super.initData();
        // Store profile request, keyed by the user id saved under USER_ID in shared preferences.
        // RxLife.asOnMain ties the subscription to this activity's lifecycle and delivers results
        // on the main thread.
        RxHttp.e("/zwx-user/store/storeDetail")
                .a("id", (Object) SpUtils.getString("USER_ID"))
                .c(StoreDetailBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).as(RxLife.asOnMain(this)).subscribe(bean -> {
            // Both code 200 and the success flag must hold. Otherwise the server's message is
            // toasted and no view changes.
            if (bean.getCode() == 200 && bean.isSuccess()) {
                GlideApp.with(ActivityVip.this).a(bean.getData().getStoreImgs())
                        .e(R.mipmap.icon_default_person)
                        .a(RequestOptions.bitmapTransform(new l_2()))
                        .a(iv_avatar);
                tv_shop_name.setText(bean.getData().getStoreName());
                // A hasVip of 0 takes the renewal path, showing either an expired notice or the
                // expiry day. Any other value shows the prompt to open membership, hides
                // tv_text_vip and labels the button 立即开通 (open now).
                if(bean.getData().getHasVip()==0){
                    // Compares the formatted current time with the expiry time, both read with the
                    // pattern yyyy-MM-dd HH:mm:ss. Only a result of -1 is treated as expired; any
                    // other result, such as 0 or 1, shows the expiry day.
                    int i = DateUtils2.compareDates(DateUtils2.formatCurrentDateTime(), bean.getData().getVipExpireTime(), "yyyy-MM-dd HH:mm:ss");
                    if(i==-1){
                        tv_vip_overtime.setText("会员已到期，请及时续费");
                        tv_text_vip.setVisibility(View.GONE);
                    }else {
                        // The expiry time is reparsed and shown with the pattern yyyy-MM-dd, so
                        // the time of day is dropped from the text.
                        tv_vip_overtime.setText("会员将于"+DateUtils2.formatCalendar(DateUtils2.parseCalendarDefault(bean.getData().getVipExpireTime()),"yyyy-MM-dd")+"到期");
                        tv_text_vip.setVisibility(View.VISIBLE);
                    }
                    tv_open_vip.setText("立即续费");
                }else {
                    tv_vip_overtime.setText("开通会员享特权");
                    tv_text_vip.setVisibility(View.GONE);
                    tv_open_vip.setText("立即开通");
                }
            } else {
                ToastUtils.showShortToast(bean.getMsg());
            }
        }, VipDetailHandler.INSTANCE);

        // Membership offer request. Unlike the profile request, its failures toast the throwable's
        // own message instead of going through a shared handler.
        RxHttp.e("/zwx-user/charge-vip/chargeVipDetail")
                .a(Schedulers.io()).c(ChargeVipDetailBean.class)
                .g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        })
                .a(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A successful response with no data is dropped; a failed call still shows
                    // its message.
                    if (bean.getData() == null && bean.getCode() == 200 && bean.isSuccess()) {
                        return;
                    }
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        tv_mdt.setText(bean.getData().getVipName());
                        tv_current_price.setText(bean.getData().getCurrentPrice());
                        tv_cost_price.setText(bean.getData().getOriginalPrice());
                        // Adds strike-through to the existing paint flags, marking the
                        // original price.
                        tv_cost_price.setPaintFlags(tv_cost_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // Wraps the discount in the badge text; for example, a discount of 8 gives
                        // 限时8折.
                        tv_discount.setText("限时" + bean.getData().getDiscount() + "折");
                        // The gold gradient colours of the title are set only after a successful
                        // offer response.
                        ghctv_gold_shoper.setmColorList(new int[]{Color.parseColor("#EAB04B"), Color.parseColor("#CD9147")});
                        // Replaces any earlier list contents with the privileges wrapped as
                        // adapter items.
                        vipDetailAdapter.setNewData(processData(bean.getData().getPrivilegeList()));
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });

    }

    /**
     * Wraps each privilege in an AdapterItem of type 1, in the same order. An empty list gives an
     * empty result, and the list itself must not be null because size() is called on it.
     */
    private List<AdapterItem> processData(List< ChargeVipDetailBean.DataBean.PrivilegeListBean> privilegeList) {
        List<AdapterItem> newList = new ArrayList<>();
        for (int i = 0; i < privilegeList.size(); i++) {
            newList.add(new AdapterItem(1, privilegeList.get(i)));
        }

        return newList;
    }

    @Override
    public void initView() {
        // Makes the status bar transparent with light icons so the header shows through it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        rv_vip_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty; the offer response fills it through setNewData.
        vipDetailAdapter = new AdapterVipDetail(new ArrayList<>());

        rv_vip_list.setAdapter(vipDetailAdapter);
    }

    /**
     * Launches this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityVip.class);
        context.startActivity(intent);
    }

    @Override
    public void initDisable() {
        // Each click stream keeps only the first click in every one-second window, so a double tap
        // cannot finish twice or create two orders. Both subscriptions are handed to
        // addDisposable.
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe((Consumer<Object>) o -> {
                            finish();
                        }),
                RxView.clicks(tv_open_vip).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe((Consumer<Object>) o -> {
                            saveVipOrder();
                        })

        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //保存会员订单--------------------------------------------------------------------

    private void saveVipOrder() {
        // Creates a membership order without parameters. On success, the returned id is used both
        // as orderId and inside the payment title; for example, app name Shop and id 42 give
        // Shop-订单号42.
        RxHttp.j("/zwx-user//charge-vip-order/save")
                .c(ChargeVipBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        })
                .as(RxLife.asOnMain(this)).subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        Intent intent = new Intent(ActivityVip.this, PayOrdersActivity.class);
                        intent.putExtra("price", bean.getData().getTotalMoney());
                        intent.putExtra("type", "VipOrder");
                        intent.putExtra("orderId", bean.getData().getId());
                        intent.putExtra("title",SpUtils.getString("APP_NAME") + "-" + "订单号" + bean.getData().getId());

                        startActivity(intent);


                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, VipHandler.INSTANCE);
    }

    // Error callbacks used by the request error handlers
    public static void toastError(ApiException error) throws Exception {
        ToastUtils.showShortToast(error.getErrorMessage());
    }

    /**
     * Has the same effect as toastError: a short toast showing the exception's error message.
     */
    public static void toastErrorMessage(ApiException error) throws Exception {
        ToastUtils.showShortToast(error.getErrorMessage());
    }

    /**
     * Each of these two delegates to one of the toast helpers above, so both show only
     * getErrorMessage().
     */
    public static void showError(ApiException e) throws Exception { toastError(e); }

    public static void showErrorAlt(ApiException e) throws Exception { toastErrorMessage(e); }
}
