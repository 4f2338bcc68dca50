/*
 * Sets the order of an activity's setup. onCreate sets the layout from getLayoutId, builds a
 * PresenterInjector on this activity and injects presenters into its annotated fields, then runs
 * initVariables, initView, initListener, loadData and finally initFragment. Presenters are
 * therefore in place before any subclass hook runs, and onDestroy detaches them.
 */
package app.mvp.base;

import android.os.Bundle;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import app.inject.PresenterInjector;
import app.inject.PresenterProxy;

/**
 * 不变的模板方法
 */

public abstract class BaseActivity extends AppCompatActivity implements PageView {

    // 代理注入
    public PresenterProxy mPresenterProxy ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the hooks run, so initView and later hooks can look up
        // views from the layout.
        setContentView(getLayoutId());
        // 初始化presenter注入代理
        initPresenter();
        // init_var
        initVariables(savedInstanceState);
        // init_view
        initView();
        // init_listener
        initListener();
        // load_data
        loadData();
        // init_fragment
        initFragment();
    }

    public abstract int getLayoutId() ;

    private void initPresenter(){
        if (mPresenterProxy==null){
            // The injector scans this object's runtime class, so presenter fields must be declared
            // on the concrete subclass.
            mPresenterProxy = new PresenterInjector<BaseActivity>(this) ;
        }
        mPresenterProxy.injectPresenters() ;
    }

    /**
     * 变化的子方法
     * @param savedInstanceState
     */

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    public void initFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销Presenter
        if(mPresenterProxy!=null){
            mPresenterProxy.detachPresenters() ;
        }
    }
}
