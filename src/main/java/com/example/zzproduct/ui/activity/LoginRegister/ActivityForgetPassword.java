/*
 * Runs the first step of a password reset. The user enters a phone number, asks for an SMS code,
 * and sends the code to the server to be checked before the new-password screen opens. initDisable
 * wires throttled click and text-change streams to getCode and checkCode. getCode posts the code
 * request and, on success, starts a 60-second countdown on the send button. checkCode validates
 * both inputs locally, then calls the check endpoint and opens ActivityNewPassword with the phone
 * and code. The activity registers with EventBus in onCreate and unregisters in onDestroy, where
 * it also cancels any running countdown; an EventNewPassword event closes it.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventNewPassword;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.login.callback.ForgetPasswordNext;
import app.login.callback.ForgetPasswordStep;
import app.util2.PhoneUtils;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * <p>
 * 忘记密码
 * </p>
 */
public class ActivityForgetPassword extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView  tv_tile;
    @Bind(R.id.et_phone)
    public EditText et_phone;
    @Bind(R.id.et_code)
    public EditText et_code;
    @Bind(R.id.tv_delete)
    public TextView tv_delete;
    @Bind(R.id.tv_get_code)
    public TextView tv_get_code;
    @Bind(R.id.tv_next)
    public TextView tv_next;

    /**
     * Set to true in getCode when a countdown starts and back to false in the timer's onFinish.
     */
    public boolean                             isDownTimer = false;
    public VerificationCodeCountDownTimer      verificationCodeCountDownTimer;

    /**
     * Stops at the first failed check with a toast, so no request is sent unless the trimmed phone
     * passes PhoneUtils.isMobileNumber and the trimmed code is non-empty.
     */
    private void checkCode() {
        if (!PhoneUtils.isMobileNumber(et_phone.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastUtils.showShortToast("验证码不能为空");
            return;
        }
        // RxLife.as(this) binds the subscription to this activity's lifecycle, so a reply that
        // arrives after the activity is destroyed is not delivered to the lambda.
        RxHttp.get("/zwx-message/sms/checkValidationCode")
                .setAssemblyEnabled(false)
                .add("tenantCode", SpUtils.getString("Tenant-Code"))
                .add("scope", "RESET_PASSWORD")
                .add("phone", et_phone.getText().toString().trim())
                .add("code", et_code.getText().toString().trim())
                .asClass(RegisterBean.class)
                .as(RxLife.as(this))
                .subscribe(bean -> {
                    // The reply counts as accepted only when code is 200 and the success flag is
                    // set; in any other case the server's message is shown and the user stays on
                    // this screen.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ActivityNewPassword.start(getSupportActivity(), et_phone.getText().toString(),et_code.getText().toString());
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, ForgetPasswordStep.INSTANCE);
    }

    private void getCode() {
        if (!PhoneUtils.isMobileNumber(et_phone.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入正确的手机号码");
            return;
        }
        // The tenant code is read once from SpUtils under the same "Tenant-Code" key that
        // checkCode uses.
        String tenantCode = SpUtils.getString("Tenant-Code") ;
        RxHttp.postForm("/zwx-user/store/storeSendValidation")
                .setAssemblyEnabled(false)
                .add("phone", et_phone.getText().toString().trim())
                .add("scope", "RESET_PASSWORD")
                .add("tenantCode",tenantCode)
                .asClass(BaseBean.class)
                .as(RxLife.as(this))
                .subscribe(bean -> {
                    // A reply that is not accepted shows nothing here, and the button stays
                    // usable; transport errors go to ForgetPasswordNext.INSTANCE instead.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ToastUtils.showShortToast("发送成功");
                        // Any earlier timer is cancelled first, so two timers never write to the
                        // same button at once.
                        if (verificationCodeCountDownTimer != null) {
                            verificationCodeCountDownTimer.cancel();
                        }
                        // Counts down 60000 ms in 1000 ms ticks; onTick disables the button for
                        // the whole period.
                        verificationCodeCountDownTimer = new VerificationCodeCountDownTimer(tv_get_code, 60000, 1000);
                        isDownTimer = true;
                        verificationCodeCountDownTimer.start();
                    }

                }, ForgetPasswordNext.INSTANCE);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityForgetPassword.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initDisable() {
        // All five subscriptions are handed to the base class's addDisposable.
        addDisposable(
                //手机号码
                RxTextView.textChanges(et_phone)
                        .map(CharSequence::toString)
                        .subscribe(s -> {
                            // The clear button shows only while the phone field has text.
                            if (StringUtils.isEmpty(s)) {
                                tv_delete.setVisibility(View.GONE);
                            } else {
                                tv_delete.setVisibility(View.VISIBLE);
                            }
                        })
                ,
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    finish();
                }),
                RxView.clicks(tv_delete).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    // Clearing the text fires textChanges again, which hides tv_delete.
                    et_phone.setText("");
                }),
                RxView.clicks(tv_get_code).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    getCode();
                }),
                RxView.clicks(tv_next).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    checkCode();
                })
        );
    }

    @Override
    public void initView() {
        tv_tile.setText("忘记密码");
    }

    /**
     * An inner (non-static) class, so it can reach the activity's tv_get_code, isDownTimer and
     * getResources.
     */
    public class VerificationCodeCountDownTimer extends android.os.CountDownTimer {
        public TextView textView;

        public VerificationCodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onFinish() {
            // Resets the button to its clickable state with the "重新发送" label.
            tv_get_code.setTextColor(getResources().getColor(R.color.red_440));
            isDownTimer = false;
            textView.setEnabled(true);
            textView.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setEnabled(false);
            tv_get_code.setTextColor(getResources().getColor(R.color.gray_99));
            // Integer division truncates: 59500 ms left shows "59s后获取".
            textView.setText(millisUntilFinished / 1000 + "s后获取");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the default bus does not keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer is cancelled so later ticks do not update views of a destroyed activity.
        if (verificationCodeCountDownTimer != null) {
            verificationCodeCountDownTimer.cancel();
            verificationCodeCountDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNewPassword event) {
        finish();
    }

    /**
     * Shows the ApiException's message as a short toast; toastErrorMessage does the same.
     */
    public static void toastError(ApiException error) throws Exception {
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    public static void toastErrorMessage(ApiException error) throws Exception {
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * These delegate to toastError and toastErrorMessage, so both end in the same toast.
     */
    public static void showErrorMessage(ApiException e) throws Exception { toastError(e); }

    public static void showErrorMessageOnFailure(ApiException e) throws Exception { toastErrorMessage(e); }
}
