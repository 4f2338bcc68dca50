/*
 * Callbacks for the component list: the data list on success, or the reply's code and message on
 * failure.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.ZuJianModel;

import app.statusview.StatusViewCallback;

import java.util.List;

public interface ZuJianListView extends StatusViewCallback {


    void showData(List<ZuJianModel.DataBeanX> list);

    void failData(int code, String msg);
}
