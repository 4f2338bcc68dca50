/*
 * Lighter base activity built on FragmentActivity, without presenter injection. onCreate sets the
 * layout, binds views, runs initView and initDisable, sets up the status bar and then runs
 * initData. A LogoutReceiver for the "com.zzproduct.loginout" action is registered on each resume
 * and unregistered on each pause. Subscriptions added with addDisposable are cleared by dispose or
 * in onDestroy. The static start helpers launch activities with an optional Serializable "data"
 * extra.
 */
package app.base;

import io.reactivex.disposables.CompositeDisposable;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.zwx.hualian.R;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import app.receiver.LogoutReceiver;
import app.util2.SoftKeyboardWatcher;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;

public abstract class BaseReceiverActivity extends FragmentActivity {

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the receiver from the latest onResume, which the next onPause unregisters.
     */
    public LogoutReceiver receiver;

    public abstract int getLayoutId();

    public BaseReceiverActivity getSupportActivity() {
        return this;
    }

    public abstract void initView();

    public void initData() {
    }

    public abstract void initDisable();

    public void addDisposable(io.reactivex.disposables.Disposable... disposables) {
        this.disposables.addAll(disposables);
    }

    public void dispose() {
        if (this.disposables != null) {
            this.disposables.clear();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Bound fields become available to initView and the later hooks.
        ButterKnife.bind(this);

        initView();

        initDisable();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white_f7)
                .keyboardMode(16)
                .init();

        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Android throws IllegalArgumentException if this
        // receiver is not registered.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zzproduct.loginout");
        receiver = new LogoutReceiver();
        registerReceiver(receiver, intentFilter);//注册广播
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes every subscription still held. Unlike the presenter bases, this does not clear
        // AppUtil.loadingDialog.
        disposables.clear();

        if (getWindow().getDecorView() != null) {
            SoftKeyboardWatcher.detach(getWindow().getDecorView());
        }

    }

    public static void start(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void start(Context context, Class cls, Object data) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }


}
