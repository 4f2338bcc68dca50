/*
 * Pages two lists by product name, one from the noSelect path and one from the select path, and
 * adds goods to or removes them from the selection. Both page loads report through
 * getSelectGoodsListModel, so the view must remember which list it last asked for. AddShop and
 * DeleteShop likewise both report through getModelSuccess and getModelFail. Every request passes
 * its Disposable to addDisposable and treats only code 200 with isSuccess true as success.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.SelectGoodsListModel;
import com.example.zzproduct.mvp.model.bean.SelectShopModel;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import q.j.f.c0;

public class SelectShoptPresenter extends BasePresenter<SelectShopListView, BaseModel> {
    // 获取未选择商品列表
    public void getSelectGoodsList(int page, String productName) {
        // Page size is fixed at 10. A failed reply passes only its message to listLoadFail, and
        // the code is dropped.
        c0.e("/zwx-product/productSlave/productPage/noSelect", new Object[0])
                .a("current", page)
                .a("size", 10)
                .a("name", productName).c(SelectGoodsListModel.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<SelectGoodsListModel>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelectGoodsListModel model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            mView.getSelectGoodsListModel(model);
                        } else {
                            mView.listLoadFail(model.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request shape and callbacks as getSelectGoodsList, but on the select path, so its
     * result lands in the very same view method.
     */
    public void getReadySelectGoodsList(int page, String productName) {
        c0.e("/zwx-product/productSlave/productPage/select", new Object[0])
                .a("current", page)
                .a("size", 10)
                .a("name", productName).c(SelectGoodsListModel.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<SelectGoodsListModel>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelectGoodsListModel model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            mView.getSelectGoodsListModel(model);
                        } else {
                            mView.listLoadFail(model.getMsg());
                        }
                    }
                });
    }

    /**
     * The given string list is handed to the addSlave request, and the SelectShopModel reply goes
     * to getModelSuccess on success.
     */
    public void AddShop(List<String> list) {
        c0.l("/zwx-product/productSlave/addSlave")//商品添加到备用商品
                .a(list)
                .c(SelectShopModel.class)
                .a(AndroidSchedulers.mainThread())


                .a(new LoadingObserver<SelectShopModel>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelectShopModel model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            mView.getModelSuccess(model);
                        } else {
                            mView.getModelFail(model.getCode(), model.getMsg());
                        }
                    }
                });
    }

    /**
     * Matches AddShop except for the removeSlave path, including the view callbacks it reports
     * through.
     */
    public void DeleteShop(List<String> list) {
        c0.l("/zwx-product/productSlave/removeSlave")
                .a(list)
                .c(SelectShopModel.class)
                .a(AndroidSchedulers.mainThread())


                .a(new LoadingObserver<SelectShopModel>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelectShopModel model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            mView.getModelSuccess(model);
                        } else {
                            mView.getModelFail(model.getCode(), model.getMsg());
                        }
                    }
                });
    }


}
