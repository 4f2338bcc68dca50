/*
 * Fetches the components of one designed page by page id and hands the component list to
 * ZuJianListView. On a reply with code 200 and the success flag set, only the inner data list
 * reaches the view. Any other reply sends both its code and its message to failData.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.ZuJianModel;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.wrapper.param.RxHttp;

public class ZuJianListPresenter extends BasePresenter<ZuJianListView, BaseModel> {

    public void getData(String pageId) {
        RxHttp.get("/zwx-custom/publishDesignSitePageComponent/getByPageId")
                .param("pageId", pageId)
                .asClass(ZuJianModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ZuJianModel>(mView,"show_err_msg","show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(ZuJianModel bean) {
                        if (mView == null || bean == null) {
                            return;
                        }
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.showData(bean.getData());
                        }else {
                            mView.failData(bean.getCode(),bean.getMsg());
                        }
                    }
                });
    }

}
