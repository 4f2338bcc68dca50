/*
 * Submits a shipment for an order: the ProductSentModel is serialized with fastjson for the order
 * express save path. The outcome is reported to SentGoodsMessageView on the main thread. Success
 * needs code 200 and isSuccess true; otherwise failData gets both the code and the message.
 */
package com.example.zzproduct.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.mvp.model.bean.ProductSentModel;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import q.j.f.a0;
import q.j.f.c0;

public class SentGoodsMessagePresenter extends BasePresenter<SentGoodsMessageView,BaseModel> {


    //订单发货
    public void sentData(ProductSentModel model){
        a0 request = c0.k("/zwx-order/bizminiorderexpress/save");
        new JSONObject();
        // fastjson's toJSONString reads the model through its getters and leaves out null fields
        // by default.
        request.f(JSON.toJSONString(model))
                .c(BaseBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<BaseBean>(mView,
                        "show_err_msg","show_end_stats","show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean result) {
                        if (mView != null && result != null){
                            if (result.getCode()==200&&result.isSuccess()){
                                mView.CommitSuccess();
                            }else {
                                // The code is passed along so the view can react per case, for
                                // example code 200 with isSuccess false still lands here.
                                mView.failData(result.getCode(),result.getMsg());
                            }
                        }
                    }
                });
    }
}
