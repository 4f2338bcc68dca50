/*
 * Chains two requests: the owner setting request with configType 2 runs first, and the lambda
 * given to p receives its reply and returns the favourite list request built with name. The list
 * request is returned whether or not the setting call succeeded, and only the list reply reaches
 * the LoadingObserver, which passes its data or a failure to the view.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import q.j.f.c0;

public class SearchPurchaseListPresenter extends BasePresenter<SearchPurchaseListView, BaseModel> {


    public void getData(String name) {

        c0.e("/zwx-user/info/getOwnerSetting", new Object[0])
                .a("configType", 2)
                .c(OwnerSettingBean.class)
                .p(s -> {
                    // A failed setting reply is not reported anywhere; the list request still goes
                    // out.
                    if (s.getCode() == 200 && s.isSuccess()) {
                        // scheduleDirect runs the view call on the Android main thread, and mView
                        // is checked inside the task because the view may be gone by the time it
                        // runs.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            if (mView != null) mView.getOwnSetting(s.getData());
                        });
                    }
                    return c0.e("/zwx-product/productfavourite/list", new Object[0])
                            .a("name", name)
                            .c(PurchaseListBean.class);
                })

                .a(AndroidSchedulers.mainThread())


                .a(new LoadingObserver<PurchaseListBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(PurchaseListBean model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            mView.getPurchaseListData(model.getData());
                        } else {
                            mView.failData(model.getCode(), model.getMsg());
                        }
                    }
                });
    }


}
