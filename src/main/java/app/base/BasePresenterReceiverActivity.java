/*
 * Base activity with the same onCreate sequence as the presenter base: layout, ButterKnife
 * binding, presenter injection, then initView, initDisable, status-bar setup and initData. While
 * in the foreground it also listens for the "com.zzproduct.loginout" broadcast. A LogoutReceiver
 * for it is registered in onResume and unregistered in onPause, so it is active only between those
 * calls. Presenters are detached on pause and injected again on resume, and subscriptions are
 * cleared on destroy. The class also defines request codes and intent extra keys shared by the
 * screens built on it.
 */
package app.base;

import io.reactivex.disposables.CompositeDisposable;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.zwx.hualian.R;

import app.receiver.LogoutReceiver;
import app.util2.AppUtil;
import app.util2.SoftKeyboardWatcher;
import app.inject.PresenterInjector;
import app.inject.PresenterProxy;
import android.support.annotation.Nullable;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;

public abstract class BasePresenterReceiverActivity extends android.support.v7.app.AppCompatActivity {
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public AlertDialog alertDialog = null;
    public PresenterProxy mPresenterProxy;
    /**
     * Replaced by a new instance on every resume; onPause unregisters whichever instance the
     * latest resume registered.
     */
    public LogoutReceiver locallReceiver;
    private boolean presentersDetached = false;

    public abstract int getLayoutId();

    public BasePresenterReceiverActivity getSupportActivity(){
        return  this;
    }

    public abstract void initView();

    public  void initData(){}

    public abstract void  initDisable();

    public void addDisposable(io.reactivex.disposables.Disposable... disposables){

        compositeDisposable.addAll(disposables);
    }

    public void dispose(){

        if(compositeDisposable != null){

            compositeDisposable.clear();
        }
    }

    private void initPresenter(){

        if(mPresenterProxy == null){

            mPresenterProxy = new PresenterInjector<>(this);
        }

        mPresenterProxy.injectPresenters();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        ButterKnife.bind(this);

        initPresenter();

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

        // Must match a registerReceiver from the preceding onResume. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        unregisterReceiver(locallReceiver);

        if (mPresenterProxy != null) {

            mPresenterProxy.detachPresenters();

            presentersDetached = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zzproduct.loginout");
        // A fresh receiver per resume keeps the field in step with the one onPause will
        // unregister.
        locallReceiver = new LogoutReceiver();
        registerReceiver(locallReceiver, intentFilter);//注册广播

        if (presentersDetached) {

            presentersDetached = false;

            // Runs after the receiver is registered. It re-injects only when the matching pause
            // detached the presenters.
            initPresenter();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        compositeDisposable.clear();

        if (getWindow().getDecorView() != null) {

            SoftKeyboardWatcher.detach(getWindow().getDecorView());
        }

        // Clears the static loading dialog reference in AppUtil when the activity goes away.
        AppUtil.loadingDialog = null;
    }

    /**
     * Request codes and extra keys for passing data between activities. Sender and receiver must
     * use the same constants for values to match.
     */
    public static final int REQUEST_MAP = 1001;
    public static final int REQUEST_CATEGORY = 1002;
    public static final String INTENT_LATITUDE = "latitude";
    public static final String INTENT_LONGITUDE = "longitude";
    public static final String INTENT_CATEGORY_ID = "categoryId";
    public static final String RESULT_CATEGORY = "result_category";
    public static final String INTENT_CATEGORY_NAME = "categoryName";
    public static final String INTENT_URL = "url";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_STOREADDRESS="storeAddress";
    public static final String INTENT_STORECITY="storeCity";
    public static final String RESULT_MAP = "result";

    public static void start(Context context, Class cls){
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void start(Context context, Class cls, Object data){
        Intent intent = new Intent(context,cls);
        // The single payload travels under the "data" key. A value that is not Serializable fails
        // the cast with ClassCastException.
        intent.putExtra("data",(Serializable) data);
        context.startActivity(intent);
    }
}
