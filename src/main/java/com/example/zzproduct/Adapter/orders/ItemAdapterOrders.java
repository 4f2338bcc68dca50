/*
 * Binds the rows of a multi-type order list. The constructor maps integer item types to layouts,
 * and convert casts each AdapterItem's bean to the class that matches its type and fills that
 * row's views. Types 1 and 3 show a full product row with image, name, spec, price, unit and
 * quantity. Types 2, 4 and 6 show only a thumbnail. Type 5 shows an order-detail row whose bean
 * class depends on the item's level. Each item must carry a bean of the class its type expects, or
 * the cast in convert throws ClassCastException.
 */
package com.example.zzproduct.Adapter.orders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OdersDetailBean;
import com.example.zzproduct.data.bean.OrdersBean;
import com.example.zzproduct.mvp.model.bean.EntryWorkerBean;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.AppUtil;

import java.util.List;

import app.util.StringUtils;

public class ItemAdapterOrders extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    /**
     * Several types share a layout: 1 and 3 inflate the "one" layout, and 2, 4 and 6 inflate the
     * "two" layout. Any view id that convert reads for a type must therefore exist in the layout
     * registered for it.
     */
    public ItemAdapterOrders(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_adapter_orders_one);
        addItemType(2, R.layout.item_adapter_orders_two);

        addItemType(3, R.layout.item_adapter_orders_one);
        addItemType(4, R.layout.item_adapter_orders_two);

        addItemType(5, R.layout.item_adapter_orders_detail);

        addItemType(6, R.layout.item_adapter_orders_two);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // The radius 5 is passed as raw pixels here, while type 6 converts 5 dp to pixels. Only
        // type 6 corners therefore scale with screen density.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
        //  订单包含     套餐包含
        switch (item.getItemType()) {
            case 1:
                //包含列表
                OrdersBean.DataBean.RecordsBean.ProductListBean productListBean = (OrdersBean.DataBean.RecordsBean.ProductListBean) item.getBean();
                ImageView ivGood = helper.getView(R.id.iv_good);
                GlideApp.with(mContext).load(productListBean.getProductImg()).apply(options).into(ivGood);
                helper.setText(R.id.tv_name, productListBean.getProductName());

                helper.setText(R.id.tv_label, productListBean.getProductPropVal());

                //商品价格
                helper.setText(R.id.tv_order_list_price, productListBean.getProductPrice());
                helper.setText(R.id.tv_order_list_unit, "/" + productListBean.getProductChargeUnitName());
                // Builds the quantity text from the charge attributes, joined by "x" inside
                // parentheses, followed by the unit, "x" and the count. For example, attrs 2 and
                // 3, unit m and count 4 give "(2x3)mx4". With no attrs the text is just "x4".
                StringBuffer buffer = new StringBuffer();

                // getChargeVO() and getAttrs() are dereferenced with no check, so the bean must
                // always carry them.
                if (productListBean.getChargeVO().getAttrs().size() != 0) {

                    for (int i = 0; i < productListBean.getChargeVO().getAttrs().size(); i++) {
                        if (i == 0) {
                            buffer.append(productListBean.getChargeVO().getAttrs().get(i).getAttrVal());
                        } else {
                            buffer.append("x");
                            buffer.append(productListBean.getChargeVO().getAttrs().get(i).getAttrVal());
                        }
                    }
                    helper.setText(R.id.tv_order_list_num, "(" + buffer.toString() + ")"
                            + productListBean.getProductChargeUnitName() + "x" + productListBean.getProductNum());

                } else {
                    helper.setText(R.id.tv_order_list_num, "x" + productListBean.getProductNum());
                }


                break;
            case 2:
                //图片
                OrdersBean.DataBean.RecordsBean.ProductListBean productListBean2 = (OrdersBean.DataBean.RecordsBean.ProductListBean) item.getBean();
                ImageView ivDg2 = helper.getView(R.id.iv_item_orders);
                GlideApp.with(mContext).load(productListBean2.getProductImg()).apply(options).into(ivDg2);

                break;
            case 6:
                //图片
                EntryWorkerBean.DataBean.RecordsBean.PicListBean productListBean3 = (EntryWorkerBean.DataBean.RecordsBean.PicListBean) item.getBean();
                ImageView ivDg3 = helper.getView(R.id.iv_item_orders);
                GlideApp.with(mContext).load(productListBean3.getProductImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(AppUtil.dpToPx2(mContext, 5.0F))))
                        .into(ivDg3);
                FrameLayout frameLayout = helper.getView(R.id.fl_status);
                // The status overlay shows only when isDelivery is 2. It is set both ways because
                // view holders are recycled and would otherwise keep a previous row's state.
                if (productListBean3.getIsDelivery() == 2) {
                    frameLayout.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setVisibility(View.GONE);
                }
                break;

            //套餐x包含列表
            case 3:
                // Same binding as type 1, but the bean is a product nested inside a child list of
                // the order rather than a top-level product.
                OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean childListBean = (OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean) item.getBean();
                ImageView ivGood2 = helper.getView(R.id.iv_good);
                GlideApp.with(mContext).load(childListBean.getProductImg()).apply(options).into(ivGood2);
                helper.setText(R.id.tv_name, childListBean.getProductName());
                helper.setText(R.id.tv_label, childListBean.getProductPropVal());
                //商品价格
                helper.setText(R.id.tv_order_list_price, childListBean.getProductPrice());
                helper.setText(R.id.tv_order_list_unit, "/" + childListBean.getProductChargeUnitName());
                StringBuffer buffer2 = new StringBuffer();
                if (childListBean.getChargeVO().getAttrs().size() != 0) {
                    for (int i = 0; i < childListBean.getChargeVO().getAttrs().size(); i++) {
                        if (i == 0) {
                            buffer2.append(childListBean.getChargeVO().getAttrs().get(i).getAttrVal());
                        } else {
                            buffer2.append("x");
                            buffer2.append(childListBean.getChargeVO().getAttrs().get(i).getAttrVal());
                        }
                    }
                    helper.setText(R.id.tv_order_list_num, "(" + buffer2.toString() + ")" + childListBean.getProductChargeUnitName()
                            + "x" + childListBean.getProductNum());
                } else {
                    helper.setText(R.id.tv_order_list_num, "x" + childListBean.getProductNum());
                }
                break;
            case 4:
                //图片
                OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean childListBean2 = (OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean) item.getBean();
                ImageView ivDg4 = helper.getView(R.id.iv_item_orders);
                GlideApp.with(mContext).load(childListBean2.getProductImg()).apply(options).into(ivDg4);

                break;
            case 5:
                TextView isCancel = helper.getView(R.id.tv_is_cancel);
                // These locals start empty so that each level branch only has to fill them. The
                // image and text binding below then runs once for both bean classes.
                String pic = "";
                String tv_goods_name = "";
                String tv_goods_parameter = "";
                String tv_goods_price = "";
                String tv_order_unit = "";
                String tv_goods_remark = "";
                // Level 0 holds a top-level product of the order detail. Any other level holds a
                // product from one of the detail's child lists, which is a different bean class
                // with the same getters.
                if (item.getLevel() == 0) {
                    OdersDetailBean.DataBean.ProductListBean productListBean4 = (OdersDetailBean.DataBean.ProductListBean) item.getBean();
                    StringBuffer buffer3 = new StringBuffer();
                    if (productListBean4.getChargeVO().getAttrs().size() != 0) {

                        for (int i = 0; i < productListBean4.getChargeVO().getAttrs().size(); i++) {
                            if (i == 0) {
                                buffer3.append(productListBean4.getChargeVO().getAttrs().get(i).getAttrVal());
                            } else {
                                buffer3.append("x");
                                buffer3.append(productListBean4.getChargeVO().getAttrs().get(i).getAttrVal());
                            }
                        }
                        helper.setText(R.id.tv_order_list_num, "(" + buffer3.toString() + ")"
                                + productListBean4.getProductChargeUnitName() + "x" + productListBean4.getProductNum());

                    } else {
                        helper.setText(R.id.tv_order_list_num, "x" + productListBean4.getProductNum());
                    }

                    pic = productListBean4.getProductImg();
                    tv_goods_name = productListBean4.getProductName();
                    tv_goods_parameter = productListBean4.getProductPropVal();
                    tv_goods_price = productListBean4.getProductPrice();
                    tv_order_unit = productListBean4.getProductChargeUnitName();
                    tv_goods_remark = productListBean4.getRemark();
                    // A checked item always hides the cancel label. An unchecked one shows it only
                    // when isDelivery equals 2.
                    if (item.isChecked()) {
                        isCancel.setVisibility(View.GONE);
                    } else {
                        if (productListBean4.getIsDelivery() == 2) {
                            isCancel.setVisibility(View.VISIBLE);
                        } else {
                            isCancel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    OdersDetailBean.DataBean.ChildListBean.ProductListBean productListBean5 = (OdersDetailBean.DataBean.ChildListBean.ProductListBean) item.getBean();
                    StringBuffer buffer4 = new StringBuffer();
                    if (productListBean5.getChargeVO().getAttrs().size() != 0) {

                        for (int i = 0; i < productListBean5.getChargeVO().getAttrs().size(); i++) {
                            if (i == 0) {
                                buffer4.append(productListBean5.getChargeVO().getAttrs().get(i).getAttrVal());
                            } else {
                                buffer4.append("x");
                                buffer4.append(productListBean5.getChargeVO().getAttrs().get(i).getAttrVal());
                            }
                        }
                        helper.setText(R.id.tv_order_list_num, "(" + buffer4.toString() + ")"
                                + productListBean5.getProductChargeUnitName() + "x" + productListBean5.getProductNum());

                    } else {
                        helper.setText(R.id.tv_order_list_num, "x" + productListBean5.getProductNum());
                    }
                    pic = productListBean5.getProductImg();
                    tv_goods_name = productListBean5.getProductName();
                    tv_goods_parameter = productListBean5.getProductPropVal();
                    tv_goods_price = productListBean5.getProductPrice();
                    tv_order_unit = productListBean5.getProductChargeUnitName();
                    tv_goods_remark = productListBean5.getRemark();
                    // Same visibility rule as the level-0 branch, applied to the child-list bean.
                    if (item.isChecked()) {
                        isCancel.setVisibility(View.GONE);
                    } else {
                        if (productListBean5.getIsDelivery() == 2) {
                            isCancel.setVisibility(View.VISIBLE);
                        } else {
                            isCancel.setVisibility(View.GONE);
                        }
                    }
                }
                // Shared binding for both levels, using the values gathered above.
                ImageView ivGoodDetail = helper.getView(R.id.iv_good);
                GlideApp.with(mContext).load(pic).apply(options).into(ivGoodDetail);

                helper.setText(R.id.tv_name, tv_goods_name);
                helper.setText(R.id.tv_label, tv_goods_parameter);
                //商品价格
                helper.setText(R.id.tv_order_list_price, tv_goods_price);
                helper.setText(R.id.tv_order_list_unit, "/" + tv_order_unit);

                helper.setText(R.id.tv_goods_remark, tv_goods_remark);
                LinearLayout llRemark = helper.getView(R.id.ll_remark);
                // The remark row is hidden when StringUtils.isEmpty reports the remark empty, so
                // an empty remark takes no space.
                if (StringUtils.isEmpty(tv_goods_remark)) {
                    llRemark.setVisibility(View.GONE);
                } else {
                    llRemark.setVisibility(View.VISIBLE);
                }
                // Taps on rl_goods_detail are reported through the adapter's child-click listener
                // rather than the item click listener.
                helper.addOnClickListener(R.id.rl_goods_detail);
                break;
            // Unregistered types bind nothing.
            default:
                break;
        }

    }
}
