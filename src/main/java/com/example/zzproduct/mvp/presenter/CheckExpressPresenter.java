/*
 * Fetches the express record for one id and hands it to a CheckExpressView: getData issues a GET
 * with the id in the path, switches to the main thread, and routes the parsed ExpressBean to
 * showData or failData.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.ExpressBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CheckExpressPresenter extends BasePresenter<CheckExpressView, BaseModel> {

    public void getData(String id) {
        // The id is joined straight into the path, so a null id becomes the text null in the URL.
        RxHttp.get("/zwx-order/bizminiorder/express/" + id)
                .asClass(ExpressBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ExpressBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(ExpressBean data) {
                        // A detached view or an empty body drops the response without any view
                        // callback.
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

}
