/*
 * Requests the page entries for the fixed business code GET_CUSTOMER. A 200 success response sends
 * its data list to JiKeListView.showData, and anything else sends the code and message to
 * failData. The request's Disposable is registered with the presenter, and nothing is called back
 * when mView or the response is null.
 */
package com.example.zzproduct.mvp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.example.zzproduct.mvp.model.bean.JiKeHuoDongBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import q.j.f.c0;
import io.reactivex.disposables.Disposable;

public class JiKeListPresenter extends BasePresenter<JiKeListView, BaseModel> {

    /**
     * Takes no arguments because the business code is hard-wired, so every call asks for the same
     * list.
     */
    public void getData() {
        c0.e("/zwx-custom/publishDesignSitePage/getByBusinessCode")
                .a("businessCode", (Object) "GET_CUSTOMER")
                .c(JiKeHuoDongBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<JiKeHuoDongBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        JiKeListPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(JiKeHuoDongBean bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                mView.showData(bean.getData());
                            } else {
                                mView.failData(bean.getCode(), bean.getMsg());
                            }
                        }
                    }

                });
    }
}
