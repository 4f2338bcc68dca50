/*
 * Builds the order-confirmation screen for shopping-cart items passed in through start(), and
 * submits them as one sales order. initView creates the item list and initData fills it, then
 * loads the user's addresses and a coupon estimate at the same time. The coupon response
 * preselects the first usable coupon and builds the coupon popup, which changeCoupontData keeps in
 * step with the shown payable amount. addressId, couponId and the per-item remarks are shared
 * state that checkData reads when the commit button fires. It refuses to submit without an
 * address, and opens the payment screen on success.
 */
package com.example.zzproduct.ui.activity.Order;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterOrderCoupon;
import com.example.zzproduct.Adapter.orders.AdapterOrderList;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ApprisePurchaseBean;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.data.module.ApprisePurchaseModule;
import com.example.zzproduct.data.module.OrderListModule;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;
import com.example.zzproduct.views.NestRecycleview;

import android.support.annotation.Nullable;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.order.callback.CommitOrderListAction;
import app.order.callback.CommitOrderListActionB;
import app.util2.AppUtil;
import app.util2.PopupUtils;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.ui.popup.OverlayPopupWindow;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

public class CommitOrderListActivity extends BasePresenterReceiverActivity {


    /**
     * Views are bound from activity_commit_order_list, so these fields can only be used after the
     * base class has bound the layout.
     */
    @Bind(R.id.et_order_list_remark)
    public EditText et_order_list_remark;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.ll_coupon)
    public LinearLayout ll_coupon;

    @Bind(R.id.tv_add_address)
    public TextView tv_add_address;
    @Bind(R.id.tv_address_detail)
    public TextView tv_address_detail;
    @Bind(R.id.tv_change_address)
    public TextView tv_change_address;
    @Bind(R.id.tv_coupont)
    public TextView tv_coupont;
    @Bind(R.id.tv_customer)
    public TextView tv_customer;
    @Bind(R.id.tv_order_list_commit)
    public TextView tv_order_list_commit;
    @Bind(R.id.tv_phone)
    public TextView tv_phone;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_total_money)
    public TextView tv_total_money;
    @Bind(R.id.rl_address_detail)
    public RelativeLayout rl_address_detail;
    @Bind(R.id.rv_order_list)
    public NestRecycleview rv_order_list;
    @Bind(R.id.tv_real_money)
    public TextView tv_real_money;

    /**
     * Matched in onActivityResult to recognise the result coming back from ActivityAddress,
     * whether it was opened to change an address or to add one.
     */
    public final int requestCode = 42579;
    public AdapterOrderList orderAdapter;
    /**
     * Stays null until a default address is loaded or one is returned from ActivityAddress;
     * checkData will not submit while it is empty.
     */
    public String addressId = null;
    /**
     * Total passed in by start(); initData replaces a non-positive or unparsable value with
     * "0.01", and it is the base that coupon discounts are subtracted from.
     */
    public String price = null;
    public List<ShopCartMyListBean.DataBean.ValidDatasBean> cartItems;
    public AdapterOrderCoupon couponAdapter;
    public View couponView;
    public OverlayPopupWindow couponPopup;
    /**
     * Per-item remarks keyed by cart item id, filled by the remark dialog in initView. Items never
     * given a remark map to null when checkData reads them.
     */
    public HashMap<String, String> remarks = new HashMap<>();
    /**
     * An empty string means no coupon is applied. processData relies on this to preselect the
     * trailing "no coupon" row.
     */
    public String couponId = "";

    /**
     * Applies one coupon choice to couponId and to the two price labels; a null bean is the "no
     * coupon" row and restores the undiscounted price. For a coupon with withAmount "100", type
     * "1", usedAmount "20" and discount 20, the label reads "-￥20(满100减20)". Any type other than
     * "1" is shown as a rate, built from usedDiscount and "10" through AppUtil.divide and wrapped
     * in 打…折.
     */
    private void changeCoupontData(ApprisePurchaseBean.DataBean.ValidDatasBean bean) {
        if (bean == null) {
            couponId = "";
            tv_coupont.setText("不使用优惠卷");
            tv_real_money.setText(price);
        } else {
            couponId = bean.getCouponRecord().getId();
            StringBuffer couponBuffer = new StringBuffer();
            couponBuffer.append("-￥");
            couponBuffer.append(bean.getDiscountAmount());
            if (bean.getCouponRecord().getCoupon().getWithAmount().equals("0")) {
                couponBuffer.append("(无门槛");
            } else {
                couponBuffer.append("(满");
                couponBuffer.append(bean.getCouponRecord().getCoupon().getWithAmount());
            }
            if(bean.getCouponRecord().getCoupon().getType().equals("1")){
                couponBuffer.append("减");
                couponBuffer.append(bean.getCouponRecord().getCoupon().getUsedAmount());
                couponBuffer.append(")");
            }else {
                couponBuffer.append("打");
                couponBuffer.append(AppUtil.divide(bean.getCouponRecord().getCoupon().getUsedDiscount(),"10"));
                couponBuffer.append("折");
                couponBuffer.append(")");
            }
            tv_coupont.setText(couponBuffer.toString());
            // The payable amount is price minus the discount. If the result parses to zero or
            // less, 0.01 is shown instead, so a 20 discount on a total of 10 displays 0.01 and not
            // -10.
            String calculatedPrice = AppUtil.subtract(price, String.valueOf(bean.getDiscountAmount()));
            if(Double.valueOf(AppUtil.parseNumber(calculatedPrice)) > 0){
                tv_real_money.setText(calculatedPrice);
            }else {
                tv_real_money.setText("0.01");
            }
        }

    }

    /**
     * Builds the order from cartItems, addressId, couponId and remarks, then sends it to the
     * order-create path. It returns early with a toast when no address has been chosen, before any
     * request is built.
     */
    private void checkData() {
        OrderListModule orderListModule = new OrderListModule();
        if (TextUtils.isEmpty(addressId)) {
            ToastUtils.showShortToast("请先选择地址");
            return;
        }
        orderListModule.setAddressId(addressId);
        orderListModule.setRemark(et_order_list_remark.getText().toString().trim());
        // Joins the cart ids with commas, so ids a, b and c become "a,b,c". An empty cart gives an
        // empty string.
        StringBuffer itemId = new StringBuffer();
        for (int i = 0; i < cartItems.size(); i++) {
            if (i == 0) {
                itemId.append(cartItems.get(0).getId());
            } else {
                itemId.append(",");
                itemId.append(cartItems.get(i).getId());
            }
        }
        orderListModule.setShoppingCartId(itemId.toString());
        List<OrderListModule.ProductListBean> productList = new ArrayList();
        for (int i = 0; i < cartItems.size(); i++) {
            OrderListModule.ProductListBean listBean = new OrderListModule.ProductListBean();
            listBean.setProductId(cartItems.get(i).getProduct().getId());
            listBean.setProductNum(cartItems.get(i).getBuyNum());
            listBean.setRemark(remarks.get(cartItems.get(i).getId()));
            // Attributes are copied only when the item's charge unit has any, so an item without
            // them leaves its attrs unset instead of sending an empty list.
            if (cartItems.get(i).getProductInfo().getChargeUnit().getAttrs().size() != 0) {
                List<OrderListModule.ProductListBean.AttrsBean> attrs = new ArrayList<>();
                for (int j = 0; j < cartItems.get(i).getProductInfo().getChargeUnit().getAttrs().size(); j++) {
                    OrderListModule.ProductListBean.AttrsBean attrsBean = new OrderListModule.ProductListBean.AttrsBean();
                    attrsBean.setAttrName(cartItems.get(i).getProductInfo().getChargeUnit().getAttrs().get(j).getAttrName());
                    attrsBean.setAttrUnitName(cartItems.get(i).getProductInfo().getChargeUnit().getAttrs().get(j).getAttrUnitName());
                    attrsBean.setAttrVal(cartItems.get(i).getProductInfo().getChargeUnit().getAttrs().get(j).getAttrVal());
                    attrs.add(attrsBean);
                }
                listBean.setAttrs(attrs);
            }
            productList.add(listBean);
        }
        orderListModule.setProductList(productList);
        // The request carries the address, the joined cart ids, the coupon id, which is empty when
        // none is chosen, the order remark, the product list, fromDesign false and fromTerminal 1.
        // Its failures go to CommitOrderListAction.INSTANCE.
        c0.k("/zwx-order/bizsalesorder/create")
                .a("addressId", orderListModule.getAddressId())
                .a("shoppingCartId", orderListModule.getShoppingCartId())
                .a("couponId",couponId)
                .a("remark", orderListModule.getRemark())
                .a("productList", orderListModule.getProductList())
                .a("fromDesign", false)
                .a("fromTerminal", 1)
                .c(OrderListBean.class)
                .g(disposable -> AppUtil.loadingDialog.show())
                .as(RxLife.asOnMain(this))
                .subscribe(orderListBean -> {
                    AppUtil.loadingDialog.dismiss();
                    // Success needs both code 200 and the success flag; otherwise only a failure
                    // toast is shown and the screen stays open for another try.
                    if ((orderListBean.getCode() == 200) && (orderListBean.isSuccess())) {
                        // RefreshMe and RefreshShopcar are posted on RxBus around the launch of
                        // PayOrdersActivity, so other screens can reload. finish() then closes
                        // this screen, so going back does not return to an order that has already
                        // been submitted.
                        RxBus.getInstance().post(new RefreshMe());
                        Intent intent = new Intent(this, PayOrdersActivity.class);
                        intent.putExtra("price", orderListBean.getData().getTotalMoney());
                        intent.putExtra("type", "PurchaseOrder");
                        intent.putExtra("orderId", orderListBean.getData().getId());
                        // The payment title joins the stored APP_NAME with the new order id.
                        intent.putExtra("title", SpUtils.getString("APP_NAME") + "-订单号" + orderListBean.getData().getId());
                        startActivity(intent);
                        RxBus.getInstance().post(new RefreshShopcar());
                        finish();
                    } else {
                        ToastUtils.showShortToast("创建订单失败");
                    }
                }, CommitOrderListAction.INSTANCE);
    }

    /**
     * Loads the user's address list and switches between the address panel and the add-address
     * prompt. A response with any records counts as having an address, even if none of them is
     * marked default.
     */
    private void getAddress() {
        c0.e("/zwx-order/bizuseraddress/list")
                .a(this)
                .a(true)
                .a(Schedulers.io())
                .c(BizuseraddressListBean.class)
                .g(disposable -> {
                })
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(bizuseraddressListBean -> {
                    // A failed response and an empty record list are handled the same way: the
                    // add-address prompt is shown. Request errors only show a toast of the
                    // throwable's message.
                    if (bizuseraddressListBean.getCode() == 200 && bizuseraddressListBean.isSuccess() && bizuseraddressListBean.getData().getRecords().size() != 0) {
                        showAddress(bizuseraddressListBean);
                        tv_change_address.setVisibility(View.VISIBLE);
                        rl_address_detail.setVisibility(View.VISIBLE);
                        tv_add_address.setVisibility(View.GONE);
                    } else {
                        rl_address_detail.setVisibility(View.GONE);
                        tv_change_address.setVisibility(View.GONE);
                        tv_add_address.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }

    private void getCoupon() {
        // the popup only exists once the coupon list has been loaded
        if (couponPopup == null) {
            return;
        }
        couponPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the coupon service which coupons fit these cart items. Each item's quantity is the
     * product of buyNum and minSale, as computed by AppUtil.multiply, with commas stripped from
     * the result.
     */
    private void inintCoupontData() {
        List<ApprisePurchaseModule> apprisePurchaseModules = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            ApprisePurchaseModule apprisePurchaseModule = new ApprisePurchaseModule();
            apprisePurchaseModule.setProductId(cartItems.get(i).getProduct().getId());
            apprisePurchaseModule.setBuyNum(AppUtil.multiply(cartItems.get(i).getBuyNum(), cartItems.get(i).getMinSale()));
            if (!TextUtils.isEmpty(apprisePurchaseModule.getBuyNum())) {
                apprisePurchaseModule.setBuyNum(apprisePurchaseModule.getBuyNum().replaceAll(",", ""));
            }
            apprisePurchaseModules.add(apprisePurchaseModule);
        }
        c0.l("/zwx-marketing/couponrecord/apprisePurchase")
                .a(apprisePurchaseModules)
                .a(Schedulers.io())
                .c(ApprisePurchaseBean.class)
                .g(disposable -> AppUtil.showLoadingDialog(getSupportActivity()))
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(apprisePurchaseBean -> {
                    AppUtil.loadingDialog.dismiss();
                    // When the list has entries, the first coupon is applied before showCoupon
                    // runs. That sets couponId first, so processData marks that coupon as selected
                    // in the popup. A non-success response only shows the service message.
                    if (apprisePurchaseBean.getCode() == 200 && apprisePurchaseBean.isSuccess()) {
                        if (apprisePurchaseBean.getData().getValidDatas() != null && apprisePurchaseBean.getData().getValidDatas().size() != 0) {
                            changeCoupontData(apprisePurchaseBean.getData().getValidDatas().get(0));
                        }
                        showCoupon(apprisePurchaseBean.getData().getValidDatas());
                    } else {
                        ToastUtils.showShortToast(apprisePurchaseBean.getMsg());
                    }
                }, CommitOrderListActionB.INSTANCE);
    }

    /**
     * Picks the record flagged default and shows its name, phone and concatenated address. If
     * several are flagged, the last one wins. If none is, addressId and the labels keep their
     * previous values even though the panel is shown.
     */
    private void showAddress(BizuseraddressListBean bizuseraddressListBean) {
        for (int i = 0; i < bizuseraddressListBean.getData().getRecords().size(); i++) {
            if (bizuseraddressListBean.getData().getRecords().get(i).isDefault()) {
                addressId = bizuseraddressListBean.getData().getRecords().get(i).getId();
                tv_customer.setText(bizuseraddressListBean.getData().getRecords().get(i).getName());
                tv_phone.setText(bizuseraddressListBean.getData().getRecords().get(i).getPhone());
                String province = bizuseraddressListBean.getData().getRecords().get(i).getProvince();
                String city = bizuseraddressListBean.getData().getRecords().get(i).getCity();
                String area = bizuseraddressListBean.getData().getRecords().get(i).getArea();
                String street = bizuseraddressListBean.getData().getRecords().get(i).getStreet();
                String detail = bizuseraddressListBean.getData().getRecords().get(i).getAddress();
                tv_address_detail.setText(province + city + area + street + detail);
            }
        }
    }

    /**
     * Builds the coupon popup from the estimate. The view is inflated once and reused, but each
     * call creates a new adapter and popup, and adds another subscription on the commit button
     * that dismisses the popup.
     */
    private void showCoupon(List<ApprisePurchaseBean.DataBean.ValidDatasBean> validDatasBeanList) {
        if (couponView == null) {
            couponView = getLayoutInflater().inflate(R.layout.popup_order_coupon, null);
        }
        RecyclerView rv_coupont_list = (RecyclerView) couponView.findViewById(R.id.rv_order_coupon);
        rv_coupont_list.setLayoutManager(new LinearLayoutManager(this));
        // processData appends a null to validDatasBeanList itself, so the list the click handler
        // below indexes into has the same length as the adapter rows. Its last row is the "no
        // coupon" choice.
        couponAdapter = new AdapterOrderCoupon(processData(validDatasBeanList, 1));
        rv_coupont_list.setAdapter(couponAdapter);
        addDisposable(o_2.e((TextView) couponView.findViewById(R.id.tv_coupont_commit))
                .k(1L, TimeUnit.SECONDS)
                .i(o -> {
                    couponPopup.dismiss();
                }));
        // Tapping a row marks only that row as selected and applies its coupon. The trailing row
        // passes null, which clears the coupon and restores the full price.
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AdapterItem> list = couponAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(position).setSelected(true);
                        changeCoupontData(validDatasBeanList.get(position));
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                couponAdapter.setNewData(list);
            }
        });
        couponPopup = PopupUtils.createPopup(couponView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * The cart list must be a Serializable List implementation, because it is cast and stored in
     * the bundle under "data". initData reads it back together with "price".
     */
    public static void start(Context context, List<ShopCartMyListBean.DataBean.ValidDatasBean> datas, String totalMoney) {
        Intent intent = new Intent(context, CommitOrderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) datas);
        bundle.putString("price", totalMoney);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the items and total that start() put into the intent. Later code assumes the list
        // is not null.
        cartItems = (List<ShopCartMyListBean.DataBean.ValidDatasBean>) getIntent().getSerializableExtra("data");
        price = getIntent().getStringExtra("price");
        // Any total that does not parse to a positive number, for example "0", is replaced with
        // "0.01" before it is shown or discounted.
        if (!(Double.valueOf(AppUtil.parseNumber(price)) > 0)) {
            price = "0.01";
        }
        tv_total_money.setText(price);
        tv_real_money.setText(price);
        // Uses orderAdapter, so initView must already have run. The address and coupon requests
        // below are started together and finish independently.
        orderAdapter.setNewData(processData(cartItems, 0));
        getAddress();
        inintCoupontData();
    }

    @Override
    public void initDisable() {
        // Subscriptions on the back icon, the coupon row, both address entries, the commit button
        // and the remark field are collected through addDisposable.
        addDisposable(o_2.e(iv_back)
                .k(1L, TimeUnit.SECONDS)
                .i(o -> {
                    finish();
                }));
        addDisposable(o_2.e(ll_coupon)
                .k(1L, TimeUnit.SECONDS)
                .i(o -> {
                    // Does nothing until the coupon estimate has built the popup.
                    getCoupon();
                }));
        addDisposable(o_2.e(tv_change_address)
                .k(1L, TimeUnit.SECONDS)
                .i(o -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    // Passes the current addressId, or null if none is loaded, while adding an
                    // address passes an empty string.
                    intent.putExtra("data", addressId);
                    startActivityForResult(intent, requestCode);
                }));
        addDisposable(o_2.e(tv_add_address)
                .k(1L, TimeUnit.SECONDS)
                .i(o -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    intent.putExtra("data", "");
                    startActivityForResult(intent, requestCode);
                }));
        addDisposable(o_2.e(tv_order_list_commit)
                .k(1L, TimeUnit.SECONDS)
                .i(o -> {
                    checkData();
                }));
        addDisposable(o_2.e(et_order_list_remark)
                .k(1L, TimeUnit.SECONDS)
                .i(o -> {
                    // Restores focus on the order remark, because the per-item remark dialog in
                    // initView turns focus off for this field.
                    et_order_list_remark.setFocusable(true); //设置输入框可聚集
                    et_order_list_remark.setFocusableInTouchMode(true);//设置触摸聚焦
                    et_order_list_remark.requestFocus();//请求焦点
                    AppUtil.showSoftInput(this);//弹出键盘
                }));
    }

    @Override
    public void initView() {
        tv_title.setText("确认订单");
        rv_order_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderAdapter = new AdapterOrderList(new ArrayList<>());
        rv_order_list.setAdapter(orderAdapter);
        // Nested scrolling is off so the list scrolls along with its enclosing layout instead of
        // on its own.
        rv_order_list.setNestedScrollingEnabled(false);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the remark label of a row opens the dialog. Turning off focus on the order
                // remark keeps the keyboard from going to that field while the dialog is in use.
                if (view.getId() == R.id.tv_good_remark) {
                    et_order_list_remark.setFocusable(false);
                    et_order_list_remark.setFocusableInTouchMode(false);
                    final EditText remarkEdit = new EditText(getSupportActivity());
                    AlertDialog.Builder inputDialog =
                            new AlertDialog.Builder(getSupportActivity());
                    inputDialog.setTitle("请输入你的内容").setView(remarkEdit)
                            .setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            ((TextView) orderAdapter.getViewByPosition(rv_order_list, position, R.id.tv_good_remark)).setText(remarkEdit.getText().toString().trim());
                                            remarks.put(cartItems.get(position).getId(), remarkEdit.getText().toString().trim());
                                            orderAdapter.notifyDataSetChanged();
                                        }
                                    }).setNegativeButton("取消",
                            null).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with this screen's request code is handled; a cancelled pick leaves the
        // current address unchanged.
        if (resultCode == RESULT_OK) {//地址选择成功后演示地址
            if ((requestCode == CommitOrderListActivity.this.requestCode) && (data != null)) {
                tv_change_address.setVisibility(View.VISIBLE);
                rl_address_detail.setVisibility(View.VISIBLE);
                tv_add_address.setVisibility(View.GONE);
                // A returned record replaces the shown address and addressId directly, without
                // asking the server again.
                BizuseraddressListBean.DataBean.RecordsBean result = (BizuseraddressListBean.DataBean.RecordsBean) data.getSerializableExtra("result");
                addressId = result.getId();
                tv_customer.setText(result.getName());
                tv_phone.setText(result.getPhone());
                String province = result.getProvince();
                String city = result.getCity();
                String area = result.getArea();
                String street = result.getStreet();
                String detail = result.getAddress();
                tv_address_detail.setText(province + city + area + street + detail);
            } else if ((requestCode == CommitOrderListActivity.this.requestCode) && (data == null)) {
                // An OK result without data reloads the address list, so the default address is
                // read again from the server.
                getAddress();
            }
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_order_list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wraps data for the two adapters, with item type 1 in both cases. Type 0 treats the object as
     * cart items. Any other type treats it as coupons and appends a null "no coupon" entry to the
     * passed list, which changes the caller's list.
     */
    public List<AdapterItem> processData(Object object, int type) {
        if (type == 0) {
            List<ShopCartMyListBean.DataBean.ValidDatasBean> myListBeans = (List<ShopCartMyListBean.DataBean.ValidDatasBean>) object;
            List<AdapterItem> adapterItems = new ArrayList<>();
            for (int i = 0; i < myListBeans.size(); i++) {
                adapterItems.add(new AdapterItem(1, myListBeans.get(i)));
            }
            return adapterItems;
        } else {
            List<ApprisePurchaseBean.DataBean.ValidDatasBean> myCoupontBeans = (List<ApprisePurchaseBean.DataBean.ValidDatasBean>) object;
            // trailing null entry stands for "no coupon"
            myCoupontBeans.add(null);
            List<AdapterItem> adapterItems = new ArrayList<>();
            for (int i = 0; i < myCoupontBeans.size(); i++) {
                AdapterItem adapterItem = new AdapterItem(1, myCoupontBeans.get(i));
                // The null entry is selected only while couponId is empty. Because & evaluates
                // both sides, a null entry with a non-empty couponId goes to the else branch,
                // where the NullPointerException it raises is caught and leaves it unselected.
                if(myCoupontBeans.get(i) == null & TextUtils.isEmpty(couponId)){
                    adapterItem.setSelected(true);
                }else {
                    try {
                        // A real coupon is selected when its record id equals the current
                        // couponId. Since only one record matches, at most one coupon row is
                        // selected.
                        if(myCoupontBeans.get(i).getCouponRecord().getId().equals(couponId)){
                            adapterItem.setSelected(true);
                        }else {
                            adapterItem.setSelected(false);
                        }
                    }catch (NullPointerException e){
                        adapterItem.setSelected(false);
                    }
                }
                adapterItems.add(adapterItem);
            }
            return adapterItems;
        }
    }

    /**
     * A failed order submit shows the request's message and closes the loading dialog; the list
     * stays as it was.
     */
    public static void handleListError(ApiException e) throws Exception {
        // The message comes from the ApiException, and the dialog closed is the shared
        // AppUtil.loadingDialog that checkData shows while the order is sent.
        ToastUtils.showShortToast(e.getErrorMsg());
        AppUtil.loadingDialog.dismiss();
    }

    /**
     * A failed coupon estimate for the list closes the loading dialog and shows the request's
     * message; no coupon is applied.
     */
    public static void handleListRefreshError(ApiException e) throws Exception {
        // The same shared loading dialog is closed here, whether it was opened through
        // AppUtil.showLoadingDialog in the coupon request or somewhere else.
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getErrorMsg());
    }
}
