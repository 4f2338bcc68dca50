/*
 * Callbacks through which SalesOrdersPresenter returns a page, requests the printer dialog,
 * confirms a cancel or reports a failure.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.OrdersBean;

import app.statusview.StatusViewCallback;

public interface SalesOrdersView extends StatusViewCallback {

    void getSalesOrdersSuccess(OrdersBean data);

    void ShowDialogPrinter();

    void SalesOrdersCancelSuccess();

    void getSalesOrdersFail(int code, String msg);

}
