/*
 * Builds the order confirmation screen for a group-buy purchase. The static start method packs the
 * product detail, chosen spec, label, quantity and product index into the intent, and initData
 * reads them back to fill the product card, spec line and quantity box. The plus and minus buttons
 * and a text watcher keep buy_num, real_price and the two money labels in step. The address comes
 * from the presenter's default-address lookup or is returned by the address screen through
 * onActivityResult. Submitting hands the address id, remarks, quantity, spec and detail to the
 * presenter, and checkResult moves on to payment once the server accepts the order.
 */
package com.example.zzproduct.mvp.view.activity.groupbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.mvp.model.bean.GroupBuyDetailBean;
import com.example.zzproduct.mvp.presenter.GroupBuyOrdersPresenter;
import com.example.zzproduct.mvp.presenter.GroupBuyOrdersView;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.inject.BindPresenter;
import com.mall.app.util.AmountUtils;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import app.util.StringUtils;

/**
 * 拼单订单页面
 */
public class GroupBuyOrdersActivity extends BaseActivity implements GroupBuyOrdersView {

    @Bind(R.id.iv_good)
    public ImageView iv_good;
    @Bind(R.id.tv_name)
    public TextView tv_name;
    @Bind(R.id.tv_atter)
    public TextView tv_atter;
    @Bind(R.id.tv_label)
    public TextView tv_label;
    @Bind(R.id.tv_price)
    public TextView tv_price;
    @Bind(R.id.tv_unit)
    public TextView tv_unit;
    @Bind(R.id.rl_add)
    public FrameLayout rl_add;
    @Bind(R.id.et_buyNum)
    public EditText et_buyNum;
    @Bind(R.id.rl_reduce)
    public FrameLayout rl_reduce;

    /**
     * 新增地址
     */
    @Bind(R.id.tv_add_address)
    public TextView tv_add_address;
    /**
     * 地址的详情
     */
    @Bind(R.id.rl_address_detail)
    public RelativeLayout rl_address_detail;
    /**
     * 更改地址
     */
    @Bind(R.id.tv_change_address)
    public TextView tv_change_address;
    /**
     * 提交订单
     */
    @Bind(R.id.tv_purchase_commit)
    public TextView tv_purchase_commit;
    /**
     * 客户名
     */
    @Bind(R.id.tv_customer)
    public TextView tv_customer;
    /**
     * 客户电话
     */
    @Bind(R.id.tv_phone)
    public TextView tv_phone;
    /**
     * 地址的详情
     */
    @Bind(R.id.tv_address_detail)
    public TextView tv_address_detail;
    /**
     * 实付
     */
    @Bind(R.id.tv_real_money)
    public TextView tv_real_money;
    /**
     * 共计
     */
    @Bind(R.id.tv_total_money)
    public TextView tv_total_money;
    //买家留言
    @Bind(R.id.et_purchase_remart)
    public EditText et_purchase_remart;
    //商品备注
    @Bind(R.id.et_order_product_remart)
    public EditText et_order_product_remart;

    /**
     * Id of the delivery address sent on submit; stays null until showAddress finds a default
     * record or the address screen returns one.
     */
    public String address_id = null;
    /**
     * Request code shared by the change and add buttons, so onActivityResult handles both results
     * the same way.
     */
    public final int TO_ADDRESS = 42579;
    public GroupBuyDetailBean.DetailBean dataBean = null;
    public ChargeBean chargeBean = new ChargeBean();
    public String real_price = "";
    public String label = null;
    public String buy_num = "1";
    public String coupont_id = "";
    /**
     * Index into the detail bean's product list, chosen on the previous screen; it selects the
     * image and the minimum sale quantity.
     */
    public int productPosition = 0;

    @BindPresenter
    public GroupBuyOrdersPresenter mPresenter;

    /**
     * 获取共计
     */
    private void getTotalMoney() {
        // Reads the unit price back from the label, so initData must have filled tv_price before
        // this runs.
        String price = tv_price.getText().toString().trim();
        String num = buy_num;
        // Raises the quantity used for pricing to the product's minimum sale when the entered
        // amount is lower; with a minimum of 5 and buy_num "2", num becomes "5" while the box
        // still shows 2.
        if (Double.valueOf(dataBean.getPurchaseProductInfoDetailVO().getProducts().get(productPosition).getMinimumSale()) > new BigDecimal(num).doubleValue()) {
            num = dataBean.getPurchaseProductInfoDetailVO().getProducts().get(productPosition).getMinimumSale();
        }
        // This is the only place real_price is set. The quantity watcher below calls this on
        // every edit.
        real_price = AmountUtils.multiplyAmount(AmountUtils.multiplyAmount(price, AmountUtils.multiplyAmount(num, "1")), "1");
        // The total is built from the same expression as real_price, so both money labels always
        // show the same figure.
        tv_total_money.setText(AmountUtils.multiplyAmount(AmountUtils.multiplyAmount(price, AmountUtils.multiplyAmount(num, "1")), "1"));
        tv_real_money.setText(real_price);
    }

    private void initData() {
        // These keys match the ones start puts into the bundle; a missing extra comes back as
        // null.
        dataBean = (GroupBuyDetailBean.DetailBean) getIntent().getSerializableExtra("dataBean");
        chargeBean = (ChargeBean) getIntent().getSerializableExtra("chargeBean");
        label = getIntent().getStringExtra("label");

        try {
            StringBuffer stringBuffer = new StringBuffer();
            // The spec line depends on the attribute count. With none the label is left untouched.
            // With one it shows the value, the charge unit, "x" and the quantity. With two or more
            // the values are joined by "x" inside parentheses, so attributes A and B with quantity
            // 2 give "(AxB)" plus the unit plus "x2".
            if (chargeBean.getAttrs().size() == 0) {
                // 没有规格属性时不处理
            } else if (chargeBean.getAttrs().size() == 1) {
                tv_atter.setText(chargeBean.getAttrs().get(0).getAttrVal() + dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName() + "x" + getIntent().getStringExtra("buy_num"));
            } else {
                for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(chargeBean.getAttrs().get(i).getAttrVal());
                    } else {
                        stringBuffer.append("x" + chargeBean.getAttrs().get(i).getAttrVal());
                    }

                }
                tv_atter.setText("(" + stringBuffer.toString() + ")" + dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName() + "x" + getIntent().getStringExtra("buy_num"));
            }

        } catch (NullPointerException e) {
            // A null anywhere in the chain, such as no chargeBean, no attribute list or no charge
            // unit, falls back to just "x" and the quantity.
            tv_atter.setText("x" + getIntent().getStringExtra("buy_num"));
        }

        String num = getIntent().getStringExtra("buy_num");
        // buy_num starts from the quantity in the intent and is updated by the watcher on later
        // edits. Order submission reads et_buyNum.
        buy_num = num;
        // This runs before the watcher is attached below, so it does not call getTotalMoney;
        // loadData computes the first total explicitly afterwards.
        et_buyNum.setText(num);
        // Name, label, image, price and unit are filled here only when the detail bean carries a
        // product list.
        if (dataBean != null && dataBean.getPurchaseProductInfoDetailVO() != null && dataBean.getPurchaseProductInfoDetailVO().getProducts() != null) {
            productPosition = getIntent().getIntExtra("productPosition", 0);
            tv_name.setText(dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getName());
            tv_label.setText(label);
            // Prefers the selected product's own image and falls back to the product info image
            // when that is empty.
            if (!StringUtils.isEmpty(dataBean.getPurchaseProductInfoDetailVO().getProducts().get(productPosition).getImage())) {
                GlideApp.with(this).load(dataBean.getPurchaseProductInfoDetailVO().getProducts().get(productPosition).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_good);
            } else {
                GlideApp.with(this).load(dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_good);
            }
            tv_price.setText(dataBean.getPrice());
            tv_unit.setText("/" + dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName());
        }
        tv_price.setText(dataBean.getPrice());
        tv_unit.setText("/" + dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName());
        et_buyNum.setText(num);
        // Plus button: setText on the box fires the watcher synchronously, so real_price is
        // already recomputed when the handler copies it to tv_real_money.
        rl_add.setOnClickListener(v -> {
            // Empty text counts as 0. Integer.valueOf throws NumberFormatException on non-numeric text.
            int tempNum = StringUtils.isEmpty(et_buyNum.getText().toString().trim()) ? 0 : Integer.valueOf(et_buyNum.getText().toString().trim());
            tempNum += 1;
            et_buyNum.setText(String.valueOf(tempNum));
            tv_real_money.setText(real_price);
            // Every quantity change clears coupont_id, here and in the watcher and minus button.
            coupont_id = "";
        });
        et_buyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the box leaves buy_num and both totals at
                // their last values.
                if (!StringUtils.isEmpty(s.toString())) {
                    // Values below 1 are reset to "1". That setText re-enters this method with
                    // "1", so the totals are computed for 1 before the outer call carries on.
                    if (Integer.valueOf(s.toString()) < 1) {
                        ToastUtils.showShortToast("数量不能少于1");
                        et_buyNum.setText("1");
                        et_buyNum.setSelection(et_buyNum.getText().toString().trim().length());
                    }
                    buy_num = et_buyNum.getText().toString().trim();
                    getTotalMoney();
                    coupont_id = "";
                }
            }
        });

        // Minus button: at 1 it only shows the toast and leaves the box alone; at 3 it writes 2,
        // and the watcher reprices.
        rl_reduce.setOnClickListener(v -> {
            int tempNum = StringUtils.isEmpty(et_buyNum.getText().toString().trim()) ? 0 : Integer.valueOf(et_buyNum.getText().toString().trim());
            if (tempNum < 2) {
                ToastUtils.showShortToast("数量不能少于1");
            } else {
                tempNum -= 1;
                et_buyNum.setText(String.valueOf(tempNum));
            }
            tv_real_money.setText(real_price);
            coupont_id = "";
        });
    }

    private void initDisable() {
        //修改地址
        addDisposable(RxView.clicks(tv_change_address)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Clicks are throttled to the first in each second. The change button passes
                    // the current address_id as "data", while the add button below passes an empty
                    // string.
                    Intent intent = new Intent(this, ActivityAddress.class);
                    intent.putExtra("data", address_id);
                    startActivityForResult(intent, TO_ADDRESS);
                }));
        //新增地址
        addDisposable(RxView.clicks(tv_add_address)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    intent.putExtra("data", "");
                    startActivityForResult(intent, TO_ADDRESS);
                }));
        //提交订单
        addDisposable(RxView.clicks(tv_purchase_commit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Only the first tap in each second submits, which limits duplicate orders.
                    // The product id comes from the "id" extra set by start.
                    mPresenter.checkData(address_id, et_purchase_remart.getText().toString().trim(), getIntent().getStringExtra("id"),
                            et_buyNum.getText().toString().trim(), et_order_product_remart.getText().toString().trim(), chargeBean, dataBean);
                }));

    }

    /**
     * Entry point for this screen. Each key put here is read back in initData or on submit, so a
     * key renamed on one side only will come back null.
     */
    public static void start(Context context, String id, GroupBuyDetailBean.DetailBean dataBean, ChargeBean
            chargeBean, String label, String buy_num, int productPosition) {
        Intent starter = new Intent(context, GroupBuyOrdersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("dataBean", dataBean);
        bundle.putSerializable("chargeBean", chargeBean);
        bundle.putString("label", label);
        bundle.putString("buy_num", buy_num);
        bundle.putInt("productPosition", productPosition);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    public void showAddress(BizuseraddressListBean faceToFaceAddressBean) {
        // Only a response with code 200 and the success flag can show the address panel. Any other
        // response, or an empty record list, shows the add-address button instead.
        if (faceToFaceAddressBean.getCode() == 200 && faceToFaceAddressBean.isSuccess()) {
            if (faceToFaceAddressBean.getData().getRecords().size() != 0) {
                tv_change_address.setVisibility(View.VISIBLE);
                rl_address_detail.setVisibility(View.VISIBLE);
                tv_add_address.setVisibility(View.GONE);

                // Every record is scanned and the default one fills the panel. If several are
                // marked default the last one wins. If none is, the panel becomes visible but
                // address_id and the texts keep their previous values.
                for (int i = 0; i < faceToFaceAddressBean.getData().getRecords().size(); i++) {
                    if (faceToFaceAddressBean.getData().getRecords().get(i).isDefault()) {
                        address_id = faceToFaceAddressBean.getData().getRecords().get(i).getId();
                        tv_customer.setText(faceToFaceAddressBean.getData().getRecords().get(i).getName());
                        tv_phone.setText(faceToFaceAddressBean.getData().getRecords().get(i).getPhone());
                        String province = faceToFaceAddressBean.getData().getRecords().get(i).getProvince();
                        String city = faceToFaceAddressBean.getData().getRecords().get(i).getCity();
                        String area = faceToFaceAddressBean.getData().getRecords().get(i).getArea();
                        String street = faceToFaceAddressBean.getData().getRecords().get(i).getStreet();
                        String address = faceToFaceAddressBean.getData().getRecords().get(i).getAddress();
                        // The full address is the plain concatenation of province, city, area,
                        // street and detail, with no separators.
                        tv_address_detail.setText(province + city + area + street + address);
                    }
                }
            } else {
                rl_address_detail.setVisibility(View.GONE);
                tv_change_address.setVisibility(View.GONE);
                tv_add_address.setVisibility(View.VISIBLE);
            }

        } else {
            rl_address_detail.setVisibility(View.GONE);
            tv_change_address.setVisibility(View.GONE);
            tv_add_address.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy_orders;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "确认订单", true);
        // Click handlers for address and submit are wired here, together with the toolbar setup.
        initDisable();
    }

    @Override
    public void loadData() {
        super.loadData();
        // initData must run before getTotalMoney, which reads the price label, buy_num and
        // productPosition that initData sets.
        initData();
        mPresenter.getAddress();
        getTotalMoney();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled. A returned record fills the panel directly, while an OK
        // result with no data reloads the default address through the presenter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_ADDRESS && data != null) {
                tv_change_address.setVisibility(View.VISIBLE);
                rl_address_detail.setVisibility(View.VISIBLE);
                tv_add_address.setVisibility(View.GONE);
                BizuseraddressListBean.DataBean.RecordsBean faceToFaceBean = (BizuseraddressListBean.DataBean.RecordsBean) data.getSerializableExtra("result");
                address_id = faceToFaceBean.getId();
                tv_customer.setText(faceToFaceBean.getName());
                tv_phone.setText(faceToFaceBean.getPhone());
                String province = faceToFaceBean.getProvince();
                String city = faceToFaceBean.getCity();
                String area = faceToFaceBean.getArea();
                String street = faceToFaceBean.getStreet();
                String address = faceToFaceBean.getAddress();
                tv_address_detail.setText(province + city + area + street + address);
            } else if (requestCode == TO_ADDRESS && data == null) {
                mPresenter.getAddress();
            }
        }
    }

    @Override
    public void checkResult(OrderListBean bean) {
        // On success this posts RefreshMe on the RxBus and opens payment with the server's total
        // and order id. It then finishes, so back navigation skips this confirmation screen.
        if (bean.getCode() == 200 && bean.isSuccess()) {
            RxBus.getInstance().post(new RefreshMe());
            Intent intent = new Intent(this, PayOrdersActivity.class);
            intent.putExtra("price", bean.getData().getTotalMoney());
            intent.putExtra("type", "PurchaseOrder");
            intent.putExtra("orderId", bean.getData().getId());
            // The payment title joins the stored APP_NAME value with the order id.
            intent.putExtra("title", SpUtils.getString("APP_NAME") + "-订单号" + bean.getData().getId());
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showShortToast("创建订单失败");
        }

    }
}
