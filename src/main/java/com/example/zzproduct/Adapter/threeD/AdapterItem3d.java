/*
 * Shows a list of plain tag strings with one view type and draws a divider after every tag except
 * the last; each AdapterItem's data has to be a String.
 */
package com.example.zzproduct.Adapter.threeD;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class AdapterItem3d extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    public AdapterItem3d(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_three_d_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        helper.setText(R.id.tv_content, (String) item.getData());
        View line = helper.getView(R.id.iv_line);
        // Only the position equal to getItemCount() - 1 hides the divider; with 3 tags, positions
        // 0 and 1 show it and position 2 does not.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
