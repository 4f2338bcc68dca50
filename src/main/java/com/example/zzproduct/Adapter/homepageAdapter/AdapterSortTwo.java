/*
 * Binds type-7 product cards with image, name, price and an add button, and lets an optional owner
 * setting hide the price or the add button. Tapping a card opens PurchaseDetailActivity for its
 * product id, limited by one timestamp that every row shares. Taps on the add button reach the
 * adapter's child-click listener only when the setting allows the button. setOwnerSetting stores
 * the setting without refreshing, so rows already bound change only when they are bound again.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.views.TopRoundImageView;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

import android.text.TextUtils;

public class AdapterSortTwo extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {
    /**
     * Shared by all rows, so the one-second limit applies across the whole list, not per card.
     */
    public long lastClickTime = 0;          //记录上一点击时间
    public static final long clickInterval = 1000;  //记录时间间隔

    // 货主定制
    public OwnerSettingBean.DataBean ownerSetting = null;

    public Context context;
    public AdapterSortTwo(Context context,List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(7, R.layout.adapter_sort_two);
    }

    @Override
    public void convert(BaseViewHolder holder, AdapterItem item) {
        if (item.getItemType() == 7) {
            HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo productInfo = (HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo) item.getData();
            // 图片
            GlideApp.with(AppApplication.appContext).a(productInfo.getPicUrl()).a((TopRoundImageView) holder.getView(R.id.iv_sort2_child));
            // 标题
            holder.setText(R.id.tv_sort2_title_child, productInfo.getProductName());

            holder.getView(R.id.lly_sort2_child).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long clickTime = System.currentTimeMillis();

                    if (clickTime - lastClickTime > clickInterval) {
                        lastClickTime = clickTime;
                        // Example: a tap at 5000 ms opens the page; a tap on any card at 5800 ms
                        // gives 800, not above 1000, and is ignored; a tap at 6001 ms gives 1001
                        // and opens.
                        PurchaseDetailActivity.start(context,productInfo.getProductInfoId());
                    }
                }
            });

            // 判断货主定制
            TextView tvLabel = holder.getView(R.id.tv_label);

            // With no setting, the minimum price and the label are shown and the add button is
            // registered for child clicks.
            if (ownerSetting == null) {
                holder.setText(R.id.tv_sort2_price, String.valueOf(productInfo.getMinPrice()));
                holder.addOnClickListener(R.id.iv_sort2_add);
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                // 判断是否显示价格
                if (ownerSetting.getIsShowCommodityPrice() == 1) {
                    holder.setText(R.id.tv_sort2_price, String.valueOf(productInfo.getMinPrice()));
                    tvLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_sort2_price, ownerSetting.getPriceHideTitle());
                    // The label is hidden when TextUtils.isEmpty returns true for the hide title.
                    if (TextUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                        tvLabel.setVisibility(View.GONE);
                    } else {
                        tvLabel.setVisibility(View.VISIBLE);
                    }
                }
                // 判断是否显示 添加购物车
                if (ownerSetting.getIsShowAddShoppingCart() == 1) {
                    holder.setVisible(R.id.iv_sort2_add, true);
                    holder.addOnClickListener(R.id.iv_sort2_add);
                } else {
                    holder.setVisible(R.id.iv_sort2_add, false);
                }
            }
        }
    }

    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSetting) {
        // A null argument is ignored, so once a setting is stored this method cannot clear it.
        if (ownerSetting == null) {
            return;
        }
        this.ownerSetting = ownerSetting;
    }
}
