/*
 * Adds state-change outcome callbacks to the list callbacks OptionView gives for SelfGoodsListBean
 * items.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.SelfGoodsListBean;

import lib.mvp.frame.base.OptionView;

public interface SelfGoodsListView extends OptionView<SelfGoodsListBean> {

    void updateSelfGoodsSuccess();

    void updateSelfGoodsFail(String msg);
}
