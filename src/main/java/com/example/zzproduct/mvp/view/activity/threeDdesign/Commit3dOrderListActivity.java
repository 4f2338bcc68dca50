/*
 * Order-confirmation screen for a list of purchase items handed over through start: it shows the
 * items, a delivery address, a coupon choice and the payable amount, then submits the order and
 * moves on to PayOrdersActivity. start packs the list and price into the intent, and initData
 * reads them back, fills the item list and fires the address and coupon requests. When the coupon
 * response arrives, the first valid coupon is preselected through changeCoupontData before
 * showCoupon builds the selection popup. The shared fields address_id, coupont_id and remarks are
 * filled by these screens and dialogs and are all read by checkData when the order is created.
 */
package com.example.zzproduct.mvp.view.activity.threeDdesign;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ApprisePurchaseBean;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.module.ApprisePurchaseModule;
import com.example.zzproduct.data.module.OrderListModule;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.RefreshShopcar;
import app.error.ApiException;
import com.example.zzproduct.mvp.model.bean.ChargeUnitBean;
import com.example.zzproduct.mvp.model.bean.TransferPurchaseBean;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import app.util2.AppUtil;
import app.util2.PopupUtils;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import com.example.zzproduct.views.NestRecycleview;
import app.ui.popup.OverlayPopupWindow;

import android.support.annotation.Nullable;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

public class Commit3dOrderListActivity extends BasePresenterReceiverActivity {


    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rv_order_list)
    public NestRecycleview rv_order_list;


    @Bind(R.id.rl_address_detail)
    public RelativeLayout rl_address_detail;
    @Bind(R.id.tv_change_address)
    public TextView tv_change_address;
    @Bind(R.id.tv_add_address)
    public TextView tv_add_address;
    @Bind(R.id.tv_customer)
    public TextView tv_customer;
    @Bind(R.id.tv_phone)
    public TextView tv_phone;
    @Bind(R.id.tv_address_detail)
    public TextView tv_address_detail;


    @Bind(R.id.tv_total_money)
    public TextView tv_total_money;
    @Bind(R.id.tv_real_money)
    public TextView tv_real_money;

    @Bind(R.id.et_order_list_remark)
    public EditText et_order_list_remark;

    @Bind(R.id.tv_order_list_commit)
    public TextView tv_order_list_commit;


    @Bind(R.id.tv_coupont)
    public TextView tv_coupont;

    @Bind(R.id.ll_coupon)
    public LinearLayout ll_coupon;

    /**
     * Created in initView; initData calls setNewData on it, so initView must already have run.
     */
    public AdapterOrderList adapterOrderList;
    public AdapterOrderCoupon adapterOrderCoupon;
    public OverlayPopupWindow mPopup;
    /**
     * Items read from the "data" extra; their order matches the rows of adapterOrderList, which is
     * why a row position can index this list directly.
     */
    public List<TransferPurchaseBean.DataBean.listBean> joinValidDatas;

    /**
     * Popup content view, inflated once and reused each time showCoupon rebuilds the coupon list.
     */
    public View getView_ll_coupon;
    /**
     * Request code used by both the change-address and add-address buttons, and matched in
     * onActivityResult.
     */
    public final int TO_ADDRESS = 42579;//前往地址界面
    /**
     * Stays null until an address is chosen or a default address is loaded; checkData refuses to
     * submit while it is empty.
     */
    public String address_id = null;//地址ID
    public String total_price = null;//商品总价
    /**
     * Per-item remarks keyed by product id; a second item with the same product id overwrites the
     * first one's remark.
     */
    public HashMap<String, String> remarks = new HashMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_order_list;
    }

    @Override
    public void initData() {
        super.initData();
        joinValidDatas = (List<TransferPurchaseBean.DataBean.listBean>) getIntent().getSerializableExtra("data");
        // The NaN check works because !(x > 0) is true both for zero or negative values and for
        // NaN, so a "0" or "NaN" price is shown as 0.01.
        total_price = getIntent().getStringExtra("price");
        if (!(Double.valueOf(AppUtil.removeCommas(total_price)) > 0)) {
            total_price = "0.01";
        }
        tv_total_money.setText(total_price);
        tv_real_money.setText(total_price);
        // Type 2 makes processData wrap each purchase item as an order row rather than as a coupon
        // row.
        adapterOrderList.setNewData(processData(joinValidDatas, 2));
        getAddress();
        inintCoupontData();

    }

    /**
     * 优惠卷数据请求
     */
    private void inintCoupontData() {
        // Builds one request entry per purchase item, holding its product id and the buy number
        // passed through AppUtil.multiplyAmount with "1".
        List<ApprisePurchaseModule> apprisePurchaseModules = new ArrayList<>();
        for (int i = 0; i < joinValidDatas.size(); i++) {
            ApprisePurchaseModule apprisePurchaseModule = new ApprisePurchaseModule();
            apprisePurchaseModule.setProductId(joinValidDatas.get(i).getProduct().getId());
            apprisePurchaseModule.setBuyNum(AppUtil.multiplyAmount(joinValidDatas.get(i).getBuyNum(), "1"));

            // Any commas left in the number are stripped before it is sent.
            if (!TextUtils.isEmpty(apprisePurchaseModule.getBuyNum())) {
                apprisePurchaseModule.setBuyNum(apprisePurchaseModule.getBuyNum().replaceAll(",", ""));
            }
            apprisePurchaseModules.add(apprisePurchaseModule);
        }
        // The callbacks dismiss the shared loading dialog that is shown when the request is
        // subscribed, whether it succeeds or fails.
        c0.l("/zwx-marketing/couponrecord/apprisePurchase")
                .a(apprisePurchaseModules).a(Schedulers.io())
                .c(ApprisePurchaseBean.class).g(disposable -> {
            AppUtil.showLoadingDialog(getSupportActivity());
        }).a(AndroidSchedulers.mainThread())//回调到主线程
                .as(RxLife.asOnMain(this)).subscribe(apprisePurchaseBean -> {
            AppUtil.loadingDialog.dismiss();
            // Only a response whose code is 200 and is flagged successful is used; any other
            // response shows its message as a toast.
            if (apprisePurchaseBean.getCode() == 200 && apprisePurchaseBean.isSuccess()) {
                if (apprisePurchaseBean.getData().getValidDatas() != null && apprisePurchaseBean.getData().getValidDatas().size() != 0) {
                    // Selecting the first valid coupon before showCoupon runs sets coupont_id, so
                    // processData marks that coupon as checked in the popup.
                    changeCoupontData(apprisePurchaseBean.getData().getValidDatas().get(0));
                }
                showCoupon(apprisePurchaseBean.getData().getValidDatas());
            } else {
                ToastUtils.show(apprisePurchaseBean.getMsg());
            }
        }, (io.reactivex.functions.Consumer<Throwable>) throwable -> {
            dismissLoadingAndToast(new ApiException(throwable));
        });
    }

    /**
     * Empty string means no coupon; it is sent as couponId when the order is created.
     */
    public String coupont_id = "";

    /**
     * 优惠卷数据改变数据
     */
    private void changeCoupontData(ApprisePurchaseBean.DataBean.ValidDatasBean validDatasBean) {
        // A null argument is the extra "no coupon" row appended by processData, so choosing it
        // restores the full price.
        if (validDatasBean == null) {//判断weic null 表示没有选中任何优惠卷 所以 直接原价
            coupont_id = "";
            tv_coupont.setText("不使用优惠卷");
            tv_real_money.setText(total_price);
        } else {
            // The label is built as -￥ plus the discount amount, followed by a condition and a
            // benefit in brackets.
            coupont_id = validDatasBean.getCouponRecord().getId();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("-￥");
            stringBuffer.append(validDatasBean.getDiscountAmount());
            // Example: discount 20, withAmount "100", type "1", usedAmount 20 gives
            // "-￥20(满100减20)"; a withAmount of "0" gives "(无门槛" instead.
            if (validDatasBean.getCouponRecord().getCoupon().getWithAmount().equals("0")) {
                stringBuffer.append("(无门槛");
            } else {
                stringBuffer.append("(满");
                stringBuffer.append(validDatasBean.getCouponRecord().getCoupon().getWithAmount());
            }
            if (validDatasBean.getCouponRecord().getCoupon().getType().equals("1")) {
                stringBuffer.append("减");
                stringBuffer.append(validDatasBean.getCouponRecord().getCoupon().getUsedAmount());
                stringBuffer.append(")");
            } else {
                // Any type other than "1" is shown as a rate: usedDiscount and "10" go to
                // AppUtil.multiplyPlainString, and the result sits between 打 and 折.
                stringBuffer.append("打");
                stringBuffer.append(AppUtil.multiplyPlainString(validDatasBean.getCouponRecord().getCoupon().getUsedDiscount(), "10"));
                stringBuffer.append("折");
                stringBuffer.append(")");
            }
            tv_coupont.setText(stringBuffer.toString());
            // The payable amount is total_price minus the coupon's discount amount, worked out by
            // AppUtil.subtractMoney.
            String realPrice = AppUtil.subtractMoney(total_price, String.valueOf(validDatasBean.getDiscountAmount()));
            // A result that is zero or below after removing commas, as when the discount covers
            // the whole total, is shown as 0.01, the same floor used in initData.
            if (!(Double.valueOf(AppUtil.removeCommas(realPrice)) > 0)) {
                realPrice = "0.01";
            }
            tv_real_money.setText(realPrice);
        }

    }

    /**
     * 显示优惠plupwindow
     */
    private void getCoupon() {
        // 优惠卷数据尚未加载成功时弹窗还未创建
        if (mPopup == null) {
            return;
        }
        // Shown at the bottom of the window's decor view, across the full width.
        mPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示优惠界面
     */
    private void showCoupon(List<ApprisePurchaseBean.DataBean.ValidDatasBean> data) {
        // Inflated only on the first call; later calls reuse the same view but replace its adapter
        // and popup.
        if (getView_ll_coupon == null) {
            getView_ll_coupon = getLayoutInflater().inflate(R.layout.popup_order_coupon, null);
        }

        RecyclerView rv_order_coupon = getView_ll_coupon.findViewById(R.id.rv_order_coupon);
        rv_order_coupon.setLayoutManager(new LinearLayoutManager(this));
        // processData appends a null to data itself, so the list captured by the click listener
        // below has the same length and order as the adapter rows.
        adapterOrderCoupon = new AdapterOrderCoupon(processData(data, 1));
        rv_order_coupon.setAdapter(adapterOrderCoupon);
        TextView tv_coupont_commit = getView_ll_coupon.findViewById(R.id.tv_coupont_commit);

        // The confirm button only closes the popup; the choice has already been applied when a row
        // was tapped.
        addDisposable(o_2.e(tv_coupont_commit).k(1, TimeUnit.SECONDS).i(aBoolean -> {
            mPopup.dismiss();
        }));
        adapterOrderCoupon.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one row ends up checked: the tapped one is checked and all others are
                // cleared.
                List<AdapterItem> dataList = adapterOrderCoupon.getData();
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(position).setChecked(true);
                        // For the last row, data.get(position) is the appended null, so
                        // changeCoupontData switches back to no coupon.
                        changeCoupontData(data.get(position));
                    } else {
                        dataList.get(i).setChecked(false);
                    }
                }
                adapterOrderCoupon.setNewData(dataList);
            }
        });

        // A new popup wraps the reused view on every call, and getCoupon shows whichever popup was
        // created last.
        mPopup = PopupUtils.createPopup(getView_ll_coupon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 打开确认订单界面
     */
    public static void start(Context context, List<TransferPurchaseBean.DataBean.listBean> list, String price) {
        Intent intent = new Intent(context, Commit3dOrderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) list);
        bundle.putString("price", price);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_title.setText("确认订单");
        // Nested scrolling is switched off so the list scrolls together with its surrounding
        // layout.
        rv_order_list.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapterOrderList = new AdapterOrderList(new ArrayList<>());
        rv_order_list.setAdapter(adapterOrderList);
        rv_order_list.setNestedScrollingEnabled(false);

        adapterOrderList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item data is taken from the tapped row before the dialog opens, so the
                // confirm handler updates that same item.
                TransferPurchaseBean.DataBean.listBean itemData = (TransferPurchaseBean.DataBean.listBean) adapterOrderList.getData().get(position).getData();
                switch (view.getId()) {
                    case R.id.tv_good_remark:
                        // The order remark field loses focusability while an item remark is being
                        // typed; the handler on that field in initDisable restores it when it is
                        // tapped.
                        et_order_list_remark.setFocusable(false);
                        et_order_list_remark.setFocusableInTouchMode(false);
                        EditText et = new EditText(getSupportActivity());
                        new AlertDialog.Builder(getSupportActivity())
                                .setTitle("请输入你的内容") //设置对话框标题
                                .setView(et)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On confirm, the trimmed text is written to the row's
                                        // TextView, the item's product and the remarks map, then
                                        // the whole list is redrawn.
                                        dialog.dismiss();
                                        ((TextView) adapterOrderList.getViewByPosition(rv_order_list, position, R.id.tv_good_remark)).setText(et.getText().toString().trim());
                                        itemData.getProduct().setRemart(et.getText().toString().trim());
                                        // The key comes from joinValidDatas at the same position;
                                        // this matches itemData because the adapter rows are built
                                        // from that list in order.
                                        remarks.put(joinValidDatas.get(position).getProduct().getId(), et.getText().toString().trim());
                                        adapterOrderList.notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                        break;
                }
            }
        });
    }

    @Override
    public void initDisable() {
        // Every handler is registered through o_2 with a one-second argument, and all of them are
        // kept through addDisposable.
        addDisposable(o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(aBoolean -> finish()),
                o_2.e(ll_coupon).k(1, TimeUnit.SECONDS).i(aBoolean -> {
                    getCoupon();
                }), o_2.e(tv_change_address).k(1, TimeUnit.SECONDS).i(aBoolean -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    // The current address_id is passed along; the add button below passes ""
                    // instead.
                    intent.putExtra("data", address_id);
                    startActivityForResult(intent, TO_ADDRESS);
                }), o_2.e(tv_add_address).k(1, TimeUnit.SECONDS).i(aBoolean -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    intent.putExtra("data", "");
                    startActivityForResult(intent, TO_ADDRESS);
                }), o_2.e(tv_order_list_commit).k(1, TimeUnit.SECONDS).i(aBoolean -> {
                    checkData();
                }), o_2.e(et_order_list_remark).k(1, TimeUnit.SECONDS).i(o -> {
                    et_order_list_remark.setFocusable(true);
                    et_order_list_remark.setFocusableInTouchMode(true);
                    et_order_list_remark.requestFocus();
                    AppUtil.showSoftInput(this);
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the current address stays as it was.
        if (RESULT_OK == resultCode) {
            if (requestCode == TO_ADDRESS && data != null) {
                tv_change_address.setVisibility(View.VISIBLE);
                rl_address_detail.setVisibility(View.VISIBLE);
                tv_add_address.setVisibility(View.GONE);

                // The chosen record replaces whatever getAddress showed and sets address_id for
                // checkData.
                BizuseraddressListBean.DataBean.RecordsBean bizuseraddressListBean = (BizuseraddressListBean.DataBean.RecordsBean) data.getSerializableExtra("result");
                address_id = bizuseraddressListBean.getId();
                tv_customer.setText(bizuseraddressListBean.getName());
                tv_phone.setText(bizuseraddressListBean.getPhone());
                String province = bizuseraddressListBean.getProvince();
                String city = bizuseraddressListBean.getCity();
                String area = bizuseraddressListBean.getArea();
                String street = bizuseraddressListBean.getStreet();
                String address = bizuseraddressListBean.getAddress();
                // Parts are joined without separators, in the order province, city, area, street,
                // address.
                tv_address_detail.setText(province + city + area + street + address);

            } else if (requestCode == TO_ADDRESS && data == null) {
                // RESULT_OK with no data reloads the address list, picking the default address
                // again.
                getAddress();
            }
        }
    }

    /**
     * 获取地址列表数据
     */
    private void getAddress() {
        c0.e("/zwx-order/bizuseraddress/list", new Object[0]).a(this).a(true).a(Schedulers.io())
                .c(BizuseraddressListBean.class).g(disposable -> {
                }).a(AndroidSchedulers.mainThread())//回调到主线程
                .as(RxLife.asOnMain(this)).subscribe(bizuseraddressListBean -> {
                    // A non-empty record list shows the address block; an empty list or a failed
                    // response hides it and shows the add-address button.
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
                    // Errors from the address request are shown as a toast only, without touching
                    // the address views.
                    ToastUtils.show(throwable.getMessage());
                });

    }

    /**
     * 展示地址
     */
    private void showAddress(BizuseraddressListBean bizuseraddressListBean) {
        // Every record marked default is applied in turn, so if several are marked the last one
        // wins; if none is, address_id and the address views keep their earlier values.
        for (int i = 0; i < bizuseraddressListBean.getData().getRecords().size(); i++) {
            if (bizuseraddressListBean.getData().getRecords().get(i).isDefault()) {
                address_id = bizuseraddressListBean.getData().getRecords().get(i).getId();
                tv_customer.setText(bizuseraddressListBean.getData().getRecords().get(i).getName());
                tv_phone.setText(bizuseraddressListBean.getData().getRecords().get(i).getPhone());
                String province = bizuseraddressListBean.getData().getRecords().get(i).getProvince();
                String city = bizuseraddressListBean.getData().getRecords().get(i).getCity();
                String area = bizuseraddressListBean.getData().getRecords().get(i).getArea();
                String street = bizuseraddressListBean.getData().getRecords().get(i).getStreet();
                String address = bizuseraddressListBean.getData().getRecords().get(i).getAddress();
                tv_address_detail.setText(province + city + area + street + address);

            }
        }
    }


    /**
     * 检查数据
     */
    private void checkData() {
        // Submission needs an address; without one a toast appears, and the loading dialog is
        // shown only after this check passes.
        OrderListModule orderListModule = new OrderListModule();
        if (TextUtils.isEmpty(address_id)) {
            ToastUtils.show("请先选择地址");
            return;
        } else {
            AppUtil.showLoadingDialog(Commit3dOrderListActivity.this);
            orderListModule.setAddressId(address_id);//地址ID
        }
        orderListModule.setRemark(et_order_list_remark.getText().toString().trim());//备注
        List<OrderListModule.ProductListBean> productList = new ArrayList<>();
        for (int i = 0; i < joinValidDatas.size(); i++) {
            OrderListModule.ProductListBean itemProductData = new OrderListModule.ProductListBean();
            itemProductData.setProductId(joinValidDatas.get(i).getProduct().getId());
            itemProductData.setProductNum(joinValidDatas.get(i).getBuyNum());//数量
            // Items without an item remark get null here, because the map holds only products that
            // went through the remark dialog.
            itemProductData.setRemark(remarks.get(joinValidDatas.get(i).getProduct().getId()));//商品备注

            // Charge-unit attributes are copied into the order entry only when the list is
            // non-empty; otherwise no attrs are set.
            if (joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().size() != 0) {
                List<OrderListModule.ProductListBean.AttrsBean> attrs = new ArrayList<>();
                for (int j = 0; j < joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().size(); j++) {
                    OrderListModule.ProductListBean.AttrsBean attrsBean = new OrderListModule.ProductListBean.AttrsBean();
                    // Each attribute element is cast to ChargeUnitBean.AttrsBean before its name,
                    // unit name and value are copied.
                    attrsBean.setAttrName(((ChargeUnitBean.AttrsBean) joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().get(j)).getAttrName());
                    attrsBean.setAttrUnitName(((ChargeUnitBean.AttrsBean) joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().get(j)).getAttrUnitName());
                    attrsBean.setAttrVal(((ChargeUnitBean.AttrsBean) joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().get(j)).getAttrVal());
                    attrs.add(attrsBean);
                }
                itemProductData.setAttrs(attrs);//单位属性
            }
            productList.add(itemProductData);
        }

        orderListModule.setProductList(productList);

        // The create request carries addressId, couponId, remark, productList, fromDesign set to
        // true and fromTerminal set to 1.
        c0.k("/zwx-order/bizsalesorder/create").a("addressId", (Object) orderListModule.getAddressId())
                .a("couponId", (Object) coupont_id).a("remark", (Object) orderListModule.getRemark())//备注
                .a("productList", orderListModule.getProductList()).a("fromDesign", true)
                .a("fromTerminal", 1)
                .c(OrderListBean.class).g(disposable -> {
        }).as(RxLife.asOnMain(this)).subscribe(orderListBean -> {
            // On success, RefreshMe is posted, the payment screen opens with the returned total
            // money and order id, RefreshShopcar is posted, and this screen closes.
            if (orderListBean.getCode() == 200 && orderListBean.isSuccess()) {
                RxBus.getInstance().post(new RefreshMe());
                Intent intent = new Intent(Commit3dOrderListActivity.this, PayOrdersActivity.class);
                intent.putExtra("price", orderListBean.getData().getTotalMoney());
                intent.putExtra("type", "PurchaseOrder");
                intent.putExtra("orderId", orderListBean.getData().getId());
                // The payment title is the stored APP_NAME value followed by 订单号 and the new order
                // id.
                intent.putExtra("title", SpUtils.getString("APP_NAME") + "-订单号" + orderListBean.getData().getId());
                startActivity(intent);
                RxBus.getInstance().post(new RefreshShopcar());
                AppUtil.loadingDialog.dismiss();
                finish();
            } else {
                // On any other response the loading dialog is dismissed and the screen stays open,
                // so the order can be submitted again.
                ToastUtils.show("创建订单失败");
                AppUtil.loadingDialog.dismiss();
            }

        }, (io.reactivex.functions.Consumer<Throwable>) throwable -> {
            toastAndDismissLoading(new ApiException(throwable));
        });


    }

    /**
     * Shows the error message first and then dismisses the shared loading dialog;
     * dismissLoadingAndToast does the same in the opposite order.
     */
    public static void toastAndDismissLoading(ApiException throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
        AppUtil.loadingDialog.dismiss();
    }

    /**
     * 构建列表数据：type 为 2 时是订单商品，否则是优惠卷（末尾追加 null 表示不使用优惠卷）
     */
    public List<AdapterItem> processData(Object joinDataBeanList, int type) {
        List<AdapterItem> items = new ArrayList<>();

        switch (type) {
            default:
                ((List) joinDataBeanList).add(null);//优惠卷添加一个null方便添加一个不使用
                List<ApprisePurchaseBean.DataBean.ValidDatasBean> validDatasBeans = (List<ApprisePurchaseBean.DataBean.ValidDatasBean>) joinDataBeanList;
                for (int i = 0; i < validDatasBeans.size(); i++) {
                    AdapterItem adapterItem = new AdapterItem<>(1, validDatasBeans.get(i));
                    // The null row is checked when no coupon is selected. Both sides of & are
                    // always evaluated, but TextUtils.isEmpty has no side effects.
                    if ((validDatasBeans.get(i) == null & TextUtils.isEmpty(coupont_id))) {
                        adapterItem.setChecked(true);
                    } else {
                        try {
                            // A null row when a coupon is selected throws here, and the catch
                            // marks it unchecked, as it does for a coupon missing its record or
                            // id.
                            if (validDatasBeans.get(i).getCouponRecord().getId().equals(coupont_id)) {
                                adapterItem.setChecked(true);
                            } else {
                                adapterItem.setChecked(false);
                            }
                        } catch (NullPointerException nullPointerException) {
                            adapterItem.setChecked(false);
                        }
                    }
                    items.add(adapterItem);
                }
                break;
            case 2:

                List<TransferPurchaseBean.DataBean.listBean> adapterOrderListList = (List<TransferPurchaseBean.DataBean.listBean>) joinDataBeanList;
                for (int i = 0; i < adapterOrderListList.size(); i++) {
                    // No checked state is set for order rows; they only carry the purchase item.
                    AdapterItem adapterItem = new AdapterItem(3, adapterOrderListList.get(i));
                    items.add(adapterItem);
                }
                break;


        }
        return items;
    }

    /**
     * Used by the coupon request's error path; it dismisses the loading dialog before showing the
     * message.
     */
    public static void dismissLoadingAndToast(ApiException throwable) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.show(throwable.getMessage());
    }

    /**
     * Delegates to dismissLoadingAndToast, so the dialog is dismissed before the toast is shown.
     */
    public static void dismissThenShowError(ApiException e) throws Exception { dismissLoadingAndToast(e); }

    /**
     * Delegates to toastAndDismissLoading, so the toast is shown before the dialog is dismissed.
     */
    public static void showErrorThenDismiss(ApiException e) throws Exception { toastAndDismissLoading(e); }
}
