/*
 * Fetches one sales order's details by id. A 200 success response sends the detail data to
 * OfferedDetailsView.getOfferedDetailSuccess, and anything else sends the server's message to
 * getOfferedDetailFail. The request's Disposable is registered with the presenter, and nothing is
 * called back when mView or the response is null.
 */
package com.example.zzproduct.mvp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.example.zzproduct.mvp.model.bean.OfferedDetailsBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import q.j.f.c0;
import io.reactivex.disposables.Disposable;

public class OfferedDetailsPresenter extends BasePresenter<OfferedDetailsView, BaseModel> {


    /**
     * orderId is appended directly to the path, so an id of 42 requests
     * /zwx-order/bizsalesorder/detail/42, and a null id becomes the text "null" in the path.
     */
    public void getOfferedDetail(String orderId) {
        c0.e("/zwx-order/bizsalesorder/detail/" + orderId)
                .c(OfferedDetailsBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<OfferedDetailsBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        OfferedDetailsPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(OfferedDetailsBean bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                mView.getOfferedDetailSuccess(bean.getData());
                            } else {
                                // Only the message is forwarded on failure; the response code is
                                // not passed on.
                                mView.getOfferedDetailFail(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
