/*
 * Loads paged lists for a MyTeamWorkerView from two endpoints. The two requests differ only in
 * path, bean type and view callback. getTeamWork reads getBelongSalesmanApp into MyTeamWorkerBean
 * and calls getWorkerSuccess, while getSalerWork reads getMyInvitationApp into MySalerBean and
 * calls getSalerWorkerSuccess. Both send auditStatus, pageNo and a pageSize of 10. Both register
 * the subscription with addDisposable and toast the server message when code is not 200 or success
 * is false.
 */
package com.example.zzproduct.mvp.presenter.WorkerCenter;

import com.example.zzproduct.mvp.model.bean.MySalerBean;
import com.example.zzproduct.mvp.model.bean.MyTeamWorkerBean;

import app.util2.ToastUtils;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import q.j.f.c0;

public class MyTeamWorkerPresenter extends BasePresenter<MyTeamWorkerView, BaseModel> {
    public void getTeamWork(int status, int pageNo) {
        // The status goes out unchanged as auditStatus, so a status of 0 is sent as a filter too,
        // unlike in EntryWorkerPresenter, which omits statuses 0 and 5.
        c0.k("/zwx-user/sysSalesmanManage/getBelongSalesmanApp").a("auditStatus", status).a("pageNo", pageNo).a("pageSize", 10).c(MyTeamWorkerBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).a(AndroidSchedulers.mainThread()).a(new LoadingObserver<MyTeamWorkerBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
            // No onError override here, so this class adds no toast on a failed request; failures
            // are left to LoadingObserver.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onResult(MyTeamWorkerBean workerBean) {
                // A null view or bean drops the reply without any message.
                if (mView != null && workerBean != null) {
                    if (workerBean.getCode() == 200 && workerBean.isSuccess()) {
                        mView.getWorkerSuccess(workerBean.getData());
                    } else {
                        ToastUtils.showShortToast(workerBean.getMsg());
                    }
                }
            }
        });
    }

    public void getSalerWork(int status, int pageNo) {
        c0.k("/zwx-user/sysSalesmanManage/getMyInvitationApp").a("auditStatus", status).a("pageNo", pageNo).a("pageSize", 10).c(MySalerBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).a(AndroidSchedulers.mainThread()).a(new LoadingObserver<MySalerBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onResult(MySalerBean workerBean) {
                // The parameter keeps the name workerBean although it holds a MySalerBean; a null
                // view or bean drops the reply.
                if (mView != null && workerBean != null) {
                    if (workerBean.getCode() == 200 && workerBean.isSuccess()) {
                        mView.getSalerWorkerSuccess(workerBean.getData());
                    } else {
                        ToastUtils.showShortToast(workerBean.getMsg());
                    }
                }
            }
        });
    }
}
