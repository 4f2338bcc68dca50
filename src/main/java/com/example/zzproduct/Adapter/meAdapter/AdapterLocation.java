/*
 * Lists regions by name for picking. A row whose LinkageInfo is selected gets bold text and a
 * visible tick image, and taps on any row go to the adapter's child-click listener.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.LinkageInfo;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class AdapterLocation extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterLocation(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_locaiton);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        LinkageInfo data = (LinkageInfo) item.getData();
        helper.setText(R.id.tv_location, data.getName());
        helper.addOnClickListener(R.id.ll_item_location);
        String dataStr = data.getName();

        TextView tvLocation = helper.getView(R.id.tv_location);
        ImageView ivLocationTrue = helper.getView(R.id.iv_location_true);

        // Both branches set the bold flag and the tick's visibility, since recycled rows would
        // otherwise keep the look of the region they showed before; bold is applied through the
        // TextView's paint.
        if (data.isSelected()) {
            tvLocation.getPaint().setFakeBoldText(true);
            ivLocationTrue.setVisibility(View.VISIBLE);
        } else {
            tvLocation.getPaint().setFakeBoldText(false);
            ivLocationTrue.setVisibility(View.GONE);
        }


    }
}
