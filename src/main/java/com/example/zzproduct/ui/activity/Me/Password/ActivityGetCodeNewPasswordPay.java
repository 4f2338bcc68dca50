/*
 * Runs the second step of a pay-password reset with numeric fields. Two watchers drop non-digit
 * input and cap each field at 6 characters. checkData checks that the fields are not both blank,
 * that each passes isValidPassword and that they match, then sends passwordType 2 with the code
 * passed from ActivityGetCodePay. The consumer given to g shows the AppUtil loading dialog, which
 * is dismissed on success or in showUpdateError. Success posts EventNewPassword, sets
 * ActivityMeSetting.hasPayPassword and finishes.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import app.base.BasePresenterReceiverActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventNewPassword;
import app.error.ApiException;
import app.ui.password.NewPasswordPayHandler;
import com.example.zzproduct.ui.activity.Me.ActivityMeSetting;
import app.util2.AppUtil;
import app.util2.PhoneUtils;
import app.util2.ToastUtils;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import q.j.f.c0;

public class ActivityGetCodeNewPasswordPay extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_commit)
    public TextView tv_commit;
    @Bind(R.id.et_new_password)
    public EditText et_new_password;
    @Bind(R.id.et_new_password_again)
    public EditText et_new_password_again;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code_new_password_pay;
    }

    @Override
    public void initView() {
        tv_title.setText("修改支付密码");
    }

    @Override
    public void initDisable() {

        // The back chain ends in finish and the commit chain in checkData; both go to
        // addDisposable.
        addDisposable(o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(o -> {
            finish();
        }), o_2.e(tv_commit).k(1, TimeUnit.SECONDS).i(o -> checkData()));

        // Separate watcher instances; each checks which field it was built for before trimming.
        et_new_password.addTextChangedListener(new PayPasswordInputWatcher(et_new_password));
        et_new_password_again.addTextChangedListener(new PayPasswordInputWatcher(et_new_password_again));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void checkData() {

        // Only two blank fields stop here. A single blank field falls through to isValidPassword
        // below.
        if (TextUtils.isEmpty(et_new_password.getText().toString().trim()) && TextUtils.isEmpty(et_new_password_again.getText().toString().trim())) {
            ToastUtils.showShortToast("密码不能为空");
            return;
        }

        // The second field is tested first, then the first, and equality only after both pass. So
        // two mismatched bad inputs show the 6-digit message rather than the mismatch one.
        if (!PhoneUtils.isValidPassword(et_new_password_again.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入6位数字密码");
            return;
        }

        if (!PhoneUtils.isValidPassword(et_new_password.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入6位数字密码");
            return;
        }

        if (!et_new_password.getText().toString().trim().equals(et_new_password_again.getText().toString().trim())) {
            ToastUtils.showShortToast("密码不一致");
            return;
        }

        AppUtil.hideSoftInput(this);

        // passwordType 2 and updateType 2 go as given. checkCode is the "data" extra that
        // ActivityGetCodePay passed to start.
        c0.k("/zwx-user/store/updatePasswordOrPayPassword")
                .a("passwordType", 2)
                .a("updateType", 2)
                .a("newPassword", (Object) et_new_password.getText().toString().trim())
                .a("confirmPassword", (Object) et_new_password_again.getText().toString().trim())
                .a("checkCode", (Object) getIntent().getStringExtra("data"))
                .c(RegisterBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityGetCodeNewPasswordPay.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Dismissed before the result is read, so a server refusal also closes it.
                    // Thrown errors reach NewPasswordPayHandler.
                    AppUtil.loadingDialog.dismiss();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        EventBus.getDefault().post(new EventNewPassword());
                        // A static flag on ActivityMeSetting, set only after the server accepts
                        // the new pay password.
                        ActivityMeSetting.hasPayPassword = true;
                        ToastUtils.showShortToast("修改成功");
                        finish();

                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, NewPasswordPayHandler.INSTANCE);

    }

    /**
     * Scans every character. At the first non-digit it drops the field's last character via
     * setText, which re-runs the watcher, then returns. Example: "12a" becomes "12"; pasting
     * "1a23" drops "3", then "2", then "a", leaving "1".
     */
    public class PayPasswordInputWatcher implements TextWatcher {

        public EditText editText;

        public PayPasswordInputWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            char[] chars = editable.toString().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                String text = new String(String.valueOf(chars[i]));
                //只允许数字，遇到其他字符时去掉最后一个字符
                if (!Pattern.compile("[0-9]").matcher(text).matches()) {
                    if (editText == et_new_password_again) {
                        et_new_password_again.setText(et_new_password_again.getText().toString().substring(0, et_new_password_again.getText().toString().length() - 1));
                        // setText resets the cursor, so it is moved to the end of the shorter
                        // text.
                        et_new_password_again.setSelection(et_new_password_again.getText().toString().length());
                    }
                    if (editText == et_new_password) {
                        et_new_password.setText(et_new_password.getText().toString().substring(0, et_new_password.getText().toString().length() - 1));
                        et_new_password.setSelection(et_new_password.getText().toString().length());
                    }
                    return;
                }
            }
            // Runs only when all characters are digits. For example, a seventh digit turns
            // "1234567" into "123456" and shows a toast.
            if (editable.toString().length() > 6) {
                ToastUtils.showShortToast("请输入6位数字密码");
                editable.delete(6, editable.toString().length());
            }
        }
    }

    /**
     * Closes the loading dialog and shows the request error.
     */
    public static void showUpdateError(ApiException e) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }

}
