/*
 * Binds search and purchase-list results into one shared layout: type-1 items carry
 * HomePageSearchBean records and type-2 items carry PurchaseListBean entries. Both types show the
 * image, name and a price chosen by the stored HAS_VIP preference, and open PurchaseDetailActivity
 * when the row is tapped. Owner settings can replace the price with a hide title. Only type-1 rows
 * wire the add button to the host's item-child click listener; type-2 rows hide it. All rows share
 * one lastClickTime for a one-second tap throttle.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import androidx.annotation.NonNull;

import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.SpUtils;

import java.util.List;

import app.util.StringUtils;

public class AdapterSearchDetail extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Shared by every row and moved forward even on rejected taps, so a burst of quick taps opens
     * a single detail page.
     */
    public long lastClickTime = 0;
    public static final long CLICK_INTERVAL = 1000;
    public OwnerSettingBean.DataBean ownerSetting = null;

    /**
     * Takes no Context; the click handlers use the base class's mContext instead.
     */
    public AdapterSearchDetail(List<AdapterItem> data) {
        super(data);

        // Both types inflate the same layout and differ only in bean type and add-button handling.
        addItemType(1, R.layout.adapter_search_detail);
        addItemType(2, R.layout.adapter_search_detail);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // Looked up once before the switch because either branch may toggle it.
        TextView tvLabel = helper.getView(R.id.tv_label);
        switch (item.getItemType()) {
            case 1:
                HomePageSearchBean.DataBean.RecordsBean recordsBean = (HomePageSearchBean.DataBean.RecordsBean) item.getData();
                GlideApp.with(AppApplication.appContext).load(recordsBean.getImage()).into(
                        (ImageView) helper.getView(R.id.triv_search_detail));
                helper.setText(R.id.tv_search_detail_name, recordsBean.getName());
                // A stored value of "0" selects the VIP purchase price; any other value selects
                // the ordinary minimum purchase price.
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.tv_search_detail_price, recordsBean.getMinVipPurchasePrice());
                } else {
                    helper.setText(R.id.tv_search_detail_price, recordsBean.getMinPurchasePrice());
                }

                LinearLayout llParent = helper.getView(R.id.ll_parent);
                helper.addOnClickListener(R.id.iv_good_add);
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTime;
                            PurchaseDetailActivity.start(mContext, recordsBean.getId());
                        } else {
                            lastClickTime = currentTime;
                        }
                    }
                });

                // The price is replaced only when settings exist and the show flag is exactly 0.
                // With no settings, the price picked by the HAS_VIP check stays, and the label is
                // hidden only when the hide title is empty.
                if (ownerSetting != null && ownerSetting.getIsShowCommodityPrice() == 0) {
                    helper.setText(R.id.tv_search_detail_price, ownerSetting.getPriceHideTitle());
                    if (StringUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                        tvLabel.setVisibility(View.GONE);
                    } else {
                        tvLabel.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                PurchaseListBean.DataBean.DatasBean datasBean = (PurchaseListBean.DataBean.DatasBean) item.getData();

                GlideApp.with(AppApplication.appContext).load(datasBean.getImage()).into(
                        (ImageView) helper.getView(R.id.triv_search_detail));
                helper.setText(R.id.tv_search_detail_name, datasBean.getName());
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.tv_search_detail_price, datasBean.getMinVipPurchasePrice());
                } else {
                    helper.setText(R.id.tv_search_detail_price, datasBean.getMinPurchasePrice());
                }

                LinearLayout llParent1 = helper.getView(R.id.ll_parent);
                ImageView ivGoodAdd = helper.getView(R.id.iv_good_add);
                // Type-2 rows have no add action, so the button is hidden and no child click is
                // registered for it.
                ivGoodAdd.setVisibility(View.GONE);
                llParent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTime;
                            PurchaseDetailActivity.start(mContext, datasBean.getId());
                        } else {
                            lastClickTime = currentTime;
                        }
                    }
                });

                // Same rule as type 1: a flag of 0 swaps in the hide title, and an empty title
                // hides the label.
                if (ownerSetting != null && ownerSetting.getIsShowCommodityPrice() == 0) {
                    helper.setText(R.id.tv_search_detail_price, ownerSetting.getPriceHideTitle());
                    if (StringUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                        tvLabel.setVisibility(View.GONE);
                    } else {
                        tvLabel.setVisibility(View.VISIBLE);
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
