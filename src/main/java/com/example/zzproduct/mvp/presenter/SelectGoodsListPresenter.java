/*
 * Manages a selection list of goods: pages it by product name, reads and saves a mode setting, and
 * removes entries. Each request attaches a LoadingObserver that passes its Disposable to
 * addDisposable and accepts a reply only when getCode() is 200 and isSuccess() is true. Failed
 * mode reads, mode saves and removals all reach getModelFail with code and message, while a failed
 * page load reaches listLoadFail with only the message.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.GetModeModel;
import com.example.zzproduct.mvp.model.bean.ModelModel;
import com.example.zzproduct.mvp.model.bean.SelectGoodsListModel;
import com.example.zzproduct.mvp.model.bean.SelectShopModel;
import com.example.zzproduct.mvp.model.bean.SetModelBean;
import com.google.gson.Gson;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import q.j.f.c0;

public class SelectGoodsListPresenter extends BasePresenter<SelectGoodsListView, BaseModel> {
    // 获取已选择商品列表
    public void getSelectGoodsList(int page, String productName) {
        // Requests page page with a fixed size of 10, filtered by productName; on success the
        // whole model, not just its data, goes to the view.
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
     * Takes no input; on success the whole GetModeModel goes to getModelSuccess.
     */
    public void GetModel() {
        c0.e("/zwx-product/productSlave/getMode", new Object[0])
                .c(GetModeModel.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<GetModeModel>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(GetModeModel model) {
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
     * modeBean is turned into a JSON string by a new Gson instance and passed to f. A failure goes
     * to getModelFail, the same callback as a failed GetModel, so a failed read and a failed save
     * look alike to the view.
     */
    public void SetModel(SetModelBean modeBean) {
        c0.k("/zwx-product/productSlave/setMode").f(new Gson().toJson(modeBean))
                .c(ModelModel.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<ModelModel>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(ModelModel model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            mView.setModelSuccess(model);
                        } else {
                            mView.getModelFail(model.getCode(), model.getMsg());
                        }
                    }
                });
    }

    /**
     * The given string list is handed to the removeSlave request. An empty list is still sent. On
     * success the SelectShopModel goes to DeleteShopSuccess, and on failure it shares getModelFail
     * with the mode calls.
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
                            mView.DeleteShopSuccess(model);
                        } else {
                            mView.getModelFail(model.getCode(), model.getMsg());
                        }
                    }
                });
    }


}
