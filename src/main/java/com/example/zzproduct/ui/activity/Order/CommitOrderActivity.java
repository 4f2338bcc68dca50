/*
 * Runs the order confirmation screen for a single product. It reads the product, its chosen
 * attribute values, a label, a buy count and a variant index from the launch Intent, fills the
 * product, price and total views, and then loads the user's addresses and a coupon estimate. The
 * buy-count field drives the shared state: each change to it, by typing or by the plus and minus
 * buttons, puts realMoney back on screen and clears couponId, so a coupon must be picked again.
 * getTotalMoney has to run before any coupon is applied, because changeCoupontData subtracts the
 * discount from realMoney. Submitting needs an address id; it builds an OrderListModule from the
 * form and, on success, opens PayOrdersActivity and finishes.
 */
package com.example.zzproduct.ui.activity.Order;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.coupon.AdapterOrderCoupon;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ApprisePurchaseBean;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ApprisePurchaseModule;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.module.OrderListModule;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;

import android.support.annotation.Nullable;

import h.f.a.t.q.c.w;
import app.base.BasePresenterReceiverActivity;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.error.ApiException;
import app.order.callback.CommitOrderAction;
import app.order.callback.CommitOrderActionB;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.AppUtil;
import app.util2.SoftKeyboardWatcher;
import app.util2.PopupUtils;
import app.util2.ToastUtils;
import app.ui.popup.OverlayPopupWindow;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

/**
 * Holds the bound views of activity_commit_order and the order state shared by the pricing, coupon
 * and submit methods; the views are filled from the launch extras in initData.
 */
public class CommitOrderActivity  extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.iv_good)
    public ImageView iv_good;
    @Bind(R.id.tv_name)
    public TextView tv_name;
    @Bind(R.id.tv_label)
    public TextView tv_label;
    @Bind(R.id.tv_price)
    public TextView tv_price;
    @Bind(R.id.tv_atter)
    public TextView tv_atter;
    @Bind(R.id.tv_unit)
    public TextView tv_unit;
    @Bind(R.id.rl_reduce)
    public FrameLayout rl_reduce;
    @Bind(R.id.et_buyNum)
    public EditText et_buyNum;
    @Bind(R.id.rl_add)
    public FrameLayout rl_add;
    @Bind(R.id.tv_add_address)
    public TextView tv_add_address;
    @Bind(R.id.tv_change_address)
    public TextView tv_change_address;
    @Bind(R.id.tv_customer)
    public TextView tv_customer;
    @Bind(R.id.tv_phone)
    public TextView tv_phone;
    @Bind(R.id.rl_address_detail)
    public RelativeLayout rl_address_detail;
    @Bind(R.id.tv_address_detail)
    public TextView tv_address_detail;
    @Bind(R.id.et_order_product_remart)
    public EditText et_order_product_remart;
    @Bind(R.id.ll_coupon)
    public LinearLayout ll_coupon;
    @Bind(R.id.et_purchase_remart)
    public EditText et_purchase_remart;
    @Bind(R.id.tv_purchase_commit)
    public TextView tv_purchase_commit;
    @Bind(R.id.tv_coupont)
    public TextView tv_coupont;
    @Bind(R.id.tv_real_money)
    public TextView tv_real_money;
    @Bind(R.id.tv_total_money)
    public TextView tv_total_money;
    @Bind(R.id.buttom)
    public LinearLayout buttom;
    /**
     * Coupon picker window, replaced each time showCoupon opens it and dismissed by the picker's
     * commit button.
     */
    public OverlayPopupWindow popupWindow;
    /**
     * Inflated on the first showCoupon and reused afterwards, with a new adapter on each opening.
     */
    public View popupView;

    /**
     * Address sent with the order; null until the default address loads or one is picked, and
     * checkData will not submit while it is null or empty.
     */
    public String addressId = null;
    /**
     * Request code for the address screen; onActivityResult only acts on results carrying this
     * code.
     */
    public final int REQUEST_CODE = 42579;
    /**
     * Must be present in the launch extras, since initData dereferences it directly.
     */
    public ShopDetailBean.DataBean shopDetailBean = null;
    /**
     * Replaced by the extra in initData, which may leave it null; the pricing code handles that
     * either by an explicit null test or by catching NullPointerException.
     */
    public ChargeBean chargeBean = new ChargeBean();
    /**
     * Payable amount before any coupon, set by getTotalMoney; quantity changes and the no-coupon
     * choice put this value back into tv_real_money.
     */
    public String realMoney="";
    public String label=null;
    /**
     * Initial buy count from the extras; getTotalMoney prices with this value, not with the live
     * field.
     */
    public String buyNum="1";
    /**
     * Id of the applied coupon record; empty means none, and processData then preselects the
     * trailing no-coupon row.
     */
    public String couponId="";
    /**
     * Index into shopDetailBean.getProducts() of the chosen variant, 0 when the extra is absent.
     */
    public int productPosition=0;
    /**
     * True until the first coupon response: that response applies the first valid coupon directly,
     * and later responses open the picker instead.
     */
    public boolean isFirstCouponLoad=true;

    /**
     * Packs every input into the extras that initData and the other methods read back;
     * shopDetailBean and chargeBean travel as Serializable, so both types must implement it.
     */
    public static void start(Context context, String id, ShopDetailBean.DataBean shopDetailBean, ChargeBean chargeBean,String label,String buy_num,int productPosition) {
        Intent intent = new Intent(context, CommitOrderActivity.class);
        Bundle extra = new Bundle();
        extra.putString("id",id);
        extra.putSerializable("dataBean",shopDetailBean);
        extra.putSerializable("chargeBean",chargeBean);
        extra.putString("label",label);
        extra.putString("buy_num",buy_num);
        extra.putInt("productPosition",productPosition);
        intent.putExtras(extra);
        context.startActivity(intent);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_order;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initDisable() {
        // Registers the click handlers through addDisposable. The coupon row reloads the estimate,
        // both address actions open ActivityAddress for a result, and the submit button runs
        // checkData.
        addDisposable(o_2.e(ll_coupon).k(1L, TimeUnit.SECONDS).i(v -> getCoupon()),
                o_2.e(iv_back).k(1L, TimeUnit.SECONDS).i(v -> finish()),
                o_2.e(tv_change_address).k(1L, TimeUnit.SECONDS).i(v -> {
                    Intent intent = new Intent(CommitOrderActivity.this, ActivityAddress.class);
                    // Passes the current address id under "data", which is null if no address has
                    // loaded yet.
                    intent.putExtra("data",addressId);
                    startActivityForResult(intent,REQUEST_CODE);
                }),
                o_2.e(tv_add_address).k(1L, TimeUnit.SECONDS).i(v -> {
                    Intent intent = new Intent(CommitOrderActivity.this, ActivityAddress.class);
                    // Adding passes an empty string under "data" instead of an id.
                    intent.putExtra("data","");
                    startActivityForResult(intent,REQUEST_CODE);
                }),
                o_2.e(tv_purchase_commit).k(1L, TimeUnit.SECONDS).i(v ->  checkData())
        );
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        tv_title.setText("确认订单");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        super.initData();
        shopDetailBean = (ShopDetailBean.DataBean) getIntent().getSerializableExtra("dataBean");
        chargeBean = (ChargeBean) getIntent().getSerializableExtra("chargeBean");
        label=getIntent().getStringExtra("label") ;
        // Builds the attribute summary. For example, values "2" and "3" with unit "m" and count
        // "4" give "(2x3)mx4", and a single value "2" gives "2mx4". A null chargeBean, attribute
        // list or unit lands in the catch, which shows only "x4". An empty list leaves tv_atter
        // untouched.
        try {
            StringBuffer stringBuffer=new StringBuffer();
            if( chargeBean.getAttrs().size()!=0)
            {
                if(chargeBean.getAttrs().size()==1)
                {
                    tv_atter.setText(chargeBean.getAttrs().get(0).getAttrVal()+shopDetailBean.getProductInfo().getChargeUnit().getChargeUnitName()+"x"+getIntent().getStringExtra("buy_num"));
                }else {
                    for(int i = 0; i<chargeBean.getAttrs().size(); i++){
                        // The first value has no leading "x", so the values join as 2x3x5.
                        if(i==0)
                            stringBuffer.append(chargeBean.getAttrs().get(i).getAttrVal());
                        else {
                            stringBuffer.append("x"+chargeBean.getAttrs().get(i).getAttrVal());
                        }
                    }
                    tv_atter.setText("("+stringBuffer.toString()+")"+shopDetailBean.getProductInfo().getChargeUnit().getChargeUnitName()+"x"+getIntent().getStringExtra("buy_num"));
                }

            }
        }catch (NullPointerException e)
        {
            tv_atter.setText("x"+getIntent().getStringExtra("buy_num"));
        }


        // Copied from the extras before pricing; later edits live only in et_buyNum.
        buyNum= getIntent().getStringExtra("buy_num");
        productPosition=getIntent().getIntExtra("productPosition",0);
        tv_name.setText(shopDetailBean.getProductInfo().getName());
        tv_label.setText(label);

        // The variant's own image is preferred, and the product's main image is the fallback when
        // the variant has none.
        if (TextUtils.isEmpty(shopDetailBean.getProducts().get(productPosition).getImage())) {
            GlideApp.with(this).load(shopDetailBean.getProductInfo().getImage()).apply(new h.f.a.x.g_2().c(new w(8))).into(iv_good);
        } else {
            GlideApp.with(this).load(shopDetailBean.getProducts().get(productPosition).getImage()).apply(new h.f.a.x.g_2().c(new w(8))).into(iv_good);
        }

        // The stored "HAS_VIP" flag picks which of the two variant prices is shown. getTotalMoney
        // later reads tv_price back as the unit price, so this must run before it.
        if (SpUtils.getString("HAS_VIP").equals("1")) {
            tv_price.setText( shopDetailBean.getProducts().get(productPosition).getPurchasePrice() );
        } else {
            tv_price.setText( shopDetailBean.getProducts().get(productPosition).getVipPurchasePrice() );
        }
        tv_unit.setText("/" + shopDetailBean.getProductInfo().getChargeUnit().getChargeUnitName());
        // This text is set before the TextWatcher below is attached, so it does not clear the
        // coupon.
        et_buyNum.setText(buyNum);

        // Parses the field as an int, so an empty or non-numeric field makes Integer.valueOf
        // throw. Setting the new text also fires the watcher, which resets the amount and coupon
        // in the same way.
        rl_add.setOnClickListener(v -> {
            int bugNum = Integer.valueOf(et_buyNum.getText().toString().trim()) + 1;
            et_buyNum.setText(String.valueOf(bugNum));
            tv_real_money.setText(realMoney);
            tv_coupont.setText("请重新选择优惠券");
            couponId="";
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
                // An empty field is tolerated while typing and changes nothing; text that is not
                // an int makes Integer.valueOf throw.
                if(!TextUtils.isEmpty(s.toString())) {
                    // Values below 1 are forced to 1. The nested setText re-enters this watcher
                    // once with "1", which passes the check.
                    if (Integer.valueOf(s.toString()) < 1) {
                        ToastUtils.showShortToast("数量不能少于1");
                        et_buyNum.setText("1");
                        // Moves the cursor to the end of the replaced text.
                        et_buyNum.setSelection(et_buyNum.getText().toString().trim().length());
                    }
                    // Any accepted count drops the applied coupon and shows the pre-coupon amount.
                    tv_real_money.setText(realMoney);
                    tv_coupont.setText("请重新选择优惠券");
                    couponId="";
                }
            }
        });
        rl_reduce.setOnClickListener(v -> {
            int bugNum = Integer.valueOf(et_buyNum.getText().toString().trim());

            // At 1 or below the count stays and only a toast shows, but the coupon is still
            // cleared below.
            if (bugNum < 2) {
                ToastUtils.showShortToast("数量不能少于1");
            } else {
                bugNum--;
                et_buyNum.setText(String.valueOf(bugNum));
            }
            tv_real_money.setText(realMoney);
            tv_coupont.setText("请重新选择优惠券");
            couponId="";
        });
        // Order matters here: getTotalMoney sets realMoney from tv_price, and the first coupon
        // response subtracts its discount from it.
        getTotalMoney();
        getAddress();
        getCoupon();

        // Hides the bottom bar while the soft keyboard is up and shows it again when the keyboard
        // closes.
        SoftKeyboardWatcher.attach(getWindow().getDecorView(), new SoftKeyboardWatcher.SoftKeyboardListener(){

            @Override
            public void keyBoardHide(int height) {
                buttom.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardShow(int height) {
                buttom.setVisibility(View.GONE);
            }
        });
    }

    /****
     * 检查数据
     */
    private void checkData() {
        OrderListModule orderListModule = new OrderListModule();
        // Stops before any request when no address is set; couponId may be empty and both remarks
        // may be blank.
        if (TextUtils.isEmpty(addressId)) {
            ToastUtils.showShortToast("请先选择地址");
            return;
        }
        orderListModule.setAddressId(addressId);
        orderListModule.setCouponId(couponId);
        orderListModule.setRemark(et_purchase_remart.getText().toString().trim());
        List<OrderListModule.ProductListBean> list = new ArrayList<>();
        OrderListModule.ProductListBean productListBean = new OrderListModule.ProductListBean();
        // The product id comes from the extras and the count is sent as typed in the field, not
        // scaled by calculateBuyNum.
        productListBean.setProductId(getIntent().getStringExtra("id"));
        productListBean.setProductNum(et_buyNum.getText().toString().trim());
        productListBean.setRemark(et_order_product_remart.getText().toString().trim());
        // Pairs each chosen value with the name and unit name at the same index of the product's
        // charge-unit attributes, so both lists must share one order and the product list must be
        // at least as long. A null chargeBean or missing attribute data leaves attrs unset through
        // the empty catch.
        try {
            if (chargeBean.getAttrs().size() != 0) {
                List<OrderListModule.ProductListBean.AttrsBean> list1 = new ArrayList<>();
                for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                    OrderListModule.ProductListBean.AttrsBean attrsBean = new OrderListModule.ProductListBean.AttrsBean();
                    attrsBean.setAttrName(shopDetailBean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                    attrsBean.setAttrUnitName(shopDetailBean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrUnitName());
                    attrsBean.setAttrVal(chargeBean.getAttrs().get(i).getAttrVal());
                    list1.add(attrsBean);
                }
                productListBean.setAttrs(list1);
            }
        } catch (NullPointerException e) {

        }
        list.add(productListBean);
        orderListModule.setProductList(list);

         // The module's fields go to the chain for the order-create path, with fromDesign fixed to
         // false and fromTerminal to 1. The lambda passed to g shows the loading dialog, the
         // success handler dismisses it, and errors go to CommitOrderAction.INSTANCE.
         c0.k("/zwx-order/bizsalesorder/create")
                .a("addressId", orderListModule.getAddressId())
                .a("couponId", orderListModule.getCouponId())
                .a("remark", orderListModule.getRemark())
                .a("productList", orderListModule.getProductList())
                .a("fromDesign", false)
                .a("fromTerminal",1)
                .c(OrderListBean.class)
                .g(task ->AppUtil.showLoadingDialog(this))
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    AppUtil.loadingDialog.dismiss();
                    // Requires both code 200 and the success flag. It posts RefreshMe on RxBus,
                    // then passes the payment screen the total, the order id and a title built
                    // from the stored APP_NAME and that id, and finishes this screen.
                    if(data.getCode()==200&&data.isSuccess())
                    {
                        RxBus.getInstance().post(new RefreshMe());
                        Intent intent = new Intent(this, PayOrdersActivity.class);
                        intent.putExtra("price",data.getData().getTotalMoney()) ;
                        intent.putExtra("type","PurchaseOrder") ;
                        intent.putExtra("orderId",data.getData().getId());
                        intent.putExtra("title",SpUtils.getString("APP_NAME")+"-订单号"+data.getData().getId());
                        startActivity(intent);
                        finish();
                    }else {
                        ToastUtils.showShortToast("创建订单失败");
                    }
                }, CommitOrderAction.INSTANCE);

    }

    /**
     * Loads the user's address list. With at least one record it fills in the default address and
     * shows the change action; otherwise it shows only the add action. A request error shows its
     * message as a toast.
     */
    private void getAddress() {
        c0.e("/zwx-order/bizuseraddress/list")
                .a(this)
                .a(true).a(Schedulers.io())
                .c(BizuseraddressListBean.class).g(task -> {
        })
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(data ->{
                    // If no record is flagged default, the detail block is still shown but
                    // addressId keeps its earlier value, so checkData may still refuse to submit.
                    if(data.getCode()==200&&data.isSuccess()&&data.getData().getRecords().size()!=0) {
                        showAddress(data);
                        tv_change_address.setVisibility(View.VISIBLE);
                        rl_address_detail.setVisibility(View.VISIBLE);
                        tv_add_address.setVisibility(View.GONE);
                    }else {
                        rl_address_detail.setVisibility(View.GONE);
                        tv_change_address.setVisibility(View.GONE);
                        tv_add_address.setVisibility(View.VISIBLE);
                    }
                }, e ->{
                    ToastUtils.showShortToast(e.getMessage()) ;
                });
    }

    private void getCoupon() {
        // Reached from initData and from the coupon row; whether it applies a coupon or opens the
        // picker is decided in the response by isFirstCouponLoad.
        inintCoupontData();
    }


    /****
     * 计算金额
     */
    private void getTotalMoney() {
        // The unit price is read from the displayed text, so tv_price must already be filled.
        String money=tv_price.getText().toString().trim();
        String buyNum =this.buyNum;

        // Applies only when chargeBean is null: a count below the variant's minimum sale is raised
        // to it, so a minimum of "3" and a count of "1" price 3 units.
        if(chargeBean==null&&Double.valueOf(shopDetailBean.getProducts().get(productPosition).getMinimumSale())>new BigDecimal(buyNum).doubleValue())
        {
            buyNum =shopDetailBean.getProducts().get(productPosition).getMinimumSale();
        }
        // Per-unit quantity from the attributes. It stays "1" with no attributes, and also when
        // chargeBean is null, because the NullPointerException is caught without action.
        String userMoneyDT="1";
        try {
            if (chargeBean.getAttrs().size()==0)
            {
                userMoneyDT="1";
            }else {
                // With one attribute its value is used, raised to the minimum sale unless that
                // minimum is "0": a minimum of "5" with value "3" gives "5", and with value "8"
                // gives "8".
                if(chargeBean.getAttrs().size()==1)
                {
                    if(shopDetailBean.getProducts().get(productPosition).getMinimumSale().equals("0"))
                    {
                        userMoneyDT=chargeBean.getAttrs().get(0).getAttrVal();
                    }else {
                        if(Double.valueOf(shopDetailBean.getProducts().get(productPosition).getMinimumSale())>Double.valueOf(chargeBean.getAttrs().get(0).getAttrVal()))
                        {
                            userMoneyDT=shopDetailBean.getProducts().get(productPosition).getMinimumSale();
                        }else {
                            userMoneyDT=chargeBean.getAttrs().get(0).getAttrVal();
                        }
                    }
                }else {
                    // With several attributes the values are chained through multiplyAmount
                    // starting from "1". The result is then raised to the minimum sale unless the
                    // minimum is "0", with commas removed before comparing.
                    for (int i=0;i<chargeBean.getAttrs().size();i++)
                    {
                        userMoneyDT=AppUtil.multiplyAmount(userMoneyDT,chargeBean.getAttrs().get(i).getAttrVal());
                    }
                    if(!shopDetailBean.getProducts().get(productPosition).getMinimumSale().equals("0"))
                    {
                        if( Double.valueOf(AppUtil.removeCommas(shopDetailBean.getProducts().get(productPosition).getMinimumSale()))>new BigDecimal(AppUtil.removeCommas(userMoneyDT )).doubleValue())
                        {
                            userMoneyDT=AppUtil.removeCommas(  shopDetailBean.getProducts().get(productPosition).getMinimumSale());
                        }
                    }
                }
            }
        }catch (NullPointerException e){

        }
        // The amount is the unit price, buy count and per-unit quantity chained through
        // multiplyAmount. A result that is not above zero, NaN included, becomes "0.01" for
        // realMoney only; tv_total_money gets the same chain recomputed without that floor.
        realMoney=AppUtil.multiplyAmount(  AppUtil.multiplyAmount(money,AppUtil.multiplyAmount(buyNum,userMoneyDT)),"1");
        if(!(Double.valueOf(AppUtil.removeCommas(realMoney)) >0)){
            realMoney="0.01" ;
        }
        tv_total_money.setText( AppUtil.multiplyAmount(AppUtil.multiplyAmount(money,AppUtil.multiplyAmount(buyNum,userMoneyDT)),"1"));
        tv_real_money.setText(realMoney);
    }

    private void inintCoupontData()
    {
        // The estimate carries the product id and a count scaled by calculateBuyNum, with commas
        // stripped afterwards, so "1,200" becomes "1200".
        ApprisePurchaseModule apprisePurchaseModule = new ApprisePurchaseModule();
        apprisePurchaseModule.setProductId(getIntent().getStringExtra("id"));
        apprisePurchaseModule.setBuyNum(calculateBuyNum(et_buyNum.getText().toString().trim(), chargeBean));
        if (!TextUtils.isEmpty(apprisePurchaseModule.getBuyNum())) {
            apprisePurchaseModule.setBuyNum(apprisePurchaseModule.getBuyNum().replaceAll(",", ""));
        }

        // On code 200 with success, the first response clears isFirstCouponLoad and applies the
        // first valid coupon, or nothing if the list is null or empty. Later responses open the
        // picker with the list. Other codes show the server message, and errors go to
        // CommitOrderActionB.INSTANCE.
        c0.l("/zwx-marketing/couponrecord/apprisePurchase")
                .b(apprisePurchaseModule)
                .a(Schedulers.io())
                .c(ApprisePurchaseBean.class)
                .g(task -> AppUtil.showLoadingDialog(getSupportActivity()))
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // The dialog is dismissed before the code check, so it closes on both
                    // outcomes.
                    AppUtil.loadingDialog.dismiss();
                    if(data.getCode()==200&&data.isSuccess())
                    {
                        if(isFirstCouponLoad)
                        {
                            isFirstCouponLoad=false;
                            if(data.getData().getValidDatas()==null||data.getData().getValidDatas().size()==0)
                            {
                                return;
                            }
                            changeCoupontData(data.getData().getValidDatas().get(0));
                        }else {
                            showCoupon(data.getData().getValidDatas());
                        }


                    }else {
                        ToastUtils.showShortToast(data.getMsg());
                    }


                }, CommitOrderActionB.INSTANCE);
    }

    /***
     * 计算数量
     */
    private String calculateBuyNum(String changeNum,ChargeBean chargeBean)

    {
        // Multiplies the attribute values into one per-unit quantity, then scales the count by the
        // larger of that quantity and the minimum sale, where a minimum of "0" counts as "1". For
        // example, with values "2" and "3", a minimum of "10" and a count of "4", 10 exceeds 6, so
        // "10" and "4" are multiplied.
        String userMoneyDT=  "1";

        try {
            for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                userMoneyDT = AppUtil.multiplyPlainString(userMoneyDT, chargeBean.getAttrs().get(i).getAttrVal());
            }
            String minimumSale="1";
            if(!shopDetailBean.getProducts().get(productPosition).getMinimumSale().equals("0"))
            {
                minimumSale=AppUtil.removeCommas(shopDetailBean.getProducts().get(productPosition).getMinimumSale());
            }
            if(Double.valueOf(minimumSale)>Double.valueOf(userMoneyDT))
            {
                return AppUtil.multiplyPlainString(minimumSale,changeNum);
            }else {
                return AppUtil.multiplyPlainString(userMoneyDT,changeNum);
            }
        }catch (NullPointerException e)
        {
            // A null chargeBean or attribute list ends up here: the count alone is compared with
            // the minimum and the larger is returned unscaled, so a minimum of "5" and a count of
            // "2" give "5".
            String minimumSale="1";
            if(!shopDetailBean.getProducts().get(productPosition).getMinimumSale().equals("0"))
            {
                minimumSale=AppUtil.removeCommas(shopDetailBean.getProducts().get(productPosition).getMinimumSale());
            }
            if(Double.valueOf(minimumSale)>Double.valueOf(changeNum))
            {
                return minimumSale;
            }else {
                return changeNum;
            }
        }
    }

    /****
     * 处理数据
     */
    private List<AdapterItem> processData(List<ApprisePurchaseBean.DataBean.ValidDatasBean> datas)
    {
        // Appends a null entry that stands for the no-coupon choice. This changes the caller's
        // list, which the picker's click handler then indexes with the same positions.
        datas.add(null);
        List<AdapterItem> itemList=new ArrayList<>();
        for (int i=0;i<datas.size();i++)
        {
            AdapterItem adapterItem = new AdapterItem(1, datas.get(i));
            // The null row is checked only when no coupon is applied. A null row while a coupon is
            // set falls to the else branch, where the caught NullPointerException unchecks it. A
            // coupon row is checked when its record id equals couponId.
            if(datas.get(i)==null&(TextUtils.isEmpty(couponId)))
            {
                adapterItem.setChecked(true);
            }else {
                try {
                    if(datas.get(i).getCouponRecord().getId().equals(couponId))
                    {
                        adapterItem.setChecked(true);
                    }else {
                        adapterItem.setChecked(false);
                    }
                }catch (NullPointerException e){
                    adapterItem.setChecked(false);
                }
            }
            itemList.add(adapterItem);
        }

        return itemList;
    }



    @SuppressLint("SetTextI18n")
    private void showAddress(BizuseraddressListBean data) {
        // Each record flagged default overwrites the fields, so with several the last one wins;
        // with none, the views and addressId keep their earlier values.
        for (int i = 0; i <data.getData().getRecords().size(); i++) {
            if (data.getData().getRecords().get(i).isDefault()) {
                addressId = data.getData().getRecords().get(i).getId();
                tv_customer.setText(data.getData().getRecords().get(i).getName());
                tv_phone.setText(data.getData().getRecords().get(i).getPhone());
                String province=data.getData().getRecords().get(i).getProvince();
                String city=data.getData().getRecords().get(i).getCity();
                String area=data.getData().getRecords().get(i).getArea();
                String street=data.getData().getRecords().get(i).getStreet();
                String address=data.getData().getRecords().get(i).getAddress();

                // The address parts are joined with no separators.
                tv_address_detail.setText(province+city+area+street+address);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with the address request code act. With data, the returned record
        // becomes the selected address; without data, the list is reloaded to show the default
        // again.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE && data != null) {
                tv_change_address.setVisibility(View.VISIBLE);
                rl_address_detail.setVisibility(View.VISIBLE);
                tv_add_address.setVisibility(View.GONE);
                // The record must be under "result" in the returned Intent; without it recordsBean
                // is null and the next line throws.
                BizuseraddressListBean.DataBean.RecordsBean recordsBean = (BizuseraddressListBean.DataBean.RecordsBean) data.getSerializableExtra("result");
                addressId = recordsBean.getId();
                tv_customer.setText(recordsBean.getName());
                tv_phone.setText(recordsBean.getPhone());
                String province=recordsBean.getProvince();
                String city=recordsBean.getCity();
                String area=recordsBean.getArea();
                String street=recordsBean.getStreet();
                String address=recordsBean.getAddress();
                tv_address_detail.setText(province+city+area+street+address);

            } else if(requestCode == REQUEST_CODE && data == null)
            {
                getAddress();
            }
        }
    }


    private  void changeCoupontData( ApprisePurchaseBean.DataBean.ValidDatasBean bean)
    {
          // A null bean is the no-coupon row: it clears couponId and shows realMoney unchanged.
          if(bean==null)
          {
              couponId="";
              tv_coupont.setText("不使用优惠卷");
              tv_real_money.setText(realMoney);
          }else {

              // The label gives the discount, then the threshold ("无门槛" when withAmount is "0"),
              // then for type "1" the amount off, and for other types the rate passed through
              // multiplyPlainString with "10".
              couponId=bean.getCouponRecord().getId();
              StringBuffer couponStr=new StringBuffer();
              couponStr.append("-￥");
              couponStr.append(bean.getDiscountAmount());
              if(bean.getCouponRecord().getCoupon().getWithAmount().equals("0"))
              {
                  couponStr.append("(无门槛");
              }else {
                  couponStr.append("(满");
                  couponStr.append(bean.getCouponRecord().getCoupon().getWithAmount());
              }
              if (bean.getCouponRecord().getCoupon().getType().equals("1"))
              {
                  couponStr.append("减");
                  couponStr.append(bean.getCouponRecord().getCoupon().getUsedAmount());
                  couponStr.append(")");
              }else {
                  couponStr.append("打");
                  couponStr.append( AppUtil.multiplyPlainString( bean.getCouponRecord().getCoupon().getUsedDiscount(),"10"));
                  couponStr.append("折");
                  couponStr.append(")");
              }

              tv_coupont.setText(couponStr.toString());
              // Subtracts into a local and leaves the field intact, so each coupon choice starts
              // from the pre-coupon amount; a result that is not positive shows "0.01".
              String realMoney= AppUtil.subtractMoney(this.realMoney,String.valueOf(bean.getDiscountAmount()));
              if(!(Double.valueOf(AppUtil.removeCommas(realMoney)) >0)){
                  realMoney="0.01" ;
              }
              tv_real_money.setText(realMoney);
          }
    }

   private void showCoupon(List<ApprisePurchaseBean.DataBean.ValidDatasBean> datas)
   {
       // The view is reused across openings, while the layout manager, adapter and commit handler
       // are set anew each time.
       if (popupView == null) {
            popupView = getLayoutInflater().inflate(R.layout.popup_order_coupon, null);
        }
        RecyclerView rv_coupon=popupView.findViewById(R.id.rv_order_coupon);
        rv_coupon.setLayoutManager(new LinearLayoutManager(CommitOrderActivity.this));
        // processData appends the null no-coupon entry to datas itself, so adapter positions and
        // datas indexes stay aligned for the click handler.
        AdapterOrderCoupon adapterOrderCoupon=new AdapterOrderCoupon(processData(datas));
        rv_coupon.setAdapter(adapterOrderCoupon);
        rv_coupon.setNestedScrollingEnabled(false);

        TextView tv_commit=popupView.findViewById(R.id.tv_coupont_commit);
        addDisposable(o_2.e(tv_commit).i( v->{
              popupWindow.dismiss();
        }));
       // Selecting a row checks it, unchecks the rest and applies the entry at the same position
       // of datas; the window stays open until the commit button is pressed.
       adapterOrderCoupon.setOnItemChildClickListener((adapter, view, position) -> {
           List<AdapterItem> newData=adapterOrderCoupon.getData();
           for (int i=0;i<newData.size();i++)
           {
               if(i==position)
               {
                   newData.get(position).setChecked(true);
                   changeCoupontData(datas.get(position));
               }else {
                   newData.get(i).setChecked(false);
               }
           }
           adapterOrderCoupon.setNewData(newData);
       });
       // Shown full width at the bottom of the decor view; the returned window is kept so the
       // commit button can dismiss it.
       popupWindow = PopupUtils.showAtLocation(popupView,getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
    }

    /**
     * A failed order submit closes the loading dialog and shows the request's message; the form
     * stays as it was.
     */
    public static void handleCommitError(ApiException e) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    /**
     * A failed coupon estimate for the purchase shows the request's message and closes the
     * loading dialog; no coupon is applied.
     */
    public static void handleCommitPayError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getErrorMsg());
        AppUtil.loadingDialog.dismiss();
    }
}
