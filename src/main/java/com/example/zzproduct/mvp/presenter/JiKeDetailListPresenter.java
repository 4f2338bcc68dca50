/*
 * Loads one page of records for a given pageId and routes the result to JiKeDetailListView. A 200
 * success response sends its records to showData. Any other response sends its code and message to
 * failData. The request's Disposable is registered with the presenter, and nothing is called back
 * when mView or the response is null.
 */
package com.example.zzproduct.mvp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.example.zzproduct.mvp.model.bean.JiKeDetailListModel;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import q.j.f.c0;
import io.reactivex.disposables.Disposable;

public class JiKeDetailListPresenter extends BasePresenter<JiKeDetailListView, BaseModel> {

    /**
     * page is sent as current without change, so its numbering must match what the server expects.
     * hudongID is sent as pageId, and the page size is fixed at 10.
     */
    public void getData(int page, String hudongID) {
        c0.e("/zwx-custom/valInfoSequence/page")
                .a("current", Integer.valueOf(page))
                .a("size", Integer.valueOf(10))
                .a("pageId", (Object) hudongID)
                .c(JiKeDetailListModel.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<JiKeDetailListModel>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        JiKeDetailListPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(JiKeDetailListModel bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                // On success, getData() is dereferenced without a null check, so a
                                // successful reply must carry a data object.
                                mView.showData(bean.getData().getRecords());
                            } else {
                                mView.failData(bean.getCode(), bean.getMsg());
                            }
                        }
                    }

                });
    }
}
