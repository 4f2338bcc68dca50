/*
 * Shows the packages of a shipment, one row per package. Each row labels the package by its
 * position and product count and shows either the carrier name or a same-city label, chosen by
 * messageType. It fills two nested lists through AdapterExpressContent: a five-column grid of
 * product images and a vertical list of tracking numbers. buildItems turns a package into items of
 * type 1 (images) or type 2 (tracking entries), and the inner adapter picks its layout from that
 * type.
 */
package com.example.zzproduct.Adapter.orders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.AdapterExpressModel;
import com.example.zzproduct.mvp.model.bean.ExpressBean;

import android.support.annotation.NonNull;

import h.d.a.a.n_2;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterExpress extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Replaced on each bind, like ordersAdapter below, so both refer to the nested adapters of the
     * row bound last.
     */
    public AdapterExpressContent contentAdapter = null;
    public AdapterExpressContent ordersAdapter = null;

    public AdapterExpress(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_express);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        ExpressBean.DataBean paceket = (ExpressBean.DataBean) item.getData();
        int position = helper.getAdapterPosition();

        // The adapter position is zero-based, so the first row reads "包裹1（n件商品）", meaning package
        // 1 with n items.
        helper.setText(R.id.tv_express, "包裹" + (position + 1) + "（" + paceket.getProductList().size() + "件商品）");
        // messageType "1" shows the logistics name; any other value shows the same-city delivery
        // label.
        if (paceket.getMessageType().equals("1")) {
            helper.setText(R.id.tv_express_type, paceket.getLogisticsName());
        } else {
            helper.setText(R.id.tv_express_type, "同城配送");
        }
        RecyclerView content = helper.getView(R.id.rv_express_content);
        content.setLayoutManager(new GridLayoutManager(mContext, 5));
        // The decoration is added only while none is attached, so rebinding a recycled row does
        // not stack extra spacing.
        if (content.getItemDecorationCount() == 0) {
            content.addItemDecoration(new n_2(14, 10));
        }
        contentAdapter = new AdapterExpressContent(buildItems(paceket.getProductList(), 0));
        content.setAdapter(contentAdapter);
        content.setNestedScrollingEnabled(false);
        RecyclerView ordersList = helper.getView(R.id.rv_express_orders_list);
        ordersList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ordersAdapter = new AdapterExpressContent(buildItems(paceket, 1));
        ordersList.setAdapter(ordersAdapter);
        ordersList.setNestedScrollingEnabled(false);
    }

    // msg 0: product images (type 1); msg 1: tracking numbers of the package (type 2)
    private List<AdapterItem> buildItems(Object o, int msg) {
        List<AdapterItem> items = new ArrayList<>();
        if (msg == 0) {
            List<ExpressBean.DataBean.ProductBean> produc = (List<ExpressBean.DataBean.ProductBean>) o;
            for (int i = 0; i < produc.size(); i++) {
                items.add(new AdapterItem(1, produc.get(i)));
            }
        } else if (msg == 1) {
            // Each entry of getInfos becomes one item. For messageType "1" the name is stored
            // empty, which the inner adapter takes as the cue for a numbered, copyable entry;
            // otherwise the logistics name is kept.
            ExpressBean.DataBean bean = (ExpressBean.DataBean) o;
            List<String> express = bean.getInfos();
            for (int j = 0; j < express.size(); j++) {
                AdapterExpressModel result = new AdapterExpressModel();
                if (bean.getMessageType().equals("1")) {
                    result.setName("");
                } else {
                    result.setName(bean.getLogisticsName());
                }
                result.setId(express.get(j));
                items.add(new AdapterItem(2, result));
            }
        }
        return items;
    }


    /**
     * Serves both nested lists: item type 1 binds a product image and type 2 binds a tracking
     * entry.
     */
    public class AdapterExpressContent extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

        public AdapterExpressContent(List<AdapterItem> data) {
            super(data);
            addItemType(1, R.layout.adapter_express_content);
            addItemType(2, R.layout.adapter_express_list);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

            switch (item.getItemType()) {
                case 1:
                    ExpressBean.DataBean.ProductBean product = (ExpressBean.DataBean.ProductBean) item.getData();
                    ImageView productPic = helper.getView(R.id.iv_express_good);
                    // Corners are rounded by 5 pixels, and the empty-image placeholder shows both
                    // while loading and on failure.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
                    GlideApp.with(mContext)
                            .load(product.getProductImg())
                            .placeholder(R.mipmap.bg_empty_img)
                            .error(R.mipmap.bg_empty_img)
                            .apply(options)
                            .into(productPic);
                    break;
                case 2:
                    AdapterExpressModel model = (AdapterExpressModel) item.getData();
                    ImageView iconCall = helper.getView(R.id.iv_icon_call);
                    // An empty name labels the entry by its position (the first is "单号1"), and
                    // tapping the icon copies the tracking id. Otherwise the carrier name shows
                    // with a call icon, and no listener is set in this branch.
                    if (model.getName().equals("")) {
                        helper.setText(R.id.tv_express_orders_name, "单号" + (helper.getAdapterPosition() + 1) + "");
                        GlideApp.with(mContext)
                                .load(R.mipmap.icon_copy)
                                .into(iconCall);
                        iconCall.setOnClickListener(v -> {
                            AppUtil.copyTextWithToast(mContext, model.getId());

                        });
                    } else {
                        helper.setText(R.id.tv_express_orders_name, model.getName());
                        GlideApp.with(mContext)
                                .load(R.mipmap.icon_logistics_call)
                                .into(iconCall);
                    }
                    helper.setText(R.id.rv_express_orders_list, model.getId());
                    break;
            }
        }
    }
}
