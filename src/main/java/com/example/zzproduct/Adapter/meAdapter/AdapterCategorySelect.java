/*
 * Shows a list of plain strings, one per row, and reports taps on each row to the adapter's
 * child-click listener.
 */
package com.example.zzproduct.Adapter.meAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class AdapterCategorySelect extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterCategorySelect(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.category_xl);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        helper.addOnClickListener(R.id.rl_xl_parent);
        // The item data must be a String; any other object throws ClassCastException here.
        helper.setText(R.id.tv_xl_value, (String) item.getData());
    }
}
