/*
 * Drives the coupon list screen: pages of coupons filtered by status, stopping or deleting one
 * coupon, and fetching a code image for one coupon. Every request runs through RxHttp, observes on
 * the main thread and passes its subscription to addDisposable. Stop and delete carry the list
 * position only so it can be handed back to the view once the server confirms. The three JSON
 * calls treat a reply as successful only for code 200 plus the success flag, and send the server
 * message to msg otherwise.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import android.graphics.Bitmap;

import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.mvp.model.bean.CouponListBean;
import com.example.zzproduct.mvp.model.bean.CoupontProductModel;

import app.error.ApiException;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.util.StringUtils;

import rxhttp.wrapper.param.RxHttp;

public class CoupontListPresenter extends BasePresenter<CoupontListView, BaseModel> {

    /**
     * Requests one page of 10 coupons for the given status. currentPage is passed unchanged as the
     * current parameter, so the caller owns the page numbering.
     */
    public void getData(int status, int currentPage){
        RxHttp.get("/zwx-marketing/coupon/pageApp")
                .param("status",status)
                .param("current",currentPage)
                .param("size",10)
                .asClass(CouponListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<CouponListBean>(mView,"show_err_msg","show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShortToast(new ApiException(e).getErrorMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(CouponListBean bean) {
                        if (mView == null || bean == null) {
                            return;
                        }
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.showData(bean);
                        }else {
                            mView.msg(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends a PUT with the coupon id. position is not sent to the server; the observer captures it
     * and hands it back to stopSuccess.
     */
    public void stopCoupont(String couponId,int position){
        RxHttp.put("/zwx-marketing/coupon/stop")
                .param("id",couponId)
                .asClass(BaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<BaseBean>(mView,"show_err_msg","show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShortToast(new ApiException(e).getErrorMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean bean) {
                        if (mView == null || bean == null) {
                            return;
                        }
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.stopSuccess(position);
                        }else {
                            mView.msg(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Same shape as stopCoupont, but sends a DELETE to the remove endpoint and answers through
     * deleteSuccess.
     */
    public void deleteCoupont(String couponId,int position){
        RxHttp.delete("/zwx-marketing/coupon/remove")
                .param("id",couponId)
                .asClass(BaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<BaseBean>(mView,"show_err_msg","show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShortToast(new ApiException(e).getErrorMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean bean) {
                        if (mView == null || bean == null) {
                            return;
                        }
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.deleteSuccess(position);
                        }else {
                            mView.msg(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * The path always carries the coupon id and adds the distributor binding only when a
     * SALERMAN_ID is stored. With id abc and SALERMAN_ID s1 the path is
     * pages/Coupon/Detail/index?id=abc&bindingDistributorId=s1; with no stored id it is
     * pages/Coupon/Detail/index?id=abc.
     */
    public void getQRCode(String couponId, CoupontProductModel model) {
        // An empty stored SALERMAN_ID yields an empty suffix rather than a parameter with no
        // value.
        String bind = StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID")) ? "" : "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        RxHttp
                .post("/zwx-product/wxQrScene/getQr")
                .param("width", 64)
                .param("path", "pages/Coupon/Detail/index?id=" + couponId + bind)
                .param("auto_color", false)
                .param("is_hyaline", true)
                .build()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<Bitmap>(mView, "show_err_msg") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(Bitmap bmp) {
                        if (mView == null || bmp == null) {
                            return;
                        }
                        // The CoupontProductModel given by the caller comes back untouched
                        // alongside the image, so the view can pair the code with the item it was
                        // requested for.
                        mView.getQRCode(bmp,model);
                    }

                });
    }
}
