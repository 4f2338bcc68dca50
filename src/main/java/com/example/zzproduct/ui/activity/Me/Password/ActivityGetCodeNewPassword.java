/*
 * Runs the second step of a login-password reset. Two watchers filter both fields to letters and
 * digits and cap them at 20 characters as the user types. checkData then requires matching, valid
 * passwords and sends them with the code passed from ActivityGetCode. The consumer given to g
 * shows the shared AppUtil loading dialog, which the success branch and showUpdateError dismiss.
 * On success EventNewPassword is posted, closing the code screen beneath, and this screen
 * finishes.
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
import app.ui.password.NewPasswordHandler;
import app.util2.AppUtil;
import app.util2.PhoneUtils;
import app.util2.SpUtils;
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

public class ActivityGetCodeNewPassword extends BasePresenterReceiverActivity {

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
        return R.layout.activity_get_code_new_password;
    }

    @Override
    public void initView() {
        tv_title.setText("修改登录密码");
    }

    @Override
    public void initDisable() {

        // iv_back's chain ends in finish and tv_commit's in checkData; both results are kept
        // through addDisposable.
        addDisposable(o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(o -> finish()),
                o_2.e(tv_commit).k(1, TimeUnit.SECONDS).i(o -> checkData()));

        // One watcher per field. Each compares its own editText with both fields to decide which
        // one to trim.
        et_new_password.addTextChangedListener(new PasswordInputWatcher(et_new_password));
        et_new_password_again.addTextChangedListener(new PasswordInputWatcher(et_new_password_again));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void checkData() {

        // Stops here only when both fields are blank. A single blank field is caught by the
        // mismatch check next; for example, "abc123" against "" differs.
        if (TextUtils.isEmpty(et_new_password.getText().toString().trim()) && TextUtils.isEmpty(et_new_password_again.getText().toString().trim())) {
            ToastUtils.showShortToast("密码不能为空");
            return;
        }

        if (!et_new_password.getText().toString().trim().equals(et_new_password_again.getText().toString().trim())) {
            ToastUtils.showShortToast("密码不一致");
            return;
        }

        // Both fields get the same message, whichever one fails isValidPassword.
        if (!PhoneUtils.isValidPassword(et_new_password.getText().toString().trim())) {
            ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }

        if (!PhoneUtils.isValidPassword(et_new_password_again.getText().toString().trim())) {
            ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }

        // The keyboard is hidden before the request starts and the loading dialog appears.
        AppUtil.hideSoftInput(this);

        // passwordType 1 and updateType 2 are sent as given. The phone comes from the "ACCOUNT"
        // preference, and checkCode comes from the "data" extra that ActivityGetCode handed to
        // start.
        c0.k("/zwx-user/store/updatePasswordOrPayPassword")
                .a("phone", (Object) SpUtils.getString("ACCOUNT"))
                .a("passwordType", 1)
                .a("updateType", 2)
                .a("newPassword", (Object) et_new_password.getText().toString().trim())
                .a("confirmPassword", (Object) et_new_password_again.getText().toString().trim())
                .a("checkCode", (Object) getIntent().getStringExtra("data"))
                .c(RegisterBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityGetCodeNewPassword.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Closed before the result is inspected, so it goes away on either outcome.
                    // Request errors go to NewPasswordHandler instead.
                    AppUtil.loadingDialog.dismiss();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Posted before finish, so ActivityGetCode, still registered, receives it
                        // and closes too.
                        EventBus.getDefault().post(new EventNewPassword());
                        ToastUtils.showShortToast("修改成功");
                        finish();

                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, NewPasswordHandler.INSTANCE);

    }

    /**
     * Scans every character. At the first one outside [a-zA-Z0-9] it removes the field's last
     * character with setText, which runs the watcher again, and then returns. Example: typing "!"
     * between b and c of "abc" gives "ab!c"; the first pass drops "c", the re-run drops "!",
     * leaving "ab".
     */
    public class PasswordInputWatcher implements TextWatcher {

        public EditText editText;

        public PasswordInputWatcher(EditText editText) {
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
                //只允许字母和数字，遇到其他字符时去掉最后一个字符
                if (!Pattern.compile("[a-zA-Z0-9]").matcher(text).matches()) {
                    if (editText == et_new_password) {
                        et_new_password.setText(et_new_password.getText().toString().substring(0, et_new_password.getText().toString().length() - 1));
                        // setText puts the cursor at the start, so it is moved back to the end of
                        // the shortened text.
                        et_new_password.setSelection(et_new_password.getText().toString().length());
                    }
                    if (editText == et_new_password_again) {
                        et_new_password_again.setText(et_new_password_again.getText().toString().substring(0, et_new_password_again.getText().toString().length() - 1));
                        et_new_password_again.setSelection(et_new_password_again.getText().toString().length());
                    }
                    return;
                }
            }
            // Reached only when every character passed the filter. For example, 23 characters are
            // cut to the first 20, and the toast states the rule.
            if (editable.toString().length() > 20) {
                ToastUtils.showShortToast("6-20位数字或字母或字母跟数字的组合、只能输入整数");
                editable.delete(20, editable.toString().length());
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
