/*
 * Base activity that locks the screen to portrait, inflates the layout id a subclass returns,
 * binds a presenter proxy over itself, then runs the setup hooks in a fixed order. Each hook
 * except getLayoutId is empty by default. Because the presenter is bound before any hook runs,
 * subclasses can use it from initVariables onward. The proxy is unbound in onDestroy.
 */
package com.evrolix.libmvp.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evrolix.libmvp.presenter.PresenterProxy;
import com.evrolix.libmvp.presenter.PresenterProxyImp;

public abstract class PBaseActivity extends AppCompatActivity implements PLifeView {
    /**
     * Presenter 代理接口
     */
    private PresenterProxy mPresenterProxy;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
        setContentView(getLayoutId());
        initPresenter();
        initVariables(savedInstanceState);
        initView();
        initListener();
        loadData();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter 解绑生命周期
        if (this.mPresenterProxy != null) {
            mPresenterProxy.unbindPresenter();
        }
    }

    private void initPresenter() {
        // An existing proxy is reused, so each instance creates at most one proxy but binds it on
        // every call.
        if (this.mPresenterProxy == null) {
            this.mPresenterProxy = new PresenterProxyImp<>(this);
        }
        this.mPresenterProxy.bindPresenter();
    }

    protected abstract int getLayoutId();

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }
    protected void initFragment(){

    }
}
