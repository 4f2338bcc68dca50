/*
 * Callbacks for the group-buy detail screen: owner settings, the activity detail or its failure,
 * and the index of the product matching the chosen specs.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.GroupBuyDetailBean;

import app.statusview.StatusViewCallback;

public interface GroupBuyDetailView extends StatusViewCallback {

    void getOwnSettingSuccess(OwnerSettingBean.DataBean dataBean);

    void getGroupBuyDetailSuccess(GroupBuyDetailBean.DetailBean data);

    //请求数据失败时的错误码和信息
    void getGroupBuyDetailFail(int code, String msg);

    void getProductPosition(int position);

}
