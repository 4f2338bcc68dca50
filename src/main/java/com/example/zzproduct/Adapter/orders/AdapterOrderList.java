/*
 * Binds order-list rows from two sources that share one layout: type 3 items carry a
 * TransferPurchaseBean list entry and type 1 items carry a shopping-cart entry. For each row,
 * convert picks an image, then fills the name, the SKU label and a price chosen by the stored
 * HAS_VIP value. It then builds the unit and quantity text from the charge unit's attributes. The
 * remark view is registered for clicks in both cases, but only type 3 also fills the remark text.
 */
package com.example.zzproduct.Adapter.orders;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.mvp.model.bean.TransferPurchaseBean;

import android.support.annotation.NonNull;

import h.f.a.t.q.c.w;
import h.f.a.x.g_2;

import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.SpUtils;

import java.util.List;

import android.text.TextUtils;

public class AdapterOrderList extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Both registered types map to the same layout, so convert is the only place where the two
     * data shapes are told apart.
     */
    public AdapterOrderList(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_order_list);
        addItemType(3, R.layout.item_order_list);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // The image view is looked up before the switch, so it happens for any item type; a type
        // other than 1 or 3 binds nothing else.
        ImageView imgView = (ImageView) helper.getView(R.id.iv_good);
        g_2 requestOptions = g_2.c(new w(5));
        switch (item.getItemType()) {
            case 3:
                TransferPurchaseBean.DataBean.listBean listBean = (TransferPurchaseBean.DataBean.listBean) item.getData();
                TransferPurchaseBean.DataBean.listBean.ProductBean productBean = listBean.getProduct();
                // Both nested beans are used below without checks, so a type 3 entry must carry a
                // product and a product info with a charge unit and attribute list.
                TransferPurchaseBean.DataBean.listBean.ProductInfo product = listBean.getProductInfo();
                // When TextUtils.isEmpty is true for the product's own image, the image from the product info
                // is loaded instead.
                if (TextUtils.isEmpty(productBean.getImage())) {
                    GlideApp.get(mContext)
                            .a(product.getImage())
                            .a(requestOptions)
                            .a(imgView);
                } else {
                    GlideApp.get(mContext)
                            .a(productBean.getImage())
                            .a(requestOptions)
                            .a(imgView);
                }
                //名字
                helper.setText(R.id.tv_name, product.getName());
                helper.setText(R.id.tv_label, productBean.getSku());
                //是否是VIP
                if (SpUtils.getString("HAS_VIP").equals("1")) {
                    helper.setText(R.id.tv_order_list_price, productBean.getPurchasePrice());
                } else if (SpUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.tv_order_list_price, productBean.getVipPurchasePrice());
                }

                // The unit text is a slash plus the charge unit name, e.g. 箱 becomes /箱.
                helper.setText(R.id.tv_order_list_unit, new StringBuffer()
                        .append("/")
                        .append(product.getChargeUnit().getChargeUnitName()).toString());
                // Attribute values are joined with x and wrapped with the unit and quantity. For
                // example, values 2 and 3 with unit 箱 and buy number 4 give (2x3)箱x4, while an
                // empty attribute list gives just x4.
                StringBuffer attrs1 = new StringBuffer();
                if (product.getChargeUnit().getAttrs().size() != 0) {
                    for (int g = 0; g < product.getChargeUnit().getAttrs().size(); g++) {
                        if (g == 0) {
                            attrs1.append(product.getChargeUnit().getAttrs().get(g).getAttrVal());
                        } else {
                            attrs1.append("x")
                                    .append(product.getChargeUnit().getAttrs().get(g).getAttrVal());
                        }
                    }
                    helper.setText(R.id.tv_order_list_num, new StringBuffer().append("(")
                            .append(attrs1.toString())
                            .append(")")
                            .append(product.getChargeUnit().getChargeUnitName())
                            .append("x")
                            .append(listBean.getBuyNum()).toString());
                } else {
                    helper.setText(R.id.tv_order_list_num, new StringBuffer()
                            .append("x")
                            .append(listBean.getBuyNum()).toString());
                }
                //商品备注
                helper.setText(R.id.tv_good_remark, listBean.getProduct().getRemart());
                // Only the click target is registered here; reacting to the remark tap is left to
                // the adapter's child-click listener.
                helper.addOnClickListener(R.id.tv_good_remark);
                break;

            //购物车数据
            case 1:
                // Cart entries go through the same steps with the ShopCartMyListBean types: the
                // product's own image is used unless it is empty, in which case the product-info
                // image is used.
                ShopCartMyListBean.DataBean.ValidDatasBean datasBeanValidDatas = (ShopCartMyListBean.DataBean.ValidDatasBean) item.getData();
                ShopCartMyListBean.DataBean.ValidDatasBean.ProductBean productBeanItem = datasBeanValidDatas.getProduct();
                ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean productInfoBean = datasBeanValidDatas.getProductInfo();

                if (TextUtils.isEmpty(productBeanItem.getImage())) {
                    GlideApp.get(mContext)
                            .a(productInfoBean.getImage())
                            .a(requestOptions)
                            .a(imgView);
                } else {
                    GlideApp.get(mContext)
                            .a(productBeanItem.getImage())
                            .a(requestOptions)
                            .a(imgView);
                }
                //名字
                helper.setText(R.id.tv_name, productInfoBean.getName());
                helper.setText(R.id.tv_label, productBeanItem.getSku());
                // Same HAS_VIP rule as the type 3 branch: only "1" or "0" writes a price.
                if (SpUtils.getString("HAS_VIP").equals("1")) {
                    helper.setText(R.id.tv_order_list_price, productBeanItem.getPurchasePrice());
                } else if (SpUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.tv_order_list_price, productBeanItem.getVipPurchasePrice());
                }
                helper.setText(R.id.tv_order_list_unit, new StringBuffer()
                        .append("/")
                        .append(productInfoBean.getChargeUnit().getChargeUnitName()).toString());
                // Same join as the type 3 branch, e.g. attribute values 2 and 3, unit 箱 and buy
                // number 4 give (2x3)箱x4.
                StringBuffer attrs = new StringBuffer();
                if (productInfoBean.getChargeUnit().getAttrs().size() != 0) {
                    for (int g = 0; g < productInfoBean.getChargeUnit().getAttrs().size(); g++) {
                        if (g == 0) {
                            attrs.append(productInfoBean.getChargeUnit().getAttrs().get(g).getAttrVal());
                        } else {
                            attrs.append("x")
                                    .append(productInfoBean.getChargeUnit().getAttrs().get(g).getAttrVal());
                        }
                    }
                    helper.setText(R.id.tv_order_list_num, new StringBuffer().append("(")
                            .append(attrs.toString())
                            .append(")")
                            .append(productInfoBean.getChargeUnit().getChargeUnitName())
                            .append("x")
                            .append(datasBeanValidDatas.getBuyNum()).toString());
                } else {
                    helper.setText(R.id.tv_order_list_num, new StringBuffer()
                            .append("x")
                            .append(datasBeanValidDatas.getBuyNum()).toString());
                }
                // The remark view is clickable in cart rows too, although this branch never sets
                // its text.
                helper.addOnClickListener(R.id.tv_good_remark);
                break;
        }

    }
}
