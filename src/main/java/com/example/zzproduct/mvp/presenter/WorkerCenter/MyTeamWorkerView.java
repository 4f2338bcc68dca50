/*
 * Two separate success callbacks let the view tell which MyTeamWorkerPresenter list arrived:
 * getWorkerSuccess for getTeamWork and getSalerWorkerSuccess for getSalerWork.
 */
package com.example.zzproduct.mvp.presenter.WorkerCenter;

import com.example.zzproduct.mvp.model.bean.MySalerBean;
import com.example.zzproduct.mvp.model.bean.MyTeamWorkerBean;

import app.statusview.StatusViewCallback;

public interface MyTeamWorkerView extends StatusViewCallback {
    void getWorkerSuccess(MyTeamWorkerBean.DataBean data);

    void getSalerWorkerSuccess(MySalerBean.DataBean data);
}
