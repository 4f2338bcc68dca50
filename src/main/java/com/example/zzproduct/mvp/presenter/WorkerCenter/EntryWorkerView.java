/*
 * Receives the data part of an accepted EntryWorkerBean reply from
 * EntryWorkerPresenter.getEntryDetail.
 */
package com.example.zzproduct.mvp.presenter.WorkerCenter;

import com.example.zzproduct.mvp.model.bean.EntryWorkerBean;

import app.statusview.StatusViewCallback;

public interface EntryWorkerView extends StatusViewCallback {
    void getEntrySuccess(EntryWorkerBean.DataBean data);
}
