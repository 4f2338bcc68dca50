/*
 * Requests one page of ten records from the bizextendorderrecord page endpoint and delivers the
 * reply's data to an EntryWorkerView. getEntryDetail adds a filter only for arguments that hold a
 * value, stretches the dates to whole days, then passes the map into the request chain. The
 * observer keeps the subscription via addDisposable and toasts the ApiException message on
 * failure. On code 200 with success set it passes getData() to getEntrySuccess; otherwise it
 * toasts the server message.
 */
package com.example.zzproduct.mvp.presenter.WorkerCenter;

import com.example.zzproduct.mvp.model.bean.EntryWorkerBean;

import app.error.ApiException;
import app.util2.ToastUtils;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import app.util.StringUtils;

import q.j.f.c0;

public class EntryWorkerPresenter extends BasePresenter<EntryWorkerView, BaseModel> {
    public void getEntryDetail(int status, int type, String startTime, String endTime, int pageNo, String workerID) {
        // The keys are the server's field names: size is fixed at 10, and current carries pageNo
        // unchanged.
        HashMap map = new HashMap();
        map.put("size", 10);
        map.put("current", pageNo);
        // statuses 0 and 5 send no status filter
        if (status != 0 && status != 5)
            map.put("recordedAmountOfStatus", status);
        // A type of 0 means no type filter, so extendTypeNum is left out of the map.
        if (type != 0)
            map.put("extendTypeNum", type);
        // Day bounds are appended to each date: a startTime of X is sent as X followed by
        // 00:00:00, and an endTime of Y as Y followed by 23:59:59. A range that starts and ends on
        // the same day therefore covers that whole day.
        if (!StringUtils.isEmpty(startTime))
            map.put("startTime", startTime + " 00:00:00");
        if (!StringUtils.isEmpty(endTime))
            map.put("endTime", endTime + " 23:59:59");
        // An empty workerID leaves id out, so the page is not narrowed to one worker.
        if (!StringUtils.isEmpty(workerID))
            map.put("id", workerID);

        c0.e("/zwx-order/bizextendorderrecord/app/page").a(map).c(EntryWorkerBean.class).g(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).a(AndroidSchedulers.mainThread()).a(new LoadingObserver<EntryWorkerBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {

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
            public void onResult(EntryWorkerBean entryWorkerBean) {
                // A null view or bean drops the reply. A rejected reply is toasted here rather
                // than handed to the view, unlike CoupontSortPresenter, which sends it to msg.
                if (mView != null && entryWorkerBean != null) {
                    if (entryWorkerBean.getCode() == 200 && entryWorkerBean.isSuccess()) {
                        mView.getEntrySuccess(entryWorkerBean.getData());
                    } else {
                        ToastUtils.showShortToast(entryWorkerBean.getMsg());
                    }
                }
            }
        });
    }
}
