/*
 * Binds product tiles from three sources into one shared item layout and picks the bean class by
 * item type: 1 for HomePageSearchBean records, 2 for GoodHasMoreBean records, 3 for
 * ExtensionDetailBean products. Each branch fills the image, the title and a price whose source
 * depends on ownerSetting, supplied through setOwnerSetting, and on the HAS_VIP flag in SpUtils.
 * Type 3 also fills a struck-through maximum price. Every tile opens PurchaseDetailActivity for
 * its id, gated by a one-second debounce on lastClickTime, which all rows of the adapter share.
 */
package com.example.zzproduct.Adapter.sortAdapterr;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.GoodHasMoreBean;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.ExtensionDetailBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.SpUtils;
import app.image.GlideApp;

import java.util.List;

import android.text.TextUtils;

public class AdapterSortDetail extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * A single value for the whole adapter, so a tap on one tile also blocks a tap on another tile
     * within the interval. It starts at 0, so the first tap always passes because the current time
     * is far above 1000.
     */
    public long lastClickTime = 0;//记录上次点击的时间
    /**
     * Milliseconds, compared against differences of System.currentTimeMillis.
     */
    public static final long CLICK_INTERVAL = 1000; //连续点击的时间间隔

    public AdapterSortDetail(List<AdapterItem> data) {
        super(data);
        // All three types inflate the same layout; they differ only in bean class and in which
        // getters feed the views.
        addItemType(1, R.layout.item_sort_detail);
        addItemType(2, R.layout.item_sort_detail);
        addItemType(3, R.layout.item_sort_detail);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // Looked up for every type but written only in case 3.
        TextView priceMax = helper.getView(R.id.tv_max_price);
        switch(item.getItemType()) {
            case 1:
                HomePageSearchBean.DataBean.RecordsBean homedata = (HomePageSearchBean.DataBean.RecordsBean) item.getData();

                GlideApp.with(AppApplication.appContext).a(homedata.getImage()).a((ImageView)helper.getView(R.id.triv_sort_detail));
                helper.setText(R.id.tv_sort_detail_title,homedata.getName());
                // Until setOwnerSetting has been given a non-null value, prices are always shown.
                // HAS_VIP "0" selects the minimum VIP purchase price and any other value selects
                // the minimum purchase price.
                if (ownerSetting == null) {
                    if (SpUtils.getString("HAS_VIP").equals("0")) {
                        helper.setText(R.id.tv_sort_detail_price, homedata.getMinVipPurchasePrice().toString());
                    } else {
                        helper.setText(R.id.tv_sort_detail_price, homedata.getMinPurchasePrice().toString());
                    }
                } else {
                    // Only an IsShowCommodityPrice of 1 shows the real price; any other value
                    // shows the hide title.
                    if (ownerSetting.getIsShowCommodityPrice() == 1) {
                        if (SpUtils.getString("HAS_VIP").equals("0")) {
                            helper.setText(R.id.tv_sort_detail_price, homedata.getMinVipPurchasePrice().toString());
                        } else {
                            helper.setText(R.id.tv_sort_detail_price, homedata.getMinPurchasePrice().toString());
                        }
                    } else {
                        // With prices hidden, the price field shows getPriceHideTitle(), and
                        // tv_label is hidden when TextUtils.isEmpty returns true for that title.
                        helper.setText(R.id.tv_sort_detail_price, ownerSetting.getPriceHideTitle());
                        if (TextUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                            helper.setVisible(R.id.tv_label,false);
                        }else {
                            helper.setVisible(R.id.tv_label,true);
                        }
                    }
                }

                helper.getView(R.id.ll_item_sort_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        long currentTimeMillis = System.currentTimeMillis();
                        // The comparison is strict, so a gap of exactly 1000 ms is ignored.
                        // Example: with lastClickTime T, a tap at T+800 is ignored and sets
                        // lastClickTime to T+800, a tap at T+1500 is also ignored (gap 700), and a
                        // tap at T+2600 opens the page.
                        if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTimeMillis;
                            PurchaseDetailActivity.start(mContext,homedata.getId());
                        } else {
                            // Updating the time on ignored taps as well means steady tapping keeps
                            // extending the quiet window.
                            lastClickTime = currentTimeMillis;
                        }

                    }
                });
                break;
            case 2:
                // Type 2 takes its image, title and price from picUrl, productName and minPrice.
                GoodHasMoreBean.DataBean.RecordsBean goodsdata = (GoodHasMoreBean.DataBean.RecordsBean) item.getData();

                GlideApp.with(AppApplication.appContext).a(goodsdata.getPicUrl()).a((ImageView)helper.getView(R.id.triv_sort_detail));
                helper.setText(R.id.tv_sort_detail_title,goodsdata.getProductName());
                if (ownerSetting == null) {
                    // The type 2 price does not depend on HAS_VIP.
                    helper.setText(R.id.tv_sort_detail_price, goodsdata.getMinPrice().toString());
                } else {
                    if (ownerSetting.getIsShowCommodityPrice() == 1) {
                        helper.setText(R.id.tv_sort_detail_price, goodsdata.getMinPrice().toString());
                    } else {
                        helper.setText(R.id.tv_sort_detail_price, ownerSetting.getPriceHideTitle());
                        if (TextUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                            helper.setVisible(R.id.tv_label,false);
                        }else {
                            helper.setVisible(R.id.tv_label,true);
                        }
                    }
                }

                helper.getView(R.id.ll_item_sort_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTimeMillis;
                            // Type 2 opens the detail page with productInfoId, not with a record
                            // id.
                            PurchaseDetailActivity.start(mContext,goodsdata.getProductInfoId());
                        } else {
                            lastClickTime = currentTimeMillis;
                        }

                    }
                });
                break;
            case 3:
                // Type 3 passes its price getters straight to setText without toString and also
                // fills the max-price view.
                ExtensionDetailBean.DataBean.Product pro = (ExtensionDetailBean.DataBean.Product) item.getData();
                GlideApp.with(AppApplication.appContext).a(pro.getImage()).a((ImageView)helper.getView(R.id.triv_sort_detail));
                helper.setText(R.id.tv_sort_detail_title,pro.getName());
                if (ownerSetting == null) {
                    if (SpUtils.getString("HAS_VIP").equals("0")) {
                        helper.setText(R.id.tv_sort_detail_price, pro.getMinVipPurchasePrice());
                        priceMax.setText(pro.getMaxVipPurchasePrice());
                    } else {
                        helper.setText(R.id.tv_sort_detail_price, pro.getMinPurchasePrice());
                        priceMax.setText(pro.getMaxPurchasePrice());
                    }
                } else {
                    if (ownerSetting.getIsShowCommodityPrice() == 1) {
                        if (SpUtils.getString("HAS_VIP").equals("0")) {
                            helper.setText(R.id.tv_sort_detail_price, pro.getMinVipPurchasePrice());
                            priceMax.setText(pro.getMaxVipPurchasePrice());
                        } else {
                            helper.setText(R.id.tv_sort_detail_price, pro.getMinPurchasePrice());
                            priceMax.setText(pro.getMaxPurchasePrice());
                        }
                    } else {
                        helper.setText(R.id.tv_sort_detail_price, ownerSetting.getPriceHideTitle());
                        if (TextUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                            helper.setVisible(R.id.tv_label,false);
                        }else {
                            helper.setVisible(R.id.tv_label,true);
                        }
                    }
                }
                // Strike-through is added to the paint's existing flags.
                priceMax.getPaint().setFlags(priceMax.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Changing the paint's flags does not by itself schedule a redraw; invalidate
                // makes the strike-through appear.
                priceMax.invalidate();
                helper.getView(R.id.ll_item_sort_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                            lastClickTime = currentTimeMillis;
                            // Type 3 opens the detail page with the product's own id.
                            PurchaseDetailActivity.start(mContext,pro.getId());
                        } else {
                            lastClickTime = currentTimeMillis;
                        }

                    }
                });
                break;
        }
    }

    /**
     * 所有者设置
     */
    public OwnerSettingBean.DataBean ownerSetting = null;
    /**
     * A null argument is ignored, so once a setting is stored this method cannot clear it. It does
     * not refresh the list, so rows that are already bound keep their old price text until they
     * are bound again.
     */
    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSettingIn){
        if (ownerSettingIn == null){
            return;
        }
        ownerSetting = ownerSettingIn;
    }
}
