/*
 * Binds each SelfGoodsTagBean into an item_self_goods_tag_list row that shows the tag name. The
 * state icon shows only while the bean is selected, and is hidden with GONE otherwise so it takes
 * no space.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsTagBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

public class SelfGoodsTagListAdapter extends BaseListAdapter2<SelfGoodsTagBean> {
    public SelfGoodsTagListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBind(ViewHolder holder, int position, SelfGoodsTagBean data) {
        TextView tv = holder.getTextView(R.id.item_tag_tv_name);
        tv.setText(data.getName());
        ImageView iv = holder.getImageView(R.id.item_tag_iv_state);
        // Visibility is set both ways so a recycled row never keeps the previous bean's icon.
        iv.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_self_goods_tag_list;
    }
}
