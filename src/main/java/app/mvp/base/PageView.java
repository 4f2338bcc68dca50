package app.mvp.base;

import android.os.Bundle;

import e.b.a.g0;

/**
 * The base classes call these hooks once per creation, in the order declared.
 */
public interface PageView {

    /**
     * savedInstanceState is null on first creation.
     */
    void initVariables(@g0 Bundle savedInstanceState);
    void initView();
    void initListener();
    void loadData();

}
