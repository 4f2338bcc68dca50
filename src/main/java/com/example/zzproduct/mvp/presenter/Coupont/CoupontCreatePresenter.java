/*
 * Saves a coupon and loads one coupon's details for the create screen, and reports the results
 * back through CoupontCreateView. Both methods send their request through RxHttp and observe the
 * reply on the Android main thread. Each passes its subscription to addDisposable. A reply reaches
 * the view's success callback only when its code is 200 and its success flag is set; any other
 * reply sends the server message to msg.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import com.example.zzproduct.mvp.model.bean.CoupontDetailBean;
import com.example.zzproduct.mvp.model.bean.CoupontModel;
import com.example.zzproduct.mvp.model.bean.CreateCoupontBean;
import com.google.gson.Gson;

import app.error.ApiException;
import app.util2.ToastUtils;
import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.wrapper.param.RxHttp;

public class CoupontCreatePresenter extends BasePresenter<CoupontCreateView, BaseModel> {

    /**
     * Serializes the whole CoupontModel to JSON with Gson and sends it as the request body, so the
     * field names of that class become the JSON keys the server receives.
     */
    public void create(CoupontModel model){
        RxHttp.post("/zwx-marketing/coupon/saveApp")
                .upJson(new Gson().toJson(model))
                .asClass(CreateCoupontBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<CreateCoupontBean>(mView,"show_err_msg","show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base observer has handled the error, then toasts the
                        // message that ApiException extracts from the throwable.
                        ToastUtils.showShortToast(new ApiException(e).getErrorMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Hands the subscription to the presenter through addDisposable, the same
                        // way every request in this package does.
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(CreateCoupontBean bean) {
                        // The reply arrives asynchronously, so the view may no longer be set by
                        // then; a null body is also dropped without any feedback.
                        if (mView == null || bean == null) {
                            return;
                        }
                        // Both checks must pass: a reply with code 200 but success false still
                        // goes to msg.
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.createSuccess();
                        }else {
                            mView.msg(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Calls the same endpoint as CoupontDetailPresenter.getData; productId is sent unchanged as
     * the id parameter.
     */
    public void getData(String productId){
        RxHttp.get("/zwx-marketing/coupon/detailApp")
                .param("id",productId)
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
                        if (mView == null || bean == null) {
                            return;
                        }
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.getSuccessData(bean);
                        }else {
                            mView.msg(bean.getMsg());
                        }
                    }
                });
    }
}
