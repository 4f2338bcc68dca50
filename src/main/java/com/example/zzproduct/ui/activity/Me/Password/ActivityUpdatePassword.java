/*
 * Shows the login-password change menu and sends the user into one of two flows. The first is
 * verifying the old password in ActivityOldPassword; the second is ActivityGetCode, started
 * through the base class's start helper. The consumers registered in initDisable handle the back
 * view and the two choices, and all of them go to addDisposable together.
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

public class ActivityUpdatePassword extends BasePresenterReceiverActivity {

    /**
     * Opens this menu with an explicit Intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityUpdatePassword.class);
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
        return R.layout.activity_update_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_title.setText("修改登录密码");
    }

    @Override
    public void initDisable() {
        // The two routes differ only in how they start their activity. ActivityOldPassword uses
        // its own start method, while ActivityGetCode goes through
        // BasePresenterReceiverActivity.start with the class passed in. Both are given
        // getSupportActivity() as the context.
        addDisposable(
                //finish
                o_2.e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> finish()),
                o_2.e(ll_old_password)
                        .k(1, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> ActivityOldPassword.start(this.getSupportActivity())),
                o_2.e(ll_getcode)
                        .k(1, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> BasePresenterReceiverActivity.start(this.getSupportActivity(), ActivityGetCode.class)));
    }

}
