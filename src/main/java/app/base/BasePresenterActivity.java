/*
 * Base activity whose onCreate sets the subclass layout, binds views with ButterKnife, injects
 * presenters and then runs initView, initDisable, the status-bar setup and initData, in that
 * order. Rx subscriptions registered with addDisposable are cleared by dispose or in onDestroy.
 * Presenters are detached on each pause and injected again on the next resume. The static start
 * helpers launch another activity and can pass one Serializable object under the "data" extra.
 */
package app.base;

import io.reactivex.disposables.CompositeDisposable;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.zwx.hualian.R;

import app.util2.AppUtil;
import app.util2.SoftKeyboardWatcher;
import app.inject.PresenterInjector;
import app.inject.PresenterProxy;
import android.support.annotation.Nullable;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;

public abstract class BasePresenterActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Final, so the same container is reused after each clear.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public AlertDialog alertDialog = null;
    public PresenterProxy presenterProxy;
    private boolean presentersDetached = false;

    public abstract int getLayoutId();

    public BasePresenterActivity getSupportActivity(){
        return  this;
    }

    public abstract void initView();

    public  void initData(){}

    public abstract void  initDisable();

    public void addDisposable(io.reactivex.disposables.Disposable... disposables){

        this.disposables.addAll(disposables);
    }

    public void dispose(){

        if(this.disposables != null){

            // clear disposes the current subscriptions but leaves the container open for new ones.
            this.disposables.clear();
        }
    }

    private void initPresenter(){

        if(presenterProxy == null){

            presenterProxy = new PresenterInjector<>(this);
        }

        presenterProxy.injectPresenters();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Binding must follow setContentView so the views exist, and must come before the hooks so
        // they can use the bound fields.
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

        if (presenterProxy != null) {

            presenterProxy.detachPresenters();

            presentersDetached = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-injects only when a pause detached the presenters; the first resume relies on the
        // injection done in onCreate.
        if (presentersDetached) {

            presentersDetached = false;

            initPresenter();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        disposables.clear();

        if (getWindow().getDecorView() != null) {

            SoftKeyboardWatcher.detach(getWindow().getDecorView());
        }

        // Drops the static loading dialog reference held in AppUtil, so it does not outlive this
        // activity.
        AppUtil.loadingDialog = null;
    }

    public static void start(Context context, Class cls){
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void start(Context context, Class cls, Object data){
        Intent intent = new Intent(context,cls);
        // data must implement Serializable, or the cast throws ClassCastException. A null value
        // passes the cast.
        intent.putExtra("data",(Serializable) data);
        context.startActivity(intent);
    }
}
