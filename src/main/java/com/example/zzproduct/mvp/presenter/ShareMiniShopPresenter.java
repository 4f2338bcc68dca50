/*
 * Loads data for sharing a mini shop goods item and builds mini-program QR codes.
 * getMiniShopDetail chains two requests: it fetches the owner setting first and pushes it to the
 * view on the main thread when successful. It then requests the goods detail regardless, so only
 * the detail reaches the LoadingObserver. getQRCode and getQRCode2 build a page path from an id,
 * the stored USER_ID as storeId and an optional distributor binding, then deliver the returned
 * Bitmap. Every subscription registers its Disposable with the presenter.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.MiniShopBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.util.StringUtils;

import q.j.f.c0;

public class ShareMiniShopPresenter extends BasePresenter<ShareMiniShopView, BaseModel> {


    /**
     * 获取配置信息后获取商品详情
     */
    public void getMiniShopDetail(String code) {
        c0.e("/zwx-user/info/getOwnerSetting")
                .a("configType", 2)
                .c(OwnerSettingBean.class)
                .flatMap(result -> {
                    // A failed owner-setting response is ignored: the detail request still follows
                    // and getOwnSetting is not called.
                    if (result.getCode() == 200 && result.isSuccess()) {
                        // observeOn comes after flatMap, so this function runs on the thread the
                        // first response arrives on; the view call is therefore posted to the main
                        // thread explicitly.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            // mView is read when the posted task runs rather than when it is
                            // posted, so a view gone by then gets nothing.
                            if (mView != null) {
                                mView.getOwnSetting(result.getData());
                            }
                        });
                    }
                    // If the owner-setting request itself errors, flatMap never runs and the error
                    // goes straight to the LoadingObserver, so the detail is not requested.
                    return c0.e("/zwx-product/productinfo/mini/appDetail/" + code).c(MiniShopBean.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<MiniShopBean>(mView, "show_err_msg",
                        "show_end_stats", "show_loading_shade_out") {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(MiniShopBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200 && result.isSuccess()) {
                                mView.getMinishopSuccess(result.getData());
                            } else {
                                // getMinishopFail gets the raw code and message, with no fallback
                                // text.
                                mView.getMinishopFail(result.getCode(), result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 功能描述：获取小程序二维码 商品详情
     */
    public void getQRCode(String code) {
        String saler = "";
        if (!StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))) {
            // Example: code "g5", USER_ID "u1" and SALERMAN_ID "7" give
            // pages/Product/Detail/index?id=g5&storeId=u1&bindingDistributorId=7.
            saler = "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        }
        c0.k("/zwx-product/wxQrScene/getQr")
                .a("width", 430)
                .a("path", (Object) ("pages/Product/Detail/index?id=" + code+"&storeId="+SpUtils.getString("USER_ID")+saler))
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
                        if (mView != null && result != null) {
                            mView.getQRCode(result);
                        }
                    }
                });
    }
    /**
     * 功能描述：获取小程序二维码
     */
    public void getQRCode2(String pageId) {
        // This differs from getQRCode only in the page path and pageId. Both report to the same
        // getQRCode callback, so the view cannot tell which method produced a bitmap.
        String saler = "";
        if (!StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))) {
            saler = "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        }
        c0.k("/zwx-product/wxQrScene/getQr")
                .a("width", 430)
                .a("path", (Object) ("pages/d/c/i?pageId=" + pageId + "&storeId="+SpUtils.getString("USER_ID")+saler))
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
                        if (mView != null && result != null) {
                            mView.getQRCode(result);
                        }
                    }
                });
    }
}
