/*
 * Lets the user change the payment password by entering the old one and the new one twice, each
 * limited to digits. One PayPasswordTextWatcher per field removes non-digit input from the end and
 * cuts text past 6 characters. The consumer on tv_old_password_commit runs checkData, which
 * validates the trimmed fields and their match, then builds the same update chain as the login
 * screen but with passwordType 2. AppUtil.loadingDialog is shown by the chain's Disposable
 * consumer and dismissed by the success consumer or by handleError.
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
import app.ui.password.OldPasswordPayHandler;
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

public class ActivityOldPasswordPay extends BasePresenterReceiverActivity {

    /**
     * Starts this screen with an explicit Intent and no extras; ActivityUpdatePayPassword calls it
     * from its ll_old_password consumer.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityOldPasswordPay.class);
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
        return R.layout.activity_old_password_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_title.setText("原支付密码验证");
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
        // Each field gets a separate watcher so its target picks the EditText to shorten.
        et_old_password.addTextChangedListener(new PayPasswordTextWatcher(et_old_password));
        et_new_password.addTextChangedListener(new PayPasswordTextWatcher(et_new_password));
        et_new_password_again.addTextChangedListener(new PayPasswordTextWatcher(et_new_password_again));
    }

    /**
     * The checks run new, new again, old, then equality; the first failure shows a toast and
     * returns, so the chain is only built when all three trimmed values pass
     * PhoneUtils.isValidPassword and the new ones are equal. For example, '123456' against
     * '123457' passes the per-field checks only if isValidPassword accepts both, then stops at the
     * mismatch toast.
     */
    private void checkData() {
        if (!PhoneUtils.isValidPassword((et_new_password.getText().toString().trim()))) {
            ToastUtils.showShortToast("请输入6位数字密码");
            return;
        }
        if (!PhoneUtils.isValidPassword((et_new_password_again.getText().toString().trim()))) {
            ToastUtils.showShortToast("请输入6位数字密码");
            return;
        }
        if (!PhoneUtils.isValidPassword((et_old_password.getText().toString().trim()))) {
            ToastUtils.showShortToast("请输入6位数字密码");
            return;
        }
        if (!et_new_password.getText().toString().trim().equals(et_new_password_again.getText().toString().trim())) {
            ToastUtils.showShortToast("密码不一致");
            return;
        }
        AppUtil.hideSoftInput(ActivityOldPasswordPay.this);

        // passwordType 2 separates this request from the login-password one, which sends 1 with
        // the same path and updateType. RxLife.asOnMain keeps the subscription on the main thread
        // and within this activity's lifecycle, and OldPasswordPayHandler.INSTANCE is the error
        // consumer.
        c0.k("/zwx-user/store/updatePasswordOrPayPassword")
                .a("passwordType", 2)
                .a("updateType", 1)
                .a("oldPassword", et_old_password.getText().toString().trim())
                .a("newPassword", et_new_password.getText().toString().trim())
                .a("confirmPassword", et_new_password_again.getText().toString().trim())
                .c(RegisterBean.class)
                .g((Consumer<Disposable>) disposable -> AppUtil.showLoadingDialog(ActivityOldPasswordPay.this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                            // Dismissing before the branch closes the dialog whatever the result.
                            // Only code 200 together with isSuccess() finishes the screen;
                            // otherwise the bean's message is shown and the fields stay as typed.
                            AppUtil.loadingDialog.dismiss();
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                ToastUtils.showShortToast("修改成功");
                                finish();
                            } else {
                                ToastUtils.showShortToast(bean.getMsg());
                            }
                        }
                        , OldPasswordPayHandler.INSTANCE
                );
    }

    /**
     * Closes the loading dialog and shows the request error.
     */
    public static void handleError(ApiException e) throws Exception {
        // Being static, it works on the shared AppUtil.loadingDialog, which must already have been
        // created before it runs.
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }


    /**
     * Removes the last character while the input contains anything but digits,
     * and cuts overlong input.
     */
    public class PayPasswordTextWatcher implements TextWatcher {
        /**
         * The EditText to edit, compared by reference; a target that is neither et_new_password
         * nor et_old_password falls to et_new_password_again.
         */
        public EditText target;

        public PayPasswordTextWatcher(EditText target) {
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
            // The scan stops at the first character that is not a single digit 0-9, leaving result
            // false. Letters, spaces and signs all fail, and empty text stays valid.
            String regex = "[0-9]";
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
            // The last character is removed and setText re-enters this watcher, so removal repeats
            // from the end until only digits remain: '12a4' becomes '12a', then '12'. The cursor
            // is moved to the end after each pass.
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
            } else if (s.toString().length() > 6) {
                ToastUtils.showShortToast("请输入6位数字密码");
                s.delete(6, s.toString().length());
            }
        }
    }
}
