/*
 * Callbacks ExtensionPlanListPresenter makes on the main thread; failData also receives code 200
 * with a confirmation after appointments and favourite changes.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.ExtensionDetailBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean2;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanTagsBean;

import app.statusview.StatusViewCallback;

public interface ExtensionPlanListView extends StatusViewCallback {

    void showData(ExtensionPlanListBean data);

    void showData2(ExtensionPlanListBean2 data);

    void showOwnSetting(OwnerSettingBean.DataBean data);

    void showDetail(ExtensionDetailBean data);

    /**
     * The second argument is the RecordsBean passed to the presenter's getQRCode, typed here as
     * Object, so implementations cast it back.
     */
    void getQRCode(Bitmap data, Object recordsBean);

    void showTags(ExtensionPlanTagsBean data);

    void showCollection();
    //显示请求结果的状态码和提示信息
    void failData(int code, String msg);

}
