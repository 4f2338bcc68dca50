/*
 * Renders a product description as a mix of text rows (type 1, data a String) and image rows (type
 * 2, data an image URL). Images are loaded as bitmaps, and the ImageView is sized to the bitmap. A
 * bitmap narrower than the screen is widened to the screen width with its aspect ratio kept.
 */
package com.example.zzproduct.Adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.base.AdapterItem;
import app.image.GlideApp;
import h.t.a.screen.ScreenUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class AdapterPurchaseDetail extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterPurchaseDetail(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_purchase_detail_text);
        addItemType(2, R.layout.item_purchase_detail_pic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        switch (item.getItemType()) {
            case 1:
                // Text rows cast the data to String, so a type 1 item holding other data fails
                // here.
                helper.setText(R.id.tv_purchase_detail_text, (String) item.getData());
                break;
            case 2:
                String url = (String) item.getData();

                final ImageView imageView =  helper.getView(R.id.iv_item_purchase_detail);
                GlideApp.with(mContext)
                        .a()
                        .a(url)
                        .e(R.mipmap.bg_empty_img)
                        .b(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();

                                    //让图片宽度填满屏幕
                                    int screenWidth = ScreenUtils.getScreenWidth();

                                    // Only narrower bitmaps are scaled; wider ones keep their
                                    // native size. Example: with a 1080 screen, a 540x800 bitmap
                                    // gives height 800*1080/540 = 1600 and width 1080. Multiplying
                                    // before dividing keeps the integer result as exact as
                                    // possible.
                                    if (width < screenWidth) {
                                        height = (height * screenWidth) / width;
                                        width = screenWidth;
                                    }

                                    //获取ImageView的布局参数
                                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                    // Width and height are set directly in pixels, overriding
                                    // whatever the layout declared.
                                    layoutParams.width = width;
                                    layoutParams.height = height;
                                    //设置宽高，这样就可以让图片等比例显示，不用担心图片被拉伸了
                                    imageView.setImageBitmap(resource);
                                    // Setting the params back makes the view request a new layout
                                    // at the new size.
                                    imageView.setLayoutParams(layoutParams);
                                }
                            }
                        });
                break;
        }
    }
}
