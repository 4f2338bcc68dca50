/*
 * Loads the paged list of self-operated goods and changes one item's state, reporting to
 * SelfGoodsListView. Both requests are subscribed at once, delivered on the main thread, and
 * register their Disposable with the presenter. A response counts as success only when its code is
 * 200 and isSuccess is true. Otherwise the raw server message goes to a failure callback, and a
 * null view or result is ignored.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.SelfGoodsBaseBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsUpdateBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import q.j.f.c0;

public class SelfGoodsListPresenter extends BasePresenter<SelfGoodsListView, BaseModel> {


    /**
     * 获取商品列表
     *
     * @param state   商品状态
     * @param current 当前页码
     */
    public void getSelfGoodsList(int state, int current) {
        // Page size is fixed at 10 and current is sent as given, so the caller owns page
        // numbering. Example: state 1, current 2 sends miniProductState=1, current=2, size=10.
        c0.e("/zwx-product/productinfo/self/page")
                .a("miniProductState", state)
                .a("current", current)
                .a("size", 10)
                .c(SelfGoodsBaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<SelfGoodsBaseBean>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelfGoodsBaseBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200 && result.isSuccess()) {
                                // Only the page's records reach the view, with an empty string as
                                // the second argument of listLoadSuccess.
                                mView.listLoadSuccess(result.getData().getRecords(), "");
                            } else {
                                // The message is passed without a fallback, unlike
                                // SelfGoodsAddPresenter, so it may be null or empty.
                                mView.listLoadFail(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 修改商品状态
     *
     * @param state 商品状态
     * @param code  商品id
     */
    public void updateSelfGoodsState(int state, String code) {
        // code is cast to Object to select which overload of a receives it; the id and the new
        // state are the only inputs.
        c0.k("/zwx-product/productinfo/self/updateState")
                .a("id", (Object) code)
                .a("miniProductState", state)
                .c(SelfGoodsUpdateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<SelfGoodsUpdateBean>
                        (mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelfGoodsUpdateBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200 && result.isSuccess()) {
                                // updateSelfGoodsSuccess carries no data, so the new state is not
                                // read back from the response.
                                mView.updateSelfGoodsSuccess();
                            } else {
                                mView.updateSelfGoodsFail(result.getMsg());
                            }
                        }
                    }
                });
    }
}
