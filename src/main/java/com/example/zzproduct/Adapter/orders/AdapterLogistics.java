/*
 * Shows one card per logistics package. convert reads the package's product list from the item,
 * fills the header and carrier text, then fills two nested lists with AdapterItemLogisticsShop.
 * The upper list comes from processData, which turns every product into a type-1 item. The lower
 * list comes from buildGroupedItems, which keeps products with distinct information as type-2
 * items numbered from 1. Both helpers cast the same raw object, so callers must pass a List of
 * LogisticsBean.DataBean.
 */
package com.example.zzproduct.Adapter.orders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.LogisticsBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.ui.popup.SpaceItemDecoration;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterLogistics extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterLogistics(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_logistics);

    }

    /**
     * Wraps every bean, in order, as a type-1 item with no index; an empty list gives an empty
     * result.
     */
    public List<AdapterItem> processData(Object object) {
        List<LogisticsBean.DataBean> beans = (List<LogisticsBean.DataBean>) object;
        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            AdapterItem item = new AdapterItem(1, beans.get(i));
            items.add(item);
        }

        return items;
    }

    public List<AdapterItem> buildGroupedItems(Object object) {
        List<LogisticsBean.DataBean> beans = (List<LogisticsBean.DataBean>) object;
        List<AdapterItem> items = new ArrayList<>();
        List<LogisticsBean.DataBean> dataBeans = new ArrayList<>();

        //按物流信息去重
        for (int i = 0; i < beans.size(); i++) {
            // The first bean is always kept, and each later bean is kept only if no kept bean has
            // equal information. The first occurrence wins and order is preserved: information A,
            // B, A keeps A and B.
            if (dataBeans.size() == 0) {
                dataBeans.add(beans.get(i));
            } else {
                boolean exists = false;
                for (int j = 0; j < dataBeans.size(); j++) {
                    if (dataBeans.get(j).getInformation().equals(beans.get(i).getInformation())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    dataBeans.add(beans.get(i));
                }
            }
        }
        // Numbering starts at 1, so the kept beans A and B above become type-2 items with index 1
        // and 2.
        int offset = 1;
        for (int i = 0; i < dataBeans.size(); i++) {
            AdapterItem item = new AdapterItem(2, offset, dataBeans.get(i));
            items.add(item);
            offset = offset + 1;
        }
        return items;
    }


    //一个物流包裹一条
    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // The item's data must be a non-empty list of one package's products, because the carrier
        // text is taken from its first element.
        List<LogisticsBean.DataBean> products = (List<LogisticsBean.DataBean>) item.getData();
        TextView tvPackage = (TextView) helper.getView(R.id.tv_package);
        // The header joins 包裹, the item's index and the product count, e.g. index 2 with 3
        // products gives 包裹2（3件商品）.
        tvPackage.setText(new StringBuffer().append("包裹").append(item.getIndex())
                .append("（" + products.size() + "件商品）").toString());
        //快递公司
        if (products.get(0).getMessageType().equals("1")) {
            // Only message type "1" shows the first product's logistics name; every other type
            // falls through to the fixed 同城配送 text.
            helper.setText(R.id.tv_fast_mail, products.get(0).getLogisticsName());
        } else {
            helper.setText(R.id.tv_fast_mail, "同城配送");
        }

        RecyclerView recyProd = (RecyclerView) helper.getView(R.id.rv_item_logistics1);
        RecyclerView recyLogis = (RecyclerView) helper.getView(R.id.rv_item_logistics2);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        recyProd.setLayoutManager(gridLayoutManager);
        // Views are reused for other packages, so the spacing decoration is added only when none
        // is present; adding it on every bind would stack the gaps.
        if (recyProd.getItemDecorationCount() == 0) {
            recyProd.addItemDecoration(new SpaceItemDecoration(AppUtil.dpToPx2(mContext, 3.5f), 0, false));
        }
        // A new child adapter is created on every bind, so nothing carries over from the package
        // this view showed before.
        AdapterItemLogisticsShop productsAdapter = new AdapterItemLogisticsShop(processData(products));
        recyProd.setAdapter(productsAdapter);

        //按物流信息分组的列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyLogis.setLayoutManager(layoutManager);
        // The lower list receives the deduplicated, numbered entries, one per distinct information
        // text.
        AdapterItemLogisticsShop listLogis = new AdapterItemLogisticsShop(buildGroupedItems(products));
        recyLogis.setAdapter(listLogis);
    }
}
