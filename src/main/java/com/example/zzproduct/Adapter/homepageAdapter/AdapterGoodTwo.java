/*
 * Binds one homepage product column holding two kinds of rows: type-4 product cards and a type-2
 * footer whose Boolean data says whether a "more" link is shown. A product card opens
 * PurchaseDetailActivity. The footer opens HomepageGoodHasMoreActivity with the title and category
 * stored by setMoreInfo, so that call must come first for the link to carry them. Owner settings
 * from setOwnerSetting govern the price, label and add button at bind time. One lastClickTime
 * throttles footer and product taps together.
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
import com.example.zzproduct.ui.activity.Homepage.HomepageGoodHasMoreActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.views.TopRoundImageView;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

import app.util.StringUtils;

public class AdapterGoodTwo extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {

    /**
     * Shared by the footer and every product card, so a product tap within a second of a footer
     * tap is ignored.
     */
    public long lastClickTime = 0;
    public static final long CLICK_INTERVAL = 1000;

    public Context context;
    public OwnerSettingBean.DataBean ownerSetting = null;

    /**
     * These stay null until setMoreInfo is called and are passed unchanged to the more-list
     * activity.
     */
    public String moreTitle,moreCategory;
    public AdapterGoodTwo(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(2,R.layout.item_homepage_good2_footview);
        addItemType(4,R.layout.adapter_good_two);
    }

    @Override
    public void convert(BaseViewHolder helper, AdapterItem item) {
        //给每一个item身上禁止了缓存
        helper.setIsRecyclable(false);

        // Types 2 and 4 match the layouts registered in the constructor; any other type binds
        // nothing.
        switch (item.getItemType()){
            case 2:
                // The footer's data must be a Boolean, or this cast fails.
                boolean hasMore = (boolean) item.getData();
                if (hasMore) {
                    helper.setVisible(R.id.rl_good2_hasmore,true);
                } else {
                    helper.setVisible(R.id.rl_good2_hasmore,false);
                }
                // The listener is attached whatever hasMore is. BaseViewHolder.setVisible switches
                // between VISIBLE and INVISIBLE, so the hidden row still keeps its space.
                helper.getView(R.id.rl_good2_hasmore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTime;
                            HomepageGoodHasMoreActivity.start(context,moreTitle,moreCategory);
                        }else{
                            lastClickTime = currentTime;
                        }
                    }
                });
                break;
            case 4:
                HomepageColumnBean.DataBean.Content.ProductInfos productInfos = (HomepageColumnBean.DataBean.Content.ProductInfos)item.getData();

                GlideApp.with(AppApplication.appContext).load(productInfos.getPicUrl()).into(
                        (TopRoundImageView)helper.getView(R.id.triv_good2_child)
                );
                helper.setText(R.id.tv_good2_title,productInfos.getProductName());

                helper.getView(R.id.lly_good2_child).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        // Example: a footer tap at t and a product tap at t+600 ms open only the
                        // more list, and lastClickTime becomes t+600.
                        if (currentTime - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTime;
                            PurchaseDetailActivity.start(context,productInfos.getProductInfoId());
                        }else{
                            lastClickTime = currentTime;
                        }
                    }
                });

                TextView tvLabel = helper.getView(R.id.tv_label);
                // With no settings the price and label show and the add button is wired. With
                // settings, the price and add button each follow their own flag.
                if (ownerSetting == null) {
                    tvLabel.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_good2_price,String.valueOf(productInfos.getMinPrice()));
                    helper.addOnClickListener(R.id.iv_good_2_add);
                }else {
                    if (ownerSetting.getIsShowCommodityPrice() == 1) {
                        tvLabel.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_good2_price,String.valueOf(productInfos.getMinPrice()));
                    }else {
                        helper.setText(R.id.tv_good2_price,ownerSetting.getPriceHideTitle());
                        // The label is hidden only when the price is replaced by an empty hide
                        // title.
                        if (StringUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                            tvLabel.setVisibility(View.GONE);
                        }else {
                            tvLabel.setVisibility(View.VISIBLE);
                        }
                    }
                    if (ownerSetting.getIsShowAddShoppingCart() == 1) {
                        helper.setVisible(R.id.iv_good_2_add,true);
                        helper.addOnClickListener(R.id.iv_good_2_add);
                    }else {
                        helper.setVisible(R.id.iv_good_2_add,false);
                    }
                }
                break;
        }
    }

    public void setMoreInfo(String moreTitle,String moreCategory) {
        this.moreTitle = moreTitle;
        this.moreCategory = moreCategory;
    }

    /**
     * Null is ignored, so a stored setting can be replaced but not cleared.
     */
    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSetting) {
        if (ownerSetting == null) {
            return;
        }
        this.ownerSetting = ownerSetting;
    }
}
