/*
 * Callbacks for a sales-order detail screen: order data to show, a failure code and message,
 * confirmation of a cancel, and a request to show the printer dialog.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.OdersDetailBean;

import app.statusview.StatusViewCallback;

public interface SalesOrdersDetaiView extends StatusViewCallback {
    void showData(OdersDetailBean.DataBean data);

    void failData(int code, String msg);

    void SalesOrdersCancelSuccess();

    void ShowDialogPrinter();

}
