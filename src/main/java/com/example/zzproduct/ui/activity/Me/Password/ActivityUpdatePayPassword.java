/*
 * Shows the payment-password change menu, offering the same two routes as the login menu. These
 * are old-password verification in ActivityOldPasswordPay, or ActivityGetCodePay started through
 * the base class's start helper. initDisable registers one consumer per view, including the back
 * view, and hands them all to addDisposable.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;

import app.base.BasePresenterReceiverActivity;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ActivityUpdatePayPassword extends BasePresenterReceiverActivity {

    /**
     * Opens this menu with an explicit Intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityUpdatePayPassword.class);
        context.startActivity(intent);
    }

    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.ll_old_password)
    public LinearLayout ll_old_password;
    @Bind(R.id.ll_getcode)
    public LinearLayout ll_getcode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pay_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_title.setText("修改支付密码");
    }

    @Override
    public void initDisable() {
        // ll_old_password leads to ActivityOldPasswordPay, which sends passwordType 2. ll_getcode
        // starts ActivityGetCodePay by class through BasePresenterReceiverActivity.start, using
        // getSupportActivity() as the context.
        addDisposable(
                //finish
                o_2.e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> finish()),
                o_2.e(ll_old_password)
                        .k(1, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> ActivityOldPasswordPay.start(this.getSupportActivity())),
                o_2.e(ll_getcode)
                        .k(1, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> BasePresenterReceiverActivity.start(this.getSupportActivity(), ActivityGetCodePay.class)));
    }
}
