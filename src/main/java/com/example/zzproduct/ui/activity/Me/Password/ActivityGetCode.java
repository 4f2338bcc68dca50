/*
 * Runs the first step of a login-password reset. getCode asks the server to send a code for the
 * stored account under scope RESET_PASSWORD and, once that succeeds, starts a 60-second
 * CodeCountDownTimer on the send view. checkCode sends the typed code with the same phone and
 * scope and, on success, opens ActivityGetCodeNewPassword with it. The activity stays registered
 * on EventBus from onCreate to onDestroy, so the EventNewPassword posted after the change closes
 * it too, and onDestroy also cancels the timer.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import app.base.BasePresenterReceiverActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventNewPassword;
import app.error.ApiException;
import app.ui.password.GetCodeHandler;
import app.ui.password.GetCodeAltHandler;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.text.TextUtils;

import q.j.f.c0;

public class ActivityGetCode extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_next)
    public TextView tv_next;
    @Bind(R.id.tv_account)
    public TextView tv_account;
    @Bind(R.id.et_code)
    public EditText et_code;
    @Bind(R.id.tv_get_code)
    public TextView tv_get_code;
    public boolean counting = false;
    public ActivityGetCode.CodeCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code;
    }

    @Override
    public void initView() {
        tv_title.setText("验证码验证");
        tv_account.setText(SpUtils.getString("ACCOUNT"));
    }

    @Override
    public void initDisable() {

        // Each chain starts from one view and ends in a lambda: iv_back leads to finish,
        // tv_get_code to getCode and tv_next to checkCode. All three results go to addDisposable
        // together.
        addDisposable(o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(o -> finish()),
                o_2.e(tv_get_code).k(1, TimeUnit.SECONDS).i(o -> getCode()),
                o_2.e(tv_next).k(1, TimeUnit.SECONDS).i(o -> checkCode()));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without it onMessageEvent would never run, and
        // without the unregister EventBus would keep a reference to the finished activity.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops further onTick and onFinish calls, which would otherwise keep writing to
        // tv_get_code after destruction. The field is null when no code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNewPassword event) {
        finish();
    }

    //校验验证码
    private void checkCode() {

        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastUtils.showShortToast("验证码不能为空");
            return;
        }


        // Sends the same tenant code, scope and phone as getCode, plus the trimmed code.
        // RxLife.asOnMain ties the result to this activity's lifecycle and delivers it on the main
        // thread.
        c0.j("/zwx-message/sms/checkValidationCode")
                .a("tenantCode", (Object) SpUtils.getString("Tenant-Code"))
                .a("scope", (Object) "RESET_PASSWORD")
                .a("phone", (Object) tv_account.getText().toString().trim())
                .a("code", (Object) et_code.getText().toString().trim())
                .c(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Passes the field text as typed. The next screen sends its "data" extra
                        // as checkCode in the final request.
                        BasePresenterReceiverActivity.start(getSupportActivity(), ActivityGetCodeNewPassword.class, et_code.getText().toString());

                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, GetCodeHandler.INSTANCE);

    }

    //修改密码获取验证码
    private void getCode() {

        String tenantCode = SpUtils.getString("Tenant-Code");

        c0.k("/zwx-user/store/storeSendValidation")
                .a("phone", (Object) tv_account.getText().toString().trim())
                .a("scope", (Object) "RESET_PASSWORD")
                .a("tenantCode", (Object) tenantCode)
                .c(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ToastUtils.showShortToast("发送成功");
                        // Cancelling the old timer first keeps a repeat send from leaving two
                        // timers writing to the same view.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = new ActivityGetCode.CodeCountDownTimer(tv_get_code, 60000, 1000);//1分钟
                        counting = true;
                        countDownTimer.start();

                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, GetCodeAltHandler.INSTANCE);

    }


    /**
     * Counts down on the send view. Each tick disables and greys it and shows the whole seconds
     * left; finishing restores the red colour, enables it and shows the resend text. Example:
     * 42300 ms left gives 42300 / 1000 = 42, so the view reads "42s后获取".
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public TextView textView;

        public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setEnabled(false);
            tv_get_code.setTextColor(getResources().getColor(R.color.gray_99));
            textView.setText(millisUntilFinished / 1000 + "s后获取");
        }

        @Override
        public void onFinish() {
            tv_get_code.setTextColor(getResources().getColor(R.color.red_440));
            counting = false;
            textView.setEnabled(true);
            textView.setText("重新发送");
        }
    }

    /**
     * Error of the code check: shows the request's message.
     */
    public static void showRequestError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getMessage());
    }

    /**
     * Error of the code request: shows the request's message.
     */
    public static void showRequestFailure(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getMessage());
    }

}
