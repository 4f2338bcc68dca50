/*
 * Binds each order row of a list, with two row types that share one layout. It casts the row data
 * to an order record and sets the order number, the status text and which action buttons show. It
 * then fills a nested RecyclerView with the order's products through a new ItemAdapterOrders. Type
 * 1 rows open OrdersDetailActivity when a product is tapped; type 2 rows open
 * SalesOrdersDetailActivity and also show a print button and a refund state. buildItems wraps a
 * flat product list into items whose type matches the layout direction chosen for the nested list.
 */
package com.example.zzproduct.Adapter.orders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OrdersBean;
import com.example.zzproduct.mvp.view.activity.SalesOrders.SalesOrdersDetailActivity;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row types 1 and 2 are registered against the same layout, so they differ only in how convert
 * fills the views.
 */
public class AdaperOrders extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Reassigned on every convert call, so after scrolling it refers to the nested adapter of
     * whichever row was bound last, not to a particular order.
     */
    public ItemAdapterOrders itemAdapter;

    public AdaperOrders(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_orders);
        addItemType(2, R.layout.adapter_orders);
    }

    // "one" builds vertical items (type 1), "two" horizontal items (type 2); anything else gives null
    public List<AdapterItem> buildItems(Object datas, String msg) {
        // Both cases only check that datas is a List; the element type is not checked until the
        // nested adapter reads the items.
        List<AdapterItem> items = null;
        switch (msg) {
            case "one":
                List<OrdersBean.DataBean.RecordsBean.ProductListBean> productList = (List<OrdersBean.DataBean.RecordsBean.ProductListBean>) datas;
                items = new ArrayList<>();
                for (int i = 0; i < productList.size(); i++) {
                    items.add(new AdapterItem(1, productList.get(i)));

                }
                break;
            case "two":
                List<OrdersBean.DataBean.RecordsBean.ProductListBean> twoProductList = (List<OrdersBean.DataBean.RecordsBean.ProductListBean>) datas;
                items = new ArrayList<>();
                for (int i = 0; i < twoProductList.size(); i++) {
                    items.add(new AdapterItem(2, twoProductList.get(i)));

                }
                break;
        }
        return items;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // The record and its flat product list both come from the same item data, so every item in
        // this adapter must carry an OrdersBean record.
        OrdersBean.DataBean.RecordsBean records = (OrdersBean.DataBean.RecordsBean) item.getData();
        List<OrdersBean.DataBean.RecordsBean.ProductListBean> pbeans = ((OrdersBean.DataBean.RecordsBean) item.getData()).getProductList();
        TextView status = helper.getView(R.id.tv_orders_status);
        TextView left = helper.getView(R.id.tv_orders_left);
        TextView pay = helper.getView(R.id.tv_orders_pay);
        TextView groupBuyStatus = helper.getView(R.id.tv_group_buy_status);
        TextView group = helper.getView(R.id.tv_orders_group);
        TextView print = helper.getView(R.id.tv_orders_print);
        RelativeLayout rlOrdersBoom = helper.getView(R.id.rl_orders_boom);
        RecyclerView list = helper.getView(R.id.rv_adapter_orders);
        // These IDs are registered as child clicks, so taps on them reach the outer adapter's
        // child-click listener rather than being handled in this method.
        helper.addOnClickListener(R.id.tv_orders_group);
        helper.addOnClickListener(R.id.tv_orders_left);
        helper.addOnClickListener(R.id.tv_orders_pay);
        helper.addOnClickListener(R.id.ll_orders_parent);
        helper.addOnClickListener(R.id.tv_orders_print);
        // Both types run the same product-list and total logic; they differ in status colours, in
        // which buttons show and in which detail screen opens.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_orders_id, "编号:" + records.getSn());
                // groupType 2 shows the group-buy badge; every other value hides it.
                if (records.getGroupType() == 2) { //拼团
                    groupBuyStatus.setVisibility(View.VISIBLE);
                } else {
                    groupBuyStatus.setVisibility(View.GONE);
                }
                // The group button shows only when the purchase activity and its end time exist,
                // the order is a group buy in status 3, and showStatus is not 2; every other path
                // hides it. Example: groupType 2, status 3, showStatus 1 shows it, while
                // showStatus 2 hides it.
                if (records.getPurchaseActivityVO() != null && records.getPurchaseActivityVO().getEndTime() != null) {
                    if (records.getGroupType() == 2 && records.getOrderStatus() == 3) {//待发货
                        if (records.getPurchaseActivityVO().getShowStatus() != 2) {
                            group.setVisibility(View.VISIBLE);
                        } else {
                            group.setVisibility(View.GONE);
                        }
                    } else {
                        group.setVisibility(View.GONE);
                    }
                } else {
                    group.setVisibility(View.GONE);
                }

                // Status 1 (awaiting payment) shows cancel and pay; 4 and 5 show view-delivery and
                // confirm-receipt; 2, 3 and 6 hide both. Codes outside 1 to 6 set nothing, so
                // these views keep the state from their previous binding. This branch never
                // touches the print button.
                switch (records.getOrderStatus()) {
                    case 1://待支付
                        status.setText("待支付");
                        left.setVisibility(View.VISIBLE);
                        left.setText("取消订单");
                        pay.setVisibility(View.VISIBLE);
                        pay.setText("支付");
                        break;
                    case 2: //已取消
                        status.setText("已取消");
                        left.setVisibility(View.GONE);
                        pay.setVisibility(View.GONE);
                        break;
                    case 3: // 待发货
                        status.setText("待发货");
                        left.setVisibility(View.GONE);
                        pay.setVisibility(View.GONE);
                        break;
                    case 4://已发货
                        status.setText("已发货");
                        left.setVisibility(View.VISIBLE);
                        left.setText("查看配送");
                        pay.setVisibility(View.VISIBLE);
                        pay.setText("确认收货");
                        break;
                    case 5://待收货
                        status.setText("待收货");
                        left.setVisibility(View.VISIBLE);
                        left.setText("查看配送");
                        pay.setVisibility(View.VISIBLE);
                        pay.setText("确认收货");
                        break;
                    case 6: //已完成
                        status.setText("已完成");
                        left.setVisibility(View.GONE);
                        pay.setVisibility(View.GONE);
                        break;

                }

                // A parent order keeps its products inside child orders, so the count, the nested
                // items and the quantity total are all gathered across every child's product list.
                if (records.isParentOrder()) {
                    int count = 0;
                    for (int i = 0; i < records.getChildList().size(); i++) {
                        count += records.getChildList().get(i).getProductList().size();
                    }
                    String msg = null;
                    // Fewer than four products are stacked vertically; four or more scroll
                    // horizontally with margins of 5.5dp on the left and 10.5dp on the right.
                    // Example: children with 2 and 1 products give a count of 3 and a vertical
                    // list; children with 2 and 2 products give 4 and a horizontal list.
                    if (count < 4) {
                        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        msg = "three";
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(AppUtil.dpToPx2(mContext, 5.5f), 0, AppUtil.dpToPx2(mContext, 10.5f), 0);
                        list.setLayoutParams(params);
                        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        msg = "four";

                    }
                    // The items are built here rather than through buildItems because child
                    // products are a different bean type; types 3 and 4 follow the vertical and
                    // horizontal choice made above.
                    List<AdapterItem> items = new ArrayList<>();
                    for (int i = 0; i < records.getChildList().size(); i++) {
                        List<OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean> productList = records.getChildList().get(i).getProductList();
                        for (int j = 0; j < productList.size(); j++) {
                            if (msg.equals("three")) {
                                items.add(new AdapterItem(3, productList.get(j)));
                            } else if (msg.equals("four")) {
                                items.add(new AdapterItem(4, productList.get(j)));
                            }
                        }
                    }
                    itemAdapter = new ItemAdapterOrders(items);
                    StringBuffer number = new StringBuffer();
                    number.append("共");
                    // Sums each product's quantity, not the number of product lines. Example:
                    // quantities 2 and 3 produce "共5件商品", meaning five items in total.
                    int productNum = 0;
                    for (int i = 0; i < records.getChildList().size(); i++) {
                        for (int j = 0; j < records.getChildList().get(i).getProductList().size(); j++) {
                            productNum += records.getChildList().get(i).getProductList().get(j).getProductNum();
                        }
                    }
                    number.append(productNum);
                    number.append("件商品");
                    helper.setText(R.id.tv_orders_unit, number.toString());

                } else {

                    String msg = null;
                    // Applies the same four-product threshold to the record's own product list;
                    // "one" and "two" make buildItems produce item types 1 and 2.
                    if (pbeans.size() < 4) {
                        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        msg = "one";
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(AppUtil.dpToPx2(mContext, 5.5f), 0, AppUtil.dpToPx2(mContext, 10.5f), 0);
                        list.setLayoutParams(params);
                        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        msg = "two";

                    }
                    itemAdapter = new ItemAdapterOrders(buildItems(pbeans, msg));
                    StringBuffer number = new StringBuffer();
                    number.append("共");
                    int productNum = 0;
                    for (int i = 0; i < pbeans.size(); i++) {
                        productNum += pbeans.get(i).getProductNum();
                    }
                    number.append(productNum);
                    number.append("件商品");
                    helper.setText(R.id.tv_orders_unit, number.toString());
                }

                // Nested scrolling is turned off so the inner list does not scroll independently
                // inside the outer one.
                list.setAdapter(itemAdapter);
                list.setNestedScrollingEnabled(false);
                helper.setText(R.id.tv_total_money, "￥" + records.getTotalMoney());


                // A tap on any nested product opens the detail screen for the whole order. The
                // position is ignored, and records is captured from this binding.
                itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // 通过订单id跳转到订单详情
                        OrdersDetailActivity.start(mContext, records.getId());
                    }
                });
                break;
            // Type 2 always hides the group-buy badge and the group button, colours the status
            // text by state, and covers print and refund states that type 1 does not.
            case 2:
                helper.setText(R.id.tv_orders_id, "编号:" + records.getSn());
                groupBuyStatus.setVisibility(View.GONE);
                group.setVisibility(View.GONE);

                // Red marks states that still need action (1, 3, 4 and 5) and gray marks closed
                // ones (2, 6 and 7). The pay button stays hidden for 1 and 5 even though its text
                // is still set.
                switch (records.getOrderStatus()) {
                    case 1://待支付
                        status.setTextColor(mContext.getResources().getColor(R.color.red_58));
                        status.setText("待支付");
                        left.setVisibility(View.VISIBLE);
                        left.setText("取消订单");
                        pay.setVisibility(View.GONE);
                        pay.setText("支付");
                        print.setVisibility(View.GONE);
                        break;
                    case 2: //已取消
                        status.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                        status.setText("已取消");
                        left.setVisibility(View.GONE);
                        pay.setVisibility(View.GONE);
                        print.setVisibility(View.GONE);
                        break;
                    case 3: // 待发货
                        status.setTextColor(mContext.getResources().getColor(R.color.red_58));
                        status.setText("待发货");
                        // Cancel stays available only while no product has isDelivery 2; one such
                        // product hides it. Example: delivery flags 1 and 2 hide cancel, while
                        // flags 1 and 1 show it.
                        boolean isparent1 = true;
                        for (int i = 0; i < records.getProductList().size(); i++) {
                            OrdersBean.DataBean.RecordsBean.ProductListBean bean = records.getProductList().get(i);
                            if (bean.getIsDelivery() == 2) {
                                isparent1 = false;
                            }
                        }
                        if (isparent1) {
                            left.setVisibility(View.VISIBLE);
                        } else {
                            left.setVisibility(View.GONE);
                        }
                        left.setText("取消订单");
                        pay.setVisibility(View.VISIBLE);
                        pay.setText("商品发货");
                        print.setVisibility(View.VISIBLE);
                        break;
                    case 4://已发货
                        status.setTextColor(mContext.getResources().getColor(R.color.red_58));
                        status.setText("已发货");
                        left.setVisibility(View.VISIBLE);
                        left.setText("查看配送");
                        pay.setVisibility(View.VISIBLE);
                        pay.setText("商品发货");
                        print.setVisibility(View.VISIBLE);
                        break;
                    case 5://待收货
                        status.setTextColor(mContext.getResources().getColor(R.color.red_58));
                        status.setText("待收货");
                        left.setVisibility(View.VISIBLE);
                        left.setText("查看配送");
                        pay.setVisibility(View.GONE);
                        pay.setText("确认收货");
                        print.setVisibility(View.GONE);
                        break;
                    case 6: //已完成
                        status.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                        status.setText("已完成");
                        left.setVisibility(View.GONE);
                        pay.setVisibility(View.GONE);
                        print.setVisibility(View.GONE);
                        break;

                    case 7: //退款中
                        status.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                        status.setText("退款中");
                        left.setVisibility(View.GONE);
                        pay.setVisibility(View.GONE);
                        print.setVisibility(View.GONE);
                        break;

                }

                // The same parent and single-order product handling as in type 1, including the
                // four-product threshold and the quantity total.
                if (records.isParentOrder()) {
                    int count = 0;
                    for (int i = 0; i < records.getChildList().size(); i++) {
                        count += records.getChildList().get(i).getProductList().size();
                    }
                    String msg = null;
                    if (count < 4) {
                        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        msg = "three";
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(AppUtil.dpToPx2(mContext, 5.5f), 0, AppUtil.dpToPx2(mContext, 10.5f), 0);
                        list.setLayoutParams(params);
                        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        msg = "four";

                    }
                    List<AdapterItem> items = new ArrayList<>();
                    for (int i = 0; i < records.getChildList().size(); i++) {
                        List<OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean> productList = records.getChildList().get(i).getProductList();
                        for (int j = 0; j < productList.size(); j++) {
                            if (msg.equals("three")) {
                                items.add(new AdapterItem(3, productList.get(j)));
                            } else if (msg.equals("four")) {
                                items.add(new AdapterItem(4, productList.get(j)));
                            }
                        }
                    }
                    itemAdapter = new ItemAdapterOrders(items);
                    StringBuffer number = new StringBuffer();
                    number.append("共");
                    int productNum = 0;
                    for (int i = 0; i < records.getChildList().size(); i++) {
                        for (int j = 0; j < records.getChildList().get(i).getProductList().size(); j++) {
                            productNum += records.getChildList().get(i).getProductList().get(j).getProductNum();
                        }
                    }
                    number.append(productNum);
                    number.append("件商品");
                    helper.setText(R.id.tv_orders_unit, number.toString());

                } else {

                    String msg = null;
                    if (pbeans.size() < 4) {
                        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        msg = "one";
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(AppUtil.dpToPx2(mContext, 5.5f), 0, AppUtil.dpToPx2(mContext, 10.5f), 0);
                        list.setLayoutParams(params);
                        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        msg = "two";

                    }
                    itemAdapter = new ItemAdapterOrders(buildItems(pbeans, msg));
                    StringBuffer number = new StringBuffer();
                    number.append("共");
                    int productNum = 0;
                    for (int i = 0; i < pbeans.size(); i++) {
                        productNum += pbeans.get(i).getProductNum();
                    }
                    number.append(productNum);
                    number.append("件商品");
                    helper.setText(R.id.tv_orders_unit, number.toString());
                }

                list.setAdapter(itemAdapter);
                list.setNestedScrollingEnabled(false);
                helper.setText(R.id.tv_total_money, "￥" + records.getTotalMoney());


                // Sales rows open the sales order detail screen with the same order id.
                itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // 通过订单id跳转到订单详情
                        SalesOrdersDetailActivity.start(mContext, records.getId());
                    }
                });
                break;
        }

        // The bottom action bar is hidden only when all five action views are gone, so rows with
        // no buttons take no space for it; any single visible view keeps it shown.
        if (print.getVisibility() == View.GONE
                && left.getVisibility() == View.GONE
                && pay.getVisibility() == View.GONE
                && group.getVisibility() == View.GONE
                && groupBuyStatus.getVisibility() == View.GONE) {
            rlOrdersBoom.setVisibility(View.GONE);
        } else {
            rlOrdersBoom.setVisibility(View.VISIBLE);
        }
    }
}
