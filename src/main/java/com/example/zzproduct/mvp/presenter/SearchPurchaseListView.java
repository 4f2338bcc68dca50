/*
 * Callbacks for the purchase search screen: owner setting data, purchase list data, or the list
 * request's failure code and message.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;

import app.statusview.StatusViewCallback;

public interface SearchPurchaseListView extends StatusViewCallback {

    void failData(int code, String msg);

    void getPurchaseListData(PurchaseListBean.DataBean data);

    void getOwnSetting(OwnerSettingBean.DataBean data);

}
