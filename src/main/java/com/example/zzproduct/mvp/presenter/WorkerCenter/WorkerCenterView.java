/*
 * Callbacks WorkerCenterPresenter uses. getWorker receives worker data from getWorker, whether
 * called directly or after either apply method. getHeadEntrySuccess receives the statistics from
 * getEntry.
 */
package com.example.zzproduct.mvp.presenter.WorkerCenter;

import com.example.zzproduct.mvp.model.bean.HomeEntryBean;
import com.example.zzproduct.mvp.model.bean.WorkerBean;

import app.statusview.StatusViewCallback;

public interface WorkerCenterView extends StatusViewCallback {
    void getWorker(WorkerBean.DataBean data);

    void getHeadEntrySuccess(HomeEntryBean.DataBean data);
}
