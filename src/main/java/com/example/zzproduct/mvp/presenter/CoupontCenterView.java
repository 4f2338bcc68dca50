/*
 * Callbacks for the coupon centre screen: a loaded page, the row index of a claimed coupon, or a
 * request failure.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.CoupontCenterModel;

import app.statusview.StatusViewCallback;

public interface CoupontCenterView extends StatusViewCallback {

    void showData(CoupontCenterModel data);

    void updateCoupon(int positon);

    //请求数据失败时的错误码和信息
    void failData(int code, String msg);

}
