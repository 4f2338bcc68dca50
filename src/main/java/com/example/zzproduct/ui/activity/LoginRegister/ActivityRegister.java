/*
 * Registers a store in two requests and then signs the new account in. getCode checks only the
 * phone, asks the server to send a registration code, and starts a countdown on the code button
 * once the server accepts. register checks all six fields, then posts the store form. On success
 * it sets registered and calls login, which requests a password-grant token, saves it through
 * ActivityLogin.saveLoginInfo and continues with ActivityLogin.requestDistributorId. The loading
 * dialog opened by the create request is not closed on success, so it stays up while login runs.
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
import com.example.zzproduct.data.bean.RegisterBean;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.login.callback.RegisterCallback;
import app.login.callback.RegisterFirstStep;
import app.login.callback.RegisterSecondStep;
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
 * 门店注册
 * </p>
 * Phone + SMS code (/zwx-user/store/registerSendValidation), store name, contact and password
 * create the store (/zwx-user/store/createStore); the new account is then logged in as
 * ActivityLogin does.
 */
public class ActivityRegister extends BasePresenterReceiverActivity {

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
    @Bind(R.id.et_store_name)
    public EditText et_store_name;
    @Bind(R.id.et_link_name)
    public EditText et_link_name;
    @Bind(R.id.et_password)
    public EditText et_password;
    @Bind(R.id.et_password_again)
    public EditText et_password_again;
    @Bind(R.id.tv_register)
    public TextView tv_register;

    /**
     * Holds the timer returned by ActivityPhoneLogin.startCountDown so that onDestroy can cancel
     * it; it stays null until a code has been sent successfully.
     */
    public CountDownTimer countDownTimer;

    /**
     * Set once the store is created: a failing login after that sends the user back to log in by
     * hand.
     */
    public boolean registered = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityRegister.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        tv_title.setText("注册");
    }

    @Override
    public void initDisable() {
        // Each button takes only its first click per second, so a double tap cannot send two code
        // requests or create the store twice.
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    finish();
                }),
                RxView.clicks(tv_get_code).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    getCode();
                }),
                RxView.clicks(tv_register).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    register();
                })
        );
    }

    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShortToast("请输入正确的手机号码");
            return;
        }
        // Common-parameter assembly is switched off for this request, so the tenant code is read
        // from SpUtils and added by hand, as in the other two requests.
        RxHttp.postForm("/zwx-user/store/registerSendValidation")
                .setAssemblyEnabled(false)
                .add("tenantCode", SpUtils.getString("Tenant-Code"))
                .add("phone", phone)
                .add("scope", "REGISTER")
                .asClass(BaseBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The dialog is closed before the result is checked, so it disappears on both
                    // the success branch and the server-refusal branch.
                    ActivityLogin.dismissLoading();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ToastUtils.showShortToast("发送成功");
                        // The countdown starts only after the server confirms the send; a refused
                        // send leaves the button as it was.
                        countDownTimer = ActivityPhoneLogin.startCountDown(tv_get_code);
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, RegisterFirstStep.INSTANCE);
    }


    /**
     * The checks follow the order of the form and stop at the first failure, so only one toast
     * shows: with both the code and the store name empty, only the code message appears.
     */
    private void register() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String storeName = et_store_name.getText().toString().trim();
        String linkName = et_link_name.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String passwordAgain = et_password_again.getText().toString().trim();
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShortToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShortToast("验证码不能为空");
            return;
        }
        if (StringUtils.isEmpty(storeName)) {
            ToastUtils.showShortToast("门店名称不能为空");
            return;
        }
        if (StringUtils.isEmpty(linkName)) {
            ToastUtils.showShortToast("联系人不能为空");
            return;
        }
        if (!PhoneUtils.isValidPassword(password)) {
            ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合");
            return;
        }
        // Both values were trimmed above, so "abc123 " and "abc123" count as equal, and the
        // trimmed password is what gets sent.
        if (!password.equals(passwordAgain)) {
            ToastUtils.showShortToast("密码不一致");
            return;
        }
        // The keyboard is hidden before the request so it does not cover the loading dialog.
        AppUtil.hideSoftInput(this);
        RxHttp.postForm("/zwx-user/store/createStore")
                .setAssemblyEnabled(false)
                .add("tenantCode", SpUtils.getString("Tenant-Code"))
                .add("phone", phone)
                .add("code", code)
                .add("storeName", storeName)
                .add("linkName", linkName)
                .add("password", password)
                .add("confirmPassword", passwordAgain)
                .asClass(RegisterBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // On success the dialog is left open, because the login request that follows
                    // opens none of its own.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // The flag is set before login starts, so a login error from here on
                        // closes the screen instead of leaving the user on a form for a store that
                        // already exists.
                        registered = true;
                        ToastUtils.showShortToast("注册成功");
                        // The login uses the same trimmed phone and password that created the
                        // store.
                        login(phone, password);
                    } else {
                        ActivityLogin.dismissLoading();
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, RegisterSecondStep.INSTANCE);
    }

    /**
     * Logs the new account in, the same request as ActivityLogin's.
     */
    private void login(String phone, String password) {
        RxHttp.postForm("/zwx-auth/oauth/token")
                .setAssemblyEnabled(false)
                .add("tenantCode", SpUtils.getString("Tenant-Code"))
                .add("grant_type", "password")
                .add("username", phone)
                .add("password", password)
                .asClass(LoginBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A response without an access token ends the flow: the dialog closes and the
                    // screen finishes, with a toast asking the user to log in by hand.
                    if (StringUtils.isEmpty(bean.getAccess_token())) {
                        ActivityLogin.dismissLoading();
                        ToastUtils.showShortToast("请登录");
                        finish();
                        return;
                    }
                    // The token and phone are stored first, and then the distributor lookup runs
                    // with a RegisterCallback bound to this activity, the same callback type that
                    // handles this request's errors.
                    ActivityLogin.saveLoginInfo(bean, phone);
                    ActivityLogin.requestDistributorId(this, new RegisterCallback(this));
                }, new RegisterCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating the code button after the screen is gone, and
        // clearing the field prevents a second cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Sending the code failed.
     */
    public static void showErrorAfterDismiss(ApiException error) {
        ActivityLogin.dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * Creating the store failed (e.g. a wrong code or a phone already registered).
     */
    public static void showErrorMessage(ApiException error) {
        ActivityLogin.dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * Logging the new account in failed: once the store exists this screen closes, back to the
     * login screen.
     */
    public void showErrorAndMaybeFinish(ApiException error) {
        ActivityLogin.dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
        // While registered is false the screen stays open, so the form can be submitted again.
        if (registered) {
            finish();
        }
    }
}
