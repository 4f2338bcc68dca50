/*
 * Binds purchase-list rows of two types that share one layout: type 1 shows the add-to-cart button
 * and type 2 hides it. It also tracks a checked flag on each item for an edit mode. setEditMode
 * and setAllChecked change state and then redraw every row. getCheckedIds and getCheckedCount read
 * the checked flags of the current data. An owner setting, once given through setOwnerSetting, can
 * replace the price with a hidden-price title and hide the add-to-cart button in every row. Each
 * item's bean must be a PurchaseListBean.DataBean.DatasBean, since both convert and getCheckedIds
 * cast to it.
 */
package com.example.zzproduct.Adapter.purchaseList;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.SpUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class AdapterPurchaseList extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {
    /**
     * Public, but assigning it directly does not redraw rows; setEditMode does.
     */
    public boolean editMode = false;
    /**
     * Null means no owner overrides apply. setOwnerSetting ignores null, so once set it cannot be
     * cleared through that method.
     */
    public OwnerSettingBean.DataBean ownerSetting = null;


    public AdapterPurchaseList(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_purchase_list_nomal);
        addItemType(2, R.layout.adapter_purchase_list_nomal);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns true for an empty list, and also when a NullPointerException is raised during the
     * scan.
     */
    public boolean isAllChecked() {
        try {
            for (AdapterItem datum : getData()) {
                if (!datum.isChecked()) {
                    return false;
                }
            }
        } catch (NullPointerException e) {
            return true;
        }
        return true;
    }


    public void setAllChecked(boolean check) {
        for (AdapterItem datum : getData()) {
            datum.setChecked(check);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        // Visibility is set for both types on every bind because holders are recycled. The owner
        // setting below may hide the button again.
        if (item.getItemType() == 1) {
            helper.setVisible(R.id.rl_add_shopcard, true);
        } else if (item.getItemType() == 2) {
            helper.setVisible(R.id.rl_add_shopcard, false);
        }

        PurchaseListBean.DataBean.DatasBean datasBean = (PurchaseListBean.DataBean.DatasBean) item.getBean();
        CheckBox checkBoxEditMode = helper.getView(R.id.cb_purchase_list_nomal);

        //设置编辑状态
        if (editMode) {
            checkBoxEditMode.setVisibility(View.VISIBLE);

        } else {
            checkBoxEditMode.setVisibility(View.GONE);
        }
        // The tick comes from the item on every bind, so a recycled row never keeps another row's
        // tick. Taps on the box and on rl_add_shopcard go to the child-click listener.
        checkBoxEditMode.setChecked(item.isChecked());
        helper.addOnClickListener(R.id.cb_purchase_list_nomal);
        helper.addOnClickListener(R.id.rl_add_shopcard);
        helper.setText(R.id.tv_goods_name, datasBean.getName());

        // A stored "HAS_VIP" value of "0" selects the VIP purchase price; any other value shows
        // the normal purchase price.
        if (SpUtils.getString("HAS_VIP").equals("0")) {
            helper.setText(R.id.tv_goods_price, datasBean.getMinVipPurchasePrice());

        } else {
            helper.setText(R.id.tv_goods_price, datasBean.getMinPurchasePrice());
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        ImageView imageView = helper.getView(R.id.iv_goods);
        GlideApp.with(mContext).load(datasBean.getImage()).e(R.mipmap.bg_empty_img).apply(options).into(imageView);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_purchase_list_parent);
        // The listener is replaced on every bind and captures this row's bean, so a recycled row
        // opens the right id.
        relativeLayout.setOnClickListener(v -> {
            PurchaseDetailActivity.start(mContext, datasBean.getId());
        });

        // Runs after the price is bound so the hidden-price title overrides it. tv_label is shown
        // only when that title is non-empty.
        if (ownerSetting != null) {
            if (ownerSetting.getIsShowCommodityPrice() == 0) {
                helper.setText(R.id.tv_goods_price, ownerSetting.getPriceHideTitle());
                if (StringUtils.isEmpty(ownerSetting.getPriceHideTitle()))
                    helper.setVisible(R.id.tv_label, false);
                else
                    helper.setVisible(R.id.tv_label, true);

            }
        }
        if (ownerSetting != null) {
            // Hides the cart button for both item types, overriding the per-type visibility set
            // above.
            if (ownerSetting.getIsShowAddShoppingCart() == 0) {
                helper.setVisible(R.id.rl_add_shopcard, false);
            }
        }

    }

    /**
     * Ids are returned in data order, one per checked item.
     */
    public List<String> getCheckedIds() {
        List<String> datas = new ArrayList<>();
        for (AdapterItem datum : getData()) {
            if (datum.isChecked()) {
                datas.add(((PurchaseListBean.DataBean.DatasBean) datum.getBean()).getId());
            }
        }
        return datas;
    }

    public int getCheckedCount() {
        int count = 0;
        for (AdapterItem datum : getData()) {
            if (datum.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSetting) {
        if (ownerSetting == null) return;
        this.ownerSetting = ownerSetting;

    }
}
