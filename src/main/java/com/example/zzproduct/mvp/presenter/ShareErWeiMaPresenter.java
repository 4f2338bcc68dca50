/*
 * Requests a mini-program QR code image for a store and hands the returned Bitmap to
 * ShareErWeiMaView on the main thread.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.util.StringUtils;

import q.j.f.c0;

public class ShareErWeiMaPresenter extends BasePresenter<ShareErWeiMaView, BaseModel> {

    /**
     * 功能描述：获取小程序二维码
     */
    public void getQRCode(String code) {
        // The distributor binding is appended only when a non-empty SALERMAN_ID is stored.
        // Example: code "s1" with SALERMAN_ID "7" gives
        // pages/BusinessShop/index?storeId=s1&bindingDistributorId=7.
        String saler = "";
        if (!StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))) {
            saler = "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        }
        c0.k("/zwx-product/wxQrScene/getQr")
                .a("width", 430)
                .a("path", (Object) ("pages/BusinessShop/index?storeId=" + code + saler))
                .a("auto_color", false)
                .a("is_hyaline", false)
                .a().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<Bitmap>(mView, "show_err_msg") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(Bitmap result) {
                        // A Bitmap has no code to check, so any non-null image is delivered;
                        // failures rely on the error key alone.
                        if (mView != null && result != null) {
                            mView.getQRCode(result);
                        }
                    }
                });
    }
}
