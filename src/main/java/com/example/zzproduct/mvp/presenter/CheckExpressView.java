/*
 * Callbacks CheckExpressPresenter invokes on the main thread with a successful ExpressBean, or
 * with the server's failure code and message.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.ExpressBean;

import app.statusview.StatusViewCallback;

public interface CheckExpressView extends StatusViewCallback {

    void showData(ExpressBean data);

    //请求数据失败时的错误码和信息
    void failData(int code, String msg);

}
