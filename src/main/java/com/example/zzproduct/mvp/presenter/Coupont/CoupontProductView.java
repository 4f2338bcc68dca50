/*
 * Callbacks for product selection: a loaded product page, or the server's message when the request
 * is refused.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import com.example.zzproduct.mvp.model.bean.SelfGoodsBaseBean;

import app.statusview.StatusViewCallback;

public interface CoupontProductView extends StatusViewCallback{

    void getDataSuccess(SelfGoodsBaseBean bean);

    void msg(String msg);
}
