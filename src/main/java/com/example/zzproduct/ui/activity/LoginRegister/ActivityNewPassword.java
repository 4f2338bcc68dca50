/*
 * Second step of a password reset. commit checks that both new-password fields are filled, equal
 * and accepted by PhoneUtils.isValidPassword. It then posts them with the tenant code and with the
 * phone and code taken from the Intent extras. On success it posts EventNewPassword on EventBus
 * and closes; a failed answer shows the server message, and a request error goes to
 * NewPasswordSubmit. The loading dialog opens on subscribe, and ActivityLogin.dismissLoading
 * closes it for both kinds of answer.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventNewPassword;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.login.callback.NewPasswordSubmit;
import app.util2.AppUtil;
import app.util2.PhoneUtils;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * <p>
 * 忘记密码 第二步：设置新密码
 * </p>
 * The phone and the code checked on ActivityForgetPassword come in the Intent; the new password is
 * sent to /zwx-user/store/forgetPassword. On success EventNewPassword closes the first step too.
 */
public class ActivityNewPassword extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.et_new_password)
    public EditText et_new_password;
    @Bind(R.id.et_new_password_again)
    public EditText et_new_password_again;
    @Bind(R.id.tv_commit)
    public TextView tv_commit;

    /**
     * The phone and code should be the ones already checked, because commit sends these extras
     * back unchanged.
     */
    public static void start(Context context, String phone, String code) {
        Intent intent = new Intent(context, ActivityNewPassword.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_password;
    }

    @Override
    public void initView() {
        tv_title.setText("设置新密码");
    }

    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    finish();
                }),
                RxView.clicks(tv_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    commit();
                })
        );
    }

    private void commit() {
        String password = et_new_password.getText().toString().trim();
        String passwordAgain = et_new_password_again.getText().toString().trim();
        // The checks run in order (empty, then mismatch, then format), so only the first problem
        // is shown.
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(passwordAgain)) {
            ToastUtils.showShortToast("密码不能为空");
            return;
        }
        // The comparison happens after trimming, so "abc123 " and "abc123" count as equal.
        if (!password.equals(passwordAgain)) {
            ToastUtils.showShortToast("密码不一致");
            return;
        }
        if (!PhoneUtils.isValidPassword(password)) {
            ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合");
            return;
        }
        AppUtil.hideSoftInput(this);
        // Sends both the new password and its confirmation. Global parameter assembly is off, so
        // the tenant code is added by hand.
        RxHttp.postForm("/zwx-user/store/forgetPassword")
                .setAssemblyEnabled(false)
                .add("tenantCode", SpUtils.getString("Tenant-Code"))
                .add("phone", getIntent().getStringExtra("phone"))
                .add("code", getIntent().getStringExtra("code"))
                .add("newPassword", password)
                .add("confirmPassword", passwordAgain)
                .asClass(RegisterBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    ActivityLogin.dismissLoading();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ToastUtils.showShortToast("修改成功");
                        EventBus.getDefault().post(new EventNewPassword());
                        finish();
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, NewPasswordSubmit.INSTANCE);
    }

    /**
     * Closes the shared loading dialog and shows the error text of a failed request.
     */
    public static void showErrorMessage(ApiException error) {
        ActivityLogin.dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }
}
