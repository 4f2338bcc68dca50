/*
 * Lists order products for shipping, with a checkbox on each row. An item's index picks its data
 * class: 0 means a main-order ProductListBean and any other value a child-order ProductListBean,
 * and both convert and getSelectedIds cast by this rule. The checked flag lives on the
 * AdapterItem, not the CheckBox. setAllChecked writes the flag, isAllChecked reads it, convert
 * copies it onto the reused checkbox, and getSelectedIds collects the ids of checked items in list
 * order.
 */
package com.example.zzproduct.Adapter.orders;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OdersDetailBean;

import android.support.annotation.NonNull;

import h.f.a.t.q.c.w;
import h.f.a.x.g_2;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

//发货用
public class AdapterSentGoods extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Only type 1 is registered, and convert binds nothing for other types.
     */
    public AdapterSentGoods(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_adapter_sent_goods);
    }

    //全选
    public void setAllChecked(boolean isAllChecked) {
        // Every item's flag is set first, then a single notifyDataSetChanged rebinds the visible
        // rows so their checkboxes show the new state.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setChecked(isAllChecked);
        }
        notifyDataSetChanged();
    }

    //判断是否全部选中
    public boolean isAllChecked() {
        // Returns false at the first unchecked item. An empty list gives true, and so does a
        // NullPointerException raised while iterating.
        try {
            for (AdapterItem item : getData()) {
                if (!item.isChecked()) {
                    return false;
                }
            }
        } catch (NullPointerException e) {
            return true;
        }
        return true;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        g_2 requestOptions = g_2.c(new w(5));

        switch (item.getItemType()) {
            case 1:
                // The checkbox is set from the item on every bind because the reused view may
                // still show the state of the row it held before.
                CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_sent_goods);
                if (item.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // This bind does not change the item's flag when the checkbox is tapped. The
                // child-click listener must update it for isAllChecked and getSelectedIds to see
                // the change.
                helper.addOnClickListener(R.id.cb_sent_goods);

                OdersDetailBean.DataBean.ProductListBean productListBean;
                OdersDetailBean.DataBean.ChildListBean.ProductListBean childProduct;

                String image;
                String name;
                String productPropVal;
                String productPrice;
                String productChargeUnitName;

                //为0时是主单商品，否则是子单商品
                if (item.getIndex() == 0) {
                    // Main and child products are different classes with matching getters, so the
                    // two branches repeat the same steps. Both need a charge VO whose attribute
                    // list is not null.
                    productListBean = (OdersDetailBean.DataBean.ProductListBean) item.getData();
                    StringBuffer stringBuffer1 = new StringBuffer();
                    // Attribute values are joined with x and wrapped with unit and count. Values 2
                    // and 3, unit 箱 and count 4 give (2x3)箱x4; no attributes give x4.
                    if (productListBean.getChargeVO().getAttrs().size() != 0) {
                        for (int i = 0; i < productListBean.getChargeVO().getAttrs().size(); i++) {
                            if (i == 0) {
                                stringBuffer1.append(productListBean.getChargeVO().getAttrs().get(i).getAttrVal());
                            } else {
                                stringBuffer1.append("x")
                                        .append(productListBean.getChargeVO().getAttrs().get(i).getAttrVal());
                            }
                        }

                        helper.setText(R.id.tv_order_list_num, new StringBuffer().append("(")
                                .append(stringBuffer1.toString())
                                .append(")")
                                .append(productListBean.getProductChargeUnitName())
                                .append("x")
                                .append(productListBean.getProductNum()).toString());

                    } else {
                        helper.setText(R.id.tv_order_list_num, new StringBuffer()
                                .append("x")
                                .append(productListBean.getProductNum()).toString());
                    }
                    image = productListBean.getProductImg();
                    name = productListBean.getProductName();
                    productPropVal = productListBean.getProductPropVal();
                    productPrice = productListBean.getProductPrice();
                    productChargeUnitName = productListBean.getProductChargeUnitName();
                } else {
                    // Any non-zero index is treated as a child-order product; the quantity text is
                    // built exactly as in the main branch.
                    childProduct = (OdersDetailBean.DataBean.ChildListBean.ProductListBean) item.getData();
                    StringBuffer stringBuffer1 = new StringBuffer();
                    if (childProduct.getChargeVO().getAttrs().size() != 0) {
                        for (int i = 0; i < childProduct.getChargeVO().getAttrs().size(); i++) {
                            if (i == 0) {
                                stringBuffer1.append(childProduct.getChargeVO().getAttrs().get(i).getAttrVal());
                            } else {
                                stringBuffer1.append("x")
                                        .append(childProduct.getChargeVO().getAttrs().get(i).getAttrVal());
                            }
                        }
                        helper.setText(R.id.tv_order_list_num, new StringBuffer().append("(")
                                .append(stringBuffer1.toString())
                                .append(")")
                                .append(childProduct.getProductChargeUnitName())
                                .append("x")
                                .append(childProduct.getProductNum()).toString());
                    } else {
                        helper.setText(R.id.tv_order_list_num, new StringBuffer()
                                .append("x")
                                .append(childProduct.getProductNum()).toString());
                    }
                    image = childProduct.getProductImg();
                    name = childProduct.getProductName();
                    productPropVal = childProduct.getProductPropVal();
                    productPrice = childProduct.getProductPrice();
                    productChargeUnitName = childProduct.getProductChargeUnitName();
                }

                // Both branches leave the five display strings set, so the steps from here on work
                // for either kind of product.
                ImageView imageView = (ImageView) helper.getView(R.id.iv_good);
                GlideApp.get(mContext).a(image)
                        .a(requestOptions)
                        .a(imageView);
                helper.setText(R.id.tv_name, name);
                helper.setText(R.id.tv_label, productPropVal);
                helper.setText(R.id.tv_order_list_price, productPrice);
                helper.setText(R.id.tv_order_list_unit, new StringBuffer().append("/").append(productChargeUnitName).toString());
                helper.addOnClickListener(R.id.rl_goods_detail);
                break;
        }
    }

    //获取选中的选项
    public List<String> getSelectedIds() {
        // Each checked item adds one id, main or child alike, in list order; with nothing checked
        // the list comes back empty.
        List<String> productIds = new ArrayList<>();
        for (AdapterItem itemSelected : getData()) {
            if (itemSelected.isChecked()) {
                if (itemSelected.getIndex() == 0) {
                    productIds.add(((OdersDetailBean.DataBean.ProductListBean) itemSelected.getData()).getId());
                } else {
                    productIds.add(((OdersDetailBean.DataBean.ChildListBean.ProductListBean) itemSelected.getData()).getId());
                }
            }
        }
        return productIds;
    }
}
