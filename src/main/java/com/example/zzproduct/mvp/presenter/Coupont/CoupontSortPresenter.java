/*
 * Queries the productcategory/tree endpoint for one selectField with status 1 and sends the reply
 * to a CoupontSortView. The observer registers its subscription through addDisposable and shows
 * the ApiException message as a toast on failure. A reply with code 200 and success set goes to
 * getDataSuccess as the whole bean. Any other reply goes to the view's msg.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import app.error.ApiException;
import app.util2.ToastUtils;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import q.j.f.c0;

public class CoupontSortPresenter extends BasePresenter<CoupontSortView, BaseModel> {
    public void getData(String selectField) {
        c0.e("/zwx-product/productcategory/tree").a("selectField", selectField).a("status", 1).c(CoupontSortBean.class).a(AndroidSchedulers.mainThread()).a(new LoadingObserver<CoupontSortBean>(mView, "show_err_msg", "show_loading_shade_out") {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showShortToast(new ApiException(e).getErrorMessage());
            }


            @Override
            public void onSubscribe(final Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);

            }

            @Override
            public void onResult(CoupontSortBean mlistbean) {
                // A null view or a null bean drops the reply, so neither view callback runs.
                if (mView != null && mlistbean != null) {
                    if (mlistbean.getCode() == 200 && mlistbean.isSuccess()) {
                        mView.getDataSuccess(mlistbean);
                    } else {
                        mView.msg(mlistbean.getMsg());
                    }
                }
            }
        });
    }
}
