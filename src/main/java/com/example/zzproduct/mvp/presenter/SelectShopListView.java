/*
 * Callbacks for the goods picking screen over RecordsBean items: page models, add or remove
 * results through getModelSuccess, and failures through getModelFail or failData.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.RecordsBean;
import com.example.zzproduct.mvp.model.bean.SelectGoodsListModel;
import com.example.zzproduct.mvp.model.bean.SelectShopModel;

import lib.mvp.frame.base.OptionView;

public interface SelectShopListView extends OptionView<RecordsBean> {
    void getSelectGoodsListModel(SelectGoodsListModel model);


    void getModelSuccess(SelectShopModel model);

    void getModelFail(int code, String msg);

    void failData(int code, String msg);
}
