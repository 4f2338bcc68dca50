/*
 * Shows a read-only preview of a product's introduction, built from SelfGoodsAddBean.Introductions
 * items. Type 1 items put their content into a TextView. Type 2 items load the content as an image
 * source, with the bg_empty_img mipmap passed in the load chain. Other item types bind nothing.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

/**
 * 商品详情预览适配器
 */
public class SelfGoodsPreviewAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public SelfGoodsPreviewAdapter(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_self_goods_preview_txt);
        addItemType(2, R.layout.item_self_goods_preview_image);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // The cast assumes every item's data is an Introductions, whatever its type.
        SelfGoodsAddBean.Introductions introductions = (SelfGoodsAddBean.Introductions) item.getData();
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.item_preview_tv_text, introductions.getContent());
                break;
            case 2:
                ImageView imageView = helper.getView(R.id.item_preview_iv_image);
                GlideApp.with(mContext).a(introductions.getContent()).e(R.mipmap.bg_empty_img).f().a(imageView);
                break;
            default:
                break;
        }
    }
}
