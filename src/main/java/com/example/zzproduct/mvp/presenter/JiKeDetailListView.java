/*
 * Callbacks for JiKeDetailListPresenter: showData receives one page of records, and failData
 * receives the code and message of a reply that did not succeed.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.JiKeDetailListModel;

import app.statusview.StatusViewCallback;

import java.util.List;

public interface JiKeDetailListView extends StatusViewCallback {
    void failData(int code, String msg);

    void showData(List<JiKeDetailListModel.DataBean.RecordsBean> records);
}
