/*
 * Declares the setup hooks, in call order, that both page base classes run after presenter
 * injection.
 */
package app.mvp.base;

import android.os.Bundle;

import android.support.annotation.Nullable;

public interface PageView {

    void initVariables(@Nullable Bundle savedInstanceState);
    void initView();
    void initListener();
    void loadData();

}
