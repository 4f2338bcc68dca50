/*
 * Callbacks the coupon create screen implements: save confirmed, server message shown, and one
 * coupon's details loaded.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import com.example.zzproduct.mvp.model.bean.CoupontDetailBean;

import app.statusview.StatusViewCallback;

public interface CoupontCreateView extends StatusViewCallback{
    void createSuccess();

    void msg(String msg);

    void getSuccessData(CoupontDetailBean bean);
}
