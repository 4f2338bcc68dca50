/*
 * Shows the picture list of a product being added. Each SelfGoodsPictureBean row loads its URL
 * into item_iv_image. A bean flagged as a footer instead loads an empty string together with the
 * icon_image_add mipmap, so the footer row acts as the add-image tile.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsPictureBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;
import app.image.GlideApp;

/**
 * 商品添加图片适配器
 */
public class SelfGoodsImagesAdapter extends BaseListAdapter2<SelfGoodsPictureBean> {
    public SelfGoodsImagesAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(ViewHolder holder, int position, SelfGoodsPictureBean data) {
        ImageView image = holder.getImageView(R.id.item_iv_image);
        // Footer rows have no URL of their own, so only non-footer beans load getUrl.
        if (!data.isFooter()) {
            GlideApp.with(mContext).a(data.getUrl()).e().e(R.mipmap.bg_empty_img).a(image);
        } else {
            GlideApp.with(mContext).a("").f().e(R.mipmap.icon_image_add).a(image);
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_self_goods_image;
    }
}
