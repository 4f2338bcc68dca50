/*
 * Lets the user change the login password by typing the old password and the new one twice. One
 * PasswordTextWatcher per field drops characters other than letters and digits and cuts text past
 * 20 characters while typing. The consumer registered on tv_old_password_commit runs checkData,
 * which validates the trimmed fields, requires the two new entries to match, then builds the
 * update chain with passwordType 1. The chain's Disposable consumer shows AppUtil.loadingDialog,
 * and the success consumer or handleError dismisses it.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.RegisterBean;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.ui.password.OldPasswordHandler;
import app.util2.AppUtil;
import app.util2.PhoneUtils;
import app.util2.ToastUtils;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import q.j.f.c0;

public class ActivityOldPassword extends BasePresenterReceiverActivity {

    /**
     * Starts this screen with an explicit Intent and no extras; ActivityUpdatePassword calls it
     * from its ll_old_password consumer.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityOldPassword.class);
        context.startActivity(intent);
    }

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_old_password_commit)
    public TextView tv_old_password_commit;
    @Bind(R.id.et_old_password)
    public EditText et_old_password;
    @Bind(R.id.et_new_password)
    public EditText et_new_password;
    @Bind(R.id.et_new_password_again)
    public EditText et_new_password_again;

    @Override
    public int getLayoutId() {
        return R.layout.activity_old_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_title.setText("原始密码验证");
    }

    @Override
    public void initDisable() {
        addDisposable(
                //finish
                o_2.e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> finish()),
                //commit
                o_2.e(tv_old_password_commit)
                        .k(1, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> checkData()));
        // Each EditText gets its own watcher instance, so afterTextChanged can tell through target
        // which field to trim.
        et_old_password.addTextChangedListener(new PasswordTextWatcher(et_old_password));
        et_new_password.addTextChangedListener(new PasswordTextWatcher(et_new_password));
        et_new_password_again.addTextChangedListener(new PasswordTextWatcher(et_new_password_again));
    }

    /**
     * Each failed check shows a toast and returns before the chain at the end is built, so nothing
     * is passed on unless all three trimmed fields pass PhoneUtils.isValidPassword and the two new
     * entries are equal. For example, if all three pass but the new entries are 'abc456' and
     * 'abc457', only the mismatch toast appears.
     */
    private void checkData() {
        if (!PhoneUtils.isValidPassword((et_new_password.getText().toString().trim()))) {
            ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        if (!PhoneUtils.isValidPassword((et_new_password.getText().toString().trim()))) {
            ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        if (!PhoneUtils.isValidPassword((et_new_password_again.getText().toString().trim()))) {
            ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        if (!PhoneUtils.isValidPassword((et_old_password.getText().toString().trim()))) {
            ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        if (!et_new_password.getText().toString().trim().equals(et_new_password_again.getText().toString().trim())) {
            ToastUtils.showShortToast("密码不一致");
            return;
        }
        AppUtil.hideSoftInput(ActivityOldPassword.this);

        // The trimmed values go out with passwordType 1 (ActivityOldPasswordPay uses 2) and
        // updateType 1. RxLife.asOnMain delivers the RegisterBean on the main thread and ties the
        // subscription to this activity's lifecycle, and OldPasswordHandler.INSTANCE is the error
        // consumer passed to subscribe.
        c0.k("/zwx-user/store/updatePasswordOrPayPassword")
                .a("passwordType", 1)
                .a("updateType", 1)
                .a("oldPassword", et_old_password.getText().toString().trim())
                .a("newPassword", et_new_password.getText().toString().trim())
                .a("confirmPassword", et_new_password_again.getText().toString().trim())
                .c(RegisterBean.class)
                .g((Consumer<Disposable>) disposable -> AppUtil.showLoadingDialog(ActivityOldPassword.this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                            // The dialog is closed before the result is inspected, so it closes on
                            // both branches. Success needs both code 200 and isSuccess(); if
                            // either fails, the screen stays open and shows the bean's message.
                            AppUtil.loadingDialog.dismiss();
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                ToastUtils.showShortToast("修改成功");
                                finish();
                            } else {
                                ToastUtils.showShortToast(bean.getMsg());
                            }
                        }
                        , OldPasswordHandler.INSTANCE
                );
    }

    /**
     * Closes the loading dialog and shows the request error.
     */
    public static void handleError(ApiException e) throws Exception {
        // Being static, it acts on the shared AppUtil.loadingDialog and not on an activity
        // instance, so that dialog must already exist when it runs.
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }


    /**
     * Removes the last character while the input contains anything but letters and digits,
     * and cuts the input to 20 characters.
     */
    public class PasswordTextWatcher implements TextWatcher {
        /**
         * The field this watcher edits; afterTextChanged matches it by reference against
         * et_new_password and et_old_password, and any other value is treated as
         * et_new_password_again.
         */
        public EditText target;

        public PasswordTextWatcher(EditText target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each character is tested alone against the one-character class, and the loop stops
            // at the first miss, so result is false if any character falls outside a-z, A-Z and
            // 0-9. Empty text skips the loop and stays valid.
            String regex = "[a-zA-Z0-9]";
            char[] chars = s.toString().toCharArray();
            boolean result = true;
            for (int i = 0; i < chars.length; i++) {
                String value = new String(String.valueOf(chars[i]));
                Pattern p = Pattern.compile(regex);
                Matcher matcher = p.matcher(value);
                if (matcher.matches()) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
            // Only the last character is removed, but setText fires this watcher again on the
            // shorter text, so trimming repeats until no bad character remains: pasting 'ab-cd'
            // becomes 'ab-c', then 'ab-', then 'ab'. Invalid text has at least one character, so
            // the substring end never drops below zero.
            if (result == false) {
                if (target == et_new_password) {
                    et_new_password.setText(et_new_password.getText().toString().substring(0, et_new_password.getText().toString().length() - 1));
                    et_new_password.setSelection(et_new_password.getText().toString().length());
                } else if (target == et_old_password) {
                    et_old_password.setText(et_old_password.getText().toString().substring(0, et_old_password.getText().toString().length() - 1));
                    et_old_password.setSelection(et_old_password.getText().toString().length());
                } else {
                    et_new_password_again.setText(et_new_password_again.getText().toString().substring(0, et_new_password_again.getText().toString().length() - 1));
                    et_new_password_again.setSelection(et_new_password_again.getText().toString().length());
                }
            } else if (s.toString().length() > 20) {
                ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合、只能输入整数");
                s.delete(20, s.toString().length());
            }
        }
    }
}
