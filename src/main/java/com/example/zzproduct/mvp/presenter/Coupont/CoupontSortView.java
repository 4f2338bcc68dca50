/*
 * Callbacks CoupontSortPresenter uses: msg for a rejected reply and getDataSuccess for an accepted
 * one.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import app.statusview.StatusViewCallback;

public interface CoupontSortView extends StatusViewCallback {
    void msg(String msg);

    void getDataSuccess(CoupontSortBean mlistbean);
}
