/*
 * Callbacks for the coupon detail screen: the loaded details, or the server's message when the
 * request is refused.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import com.example.zzproduct.mvp.model.bean.CoupontDetailBean;

import app.statusview.StatusViewCallback;

public interface CoupontDetailView extends StatusViewCallback{

    void getSuccessData(CoupontDetailBean bean);

    void msg(String msg);
}
