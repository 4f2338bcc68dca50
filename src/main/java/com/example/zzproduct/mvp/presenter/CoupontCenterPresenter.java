/*
 * Loads pages of the coupon centre and claims a single coupon for a CoupontCenterView. Both
 * requests run through RxHttp, are observed on the main thread and register their subscription
 * through addDisposable. getData pages the list ten at a time. getCoupont checks the outer
 * response and then the nested claim result, reporting the claim by toast and by telling the view
 * which row to refresh.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.CoupontCenterModel;
import com.example.zzproduct.mvp.model.bean.GetCoupontModel;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.ToastUtils;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CoupontCenterPresenter extends BasePresenter<CoupontCenterView, BaseModel> {

    public void getData(int page) {
        RxHttp.get("/zwx-marketing/coupon/getCouponCentre")
                .addParam("current", page)
                .addParam("size", 10)
                .asClass(CoupontCenterModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<CoupontCenterModel>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(CoupontCenterModel data) {
                        if (mView == null||data==null)
                            return;
                        if (data.getCode()==200 && data.isSuccess()) {
                            mView.showData(data);
                        } else {
                            mView.failData(data.getCode(),data.getMsg());
                        }
                    }
                });
    }


    /**
     * position is not sent to the server; it is only echoed to updateCoupon so the view knows
     * which list row was claimed.
     */
    public void getCoupont(int position,String couponId) {
        RxHttp.get("/zwx-marketing/coupon/getCentreExt")
                .addParam("couponId", couponId)
                .asClass(GetCoupontModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<GetCoupontModel>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(GetCoupontModel data) {
                        if (mView == null||data==null)
                            return;
                        if (data.getCode()==200 && data.isSuccess()) {
                            // A 200 response can still carry a refused claim: the nested data
                            // decides between the success toast plus row update and a toast with
                            // its error message, and neither path calls failData.
                            if (data.getData().isSuccess()){
                                ToastUtils.showShortToast("领取成功");
                                mView.updateCoupon(position);
                            }else {
                                ToastUtils.showShortToast(data.getData().getErrorMsg());
                            }
                        } else {
                            // Only a non-200 or unsuccessful outer response reaches failData.
                            mView.failData(data.getCode(),data.getMsg());
                        }
                    }
                });
    }
}
