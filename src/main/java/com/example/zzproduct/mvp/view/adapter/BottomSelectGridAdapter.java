/*
 * Binds each grid entry to a cell that shows its text and its image, where the image is a drawable
 * resource id passed to setImageResource; every cell uses the same layout.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.BottomGridBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

public class BottomSelectGridAdapter extends BaseListAdapter2<BottomGridBean> {
    public BottomSelectGridAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(ViewHolder holder, int position, BottomGridBean entry) {
        holder.setText(R.id.item_bottom_tv_txt, entry.getTextValue());
        holder.getImageView(R.id.item_bottom_iv_image).setImageResource(entry.getImage());

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bottom_grid;
    }
}
