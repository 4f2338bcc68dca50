/*
 * Binds each shopping-cart entry of item type 1 to a row. Each row shows its image, title, price,
 * low-stock and minimum-sale notes, and one editable input per charge attribute. The adapter keeps
 * a running selected total (checkStatus, a decimal string) and a selected-row count (itemNum), and
 * reports both to SelectionListener. A checkbox tap adds or subtracts the row's calcBuyNum amount,
 * while resetSelection recomputes both values from a list. convert writes each AdapterItem's
 * status and invalid flags, which isAllSelected, hasUncheckedValid, getItemNumber, selectAll and
 * resetSelection then read, so those results depend on rows having been bound. Edits to a quantity
 * or attribute are committed when the soft keyboard hides, by updating the bean and calling
 * FragmentShopCart.updateBuyNum.
 */
package com.example.zzproduct.Adapter.shopcart;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.data.module.ChargeModule;
import com.example.zzproduct.ui.fragment.FragmentShopCart;

import android.support.annotation.NonNull;

import h.f.a.t.q.c.w;
import h.f.a.x.g_2;
import app.base.AdapterItem;
import app.adapter.shopcart.ShopCartListener;
import app.image.GlideApp;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.SoftKeyboardWatcher;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.j.f.a0;
import q.j.f.c0;

/**
 * 购物车主列表适配器
 */
public class AdapterShopCartMylist extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder>{

    /**
     * Reached from the anonymous keyboard listeners through getShopCartFragment, which then call
     * updateBuyNum on it.
     */
    public FragmentShopCart shopCartFragment;
    public boolean isCheckedAll = false;
    public ShopCartListener cartListener;
    public HashMap<String, String> mHashMap = new HashMap<>();
    /**
     * Kept as a decimal string so AppUtil.add and AppUtil.sub can work on it; it starts at "0" and
     * resetSelection sets it back to "0".
     */
    public String checkStatus = "0";//选中商品的合计金额
    /**
     * Checkbox taps raise or lower it by one and clamp it at zero; getItemNumber and
     * resetSelection overwrite it with a fresh count.
     */
    public int itemNum;
    /**
     * Maps an adapter position to that row's measured quantity. With several attributes this is
     * the product of their values; with one attribute it is that value, unless charge way is 3.
     * bindSpecInputs reads it to compare buyNum × measure against stock.
     */
    public HashMap<Integer, Float> floatHashMap = new HashMap<>();

    /**
     * Only type 1 is registered with a layout, and convert handles no other type.
     */
    public AdapterShopCartMylist(FragmentShopCart activity, List<AdapterItem> data) {
        super(data);
        shopCartFragment = activity;
        addItemType(1, R.layout.adapter_shopcart_mylist);
    }

    /**
     * 获取已选商品数量
     *
     * @return 已选商品数量
     */
    public int getItemNum() {
        return itemNum;
    }

    /**
     * 判断是否全选
     */

    public boolean isAllSelected() {
        // Returns false as soon as any item has a null or non-"0" status or is unchecked, and true
        // otherwise, including for an empty list.
        boolean isAllChecked = true;
        List<AdapterItem> data = getData();
        for (AdapterItem item : data) {
            if (item.getStatus() != null && item.getStatus().equals("0")) {
                if (item.isChecked()) {
                    isAllChecked = true;
                } else {
                    isAllChecked = false;
                    break;
                }
            } else {
                isAllChecked = false;
                break;
            }
        }
        return isAllChecked;
    }

    /**
     * 判断是否有已选中且可购买的商品
     */

    public boolean hasUncheckedValid() {
        // Returns true once it finds a status-"0" item that is checked and not invalid; items with
        // any other status are skipped, and an empty list gives false.
        boolean isAllChecked = false;
        List<AdapterItem> data = getData();
        for (AdapterItem item : data) {
            if (item.getStatus() != null && item.getStatus().equals("0")) {
                if (item.isInvalid()) {
                    continue;
                } else {
                    if (item.isChecked()) {
                        isAllChecked = true;
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }
        return isAllChecked;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void removeMap() {
        mHashMap.clear();
    }

    public int getItemNumber() {
        // Recounts from the flags set in convert and stores the result in itemNum, replacing the
        // count kept by checkbox taps.
        itemNum = 0;
        List<AdapterItem> data = getData();
        for (AdapterItem item : data) {
            if (item.getStatus() != null && item.getStatus().equals("0")) {
                if (item.isInvalid()) {
                    continue;
                }
                if (item.isChecked()) {
                    itemNum++;
                }
            }
        }
        return itemNum;
    }

    public void setItemNum(int num) {
        this.itemNum = num;
    }

    // Names FragmentShopCart calls.
    public int getSelectedCount() { return getItemNum(); }

    public void setSelectedCount(int num) { setItemNum(num); }

    public int recountSelected() { return getItemNumber(); }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem itemData) {
        // Items of other types reach no branch and leave the row untouched.
        int itemType = itemData.getItemType();
        // 购物车商品
        if (itemType == 1) {
            // The content must be a ValidDatasBean, or the cast throws ClassCastException.
            ShopCartMyListBean.DataBean.ValidDatasBean data = (ShopCartMyListBean.DataBean.ValidDatasBean) itemData.getContent();
            //产品信息
            ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean productInfo = data.getProductInfo();
            //产品信息
            ShopCartMyListBean.DataBean.ValidDatasBean.ProductBean product = data.getProduct();


            // The stock string is parsed as a float, so "9.5" shows the low-stock label and "10"
            // hides it.
            if (Float.valueOf(product.getStock()) < 10) {
                helper.getView(R.id.stocklittle).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.stocklittle).setVisibility(View.GONE);
            }

            CheckBox checkBox = helper.getView(R.id.cb_shopcart);

            ImageView iv = helper.getView(R.id.iv_goods);
            g_2 options = g_2.c(new w(5));
            //商品图片
            if (TextUtils.isEmpty(product.getImage())) {
                GlideApp.get(AppApplication.appContext).load(productInfo.getImage()).apply(options).into(iv);
            } else {
                GlideApp.get(AppApplication.appContext).load(product.getImage()).apply(options).into(iv);
            }
            //商品标题
            helper.setText(R.id.tv_title, productInfo.getName());
            //拿到参数布局
            LinearLayout ll_goods_param = helper.getView(R.id.ll_goods_param);
            //获取购物车金额
            LinearLayout ll_shopcart_price = helper.getView(R.id.ll_price_parent);
            //获取商品可以购买的数量
            LinearLayout ll_goods_stock = helper.getView(R.id.ll_goods_num);
            //获取购物车规格
            TextView tv_add_shopcarat_specs = helper.getView(R.id.tv_add_shopcat_specs);
            //获取失效的tv
            TextView tv_status_lose = helper.getView(R.id.tv_status_lose);
            //获取清除的tv
            TextView tv_reset = helper.getView(R.id.tv_reset);
            //起售
            TextView tv_qishou = helper.getView(R.id.qishou);

            // A minimum sale above 1 is shown as amount, unit name and 起售; for example "5" with
            // unit "箱" shows "5箱起售".
            if (Float.valueOf(product.getMinimumSale()) > 1) {
                tv_qishou.setVisibility(View.VISIBLE);
                tv_qishou.setText(product.getMinimumSale() + productInfo.getChargeUnit().getChargeUnitName() + "起售");
            } else {
                tv_qishou.setVisibility(View.GONE);
            }


            //失效状态
            if (data.getStatus() == 2) {
                tv_status_lose.setVisibility(View.VISIBLE);
                tv_reset.setVisibility(View.VISIBLE);
                tv_add_shopcarat_specs.setVisibility(View.GONE);
                ll_shopcart_price.setVisibility(View.GONE);
                ll_goods_stock.setVisibility(View.GONE);
                ll_goods_param.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                //是否选中
                itemData.setChecked(true);
                //是否失效
                itemData.setInvalid(true);
                //设置监听
                helper.addOnClickListener(R.id.tv_reset);
            } else {
                tv_status_lose.setVisibility(View.GONE);
                tv_reset.setVisibility(View.GONE);
                ll_shopcart_price.setVisibility(View.VISIBLE);
                ll_goods_stock.setVisibility(View.VISIBLE);
                ll_goods_param.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                // Rows are recycled, so the checkbox is reset from the item's flag on each bind.
                checkBox.setChecked(itemData.isChecked());
                //是否失效
                itemData.setInvalid(false);

                //按单位收费
                if (productInfo.getChargeUnit().getChargeWay() == 1) {
                    String min = product.getMinimumSale();

                    if (min.equals("0")) {
                        checkBox.setButtonDrawable(R.drawable.address_checkbox);
                        checkBox.setEnabled(true);
                        //设置选中的状态
                        itemData.setStatus("0");
                    } else if (AppUtil.isGreater(min, data.getBuyNum())) {
                        checkBox.setButtonDrawable(R.drawable.shopcart_checkbox);
                        checkBox.setEnabled(false);
                        itemData.setStatus("1");
                    } else {
                        checkBox.setButtonDrawable(R.drawable.address_checkbox);
                        checkBox.setEnabled(true);
                        //设置选中的状态
                        itemData.setStatus("0");
                    }

                } else {

                    checkBox.setButtonDrawable(R.drawable.address_checkbox);
                    checkBox.setEnabled(true);
                    //设置选中的状态
                    itemData.setStatus("0");

                }

                // The listener is replaced on each bind, so it acts on the current itemData and
                // bean. Subtraction is skipped when the total is already "0", and the count stays
                // at or above zero. selectionListener is called without a null check, so it must
                // be set before any tap.
                checkBox.setOnClickListener(v -> {
                    itemData.setChecked(!itemData.isChecked());
                    if (itemData.isChecked()) {
                        setCheckStatus(AppUtil.add(getCheckStatus(), calcBuyNum(data)));
                        setItemNum(itemNum + 1);
                    } else {
                        if (!getCheckStatus().equals("0")) {

                            setCheckStatus(AppUtil.sub(getCheckStatus(), calcBuyNum(data)));
                        } else {
                            setCheckStatus("0");
                        }

                        if (getItemNum() != 0) {
                            setItemNum(getItemNum() - 1);
                        } else {
                            setItemNum(0);
                        }
                    }
                    selectionListener.onSelected(getCheckStatus(), getItemNum());
                });


                //商品规格
                if (TextUtils.isEmpty(product.getSku())) {
                    tv_add_shopcarat_specs.setVisibility(View.GONE);
                } else {
                    tv_add_shopcarat_specs.setVisibility(View.VISIBLE);
                }
                //商品规格
                helper.setText(R.id.tv_add_shopcat_specs, product.getSku());
                EditText tv_num = helper.getView(R.id.tv_buyNum);
                tv_num.setText(data.getBuyNum());
                // The adapter position becomes the key for floatHashMap and the position passed to
                // updateBuyNum. The stock label and checkbox are handed over so bindSpecInputs can
                // disable the row by quantity.
                bindSpecInputs(ll_goods_param, data, helper.getAdapterPosition(), tv_num, (TextView) helper.getView(R.id.stock), (CheckBox) helper.getView(R.id.cb_shopcart), itemData);


                //显示商品价格
                //判断是否是vip价格
                if (SpUtils.getString("HAS_VIP").equals("1")) {
                    //非vip
                    helper.setText(R.id.tv_shopcart_price, product.getPurchasePrice());

                } else if (SpUtils.getString("HAS_VIP").equals("0")) {
                    //vip
                    helper.setText(R.id.tv_shopcart_price, product.getVipPurchasePrice());

                }
                //设置单位
                helper.setText(R.id.tv_shopcart_unit, "/" + productInfo.getChargeUnit().getChargeUnitName());

                // These ids are delivered to the adapter's item-child click listener, where the
                // fragment handles spec, minus and plus taps.
                helper.addOnClickListener(R.id.tv_add_shopcat_specs);//规格信息
                helper.addOnClickListener(R.id.rl_reduce);//减少按钮
                helper.addOnClickListener(R.id.rl_add);//添加按钮

            }

        }

    }

    /**
     * Receives the total and count after every checkbox tap and resetSelection.
     */
    public SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }


    public String getCheckStatus() {

        return checkStatus;
    }


    /**
     * Sums calcBuyNum over the checked status-"0" items in newlist; unlike getItemNumber it does
     * not skip invalid items. A null or empty list reports "0" and 0. For example, two checked
     * rows give itemNum 2 and a total of AppUtil.add applied twice from "0".
     */
    public void resetSelection(List<AdapterItem> newlist) {
        setCheckStatus("0");
        setItemNum(0);
        //如果有内容才去更新
        if (newlist != null && !newlist.isEmpty()) {
            for (AdapterItem adapterItem : newlist) {
                if (adapterItem.getStatus() != null && adapterItem.getStatus().equals("0")) {
                    if (adapterItem.isChecked()) {
                        ShopCartMyListBean.DataBean.ValidDatasBean item = (ShopCartMyListBean.DataBean.ValidDatasBean) adapterItem.getContent();
                        setCheckStatus(AppUtil.add(getCheckStatus(), calcBuyNum(item)));
                        setItemNum(itemNum + 1);
                    }
                }
            }
        }
        //通知片段更新信息
        selectionListener.onSelected(getCheckStatus(), getItemNum());
    }

    /**
     * 动态添加商品参数布局
     *
     * @param ll_goods_param 参数布局
     */
    private void bindSpecInputs(LinearLayout ll_goods_param, ShopCartMyListBean.DataBean.ValidDatasBean data, int pos, EditText tv_num, TextView textView, CheckBox checkBox, AdapterItem item) {
        // Rebuilds the attribute inputs and measure line, then enables or disables the checkbox
        // against stock and minimum sale. It also attaches keyboard-hide handlers that commit
        // attribute and quantity edits through the fragment.
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean.ChargeUnitBean chargeUnit = data.getProductInfo().getChargeUnit();
        // Recycled rows still hold the previous item's inputs, so they are removed before new ones
        // are inflated.
        ll_goods_param.removeAllViews();

        // A one-element array lets the anonymous listeners below replace the running product; it
        // stays "1" when there are fewer than two attributes.
        String[] count = {"1"};


        // Returning false lets the default IME action go ahead after the keyboard is hidden.
        tv_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    //隐藏软键盘
                    AppUtil.hideKeyboard(getOwnerContext(AdapterShopCartMylist.this));
                }
                return false;
            }
        });


        // 避免NullPointerException
        if (chargeUnit.getAttrs() != null && chargeUnit.getAttrs().size() > 0) {

            for (int ij = 0; ij < chargeUnit.getAttrs().size(); ij++) {

                // The view is inflated without attaching, then added by hand once its text and
                // listeners are set.
                View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopcart_params, ll_goods_param, false);
                TextView label = v.findViewById(R.id.tv_shopcat_param_left);
                EditText setval = v.findViewById(R.id.et_shopcat_param_value);
                TextView tv_unitname = v.findViewById(R.id.tv_shopcat_param_right);

                label.setText(chargeUnit.getAttrs().get(ij).getAttrName() + "：");
                setval.setText(chargeUnit.getAttrs().get(ij).getAttrVal());
                tv_unitname.setText(chargeUnit.getAttrs().get(ij).getAttrUnitName());
                // With attributes "2" and "3", count[0] goes "1"→"2"→"6", and 6.0 is stored for
                // this position.
                if (chargeUnit.getAttrs().size() > 1) {
                    count[0] = AppUtil.multiply(count[0], chargeUnit.getAttrs().get(ij).getAttrVal());

                    floatHashMap.put(pos, Float.valueOf(count[0]));
                } else {
                    if (data.getProductInfo().getChargeUnit().getChargeWay() != 3) {
                        floatHashMap.put(pos, Float.valueOf(chargeUnit.getAttrs().get(ij).getAttrVal()));
                    }
                }


                setval.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            //隐藏软键盘
                            AppUtil.hideKeyboard(mContext);
                        }
                        return false;
                    }
                });


                ll_goods_param.addView(v);

                // An effectively final copy of the loop index, captured by the keyboard handler to
                // know which attribute it edits.
                int posit = ij;

                SoftKeyboardWatcher.attach(setval, new SoftKeyboardWatcher.SoftKeyboardListener() {
                    @Override
                    public void keyBoardShow(int i) {
                    }

                    @Override
                    public void keyBoardHide(int i) {
                        // An empty or "0" attribute becomes "0.01" before comparison.
                        if (setval.getText().toString().equals("") || setval.getText().toString().equals("0")) {
                            setval.setText("0.01");
                        }
                        String il = setval.getText().toString();
                        String num;


                        // When TextUtils.isEmpty accepts the quantity text, the quantity is taken as 1.
                        if (TextUtils.isEmpty(tv_num.getText().toString().trim())) {
                            num = "1";
                        } else {
                            num = tv_num.getText().toString().trim();
                        }

                        // Nothing is committed unless the attribute value or the buy number
                        // differs from the bean.
                        if (!chargeUnit.getAttrs().get(posit).getAttrVal().equals(il) || !data.getBuyNum().equals(num)) {


                            if (!chargeUnit.getAttrs().get(posit).getAttrVal().equals(il)) {

                                // The product is recomputed with the edited value at posit and
                                // stored values elsewhere. For example, with attributes 2 and 3,
                                // changing the first to 4 gives "1"→"4"→"12", and 12.0 is stored.
                                if (chargeUnit.getAttrs().size() > 1) {
                                    String running = "1";
                                    for (int k = 0; k < chargeUnit.getAttrs().size(); k++) {
                                        running = AppUtil.multiply(running, k == posit ? il : chargeUnit.getAttrs().get(k).getAttrVal());
                                    }
                                    count[0] = running;
                                    getQuantityMap(AdapterShopCartMylist.this).put(pos, Float.valueOf(count[0]));
                                } else {
                                    if (data.getProductInfo().getChargeUnit().getChargeWay() != 3) {
                                        getQuantityMap(AdapterShopCartMylist.this).put(pos, Float.valueOf(il));
                                    }
                                }

                                // A new AttrsBean replaces the list entry, so calcBuyNum and later
                                // binds see the edit. Its value is passed through Double.toString,
                                // so "2" is stored as "2.0".
                                ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean.ChargeUnitBean.AttrsBean attrss = new ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean.ChargeUnitBean.AttrsBean();
                                attrss.setAttrUnitName(chargeUnit.getAttrs().get(posit).getAttrUnitName());
                                attrss.setAttrName(chargeUnit.getAttrs().get(posit).getAttrName());
                                if (TextUtils.isEmpty(setval.getText().toString()) || Double.valueOf(setval.getText().toString()) == 0) {
                                    setval.setText("0.01");
                                    attrss.setAttrVal("0.01");
                                }
                                attrss.setAttrVal(Double.valueOf(setval.getText().toString()).toString());
                                chargeUnit.getAttrs().set(posit, attrss);
                            }

                            // An out-of-range quantity shows a toast and returns before the
                            // fragment call, while an attribute change made above stays in the
                            // bean.
                            if (!data.getBuyNum().equals(num)) {
                                if (Double.valueOf(num) < 1 || Double.valueOf(num) > 99999) {
                                    ToastUtils.show("商品数量不能少于1，大于99999");
                                    return;
                                }
                                data.setBuyNum(num);
                            }
                            // The fragment receives the position, product id, cart id, buy number
                            // and bean.
                            getShopCartFragment(AdapterShopCartMylist.this).updateBuyNum(pos, data.getProduct().getId(), data.getId(), data.getBuyNum(), data);


                        }


                    }
                });
            }


            // A measure line such as "<charge way name>: 6<unit name>" is added only when the
            // product is not "1" and a formula is present.
            if (!"1".equals(count[0]) && !chargeUnit.getFormula().isEmpty()) {

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart_cm, ll_goods_param, false);

                ((TextView) view.findViewById(R.id.item_shop_tv_cm)).setText(chargeUnit.getChargeWayName() + ": " + count[0] + chargeUnit.getChargeUnitName());

                ll_goods_param.addView(view);
            }

        }
        //如果是单位收费方式

        if (data.getProductInfo().getChargeUnit().getChargeWay() == 1) {
            if (Float.valueOf(data.getBuyNum()) > Float.valueOf(data.getProduct().getStock())) {
                checkBox.setButtonDrawable(R.drawable.shopcart_checkbox);
                checkBox.setEnabled(false);
                textView.setVisibility(View.VISIBLE);
            } else if (Float.valueOf(data.getBuyNum()) < Float.valueOf(data.getProduct().getMinimumSale())) {
                checkBox.setButtonDrawable(R.drawable.shopcart_checkbox);
                checkBox.setEnabled(false);
                textView.setVisibility(View.GONE);
            } else {
                checkBox.setButtonDrawable(R.drawable.address_checkbox);
                checkBox.setEnabled(true);
                textView.setVisibility(View.GONE);
            }


        } else {
            //否则是输入收费方式
            Float measure = floatHashMap.get(pos);
            float mulNum = Float.valueOf(data.getBuyNum()) * (measure != null ? measure : Float.valueOf(count[0]));

            if (mulNum > Float.valueOf(data.getProduct().getStock())) {
                checkBox.setButtonDrawable(R.drawable.shopcart_checkbox);
                checkBox.setEnabled(false);
                textView.setVisibility(View.VISIBLE);

            } else {
                checkBox.setButtonDrawable(R.drawable.address_checkbox);
                checkBox.setEnabled(true);
                textView.setVisibility(View.GONE);
            }

        }

        // On keyboard hide the quantity is checked against 1..99999 and committed only when
        // changed; both charge-way branches do the same.
        SoftKeyboardWatcher.attach(tv_num, new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void keyBoardShow(int i) {
            }

            @Override
            public void keyBoardHide(int i) {

                String num;


                if (TextUtils.isEmpty(tv_num.getText().toString().trim())) {
                    num = "1";
                } else {
                    num = tv_num.getText().toString().trim();
                }

                if ((Double.valueOf(num) < 1) || (Double.valueOf(num) > 99999)) {

                    ToastUtils.show("商品数量不能少于1，大于99999");
                    return;
                }
                if (!data.getBuyNum().equals(num)) {
                    if (data.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                        //记录当前修改
                        data.setBuyNum(num);
                        getShopCartFragment(AdapterShopCartMylist.this).updateBuyNum(pos, data.getProduct().getId(), data.getId(), data.getBuyNum(), data);
                    } else {
                        data.setBuyNum(num);
                        getShopCartFragment(AdapterShopCartMylist.this).updateBuyNum(pos, data.getProduct().getId(), data.getId(), data.getBuyNum(), data);
                    }

                }

            }
        });


    }

    /**
     * Returns the row amount as a string, using the normal price when HAS_VIP is "1" and the VIP
     * price otherwise. With no attributes, a buyNum below the minimum sale is raised to it:
     * minimum "3" with buyNum "2" gives multiplyNum("3", multiplyPrice(price, "1")). With
     * attributes, the formula result from calcFormula is replaced by the minimum sale when
     * calcValue(number) is lower and the minimum is not "0".
     */
    public String calcBuyNum(ShopCartMyListBean.DataBean.ValidDatasBean data) {
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductBean product = data.getProduct();
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean productInfo = data.getProductInfo();
        List<String> attrVals = new ArrayList<>();
        for (int index = 0; index < productInfo.getChargeUnit().getAttrs().size(); index++) {
            attrVals.add(productInfo.getChargeUnit().getAttrs().get(index).getAttrVal());

        }

        String buyNum;
        String purchasePrice;
        String number;


        buyNum = data.getBuyNum();

        if (SpUtils.getString("HAS_VIP").equals("1")) {
            purchasePrice = product.getPurchasePrice();
        } else {
            purchasePrice = product.getVipPurchasePrice();
        }


        if (productInfo.getChargeUnit().getAttrs().size() == 0) {
            number = "1";
        } else {
            number = AppUtil.calcFormula(productInfo.getChargeUnit().getFormula(), attrVals);
        }
        String goodsCount;

        if (productInfo.getChargeUnit().getAttrs().size() == 0) {
            // 购买数量不足起售量时按起售量计算
            if (Double.valueOf(product.getMinimumSale()) > Double.valueOf(buyNum)) {
                buyNum = product.getMinimumSale();
            }
            goodsCount = AppUtil.multiplyNum(buyNum, AppUtil.multiplyPrice(purchasePrice, "1"));
        } else if (!product.getMinimumSale().equals("0") && (new BigDecimal(AppUtil.calcValue(number))).doubleValue() < Double.valueOf(product.getMinimumSale())) {

            goodsCount = AppUtil.multiplyNum(buyNum, AppUtil.multiplyPrice(purchasePrice, product.getMinimumSale()));

        } else {
            goodsCount = AppUtil.multiplyNum(buyNum, AppUtil.multiplyPrice(purchasePrice, number));
        }

        return goodsCount;
    }


    /**
     * 全选
     *
     * @param isCheck
     */
    public void selectAll(boolean isCheck) {


        // Only status-"0", non-invalid rows are touched. Passing false unchecks them. Passing true
        // checks only rows within stock, and for charge way 1 also at or above the minimum, and
        // unchecks the rest. For example, one attribute "1.5", buyNum "4" and stock "5" give 6 >
        // 5, so the row is unchecked. checkStatus and itemNum are not changed here, and
        // notifyDataSetChanged redraws the boxes from the flags.
        List<AdapterItem> data = getData();

        for (AdapterItem adapterItem : data) {


            if (adapterItem.getStatus() != null && adapterItem.getStatus().equals("0") && !adapterItem.isInvalid()) {
                if (!isCheck) {
                    adapterItem.setChecked(isCheck);
                } else {
                    ShopCartMyListBean.DataBean.ValidDatasBean item = (ShopCartMyListBean.DataBean.ValidDatasBean) adapterItem.getContent();

                    if (item.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                        if (Float.valueOf(item.getBuyNum()) <= Float.valueOf(item.getProduct().getStock()) && Float.valueOf(item.getBuyNum()) >= Float.valueOf(item.getProduct().getMinimumSale())) {
                            adapterItem.setChecked(isCheck);
                        } else {
                            adapterItem.setChecked(!isCheck);
                        }

                    } else {
                        if (item.getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                            if (Float.valueOf(item.getBuyNum()) * Float.valueOf(item.getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) <= Float.valueOf(item.getProduct().getStock())) {
                                adapterItem.setChecked(isCheck);
                            } else {
                                adapterItem.setChecked(!isCheck);
                            }

                        } else {
                            // For two or more attributes, only the first two enter the stock
                            // comparison.
                            if ((Float.valueOf(item.getBuyNum()) * Float.valueOf(item.getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(item.getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal())) <= Float.valueOf(item.getProduct().getStock())) {
                                adapterItem.setChecked(isCheck);
                            } else {
                                adapterItem.setChecked(!isCheck);
                            }

                        }
                    }
                }
            }
        }
        notifyDataSetChanged();


    }


    /**
     * 设置购物车适配器监听回调
     *
     * @param cListener
     */
    public void setCartListener(ShopCartListener cListener) {
        cartListener = cListener;
    }

    /**
     * 确认修改
     */
    private void settleCharge(EditText v, ShopCartMyListBean.DataBean.ValidDatasBean data, int postion) {
        //拆分收费单位参数
        ChargeModule chargeModule = new ChargeModule();

        ChargeModule.Charge charge = new ChargeModule.Charge();
        charge.setChargeUnitId(data.getProductInfo().getChargeUnit().getChargeUnitId());//收费单位id

        List<ChargeModule.Charge.Attrs> attList = new ArrayList<>();
        for (int ij = 0; ij < data.getProductInfo().getChargeUnit().getAttrs().size(); ij++) {
            // Every attribute must lie in 0.01..99999, or a toast names it and the method returns
            // before anything else runs.
            if (Double.valueOf(data.getProductInfo().getChargeUnit().getAttrs().get(ij).getAttrVal()) < 0.01 || Double.valueOf(data.getProductInfo().getChargeUnit().getAttrs().get(ij).getAttrVal()) > 99999) {
                ToastUtils.show(data.getProductInfo().getChargeUnit().getAttrs().get(ij).getAttrName() + "要大于0.01少于" + "99999");
                return;
            }
            ChargeModule.Charge.Attrs attr = new ChargeModule.Charge.Attrs();
            attr.setAttrVal(data.getProductInfo().getChargeUnit().getAttrs().get(ij).getAttrVal());

            attList.add(attr);
        }

        charge.setAttrs(attList);


        chargeModule.setCharge(charge);

        ((a0) c0.k("/zwx-product/shoppingcart/settle")
                .a("id", (Object) data.getId())
                .a("productId", (Object) data.getProduct().getId())
                .a("buyNum", (Object) data.getBuyNum())
                .a("charge", charge)
                .v())

                .c(BaseBean.class)

                .b(baseBean -> {
                    // A response whose code is not 200 or whose success flag is false shows 修改失败;
                    // errors go to showErrorMessage.
                    if (baseBean.getCode() != 200 || !baseBean.isSuccess()) {
                        ToastUtils.show("修改失败");

                    }
                }, AdapterShopCartMylist::showErrorMessage);
        refreshNotifyItemChanged(postion);
    }


    /**
     * Static so it can serve as a method reference; it shows the exception message as a toast.
     */
    public static void showErrorMessage(ApiException ex) throws Exception {
        ToastUtils.show(ex.getMessage());

    }


    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * The static accessors let the anonymous listeners reach adapter state.
     */
    public static Context getOwnerContext(AdapterShopCartMylist adapterShopCartMylist) {

        return adapterShopCartMylist.mContext;
    }

    public static FragmentShopCart getShopCartFragment(AdapterShopCartMylist adapterShopCartMylist) {
        return adapterShopCartMylist.shopCartFragment;
    }

    /**
     * Returns the raw map type, so put takes the Float values without generic checks.
     */
    public static HashMap getQuantityMap(AdapterShopCartMylist adapterShopCartMylist) {
        return adapterShopCartMylist.floatHashMap;
    }

    /**
     * Receives the selected total as a decimal string and the selected row count.
     */
    public interface SelectionListener {
        void onSelected(String checkStatus, int itemNum);
    }

}
