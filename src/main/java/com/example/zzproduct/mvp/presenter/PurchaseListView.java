/*
 * Callbacks for PurchaseListPresenter: getOwnSetting receives the owner-setting data before the
 * list or product result, getPurchaseListData receives the list, SuccessAttrs receives a product
 * detail whose state is 1, and the two remaining success methods confirm a delete or a cart add.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;

import app.statusview.StatusViewCallback;

public interface PurchaseListView extends StatusViewCallback {
    void getPurchaseListData(PurchaseListBean.DataBean data);

    void SuccessDelete();

    void SuccessAttrs(ShopDetailBean bean);

    void failData(int code, String msg);

    void SuccessAddShopCard();

    void getOwnSetting(OwnerSettingBean.DataBean data);
}
