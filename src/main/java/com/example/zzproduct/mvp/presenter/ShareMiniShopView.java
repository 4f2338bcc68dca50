/*
 * Callbacks for ShareMiniShopPresenter: getOwnSetting arrives from a separately posted task,
 * getMinishopSuccess or getMinishopFail ends the detail load, and getQRCode serves both QR
 * methods.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.MiniShopBean;

import app.statusview.StatusViewCallback;

public interface ShareMiniShopView extends StatusViewCallback {
    void getQRCode(Bitmap result);

    void getMinishopSuccess(MiniShopBean.DataBean data);

    void getMinishopFail(int code, String msg);

    void getOwnSetting(OwnerSettingBean.DataBean data);
}
