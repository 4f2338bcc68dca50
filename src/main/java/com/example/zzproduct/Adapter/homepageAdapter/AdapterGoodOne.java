/*
 * Binds type-3 product cards for a homepage column from ProductInfos beans, showing the picture,
 * name and minimum price. Tapping a card opens PurchaseDetailActivity with the product id. Owner
 * settings pushed in through setOwnerSetting decide whether the price or a hide title is shown.
 * They are read at bind time, so cards already on screen keep their old state until rebound. Every
 * card shares one lastClickTime for a one-second tap throttle.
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

import app.util.StringUtils;

public class AdapterGoodOne extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {

    /**
     * Time of the latest tap on any card, shared by all of them; it is updated even when a tap is
     * rejected.
     */
    public long lastClickTime = 0;
    public static final long CLICK_INTERVAL = 1000;

    public Context context;
    public OwnerSettingBean.DataBean ownerSetting = null;

    public AdapterGoodOne(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(3,R.layout.adapter_good_one);
    }

    @Override
    public void convert(BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()){
            case 3:
                HomepageColumnBean.DataBean.Content.ProductInfos productInfos = (HomepageColumnBean.DataBean.Content.ProductInfos)item.getData();

                GlideApp.with(AppApplication.appContext).load(productInfos.getPicUrl()).into(
                        (TopRoundImageView)helper.getView(R.id.iv_good1)
                );
                helper.setText(R.id.tv_good1_title_child,productInfos.getProductName());

                // A fresh listener replaces the previous one on each bind, so a reused view always
                // opens the product it currently shows.
                helper.getView(R.id.lly_good1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        // Example: taps at t and t+1500 ms both open the page. Taps at t, t+800
                        // and t+1600 ms open it only once, because each rejected tap moves
                        // lastClickTime forward and the gaps stay at 800 ms.
                        if (currentTime - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTime;
                            PurchaseDetailActivity.start(context,productInfos.getProductInfoId());
                        }else{
                            lastClickTime = currentTime;
                        }
                    }
                });

                TextView tvLabel = helper.getView(R.id.tv_label);
                // Without settings the price and label always show. With settings, the label is
                // hidden only when the price is replaced by an empty hide title.
                if (ownerSetting == null) {
                    helper.setText(R.id.tv_good1_price,String.valueOf(productInfos.getMinPrice()));
                    tvLabel.setVisibility(View.VISIBLE);
                }else {
                    if (ownerSetting.getIsShowCommodityPrice() == 1) {
                        helper.setText(R.id.tv_good1_price,String.valueOf(productInfos.getMinPrice()));
                        tvLabel.setVisibility(View.VISIBLE);
                    }else {
                        helper.setText(R.id.tv_good1_price,ownerSetting.getPriceHideTitle());
                        if (StringUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                            tvLabel.setVisibility(View.GONE);
                        }else {
                            tvLabel.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Null is ignored, so once a setting is stored it can be replaced but never cleared.
     */
    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSetting) {
        if (ownerSetting == null) {
            return;
        }
        this.ownerSetting = ownerSetting;
    }
}
