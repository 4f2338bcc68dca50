/*
 * Callbacks for the coupon list screen: a loaded page, stop and delete confirmations carrying the
 * row position, a server message, and a code image paired with its product model.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import android.graphics.Bitmap;

import com.example.zzproduct.mvp.model.bean.CouponListBean;
import com.example.zzproduct.mvp.model.bean.CoupontProductModel;

import app.statusview.StatusViewCallback;

public interface CoupontListView extends StatusViewCallback{

    void stopSuccess(int position);


    void deleteSuccess(int position);

    void showData(CouponListBean bean);

    void msg(String msg);

    void getQRCode(Bitmap bmp, CoupontProductModel model);
}
