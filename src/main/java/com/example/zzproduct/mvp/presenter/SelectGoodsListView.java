/*
 * Callbacks for the selection list screen, extending OptionView over RecordsBean. They carry the
 * page model, the mode read and save results, a removal result, and one failure callback shared by
 * the mode read, the mode save and removal.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.GetModeModel;
import com.example.zzproduct.mvp.model.bean.ModelModel;
import com.example.zzproduct.mvp.model.bean.RecordsBean;
import com.example.zzproduct.mvp.model.bean.SelectGoodsListModel;
import com.example.zzproduct.mvp.model.bean.SelectShopModel;

import lib.mvp.frame.base.OptionView;

public interface SelectGoodsListView extends OptionView<RecordsBean> {
    void getSelectGoodsListModel(SelectGoodsListModel model);


    void getModelSuccess(GetModeModel model);

    void setModelSuccess(ModelModel model);

    void DeleteShopSuccess(SelectShopModel model);

    void getModelFail(int code, String msg);
}
