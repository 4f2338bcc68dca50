/*
 * Fetches the goods category tree and hands it to SelfGoodsTagView on the main thread. The single
 * request is subscribed at once and its Disposable is registered with the presenter. Code 200
 * counts as success; any other code forwards the raw server message, and a null view or result is
 * ignored.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.SelfGoodsTagBaseBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import q.j.f.c0;

public class SelfGoodsTagPresenter extends BasePresenter<SelfGoodsTagView, BaseModel> {

    public void getSelfGoodsTags() {
        // status is fixed at 1, so this method cannot request categories with any other status
        // value.
        c0.e("/zwx-product/productcategory/tree").a("status", 1)
                .c(SelfGoodsTagBaseBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<SelfGoodsTagBaseBean>(mView, "show_err_msg", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelfGoodsTagBaseBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200) {
                                mView.getSelfGoodsTagSuccess(result.getData());
                            } else {
                                mView.getSelfGoodsTagFail(result.getMsg());
                            }
                        }
                    }
                });
    }
}
