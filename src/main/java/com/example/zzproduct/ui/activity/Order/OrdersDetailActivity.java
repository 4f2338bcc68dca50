/*
 * Shows the detail screen of one purchase order. initData reads the order id from the launching
 * intent, requests the order and passes the result to showData. showData fills the address, price
 * and remark fields, picks the status label and the bottom buttons, loads the product rows into
 * the adapter and, for group-buy orders, shows the group price and cash back. For unpaid orders a
 * one-second timer updates the remaining payment time and sets PayTimeExpired once it runs out.
 * Click handlers set up in initDisable read the shared orderStatus, PayTimeExpired and
 * isWechatMode fields to decide what the buttons and the single reused popup do, and cancel,
 * confirm or a return to the screen runs initData again.
 */
package com.example.zzproduct.ui.activity.Order;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.Adapter.orders.ItemAdapterOrders;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.OdersDetailBean;
import com.example.zzproduct.data.sent.EventRefreshOrders;
import com.example.zzproduct.mvp.model.bean.KeFuModel;
import com.example.zzproduct.mvp.model.bean.ProductShareBean;
import com.example.zzproduct.mvp.view.activity.groupbuy.GroupBuyShareActivity;
import com.example.zzproduct.mvp.view.activity.groupbuy.OfferedDetailsActivity;
import com.example.zzproduct.views.NestRecycleview;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.DateUtils2;
import app.util2.PayManager;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;
import io.reactivex.functions.Consumer;
import android.text.TextUtils;
import q.j.f.c0;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrdersDetailActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_app_name)
    public TextView tv_app_name;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_orders_left)
    public TextView tv_orders_left;
    @Bind(R.id.tv_orders_right)
    public TextView tv_orders_right;
    @Bind(R.id.tv_webchat)
    public TextView tv_webchat;
    @Bind(R.id.tv_orders_price)
    public TextView tv_orders_price;
    @Bind(R.id.tv_shop_price)
    public TextView tv_shop_price;
    @Bind(R.id.tv_coupont_price)
    public TextView tv_coupont_price;
    @Bind(R.id.tv_order_sn)
    public TextView tv_order_sn;
    @Bind(R.id.tv_ems_name)
    public TextView tv_ems_name;
    @Bind(R.id.tv_ems_phone)
    public TextView tv_ems_phone;
    @Bind(R.id.tv_orders_time)
    public TextView tv_orders_time;
    @Bind(R.id.tv_ems_address)
    public TextView tv_ems_address;

    @Bind(R.id.tv_orders_status)
    public TextView tv_orders_status;

    @Bind(R.id.tv_orders_create_time)
    public TextView tv_orders_create_time;

    @Bind(R.id.rv_order_detail)
    public NestRecycleview rv_order_detail;

    @Bind(R.id.srl_orders_detail)
    public SwipeRefreshLayout srl_orders_detail;

    @Bind(R.id.iv_copy)
    public ImageView iv_copy;

    @Bind(R.id.rl_status)
    public RelativeLayout rl_status;


    @Bind(R.id.ll_remark)
    public LinearLayout ll_remark;


    @Bind(R.id.tv_remark)
    public TextView tv_remark;

    @Bind(R.id.tv_group_detail)
    public TextView tv_group_detail;

    @Bind(R.id.tv_orders_hours)
    public TextView tv_orders_hours;

    @Bind(R.id.tv_orders_min)
    public TextView tv_orders_min;

    @Bind(R.id.tv_orders_second)
    public TextView tv_orders_second;

    @Bind(R.id.ll_pay_time)
    public LinearLayout ll_pay_time;


    @Bind(R.id.tv_group_price)
    public TextView tv_group_price;
    @Bind(R.id.tv_group_cashback)
    public TextView tv_group_cashback;


    @Bind(R.id.rl_orders_under)
    public RelativeLayout rl_orders_under;

    @Bind(R.id.rl_join_group)
    public RelativeLayout rl_join_group;


    @Bind(R.id.tv_orders_group)
    public TextView tv_orders_group;


    /**
     * These three texts belong to one PopupWindow reused for the cancel, confirm-receipt,
     * shipped-notice and customer-service dialogs; each click handler rewrites them before showing
     * it.
     */
    public TextView popupDismissText, popupContinueText, popupContentText;

    public PopupWindow popupWindow;

    public ItemAdapterOrders orderAdapter;

    //data
    public String orderId = null;

    /**
     * Order number from the last loaded detail; shown on screen, copied by iv_copy and put into
     * the payment title.
     */
    public String orderSn = null;

    /**
     * Total money string from the last detail, kept because both the payment screen and the group
     * cash back calculation need it.
     */
    public String totalPrice = null;

    /**
     * Status code from the last detail, with labels from showData: 1 awaiting payment, 2
     * cancelled, 3 awaiting shipment, 4 shipped, 5 awaiting receipt, 6 completed. Every button
     * handler branches on it.
     */
    public int orderStatus;

    /**
     * True only while the popup shows the customer-service id; the continue button then opens
     * WeChat instead of cancelling or confirming.
     */
    public boolean isWechatMode;

    //支付时间是否已过
    public boolean PayTimeExpired = false;

    /**
     * Group-buy data from the last detail, or null when the order has none, in which case sharing
     * and the group detail screen are skipped.
     */
    public OdersDetailBean.DataBean.PurchaseActivityVOBean purchaseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Placeholder shown in the popup and copied until getCsMessage replaces it; it keeps this
     * value when that request fails.
     */
    public String customerServiceWechat = "nophone";

    /**
     * Inflates the shared popup once from initView; it must run before any click handler or
     * onBackPressed touches popupWindow or its text views.
     */
    private void initPopup() {
        View popview = LayoutInflater.from(this).inflate(R.layout.popup_pay_order, null);
        popupDismissText = popview.findViewById(R.id.tv_dimiss);
        popupContinueText = popview.findViewById(R.id.tv_contine);
        popupContentText = popview.findViewById(R.id.tv_popu_content);
        popupWindow = new PopupWindow(popview);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击窗口外部时不关闭pop窗口
        popupWindow.setOutsideTouchable(false);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Undoes the 0.3 dimming applied when the popup opens, and shows the dismiss text
                // again because the shipped-order notice hides it.
                AppUtil.setWindowAlpha(1f, OrdersDetailActivity.this);
                popupDismissText.setVisibility(View.VISIBLE);
            }
        });
        ButterKnife.bind(popview);
    }

    //type 0  普通订单  1 拆单
    private List<AdapterItem> processData(OdersDetailBean.DataBean response, int type) {
        // Type 0 makes one row per product of the order. Type 1 flattens the products of every
        // child order, e.g. two child orders with 2 and 3 products give 5 rows, all built with
        // second argument 1.
        if (type == 0) {
            List<OdersDetailBean.DataBean.ProductListBean> datas = response.getProductList();
            List<AdapterItem> adapterItems = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                AdapterItem adapterItem = new AdapterItem(5, 0,
                        datas.get(i));
                // Each row carries the cancelled flag, true when the response status is 2.
                if (response.getStatus() == 2) {
                    adapterItem.setCancelled(true);
                } else {
                    adapterItem.setCancelled(false);
                }
                adapterItems.add(adapterItem);

            }

            return adapterItems;
        } else if (type == 1) {
            List<AdapterItem> adapterItems = new ArrayList<>();
            // Products are appended child by child, so rows of the first child order come first.
            for (int i = 0; i < response.getChildList().size(); i++) {
                //  子订单
                List<OdersDetailBean.DataBean.ChildListBean.ProductListBean> datas = response.getChildList().get(i).getProductList();
                for (int j = 0; j < datas.size(); j++) {
                    AdapterItem adapterItem = new AdapterItem(5, 1, datas.get(j));
                    if (response.getStatus() == 2) {
                        adapterItem.setCancelled(true);
                    } else {
                        adapterItem.setCancelled(false);
                    }
                    adapterItems.add(adapterItem);
                }
            }
            return adapterItems;
        }
        // Reached for any type other than 0 or 1; showData only passes those two.
        return null;
    }


    /**
     * Builds the share payload from purchaseActivity, using the activity name as the share title,
     * and opens GroupBuyShareActivity; nothing happens when no group-buy data has loaded.
     */
    private void shareProductIntent() {
        if (purchaseActivity != null) {
            ProductShareBean share = new ProductShareBean();
            share.setImagePath(purchaseActivity.getImagePath());
            share.setShareDescribe(purchaseActivity.getShareDescribe());
            share.setShareRedirectUrl(purchaseActivity.getShareRedirectUrl());
            share.setActivityProductImg(purchaseActivity.getActivityProductImg());
            share.setShareTitle(purchaseActivity.getActivityName());

            GroupBuyShareActivity.start(this, share);
        }


    }

    /**
     * Stores purchaseActivity and orderStatus before filling views so the click handlers act on
     * the newest state. It needs orderAdapter, which initView creates.
     */
    private void showData(OdersDetailBean.DataBean data) {

        purchaseActivity = data.getPurchaseActivityVO();

        orderStatus = data.getOrderStatus();

        tv_orders_time.setText(data.getUpdateTime());

        //未付款
        if (data.getOrderStatus() == 1) {
            ll_pay_time.setVisibility(View.VISIBLE);

            tv_orders_time.setText(data.getUpdateTime());


            //每秒刷新剩余支付时间
            addDisposable(j.a.b0.d(1L, 1L, TimeUnit.SECONDS)
                    .a(AndroidSchedulers.mainThread())
                    .i(aLong -> {

                        // Each tick recomputes from scratch. The deadline is DateUtils2.getNextDay
                        // of the parsed update time, and the difference to now comes back as an
                        // array whose entries 1, 2 and 3 fill hours, minutes and seconds; entry 0
                        // is not displayed.
                        Date createDate = DateUtils2.parseDateOrNow(data.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
                        Date currentDate = new Date(System.currentTimeMillis());
                        Date lastDate = DateUtils2.getNextDay(createDate);
                        //获取时间差
                        Long[] difference = DateUtils2.getTimeDifference(lastDate, currentDate);

                        // The time counts as expired only when every entry of the difference
                        // equals zero.
                        boolean isZero = true;
                        for (Long value : difference
                        ) {
                            if (value != 0) isZero = false;
                        }

                        if (!isZero) {
                            tv_orders_hours.setText(String.valueOf(difference[1]));
                            tv_orders_min.setText(String.valueOf(difference[2]));
                            tv_orders_second.setText(String.valueOf(difference[3]));
                        } else {
                            tv_orders_hours.setText("0");
                            tv_orders_min.setText("0");
                            tv_orders_second.setText("0");
                            // Once set it stays true for this activity, and the cancel and pay
                            // handlers then only show a toast.
                            PayTimeExpired = true;
                        }


                    }));


        } else {
            // No countdown for any status other than 1.
            ll_pay_time.setVisibility(View.GONE);
        }


        tv_ems_name.setText(data.getCustomerName());
        tv_ems_phone.setText(data.getCustomerPhone());
        // The address joins province, city, area, street and detail address with no separators.
        tv_ems_address.setText(data.getProvince() + data.getCity() + data.getArea() + data.getStreet() + data.getAddress());

        tv_shop_price.setText(data.getOriginalMoney());
        tv_coupont_price.setText(data.getCouponMoney());
        totalPrice = data.getTotalMoney();
        tv_orders_price.setText(totalPrice);


        // The remark row is hidden when the remark is null or empty.
        if (TextUtils.isEmpty(data.getRemark())) ll_remark.setVisibility(View.GONE);
        else {
            ll_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(data.getRemark());
        }
        orderSn = data.getSn();
        tv_order_sn.setText(orderSn);

        // A code outside 1 to 6 leaves the label text unchanged.
        switch (data.getOrderStatus()) {
            case 1:
                tv_orders_status.setText("待支付");

                break;
            case 2:
                tv_orders_status.setText("已取消");
                break;
            case 3:
                tv_orders_status.setText("待发货");
                break;
            case 4:
                tv_orders_status.setText("已发货");
                break;
            case 5:
                tv_orders_status.setText("待收货");
                break;
            case 6:
                tv_orders_status.setText("已完成");
                break;

        }
        tv_orders_create_time.setText(data.getCreateTime());

        // Status 1 offers cancel and pay; 4 and 5 offer delivery view and confirm receipt; 6
        // offers delivery view only, with the right button hidden. Statuses 2 and 3 fall to the
        // group-buy branch.
        if (data.getOrderStatus() == 1 || data.getOrderStatus() == 5 || data.getOrderStatus() == 4 || data.getOrderStatus() == 6) {
            rl_orders_under.setVisibility(View.VISIBLE);
            tv_orders_group.setVisibility(View.GONE);
            tv_orders_left.setVisibility(View.VISIBLE);
            tv_orders_right.setVisibility(View.VISIBLE);

            if (data.getOrderStatus() == 1) {
                tv_orders_left.setText("取消订单");
                tv_orders_right.setText("支付");
            } else if (data.getOrderStatus() == 5 || data.getOrderStatus() == 4) {
                tv_orders_left.setText("查看配送");
                tv_orders_right.setText("确认收货");
            } else if (data.getOrderStatus() == 6) {
                tv_orders_left.setText("查看配送");
                tv_orders_right.setVisibility(View.GONE);
            }
        } else {
            //显示发起拼团按钮  ---拼团信息时
            if (data.getPurchaseActivityVO() != null && data.getOrderStatus() == 3 && data.getGroupType() == 2 && data.getPurchaseActivityVO().getShowStatus() != 2) {
                // Needs status 3, group type 2, group data present and a show status other than 2;
                // only the share button is visible then, otherwise the whole bar is hidden.
                rl_orders_under.setVisibility(View.VISIBLE);
                tv_orders_group.setVisibility(View.VISIBLE);
                tv_orders_left.setVisibility(View.GONE);
                tv_orders_right.setVisibility(View.GONE);
            } else {
                rl_orders_under.setVisibility(View.GONE);
            }
        }

        // Parent orders list the products of their child orders (type 1); other orders list their
        // own products (type 0).
        if (data.isParentOrder()) {
            orderAdapter.setNewData(processData(data, 1));
        } else {
            orderAdapter.setNewData(processData(data, 0));
        }


        //  拼团信息
        if (data.getOrderStatus() != 2 && data.getProductList().size() != 0 && data.getProductList().get(0).getIsDelivery() != 2) {
            // Beyond the outer checks (not cancelled, at least one product, first product's
            // delivery flag not 2), the panel needs group type 2 and a non-null group price.
            if (data.getGroupType() == 2 && data.getPurchaseActivityVO() != null && data.getPurchaseActivityVO().getPrice() != null) {
                rl_join_group.setVisibility(View.VISIBLE);

                String groupPrice;
                // Uses the first purchase condition's price, falling back to the activity price
                // when the condition list is empty.
                if (data.getPurchaseActivityVO().getBizGroupPurchaseConditions().size() == 0) {
                    groupPrice = data.getPurchaseActivityVO().getPrice();
                } else
                    groupPrice = data.getPurchaseActivityVO().getBizGroupPurchaseConditions().get(0).getPrice();

                tv_group_price.setText("￥" + groupPrice);


                // Only the first product counts. A minimum of 0 keeps the quantity; otherwise the
                // quantity is raised to the minimum. E.g. quantity 3 with minimum 5 gives 5;
                // quantity 8 with minimum 5 gives 8.
                int realProductNum = data.getProductList().get(0).getMinSaleNum() == 0 ? (data.getProductList().get(0).getProductNum()) : (data.getProductList().get(0).getProductNum() < data.getProductList().get(0).getMinSaleNum() ? data.getProductList().get(0).getMinSaleNum() : data.getProductList().get(0).getProductNum());

                // Cash back is the total minus group price times quantity, e.g. total 100.00,
                // group price 18 and quantity 5 give 100 − 90 = 10.
                String cashBack = AppUtil.subtractMoney(totalPrice, AppUtil.multiplyAmount(groupPrice, String.valueOf(realProductNum)));

                tv_group_cashback.setText("￥" + cashBack);
            }
        }

    }

    /**
     * Error path of the detail request: closes the shared loading dialog and toasts the message.
     * It is static so it can be passed as a method reference.
     */
    public static void onDetailError(ApiException e) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getMessage());

    }

    /**
     * Puts the order id under the "data" key, which initData reads.
     */
    public static void start(Context context, String orderId) {


        Intent intent = new Intent(context, OrdersDetailActivity.class);
        intent.putExtra("data", orderId);
        context.startActivity(intent);


    }

    /**
     * Loads the customer-service WeChat id for the tenant stored under "Tenant-Code"; errors go to
     * ignoreError, so customerServiceWechat keeps its placeholder.
     */
    public void getCsMessage() {
        c0.e("/zwx-system/config/customer-service/detail", new Object[0])
                .a("tenantCode", (Object) SpUtils.getString("Tenant-Code"))
                .c(KeFuModel.class)
                .b(csMessage -> {

                    customerServiceWechat = csMessage.getData().getCustomerServiceWechat();


                }, OrdersDetailActivity::ignoreError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oders_detail;
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();

        orderId = intent.getStringExtra("data");

        AppUtil.showLoadingDialog(OrdersDetailActivity.this);

        // RxLife.asOnMain ties the result to this activity's lifecycle and delivers it on the main
        // thread, where showData touches views.
        c0.e("/zwx-order/bizsalesorder/detail/" + orderId, new Object[0])

                .c(OdersDetailBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(orderBean -> {
                    AppUtil.loadingDialog.dismiss();
                    // Both code 200 and the success flag are required; otherwise only a
                    // load-failure toast appears and the views keep their previous content.
                    if (orderBean.getCode() == 200 && orderBean.isSuccess()) {
                        showData(orderBean.getData());
                    } else {
                        ToastUtils.showShortToast("加载失败，请稍后再试");
                    }

                }, OrdersDetailActivity::onDetailError);
    }

    @Override
    public void initView() {
        tv_title.setText("采购单详情");
        tv_app_name.setText(SpUtils.getString("APP_NAME"));
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        orderAdapter = new ItemAdapterOrders(new ArrayList<>());

        rv_order_detail.setAdapter(orderAdapter);
        // Nested scrolling is turned off so the list scrolls together with its surrounding layout.
        rv_order_detail.setNestedScrollingEnabled(false);

        initPopup();

        srl_orders_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the loading dialog from initData shows progress
                // instead.
                srl_orders_detail.setRefreshing(false);
                initData();

            }
        });


        getCsMessage();

    }

    @Override
    public void initDisable() {
        //左键

        addDisposable(

                o_2.e(iv_back).i(clickEvent -> {
                    OrdersDetailActivity.this.finish();
                })
        );

        addDisposable(
                o_2.e(tv_orders_left).i(clickEvent -> {

                    // Status 1 asks to confirm cancelling unless the payment time has passed.
                    // Statuses 4, 5 and 6 open the delivery screen.
                    if (orderStatus == 1) {
                        if (!PayTimeExpired) {
                            isWechatMode = false;
                            popupContentText.setText("确认取消订单吗?");
                            popupDismissText.setText("我再想想");
                            popupContinueText.setText("确认");
                            popupWindow.showAtLocation(OrdersDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.setWindowAlpha(0.3f, this);
                        } else {
                            ToastUtils.showShortToast("订单已自动取消");

                        }


                    }
                    if (orderStatus == 5 || orderStatus == 4 || orderStatus == 6) {
                        CheckLogisticsActivity.start(OrdersDetailActivity.this, orderId);
                    }
                })
        );


        addDisposable(
                o_2.e(tv_orders_right).i(clickEvent -> {
                            // For status 1, PayOrdersActivity gets the total, type
                            // "PurchaseOrder", the order id and a title made of the app name and
                            // the order number.
                            if (orderStatus == 1) {
                                if (!PayTimeExpired) {
                                    isWechatMode = false;
                                    Intent intent = new Intent(OrdersDetailActivity.this, PayOrdersActivity.class);
                                    intent.putExtra("price", totalPrice);
                                    intent.putExtra("type", "PurchaseOrder");
                                    intent.putExtra("orderId", orderId);


                                    intent.putExtra("title", SpUtils.getString("APP_NAME") + "-订单号" + orderSn);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShortToast("支付时间已过，订单已自动取消");

                                }


                            }

                            // Status 5 asks for confirmation, and the continue button then calls
                            // confirmReceipt.
                            if (orderStatus == 5) {
                                isWechatMode = false;
                                popupContentText.setText("确认收到全部商品?\n如有售后问题请及时联系客服");
                                popupDismissText.setText("取消");
                                popupContinueText.setText("确认收货");
                                popupWindow.showAtLocation(OrdersDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                AppUtil.setWindowAlpha(0.3f, this);
                            }

                            // Status 4 shows only a notice. Its continue button just closes the
                            // popup, because the continue handler acts only on statuses 1 and 5.
                            if (orderStatus == 4) {
                                isWechatMode = false;
                                popupContentText.setText("订单内还有商品未发货?\n请在收到全部商品后确认收货");
                                popupDismissText.setVisibility(View.GONE);
                                popupContinueText.setText("知道了");
                                popupWindow.showAtLocation(OrdersDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                AppUtil.setWindowAlpha(0.3f, this);
                            }
                        }
                )
        );

        addDisposable(
                o_2.e(tv_webchat).i(clickEvent -> {
                    // The id is copied to the clipboard, and the mode flag makes the continue
                    // button open WeChat.
                    isWechatMode = true;
                    popupContentText.setText("专属客服微信号" + customerServiceWechat + "\n已复制客服微信号");
                    popupDismissText.setText("取消");
                    AppUtil.copyTextWithToast(OrdersDetailActivity.this, customerServiceWechat);

                    popupContinueText.setText("跳转至微信");
                    popupWindow.showAtLocation(OrdersDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f, this);
                })
        );


        addDisposable(
                o_2.e(iv_copy).i(clickEvent -> {


                    AppUtil.copyTextWithToast(OrdersDetailActivity.this, orderSn);

                })
        );


        addDisposable(
                o_2.e(popupDismissText).i(clickEvent -> {
                    popupWindow.dismiss();

                })
        );

        addDisposable(
                o_2.e(popupContinueText).i(clickEvent -> {
                    // isWechatMode is checked first, so after the customer-service popup the order
                    // status is ignored.
                    if (isWechatMode) {
                        PayManager.getInstance(OrdersDetailActivity.this).openWeChat();
                    } else {

                        if (orderStatus == 1) {
                            cancelOrder(orderId);
                        } else if (orderStatus == 5) {
                            confirmReceipt(orderId);
                        }
                    }

                    // Closing here also fires onDismiss, which restores the window alpha.
                    popupWindow.dismiss();

                })
        );


        //拼团详情点击
        addDisposable(
                o_2.e(tv_group_detail).k(1L, TimeUnit.SECONDS).i(clickEvent -> {
                    // The group detail screen opens only once group-buy data has loaded.
                    if (purchaseActivity != null) {
                        OfferedDetailsActivity.start(this, orderId);
                    }
                })
        );

        //拼团 按钮 分享
        addDisposable(
                o_2.e(tv_orders_group).k(1L, TimeUnit.SECONDS).i(clickEvent -> {

                    shareProductIntent();


                })
        );


    }

    @Override
    public void onBackPressed() {

        // Back first closes an open popup, and only leaves the screen when none is showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRestart() {
        // On return from another screen, such as payment, the detail reloads and
        // EventRefreshOrders is posted so listeners can refresh their orders.
        super.onRestart();
        this.initData();
        EventBus.getDefault().post(new EventRefreshOrders());
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId) {
        // Sends the order id as the "id" parameter. The loading dialog is shown on subscribe and
        // closed on both success and error. Success posts EventRefreshOrders and reloads the
        // detail.
        c0.k("/zwx-order/bizsalesorder/cancel")
                .a("id", (Object) orderId)
                .c(BaseBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.loadingDialog.show();
                    }
                })
                .as(RxLife.asOnMain(this))

                .subscribe(base -> {
                    AppUtil.loadingDialog.dismiss();
                    if (base.getCode() == 200 && base.isSuccess()) {

                        ToastUtils.showShortToast("取消成功");
                        EventBus.getDefault().post(new EventRefreshOrders());
                        initData();
                    } else {
                        ToastUtils.showShortToast("取消失败");
                    }
                }, OrdersDetailActivity::onCancelError);
    }

    /**
     * Error path of cancelOrder: closes the loading dialog and toasts the message.
     */
    public static void onCancelError(ApiException e) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getMessage());

    }

    public static void ignoreError(ApiException e) throws Exception {
        // Error consumer for the customer-service lookup: it reads the message but shows nothing,
        // so a failure is silent.
        String s = e.getMessage();
    }

    private void confirmReceipt(String orderId) {
        // The order id goes in the path. Success reloads the detail but posts no
        // EventRefreshOrders; cancelOrder and onRestart do post it.
        c0.e("/zwx-order/bizsalesorder/confirm/" + orderId, new Object[0])
                .c(BaseBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.loadingDialog.show();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(base -> {
                    AppUtil.loadingDialog.dismiss();
                    if (base.getCode() == 200 && base.isSuccess()) {
                        ToastUtils.showShortToast("收货成功");
                        initData();

                    } else {
                        ToastUtils.showShortToast("确认收货失败");
                    }
                }, OrdersDetailActivity::showErrorToast);
    }

    public static void showErrorToast(ApiException e) throws Exception {
        // Error path of confirmReceipt: closes the loading dialog and toasts the message.
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getMessage());

    }

}
