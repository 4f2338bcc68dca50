/*
 * Callbacks for GroupBuyOrdersPresenter: showAddress receives a successful address list, and
 * checkResult receives any non-null order-create response.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;

import app.statusview.StatusViewCallback;

public interface GroupBuyOrdersView extends StatusViewCallback {
    void showAddress(BizuseraddressListBean bean);
    void checkResult(OrderListBean bean);

}
