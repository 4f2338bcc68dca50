/*
 * Binds two kinds of product search results, search records (type 1) and purchase-list entries
 * (type 2), to one row layout with name, price and divider. Both branches pick the VIP or normal
 * minimum price from a stored flag and hide the divider on the row at selectedPosition. They open
 * PurchaseDetailActivity on tap behind a one-second limit shared by all rows, then let an owner
 * setting replace the price with its hide title. The branches differ only in the bean class they
 * cast the item data to.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.SpUtils;

import java.util.List;

import android.text.TextUtils;

public class AdapterVague extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterVague(List<AdapterItem> data) {
        super(data);
        // Both types use the same layout; the type only decides which bean class convert casts the
        // data to.
        addItemType(1, R.layout.adapter_vague);
        addItemType(2,R.layout.adapter_vague);
    }
    public long lastClickTime = 0;          //记录上一点击时间
    public static final long clickInterval = 1000;  //记录时间间隔
    /**
     * Defaults to 0, so the first row hides its divider until setSelectedPosition is called. The
     * setter does not refresh, so a new value shows only on rows bound afterwards.
     */
    public int selectedPosition;
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    // 货主定制
    public OwnerSettingBean.DataBean ownerSetting = null;

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {
            case 1:
                HomePageSearchBean.DataBean.RecordsBean recordsBean = (HomePageSearchBean.DataBean.RecordsBean) item.getData();
                helper.setText(R.id.tv_vague_name, recordsBean.getName());
                // The VIP price is shown only when the stored value equals the string "0"; any
                // other value shows the normal minimum purchase price.
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.tv_vague_price, recordsBean.getMinVipPurchasePrice());
                } else {
                    helper.setText(R.id.tv_vague_price, recordsBean.getMinPurchasePrice());
                }
                // Both branches set the divider's visibility, so a recycled row does not keep the
                // hidden state of the row it showed before.
                if (helper.getAdapterPosition() == selectedPosition) {
                    helper.getView(R.id.v_line_vague).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.v_line_vague).setVisibility(View.VISIBLE);
                }
                RelativeLayout rlSearchParent = helper.getView(R.id.rl_search_parent);

                rlSearchParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long clickTime = System.currentTimeMillis();

                        // lastClickTime is shared by both item types, so a tap on any row within
                        // 1000 ms of the last accepted tap is dropped.
                        if (clickTime - lastClickTime > clickInterval) {
                            lastClickTime = clickTime;
                            PurchaseDetailActivity.start(mContext, recordsBean.getId());
                        }
                    }
                });

                // 判断货主定制
                if (ownerSetting != null && ownerSetting.getIsShowCommodityPrice() == 0) {
                    helper.setText(R.id.tv_vague_price, ownerSetting.getPriceHideTitle());
                    // The currency sign tv_doler is hidden when TextUtils.isEmpty returns true for the hide
                    // title.
                    if (TextUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                        helper.setVisible(R.id.tv_doler, false);
                    } else {
                        helper.setVisible(R.id.tv_doler, true);
                    }
                }

                break;
            case 2:
                PurchaseListBean.DataBean.DatasBean vagueBean = (PurchaseListBean.DataBean.DatasBean) item.getData();
                helper.setText(R.id.tv_vague_name, vagueBean.getName());
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.tv_vague_price, vagueBean.getMinVipPurchasePrice());
                } else {
                    helper.setText(R.id.tv_vague_price, vagueBean.getMinPurchasePrice());
                }

                if (helper.getAdapterPosition() == selectedPosition) {
                    helper.getView(R.id.v_line_vague).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.v_line_vague).setVisibility(View.VISIBLE);
                }

                RelativeLayout rl = helper.getView(R.id.rl_search_parent);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long clickTime = System.currentTimeMillis();

                        if (clickTime - lastClickTime > clickInterval) {
                            lastClickTime = clickTime;
                            PurchaseDetailActivity.start(mContext, vagueBean.getId());
                        }

                    }
                });

                // 判断货主定制
                if (ownerSetting != null && ownerSetting.getIsShowCommodityPrice() == 0) {
                    // Same override as type 1: the hide title replaces the price, and tv_doler's
                    // visibility follows whether that title is empty.
                    helper.setText(R.id.tv_vague_price, ownerSetting.getPriceHideTitle());
                    if (TextUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                        helper.setVisible(R.id.tv_doler, false);
                    } else {
                        helper.setVisible(R.id.tv_doler, true);
                    }
                }
                break;
        }
    }
    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSetting) {
        // Null is ignored, so a stored setting is kept until another non-null one replaces it.
        if (ownerSetting == null) {
            return;
        }
        this.ownerSetting = ownerSetting;
    }
}
