/*
 * Binds the rows of a shop menu list in which only item type 1 is registered and handled. For each
 * row, the NumBean name selects two things: a string tag, written back onto the AdapterItem, and
 * an icon that Glide loads into the row's single ImageView. The name also becomes the row title.
 * Clicks on the row container go to the adapter's child-click listener, and a count badge is shown
 * only on the 销售订单 row when its number is positive.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.NumBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

public class AdapterMyShop extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterMyShop(List<AdapterItem> data) {
        super(data);
        // Type 1 is the only registered layout and the only case convert handles, so rows must
        // report type 1 to be drawn.
        addItemType(1, R.layout.adapter_my_shop);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {
            case 1:
                // Type-1 items must carry a NumBean payload, or this cast fails.
                NumBean data = (NumBean) item.getData();
                // The tag is set on the item during every bind, so it reflects the name shown
                // last. Each label pairs with its own tag and icon.
                switch (data.getName()) {
                    case "店铺装修":
                        item.setTag("item_store_renovation");
                        GlideApp.with(mContext).load(R.mipmap.zx).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));
                        break;
                    case "销售订单":
                        item.setTag("item_sales_order");
                        GlideApp.with(mContext).load(R.mipmap.icon_herve_leger).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));

                        break;
                    case "平台商品":
                        item.setTag("item_shop_upload");
                        GlideApp.with(mContext).load(R.mipmap.icon_goods_upload).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));

                        break;
                    case "自营商品":
                        item.setTag("item_my_selft");
                        GlideApp.with(mContext).load(R.mipmap.icon_sales_order).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));

                        break;
                    case "集客活动":
                        item.setTag("item_jike");
                        GlideApp.with(mContext).load(R.mipmap.jk).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));

                        break;
                    case "佣金设置":
                        item.setTag("item_sub_setting");
                        GlideApp.with(mContext).load(R.mipmap.icon_sub_setting).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));

                        break;
                    case "优惠券":
                        item.setTag("item_extension");
                        GlideApp.with(mContext).load(R.mipmap.icon_me_coupont).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));

                        break;
                    case "打印设置":
                        item.setTag("item_print_setting");
                        GlideApp.with(mContext).load(R.mipmap.icon_print).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));
                        break;
                    // Any name not listed above falls back to the distribution-center tag and
                    // icon.
                    default:
                        item.setTag("item_distribution_center");
                        GlideApp.with(mContext).load(R.mipmap.icon_distribution_center).centerCrop().into((ImageView) helper.getView(R.id.my_shop_iv_herve_leger));

                        break;
                }
                helper.setText(R.id.tv_my_shop_title, data.getName());
                helper.addOnClickListener(R.id.rl_my_shop);
                // num is a String parsed with Integer.valueOf. "5" shows 5 and "120" shows 99+,
                // while "0", a negative count or any other name hides the badge.
                if (data.getName().equals("销售订单") && Integer.valueOf(data.getNum()) > 0) {
                    helper.getView(R.id.OrderCount).setVisibility(View.VISIBLE);
                    if (Integer.valueOf(data.getNum()) <= 99) {
                        helper.setText(R.id.OrderCount, data.getNum());
                    } else {
                        helper.setText(R.id.OrderCount, "99+");
                    }
                } else {
                    // The explicit GONE is needed because views are recycled. Without it, a badge
                    // left by an earlier sales-order bind would show on another row.
                    helper.getView(R.id.OrderCount).setVisibility(View.GONE);
                }

                break;
        }
    }
}
