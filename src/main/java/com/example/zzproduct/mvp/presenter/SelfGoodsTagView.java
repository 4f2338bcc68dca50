/*
 * Receives the category tree or the failure message from SelfGoodsTagPresenter; the message may be
 * null or empty, since no fallback is applied.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.SelfGoodsTagBean;

import app.statusview.StatusViewCallback;

import java.util.List;

public interface SelfGoodsTagView extends StatusViewCallback {

    void getSelfGoodsTagSuccess(List<SelfGoodsTagBean> data);

    void getSelfGoodsTagFail(String msg);
}
