/*
 * Base fragment activity that locks portrait orientation, inflates and binds the subclass layout,
 * and styles the status bar between the initView/initDisable hooks and initData. While the
 * activity is in the foreground it listens for a logout broadcast. It also collects Rx
 * subscriptions in one container that is disposed on destroy. Static start helpers launch other
 * activities, optionally passing a payload under the "data" extra.
 */
package com.example.zzproduct;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import app.receiver.LogoutReceiver;
import app.util2.SoftKeyboardWatcher;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 退出登录广播接收器
     */
    protected LogoutReceiver locallReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
        setContentView(getLayoutId());
        // Binding must follow setContentView and come before initView, so that the annotated views
        // already exist when subclasses use them.
        ButterKnife.bind(this);
        //初始化控件
        initView();
        //初始化监听
        initDisable();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//默认为false，记得看集成之前的状态，来传入true或者false
                .statusBarColor(R.color.white_f7)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        //初始化数据
        initData();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The receiver is registered here and unregistered in onPause, so logout broadcasts reach
        // this screen only while it is resumed. A new receiver is created on each resume, and the
        // field always holds the one that onPause removes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zzproduct.loginout");
        locallReceiver = new LogoutReceiver();
        registerReceiver(locallReceiver, intentFilter);
    }

    @Override
    protected void onPause() {

        super.onPause();
        unregisterReceiver(locallReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears every subscription added through addDisposable, so no callback runs against
        // the destroyed activity.
        compositeDisposable.dispose();
        if (getWindow().getDecorView() != null) {
            SoftKeyboardWatcher.detach(getWindow().getDecorView());
        }
    }

    public void addDisposable(Disposable... disposables) {
        // The disposables are tracked until dispose or onDestroy. After the container has been
        // disposed, RxJava's CompositeDisposable disposes anything added later straight away.
        compositeDisposable.addAll(disposables);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * 用于初始化数据
     */
    public void initData() {

    }

    /**
     * 用于初始化控件
     */
    public abstract void initView();

    /**
     * 用于初始化监听
     */
    public abstract void initDisable();

    /**
     * 用于指定当前的布局
     *
     * @return layoutId
     */
    public abstract int getLayoutId();

    /**
     * 跳转一个页面
     *
     * @param context
     * @param clz
     */
    public static void start(Context context, Class clz) {
        Intent intent = new Intent(context, clz);
        context.startActivity(intent);
    }

    /**
     * 跳转一个页面
     *
     * @param context
     * @param clz
     * @param data
     */
    public static void start(Context context, Class clz, Object data) {
        Intent intent = new Intent(context, clz);
        // The payload must be Serializable, or the cast throws ClassCastException. A null value
        // passes the cast, and the extra is then stored as null.
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }

    public BaseFragmentActivity getSupportActivity() {
        return this;
    }


}
