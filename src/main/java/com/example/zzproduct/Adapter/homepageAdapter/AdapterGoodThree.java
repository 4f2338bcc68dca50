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

public class AdapterGoodThree  extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {

    /**
     * Shared by every card; rejected taps still move it forward, so a burst of taps closer
     * together than CLICK_INTERVAL opens the page once.
     */
    public long lastClickTime = 0;
    public static final long CLICK_INTERVAL = 1000;

    public Context context;
    public OwnerSettingBean.DataBean ownerSetting = null;

    public AdapterGoodThree(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(5,R.layout.adapter_good_three);
    }

    @Override
    public void convert(BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()){
            case 5:
                HomepageColumnBean.DataBean.Content.ProductInfos productInfos = (HomepageColumnBean.DataBean.Content.ProductInfos)item.getData();

                GlideApp.with(AppApplication.appContext).load(productInfos.getPicUrl()).into(
                        (TopRoundImageView)helper.getView(R.id.iv_good3_child)
                );
                helper.setText(R.id.tv_good3_title_child,productInfos.getProductName());

                // The listener is replaced on every bind and captures the bound productInfos, so a
                // reused view opens the right product.
                helper.getView(R.id.lly_good3_child).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTime;
                            PurchaseDetailActivity.start(context,productInfos.getProductInfoId());
                        }else{
                            lastClickTime = currentTime;
                        }
                    }
                });

                // With no settings the price always shows, and the add button is wired for child
                // clicks without its visibility being changed.
                if (ownerSetting == null) {
                    helper.setText(R.id.tv_good3_price,"\uFFE5"+productInfos.getMinPrice());
                    helper.addOnClickListener(R.id.iv_good_3_add);
                }else {
                    if (ownerSetting.getIsShowCommodityPrice() == 1) {
                        helper.setText(R.id.tv_good3_price,"\uFFE5"+productInfos.getMinPrice());
                    }else {
                        helper.setText(R.id.tv_good3_price,ownerSetting.getPriceHideTitle());
                    }
                    // Price display and the add button follow separate flags, so either can be
                    // hidden on its own. A hidden button gets no child-click registration.
                    if (ownerSetting.getIsShowAddShoppingCart() == 1) {
                        helper.setVisible(R.id.iv_good_3_add,true);
                        helper.addOnClickListener(R.id.iv_good_3_add);
                    }else {
                        helper.setVisible(R.id.iv_good_3_add,false);
                    }
                }
                break;
        }
    }

    /**
     * Null is ignored, keeping any earlier setting.
     */
    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSetting) {
        if (ownerSetting == null) {
            return;
        }
        this.ownerSetting = ownerSetting;
    }
}
