/*
 * Drives a WorkerCenterView. applyWorker and applyWorkerAgain call two registration endpoints.
 * When either reply has code 200 and success set, they call getWorker, which fetches the worker
 * data and passes it to the view's getWorker callback. getEntry fetches statistics for a type
 * placed in the path and hands the data to getHeadEntrySuccess. Each request registers its
 * subscription through addDisposable, and each observer shows the ApiException message on failure
 * and the server message on a rejected reply.
 */
package com.example.zzproduct.mvp.presenter.WorkerCenter;

import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.mvp.model.bean.HomeEntryBean;
import com.example.zzproduct.mvp.model.bean.WorkerBean;

import app.error.ApiException;
import app.util2.ToastUtils;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util.MessageToaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import q.j.f.c0;

public class WorkerCenterPresenter extends BasePresenter<WorkerCenterView, BaseModel> {
    /**
     * The registration reply is a BaseBean that carries only code, success and message. A
     * successful call therefore chains into getWorker to load the worker data instead of passing
     * anything to the view itself.
     */
    public void applyWorker() {
        c0.e("/zwx-user/sysSalesmanManage/registeredStoreCreateSalesmanApp").c(BaseBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).a(AndroidSchedulers.mainThread()).a(new LoadingObserver<BaseBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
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
            public void onResult(BaseBean baseBean) {
                // If the view is already null when the reply arrives, getWorker is not started and
                // nothing is shown.
                if (mView != null && baseBean != null) {
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        getWorker();
                    } else {
                        ToastUtils.showShortToast(baseBean.getMsg());
                    }
                }

            }
        });
    }

    /**
     * Follows the same flow as applyWorker against the reRegistered endpoint. The only other
     * difference is that a rejected reply is shown through MessageToaster instead of ToastUtils.
     */
    public void applyWorkerAgain() {
        c0.e("/zwx-user/sysSalesmanManage/reRegisteredStoreCreateSalesmanApp").c(BaseBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).a(AndroidSchedulers.mainThread()).a(new LoadingObserver<BaseBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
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
            public void onResult(BaseBean baseBean) {
                if (mView != null && baseBean != null) {
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        getWorker();
                    } else {
                        MessageToaster.show(baseBean.getMsg());
                    }
                }

            }
        });
    }

    /**
     * Called directly and also from both apply methods after a successful reply, so the view's
     * getWorker callback fires on a plain load and after each successful registration.
     */
    public void getWorker() {
        c0.e("/zwx-user/sysSalesmanManage/getSalesmanByIdApp").c(WorkerBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).a(AndroidSchedulers.mainThread()).a(new LoadingObserver<WorkerBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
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
            public void onResult(WorkerBean workerBean) {
                if (mView != null && workerBean != null) {
                    if (workerBean.getCode() == 200 && workerBean.isSuccess()) {
                        mView.getWorker(workerBean.getData());
                    } else {
                        ToastUtils.showShortToast(workerBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The type is appended as the last path segment, so getEntry(2) ends the path in statistics/2.
     * It is not checked here, so any int, negative ones included, goes into the path.
     */
    public void getEntry(int type) {
        c0.e("/zwx-order/bizextendorderrecord/statistics/" + type).c(HomeEntryBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).a(AndroidSchedulers.mainThread()).a(new LoadingObserver<HomeEntryBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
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
            public void onResult(HomeEntryBean homeBean) {
                // A null view or bean drops the reply without a toast.
                if (mView != null && homeBean != null) {
                    if (homeBean.getCode() == 200 && homeBean.isSuccess()) {
                        mView.getHeadEntrySuccess(homeBean.getData());
                    } else {
                        ToastUtils.showShortToast(homeBean.getMsg());
                    }
                }
            }
        });
    }
}
