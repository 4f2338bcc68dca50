/*
 * Loads pages of the current store's products, filtered by name, and passes them to
 * CoupontProductView. The request asks for products with miniProductState 1, 10 per page, sorted
 * by createTime descending. The store id is taken from the USER_ID stored in SpUtils. A reply
 * counts as successful only for code 200 with the success flag set; otherwise the server message
 * goes to msg.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import com.example.zzproduct.mvp.model.bean.SelfGoodsBaseBean;

import app.error.ApiException;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.wrapper.param.RxHttp;

public class CoupontProductPresenter extends BasePresenter<CoupontProductView, BaseModel> {

    /**
     * name and current are sent unchanged, so the search text and the page to fetch are both
     * chosen by the caller.
     */
    public void getData(String name,int current){
        RxHttp.get("/zwx-product/productinfo/self/specifyAppPage")
                .param("name",name)
                .param("miniProductState",1)    //商品状态
                .param("current",current)    //当前页码
                .param("size",10)    //每页显示数量
                .param("sortFields","createTime,DESC")
                .param("storeId", SpUtils.getString("USER_ID"))    //商铺ID
                .asClass(SelfGoodsBaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<SelfGoodsBaseBean>(mView,"show_err_msg", "show_loading_shade_out") {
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
                    public void onResult(SelfGoodsBaseBean bean) {
                        if (mView == null || bean == null) {
                            return;
                        }
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.getDataSuccess(bean);
                        }else {
                            mView.msg(bean.getMsg());
                        }
                    }
                });
    }
}
