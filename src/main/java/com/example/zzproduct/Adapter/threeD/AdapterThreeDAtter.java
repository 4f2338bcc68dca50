/*
 * Binds a product's sale-attribute options as selectable chips, where each item carries a
 * ShopDetailBean.ProductsBean whose sale property value names are joined with commas into the chip
 * text. A chip's look depends on its stock and on selectedId, which the owner changes with
 * setSelectedId; out-of-stock chips get no click registration. Every bind also records the joined
 * text in attrTexts under its data position, and getAttrText reads that text back for the owner.
 */
package com.example.zzproduct.Adapter.threeD;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ShopDetailBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterThreeDAtter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Compared with each product's id on bind. Changing it through setSelectedId does not rebind
     * by itself, so the owner has to refresh the list to show the change.
     */
    public String selectedId;
    /**
     * Indexed by data position, which is layout position minus header count; slots that no bind
     * has reached yet hold an empty string.
     */
    public List<String> attrTexts = new ArrayList<>();

    public AdapterThreeDAtter(List<AdapterItem> data, String selectedId) {
        super(data);
        this.selectedId = selectedId;
        addItemType(1, R.layout.adapter_three_d_atter);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Positions follow the data positions, with the entry for a position stored when it is bound.
     */
    public String getAttrText(int position) {
        // A position past the current list end, for example one never bound or padded, makes
        // List.get throw IndexOutOfBoundsException.
        return attrTexts.get(position);
    }

    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        ShopDetailBean.ProductsBean productsBean = (ShopDetailBean.ProductsBean) item.getData();
        StringBuffer attrText = new StringBuffer();
        TextView tv_3d_atter_item = helper.getView(R.id.tv_3d_atter_item);
        // Names are joined with a comma and no spaces, so ["Red", "L"] gives "Red,L"; an empty
        // name list gives empty text.
        for (int i = 0; i < productsBean.getSalePropValNames().size(); i++) {
            if (i == 0) {
                attrText.append((String) productsBean.getSalePropValNames().get(i));
            } else {
                attrText.append(",").append((String) productsBean.getSalePropValNames().get(i));
            }
        }
        tv_3d_atter_item.setText(attrText.toString());
        // Header views shift layout positions, so the header count is subtracted; with one header,
        // layout position 3 is stored at index 2.
        int dataPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
        // Padding with empty strings lets set() reach any position even when rows bind out of
        // order.
        while (attrTexts.size() <= dataPosition) {
            attrTexts.add("");
        }
        attrTexts.set(dataPosition, attrText.toString());
        // Stock is compared as the string "0"; any other value, including an empty one, counts as
        // in stock.
        if (productsBean.getStock().equals("0")) {
            tv_3d_atter_item.setBackground(mContext.getResources().getDrawable(R.drawable.round_gray_4dp));
            tv_3d_atter_item.setTextColor(mContext.getResources().getColor(R.color.gray_bb));
            // Removing the listener matters because a recycled holder may have been registered as
            // clickable while it showed an in-stock product.
            tv_3d_atter_item.setOnClickListener(null);
        } else {
            if (selectedId.equals(productsBean.getId())) {
                tv_3d_atter_item.setBackground(mContext.getResources().getDrawable(R.drawable.round_red_white_4dp));
                tv_3d_atter_item.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                tv_3d_atter_item.setBackground(mContext.getResources().getDrawable(R.drawable.round_white_gray_4dp));
                tv_3d_atter_item.setTextColor(mContext.getResources().getColor(R.color.gray_66));
            }
            helper.addOnClickListener(R.id.tv_3d_atter_item);
        }

    }
}
