package com.example.zzproduct.Adapter.meAdapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.LinkageInfo;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

import android.text.TextUtils;

/**
 * Chosen regions in order. An entry whose name fails the TextUtils.isEmpty check shows a prompt instead.
 */
public class AdapterLocationByChoose extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterLocationByChoose(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_location);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        LinkageInfo data = (LinkageInfo) item.getData();

        TextView tvItemLocation = helper.getView(R.id.tv_item_location);

        // When TextUtils.isEmpty returns true for the name, the row shows "请选择" and its v_line. Otherwise it
        // shows the name and hides the line.
        if (TextUtils.isEmpty(data.getName())) {
            tvItemLocation.setText("请选择");
            helper.setVisible(R.id.v_line, true);
        } else {
            tvItemLocation.setText(data.getName());
            helper.setVisible(R.id.v_line, false);
        }

        helper.addOnClickListener(R.id.ll_choose_location_item);
    }
}
