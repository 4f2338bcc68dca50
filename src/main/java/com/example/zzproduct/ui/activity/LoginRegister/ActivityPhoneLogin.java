/*
 * SMS login in two requests. getCode checks the number, asks for a code with scope LOGIN, and
 * after a confirmed send starts a 60-second countdown on the button. login checks the number and
 * code and exchanges them for a token with grant_type sms_code. With a token, it runs
 * ActivityLogin.saveLoginInfo and requestDistributorId, which open the main screen and finish this
 * one with RESULT_OK for the password screen. Each stage has its own error consumer, and onDestroy
 * cancels the countdown.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.LoginBean;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.login.callback.PhoneLoginFirst;
import app.login.callback.PhoneLoginSecond;
import app.login.callback.PhoneLoginThird;
import app.util2.AppUtil;
import app.util2.PhoneUtils;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rxhttp.wrapper.param.RxHttp;

/**
 * <p>
 * 短信验证码登录
 * </p>
 * The code is sent by /zwx-message/sms/sendValidationCode (scope LOGIN) and exchanged for a token
 * at /zwx-auth/oauth/token; the rest of the login is ActivityLogin's.
 */
public class ActivityPhoneLogin extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.et_phone)
    public EditText et_phone;
    @Bind(R.id.et_code)
    public EditText et_code;
    @Bind(R.id.tv_get_code)
    public TextView tv_get_code;
    @Bind(R.id.tv_login)
    public TextView tv_login;

    /**
     * Kept so that onDestroy can stop the ticks once the screen is gone. It is replaced each time
     * a code is sent.
     */
    public CountDownTimer countDownTimer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityPhoneLogin.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initView() {
        tv_title.setText("验证码登录");
        // Read under the literal key "LOGIN_PHONE" and prefilled only if it passes as a mobile
        // number.
        String lastPhone = SpUtils.getString("LOGIN_PHONE");
        if (PhoneUtils.isMobileNumber(lastPhone)) {
            et_phone.setText(lastPhone);
        }
    }

    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    finish();
                }),
                RxView.clicks(tv_get_code).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    getCode();
                }),
                RxView.clicks(tv_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    login();
                })
        );
    }

    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        // For an invalid number, no request is sent and no countdown starts.
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShortToast("请输入正确的手机号码");
            return;
        }
        RxHttp.postForm("/zwx-message/sms/sendValidationCode")
                .setAssemblyEnabled(false)
                .add("tenantCode", SpUtils.getString("Tenant-Code"))
                .add("phone", phone)
                .add("scope", "LOGIN")
                .asClass(BaseBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    ActivityLogin.dismissLoading();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ToastUtils.showShortToast("发送成功");
                        // The countdown starts only after the server confirms the send, so a
                        // failed send leaves the button usable.
                        countDownTimer = startCountDown(tv_get_code);
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, PhoneLoginFirst.INSTANCE);
    }

    /**
     * 60 s before another code can be asked for: the button is off and counts down meanwhile.
     * The register screen uses it too.
     */
    static CountDownTimer startCountDown(TextView getCode) {
        getCode.setEnabled(false);
        // Runs 60000 ms with a tick every 1000 ms. The label shows whole seconds by integer
        // division, so 59500 ms left shows 59s后获取.
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText(millisUntilFinished / 1000 + "s后获取");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again and relabelled for
                // resending.
                getCode.setEnabled(true);
                getCode.setText("重新发送");
            }
        }.start();
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The number is checked again here because it may have been edited after the code was
        // sent.
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShortToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShortToast("验证码不能为空");
            return;
        }
        AppUtil.hideSoftInput(this);
        // Same token endpoint as password login, but with sms_code and phone/code fields in place
        // of username/password.
        RxHttp.postForm("/zwx-auth/oauth/token")
                .setAssemblyEnabled(false)
                .add("tenantCode", SpUtils.getString("Tenant-Code"))
                .add("grant_type", "sms_code")
                .add("phone", phone)
                .add("code", code)
                .asClass(LoginBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // With no token, the dialog is closed here, because requestDistributorId,
                    // which closes it otherwise, is skipped.
                    if (StringUtils.isEmpty(bean.getAccess_token())) {
                        ActivityLogin.dismissLoading();
                        ToastUtils.showShortToast("登录失败");
                        return;
                    }
                    // The phone becomes the account fallback and the last-used phone in the stored
                    // session.
                    ActivityLogin.saveLoginInfo(bean, phone);
                    ActivityLogin.requestDistributorId(this, PhoneLoginThird.INSTANCE);
                }, PhoneLoginSecond.INSTANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from changing the button of a destroyed screen. Setting the field
        // to null keeps a later call from cancelling twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Sending the code failed: the dialog is let go and the server's message shown.
     */
    public static void showMessageAndRelease(ApiException error) {
        // Closes the shared dialog and shows the error text.
        ActivityLogin.dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * The token request failed, e.g. a wrong code.
     */
    public static void showResultMessage(ApiException error) {
        ActivityLogin.dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * The distributor-id step after the token failed.
     */
    public static void runCallable(ApiException error) {
        ActivityLogin.dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }
}
