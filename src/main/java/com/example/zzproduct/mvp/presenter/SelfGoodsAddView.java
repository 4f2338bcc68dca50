/*
 * Success callbacks SelfGoodsAddPresenter uses for the add/edit screen; its failures go to
 * showLoadingFail, inherited through StatusViewCallback.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.SelfChargeTreeBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsBrandBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;

import app.statusview.StatusViewCallback;

import java.util.List;

public interface SelfGoodsAddView extends StatusViewCallback {

    void getChargeTreeListSuccess(List<SelfChargeTreeBean> result, boolean isShowDialog);

    /**
     * requestType is echoed from getPropertyParameter: 2 means the template auto-match, any other
     * value the by-category lookup.
     */
    void getGoodsPropertyListSuccess(List<SelfPropertyParameterBean> result, int requestType);

    void getGoodsParameterListSuccess(List<SelfPropertyParameterBean> result, int requestType);

    void getSelfGoodsDetailsSuccess(SelfGoodsAddBean result);

    void addSelfGoodsSuccess();

    void getProductBrandListSuccess(List<SelfGoodsBrandBean> result, boolean isShowDialog);
}
