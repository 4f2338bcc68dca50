package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.JiKeHuoDongBean;

import app.statusview.StatusViewCallback;

import java.util.List;

/**
 * Callbacks for JiKeListPresenter: showData receives the entry list, and failData receives the
 * code and message of a reply that did not succeed.
 */
public interface JiKeListView extends StatusViewCallback {
    void failData(int code, String msg);

    void showData(List<JiKeHuoDongBean.DataBean> data);
}
