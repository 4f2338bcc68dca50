package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.view.View;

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

public class AdapterPromoteOne extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Shared by every card and updated on rejected taps too, so only a tap more than a second
     * after the previous one opens the page.
     */
    public long lastClickTime = 0;
    public static final long CLICK_INTERVAL = 1000;

    public Context context;
    public OwnerSettingBean.DataBean ownerSetting = null;

    public AdapterPromoteOne(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(8, R.layout.adapter_promote_one);
    }

    @Override
    public void convert(BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {
            case 8:
                HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records records = (HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records) item.getData();
                GlideApp.with(AppApplication.appContext).load(records.getPicUrl()).into(
                        (TopRoundImageView) helper.getView(R.id.iv_promote_child)
                );

                if (ownerSetting == null) {
                    if (StringUtils.isEmpty(records.getMinWorkerPrice())) {
                        helper.setText(R.id.tv_promote_price, "\uFFE5" + records.getMinStorePrice());
                    } else {
                        helper.setText(R.id.tv_promote_price, "\uFFE5" + records.getMinWorkerPrice());
                    }
                } else {
                    if (ownerSetting.getIsShowCommodityPrice() == 1) {
                        if (StringUtils.isEmpty(records.getMinWorkerPrice())) {
                            helper.setText(R.id.tv_promote_price, "\uFFE5" + records.getMinStorePrice());
                        } else {
                            helper.setText(R.id.tv_promote_price, "\uFFE5" + records.getMinWorkerPrice());
                        }
                    } else {
                        // The hide title is shown without the currency prefix.
                        helper.setText(R.id.tv_promote_price, ownerSetting.getPriceHideTitle());
                    }
                }

                // Rebinding replaces the listener, so the tap always uses the record currently
                // bound.
                helper.getView(R.id.lly_promote_child).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTime;
                            PurchaseDetailActivity.start(context, records.getId());
                        } else {
                            lastClickTime = currentTime;
                        }
                    }
                });
                break;
        }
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
