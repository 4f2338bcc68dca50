package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.OfferedDetailsBean;

import app.statusview.StatusViewCallback;

/**
 * Callbacks for OfferedDetailsPresenter: the detail data on success, and the server's message on
 * failure.
 */
public interface OfferedDetailsView extends StatusViewCallback {
    void getOfferedDetailSuccess(OfferedDetailsBean.DetailBean bean);

    void getOfferedDetailFail(String msg);
}
