/*
 * Loads one coupon's details by id and sends them to CoupontDetailView. The reply is observed on
 * the main thread, and its subscription goes to addDisposable. A failure toasts the ApiException
 * message after the base observer has handled it.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import com.example.zzproduct.mvp.model.bean.CoupontDetailBean;

import app.error.ApiException;
import app.util2.ToastUtils;
import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.wrapper.param.RxHttp;

public class CoupontDetailPresenter extends BasePresenter<CoupontDetailView, BaseModel> {

    /**
     * Uses the same endpoint and parameter as CoupontCreatePresenter.getData, so both screens
     * receive the same CoupontDetailBean shape.
     */
    public void getData(String couponId){
        RxHttp.get("/zwx-marketing/coupon/detailApp")
                .param("id",couponId)
                .asClass(CoupontDetailBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<CoupontDetailBean>(mView,"show_err_msg","show_end_stats", "show_loading_shade_out") {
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
                    public void onResult(CoupontDetailBean bean) {
                        // The view may have been cleared by the time the reply arrives; in that
                        // case the result is dropped.
                        if (mView == null || bean == null) {
                            return;
                        }
                        // A code of 200 without the success flag still counts as a refusal, and
                        // the server message is shown.
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.getSuccessData(bean);
                        }else {
                            mView.msg(bean.getMsg());
                        }
                    }
                });
    }
}
