/*
 * Password login. login checks both fields and posts grant_type password with the stored tenant
 * code to the token endpoint. When a token comes back, saveLoginInfo stores the session and
 * requestDistributorId fetches the distributor id, opens MainActivity and finishes. These helpers
 * and dismissLoading are static, so the SMS login screen runs the same steps. Errors at the token
 * step go to LoginStep and errors at the second step go to LoginSecondStep. A RESULT_OK under
 * REQUEST_LOGIN from phone login or registration closes this screen as well.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean3;
import com.example.zzproduct.data.bean.LoginBean;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.image.AppConstants;
import app.login.callback.LoginSecondStep;
import app.login.callback.LoginStep;
import app.util2.AppUtil;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rxhttp.wrapper.param.RxHttp;

/**
 * <p>
 * 账号密码登录
 * </p>
 * The token answer is kept in SpUtils ("Zafix-Auth" = "bearer " + access_token and the user
 * fields other screens read), then the distributor id is fetched as the guide screen does, and
 * the main screen opens. Phone login and registration are started for a result, so that this
 * screen closes too when they log in.
 */
public class ActivityLogin extends BasePresenterReceiverActivity {

    /**
     * Request code shared by phone login and registration. onActivityResult finishes this screen
     * only when this code comes back with RESULT_OK.
     */
    public static final int REQUEST_LOGIN = 0x31;

    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.et_phone)
    public EditText et_phone;
    @Bind(R.id.et_password)
    public EditText et_password;
    @Bind(R.id.tv_delete)
    public TextView tv_delete;
    @Bind(R.id.tv_login)
    public TextView tv_login;
    @Bind(R.id.tv_phone_login)
    public TextView tv_phone_login;
    @Bind(R.id.tv_register)
    public TextView tv_register;
    @Bind(R.id.tv_forget_password)
    public TextView tv_forget_password;

    /**
     * Opened from the Application context too (ApiException on a 401), so a new task is asked for
     * when the context is no activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityLogin.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The title falls back to 登录 when APP_NAME is unset or empty.
        tv_title.setText(StringUtils.isEmpty(SpUtils.getString("APP_NAME")) ? "登录" : SpUtils.getString("APP_NAME"));
        // 上次登录的手机号（退出登录时不清除）
        String lastPhone = SpUtils.getString(AppConstants.LOGIN_PHONE);
        if (!StringUtils.isEmpty(lastPhone)) {
            et_phone.setText(lastPhone);
            // Puts the cursor at the end of the prefilled number.
            et_phone.setSelection(et_phone.getText().length());
        }
    }

    @Override
    public void initDisable() {
        // The clear button is visible only while the phone field has text.
        addDisposable(
                RxTextView.textChanges(et_phone)
                        .map(CharSequence::toString)
                        .subscribe(s -> tv_delete.setVisibility(StringUtils.isEmpty(s) ? View.GONE : View.VISIBLE)),
                RxView.clicks(tv_delete).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    et_phone.setText("");
                }),
                RxView.clicks(tv_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    login();
                }),
                RxView.clicks(tv_phone_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    startActivityForResult(new Intent(this, ActivityPhoneLogin.class), REQUEST_LOGIN);
                }),
                RxView.clicks(tv_register).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    startActivityForResult(new Intent(this, ActivityRegister.class), REQUEST_LOGIN);
                }),
                RxView.clicks(tv_forget_password).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    // Forgot-password is started without a result, so finishing there does not
                    // close this screen.
                    ActivityForgetPassword.start(this);
                })
        );
    }

    private void login() {
        // Both fields are trimmed, so spaces around the password are never sent.
        String account = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showShortToast("请输入账号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showShortToast("密码不能为空");
            return;
        }
        AppUtil.hideSoftInput(this);
        // setAssemblyEnabled(false) skips RxHttp's global parameter assembly for this request; the
        // tenant code is added here by hand instead.
        RxHttp.postForm("/zwx-auth/oauth/token")
                .setAssemblyEnabled(false)
                .add("tenantCode", SpUtils.getString("Tenant-Code"))
                .add("grant_type", "password")
                .add("username", account)
                .add("password", password)
                .asClass(LoginBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A reply without access_token counts as a failure. The dialog shown on
                    // subscribe is closed here, because the second step, which would otherwise
                    // close it, does not run.
                    if (StringUtils.isEmpty(bean.getAccess_token())) {
                        dismissLoading();
                        ToastUtils.showShortToast("登录失败");
                        return;
                    }
                    // The session is saved before the distributor-id request, so the token stays
                    // in SpUtils even if that second step fails.
                    saveLoginInfo(bean, account);
                    requestDistributorId(this, LoginSecondStep.INSTANCE);
                }, LoginStep.INSTANCE);
    }

    /**
     * Keeps the session the other screens read: the token header value, the user fields, the VIP
     * flag and the phone last logged in with.
     */
    public static void saveLoginInfo(LoginBean bean, String phone) {
        // The header value carries the "bearer " prefix, while TOKEN_KEY keeps the bare token.
        SpUtils.put(AppConstants.ZAFIX_AUTH_HEADER, "bearer " + bean.getAccess_token());
        SpUtils.put(SpUtils.TOKEN_KEY, bean.getAccess_token());
        SpUtils.put(SpUtils.LOGIN_KEY, true);
        // 推送接收器与退出登录读写的登录标记
        SpUtils.put("", true);
        // The refresh token and the expiry are written only when present; otherwise any earlier
        // stored value stays.
        if (bean.getRefresh_token() != null) {
            SpUtils.put(AppConstants.REFRESH_AUTH_HEADER, bean.getRefresh_token());
        }
        if (bean.getExpires_in() != null) {
            SpUtils.put(AppConstants.EXPIRES_IN, String.valueOf(bean.getExpires_in()));
        }
        // defaultString stores an empty string for a null field. ACCOUNT falls back to the typed
        // phone when the reply's account is null or empty.
        SpUtils.put(AppConstants.USER_ID, StringUtils.defaultString(bean.getUser_id()));
        SpUtils.put(AppConstants.ACCOUNT, StringUtils.defaultIfEmpty(bean.getAccount(), phone));
        SpUtils.put(AppConstants.REAL_NAME, StringUtils.defaultString(bean.getReal_name()));
        SpUtils.put(AppConstants.AVATAR, StringUtils.defaultString(bean.getAvatar()));
        SpUtils.put(AppConstants.HAS_VIP, String.valueOf(bean.getHas_vip()));
        // initView reads this value back to prefill the phone field.
        SpUtils.put(AppConstants.LOGIN_PHONE, phone);
    }

    /**
     * Second step of every login: the distributor id of the store, as ActivityGuide fetches it
     * before the main screen. On success the main screen opens and the calling screen closes with
     * RESULT_OK.
     */
    public static void requestDistributorId(BasePresenterReceiverActivity activity, app.error.ErrorConsumer onError) {
        RxHttp.get("/zwx-user/sysDistributorAccount/getDistributorIdByStore")
                .asClass(BaseBean3.class)
                .as(RxLife.asOnMain(activity))
                .subscribe(bean -> {
                    // Closes the loading dialog from the token step on both kinds of answer.
                    dismissLoading();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // The distributor id is stored under SALERMAN_ID for later screens.
                        SpUtils.put("SALERMAN_ID", bean.getData());
                        MainActivity.start(activity, 0);
                        // RESULT_OK lets the password login screen, when it started this one for a
                        // result, close itself too.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    } else {
                        // The session saved earlier stays in place, and the screen stays open.
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, onError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 短信登录或注册后已进入首页
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }

    public static void dismissLoading() {
        // loadingDialog is a static field of AppUtil, so this one method closes the dialog opened
        // by any screen.
        if (AppUtil.loadingDialog != null) {
            AppUtil.loadingDialog.dismiss();
        }
    }

    /**
     * Token request failed: a wrong password arrives as the server's error_description.
     */
    public static void showErrorMessage(ApiException error) {
        dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * The distributor-id step failed after the token was kept.
     */
    public static void consumeError(ApiException error) {
        dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }
}
