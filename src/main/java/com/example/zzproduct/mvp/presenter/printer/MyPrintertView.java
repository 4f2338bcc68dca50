/*
 * Callbacks the printer presenter uses: a loaded list, a failure message, and a refresh after a
 * successful test print.
 */
package com.example.zzproduct.mvp.presenter.printer;

import com.example.zzproduct.mvp.model.bean.MyPrinterBean;

import app.statusview.StatusViewCallback;

public interface MyPrintertView extends StatusViewCallback {

    void showData(MyPrinterBean bean);

    void failData(String msg);

    void refresh();
}
