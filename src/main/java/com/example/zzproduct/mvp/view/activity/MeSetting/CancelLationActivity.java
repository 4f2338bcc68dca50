/*
 * Shows the account-cancellation screen, where the user must tick a warning checkbox before the
 * apply button becomes usable. Pressing apply sends the cancellation request, and a dialog tells
 * the user whether this is a new application or a repeat one. initView fills the title and the
 * notice text. initDisable registers the click and checkbox subscriptions through addDisposable.
 * setWarning performs the request and handles its result on the main thread.
 */
package com.example.zzproduct.mvp.view.activity.MeSetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean2;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.cancel.actions.CancelLationConsumer;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import h.p.a.g.p0;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import q.j.f.c0;

/**
 * 注销账号界面
 */
public class CancelLationActivity extends BasePresenterReceiverActivity {
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.cb_warning)
    public CheckBox cb_warning;
    @Bind(R.id.tv_apply_warning)
    public TextView tv_apply_warning;
    @Bind(R.id.tv_content)
    public TextView tv_content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_lation;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        title.setText("账号注销");
        // The app name is read from SpUtils under "APP_NAME" at the moment the view is built, so
        // later changes to that value do not update this text.
        tv_content.setText("很遗憾，"+SpUtils.getString("APP_NAME")+"无法继续为你提供服务，感谢你一直以来的陪伴。" +
                "注销账号前，我们需要对以下信息进行审核，以保证你的账号安全。");

    }
    /**
     * Registers three subscriptions in one addDisposable call: the back icon closes the screen,
     * the checkbox enables or disables the apply button, and the apply button starts setWarning.
     */
    @Override
    public void initDisable() {
        addDisposable(
                //点击返回
                o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                }),
                //注销警示同意
                p0.b(cb_warning).i(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Checked makes the button clickable and fully opaque (alpha 255);
                        // unchecked disables it and dims it to alpha 175.
                        if(aBoolean){
                            tv_apply_warning.setEnabled(true);
                            // mutate() gives this view its own drawable state, so changing the
                            // alpha does not also change other views that share the same
                            // background resource.
                            tv_apply_warning.getBackground().mutate().setAlpha(255);
                        }else{
                            tv_apply_warning.setEnabled(false);
                            tv_apply_warning.getBackground().mutate().setAlpha(175);
                        }
                    }
                }), o_2.e(tv_apply_warning).k(1, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setWarning();
                    }
                })
        );

    }

    /**
     * Sends cancellationStatus 0 to the cancellation endpoint and parses the reply as BaseBean2.
     * RxLife.asOnMain ties the subscription to this activity and delivers results on the main
     * thread, which the dialogs and toasts need. Transport errors go to
     * CancelLationConsumer.instance rather than to the success lambda.
     */
    private void setWarning() {
        c0.e("/zwx-user/store/updateCancellationStatus").a("cancellationStatus", 0).c(BaseBean2.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).as(RxLife.asOnMain(this)).subscribe(
                bean->{
                    // Both the HTTP-style code 200 and the success flag must hold; otherwise the
                    // server message is shown as a toast.
                    if(bean.getCode() == 200 &&bean.isSuccess()){
                        // The data flag tells a new application (true) apart from one that was
                        // already pending (false). Each case gets its own dialog, and both dialogs
                        // only dismiss themselves.
                        if(bean.isData())
                        {
                            new AlertDialog.Builder(this)
                                    .setTitle("申请成功，请耐心等待平台审核")
                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                        }
                                    })
                                    .show();
                        }else
                        {
                            new AlertDialog.Builder(this)
                                    .setTitle("你的申请已提交，请不要重复申请")
                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                        }
                                    })
                                    .show();
                        }
                    }else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                },CancelLationConsumer.instance
        );
    }

    /**
     * 提示请求失败的信息
     */
    public static void showError(ApiException exception) throws Exception {
        ToastUtils.showShortToast(exception.getErrorMsg());
    }
}
