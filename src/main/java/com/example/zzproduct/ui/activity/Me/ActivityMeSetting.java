/*
 * Account settings screen that shows the store's contact name and phone and routes taps to the
 * password, pay-password, address, shop, notification and cancellation screens, or to a logout
 * broadcast. initView first fills name and phone from SpUtils. initData then fetches whether a pay
 * password exists and fetches the store detail, which overwrites those two fields on success. The
 * static hasPayPassword is shared by every instance and decides which pay-password screen a tap
 * opens. A RefreshMe event on RxBus re-runs initView, which restores the cached values rather than
 * refetching.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtil;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean2;
import com.example.zzproduct.data.bean.StoreDetailBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.mvp.view.activity.MeSetting.CancelLationActivity;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;
import com.example.zzproduct.ui.activity.Me.Password.ActivityUpdatePassword;
import com.example.zzproduct.ui.activity.Me.Password.ActivityUpdatePayPassword;
import com.jakewharton.rxbinding2.view.RxView;

import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import q.j.f.c0;

public class ActivityMeSetting extends BasePresenterReceiverActivity {
    /**
     * Starts this screen with no extras. The context must be able to start an activity without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityMeSetting.class);
        context.startActivity(intent);

    }

    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rl_update_password)
    public RelativeLayout rl_update_password;
    @Bind(R.id.rl_out_login)
    public RelativeLayout rl_out_login;
    @Bind(R.id.rl_shop_message)
    public RelativeLayout rl_shop_message;
    @Bind(R.id.rl_update_address)
    public RelativeLayout rl_update_address;
    @Bind(R.id.rl_update_pay_password)
    public RelativeLayout rl_update_pay_password;
    @Bind(R.id.rl_cancellation)
    public RelativeLayout rl_cancellation;
    @Bind(R.id.notification_layout)
    public RelativeLayout notificationLayout;

    @Bind(R.id.tv_nick_name)
    public TextView tv_nick_name;
    @Bind(R.id.tv_phone)
    public TextView tv_phone;


    /**
     * Defaults to true, so a tap made before the first answer arrives opens the update screen.
     * Being static, the last answer outlives this activity instance.
     */
    public static boolean hasPayPassword = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initData() {
        super.initData();
        // Only a response with code 200 and isSuccess true updates hasPayPassword, from isData.
        // Other responses toast their message, and errors go to showRequestError.
        c0.e("/zwx-user/store/payPasswordExit")
                .c(BaseBean2.class) //返回数据的实体类
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable)
                            throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean2>() {
                    @Override
                    public void accept(BaseBean2 data)
                            throws Exception {
                        if (data.getCode() == 200 && data.isSuccess()) {
                            hasPayPassword = data.isData();

                        } else {

                            ToastUtil.showShortToast(data.getMsg());
                        }
                    }
                }, ActivityMeSetting::showRequestError);





        // Keyed by the USER_ID value cached in SpUtils. The existing comment describes the loading
        // dialog.
        c0.e("/zwx-user/store/storeDetail")
                .a("id", (Object) SpUtils.getString("USER_ID"))
                .c(StoreDetailBean.class)//返回数据的实体类
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog is shown once the request is subscribed. Both the success
                        // and the error consumer dismiss it.
                        AppUtil.showLoadingDialog(ActivityMeSetting.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<StoreDetailBean>() {
                    @Override
                    public void accept(StoreDetailBean data)
                            throws Exception {
                        AppUtil.dismissLoadingDialog();
                        if (data.getCode() == 200 && data.isSuccess()) {
                            // Replaces the SpUtils values that initView put in these fields with
                            // the server's link name and phone.
                            tv_nick_name.setText(data.getData().getLinkName());
                            tv_phone.setText(data.getData().getLinkPhone());

                        } else {
                            ToastUtil.showShortToast(data.getMsg());
                        }
                    }
                }, error -> {
                    // The dialog is dismissed before the error is passed to ignoreError, so a
                    // failure leaves the cached values on screen silently.
                    AppUtil.dismissLoadingDialog();
                    ignoreError(error);
                });
    }

    @Override
    public void initDisable() {


        // Each click stream ignores repeats within one second. Every subscription goes to
        // addDisposable, which ties them to the base activity.
        addDisposable(
                RxView.clicks(notificationLayout)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {

                                Intent intent = new Intent(ActivityMeSetting.this, NotificationActivity.class);
                                // Sends whatever phone text is currently shown, either the cached
                                // account or the fetched link phone, trimmed.
                                intent.putExtra("phone", tv_phone.getText().toString().trim());
                                startActivity(intent);

                            }
                        }),
                RxBus.getInstance().toObservable(RefreshMe.class)
                        .i(new Consumer<RefreshMe>() {
                            @Override
                            public void accept(RefreshMe refreshMe) throws Exception {
                                // Re-runs only initView, so the name and phone revert to the
                                // SpUtils values and the store detail is not requested again.
                                initView();
                            }
                        }),

                RxView.clicks(iv_left)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                finish();

                            }
                        }),
                RxView.clicks(rl_shop_message)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                ActivityShopMessage.start(getSupportActivity());

                            }
                        }),
                RxView.clicks(rl_update_address)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                BasePresenterReceiverActivity.start(getSupportActivity(), ActivityAddress.class, null);

                            }
                        }),
                RxView.clicks(rl_update_password)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                ActivityUpdatePassword.start(getSupportActivity());
                            }
                        }),
                RxView.clicks(rl_update_pay_password)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Chooses the update screen when a pay password exists, and the
                                // verification-code screen when it does not.
                                if (hasPayPassword) {
                                    ActivityUpdatePayPassword.start(getSupportActivity());
                                } else {
                                    BasePresenterReceiverActivity.start(getSupportActivity(),
                                            ActivityGetCodePay.class);

                                }
                            }
                        }),
                RxView.clicks(rl_out_login)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Logout is only a broadcast with this action string. The work is
                                // done by whichever receiver is registered for it.
                                Intent intent = new Intent("com.zzproduct.loginout");
                                sendBroadcast(intent);
                            }
                        }),
                RxView.clicks(rl_cancellation)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {

                                startActivity(new Intent(getSupportActivity(), CancelLationActivity.class));

                            }
                        })

        );
    }

    @Override
    public void initView() {
        tv_title.setText("个人设置");
        // Cached values are read under the keys LINE_NAME and ACCOUNT.
        tv_nick_name.setText(SpUtils.getString("LINE_NAME"));
        tv_phone.setText(SpUtils.getString("ACCOUNT"));
    }

    /**
     * Error consumer for the pay-password check; it toasts the ApiException's error message.
     */
    public static void showRequestError(ApiException error) throws Exception {
        ToastUtil.showShortToast(error.getErrorMsg());
    }

    public static void ignoreError(ApiException error) throws Exception {
        // Errors of the store detail request are not shown
    }

    /**
     * Delegates to showRequestError, so it shows the same toast.
     */
    public static void showError(ApiException e) throws Exception { showRequestError(e); }
}
