/*
 * Binds each SelfPropValsBean as a row with its name and a remove icon. Tapping the icon removes
 * that row's bean from this adapter.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfPropValsBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

public class SelfPropertyChildAdapter extends BaseListAdapter2<SelfPropValsBean> {

    public SelfPropertyChildAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_self_property_child;
    }

    @Override
    public void onBind(ViewHolder holder, int position, SelfPropValsBean entry) {
        holder.setText(R.id.item_child_tv_name, entry.getName());
        // The lambda captures the entry rather than the position, so the tapped value is the one
        // removed even after earlier rows have shifted.
        holder.getImageView(R.id.item_child_iv_remove).setOnClickListener(v -> {
            remove(entry);
        });
    }
}
