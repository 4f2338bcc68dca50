/*
 * Binds design records (user name, design name, contact phone, creation time) to rows of a single
 * type. It registers the phone and content views so that taps on them reach the owner's
 * child-click listener along with the row position.
 */
package com.example.zzproduct.Adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.DesignModel;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class DesignAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public DesignAdapter(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.design_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        DesignModel.DataBean.RecordsBean data = (DesignModel.DataBean.RecordsBean) item.getData();
        helper.setText(R.id.name, data.getUserName());
        helper.setText(R.id.content, data.getDesignName());
        helper.setText(R.id.phonenumber, data.getLinkPhone());
        helper.setText(R.id.date, data.getCreateTime());
        // The adapter only reports these taps; dialing or opening the design is left to the
        // listener.
        helper.addOnClickListener(R.id.phone);
        helper.addOnClickListener(R.id.content);
    }

}
