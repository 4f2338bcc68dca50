/*
 * Renders a two-level cart list. Type 1 rows are room groups that hold their own list of cart
 * entries. Type 2 rows are single entries, each with a buy count, charge attributes and a check
 * box. Each entry's checked state is kept in two places: on its AdapterItem (isChecked) and on the
 * entry bean (check2). Click handlers, the quantity steppers, keyboard-hide watchers and the spec
 * dialog recompute both from minimum sale, stock and attribute values, then call
 * moneyListener.getMoney and notifyDataSetChanged. The host can then read the total with
 * getMoney(data). unitRatios is filled while an entry binds and is read by later stock checks.
 * userChanged decides whether group heads re-derive their check from their entries.
 */
package com.example.zzproduct.Adapter.threeD;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.mvp.model.bean.ChargeUnitBean;
import com.example.zzproduct.mvp.model.bean.TransferPurchaseBean;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.adapter.shopcart.ShopCartListener;
import app.util2.SpUtils;
import app.util2.AppUtil;
import app.util2.SoftKeyboardWatcher;
import app.util2.ToastUtils;
import app.util2.DecimalDigitsInputFilter;
import app.util2.MaxValueInputFilter;
import app.image.GlideApp;
import app.error.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import android.text.TextUtils;

import q.j.f.c0;

/**
 * Both row kinds sit in one flat data list; getGroupPosition ties entry rows to their group head,
 * and getItemType picks the layout and the branch in convert.
 */
public class AdapterThreeDShopcard extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Handlers call this directly after any change that can move the total, so it must be set
     * before a user touches a row.
     */
    public MoneyListener moneyListener;

    /**
     * Handed to TDialog.Builder each time the spec dialog opens in showAttrDialog.
     */
    public FragmentManager dialogManager;

    public HashMap<String, String> stringCache = new HashMap<>();

    /**
     * Holds the price string last produced by computeTotalPrice for a clicked or committed entry,
     * read back through getBuyNum2; it starts at "0" and is only written through setBuyNum.
     */
    public String buyNum = "0";


    public void setMoneyListener(MoneyListener moneyListener) {
        this.moneyListener = moneyListener;
    }

    public String getBuyNum2() {
        return buyNum;
    }

    /**
     * The callback carries no value, so a receiver that wants the new total has to call getMoney
     * on the data list itself.
     */
    public interface MoneyListener {
        void getMoney();
    }

    //计算总价
    public String getMoney(List<AdapterItem> data) {
        // Sums computeTotalPrice over every checked type-2 item whose quantity fits its stock;
        // heads (type 1) and unchecked rows add nothing. The running total is a string added
        // through AppUtil.add starting at "0", so an empty list or a list with nothing checked
        // returns "0".
        String totalPrice = "0";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 2) {
                if (data.get(i).isChecked()) {
                    TransferPurchaseBean.DataBean.listBean listItme = (TransferPurchaseBean.DataBean.listBean) data.get(i).getData();
                    //再判断是先的规格还是件数的逻辑
                    if (listItme.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                        // Per-piece rule: minimumSale ≤ buyNum ≤ stock, e.g. stock 10, minimum
                        // 3: buyNum 5 counts, buyNum 12 is skipped, and minimum 10 counts only
                        // with buyNum 10.
                        if (Float.valueOf(listItme.getProduct().getMinimumSale()) <= Float.valueOf(listItme.getProduct().getStock()) && Float.valueOf(listItme.getBuyNum()) <= Float.valueOf(listItme.getProduct().getStock()) && Float.valueOf(listItme.getBuyNum()) >= Float.valueOf(listItme.getProduct().getMinimumSale()))
                            totalPrice = AppUtil.add(totalPrice, computeTotalPrice(listItme));
                    } else if (listItme.getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                        // A single charge attribute makes the stock check buyNum times that value,
                        // e.g. 4 × 2.5 = 10 counts against stock 10; minimum sale is not checked
                        // in this branch.
                        if (Float.valueOf(listItme.getBuyNum()) * Float.valueOf(listItme.getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) <= Float.valueOf(listItme.getProduct().getStock()))
                            totalPrice = AppUtil.add(totalPrice, computeTotalPrice(listItme));
                    } else {
                        // With two or more attributes only the first two values are multiplied,
                        // e.g. buyNum 2 × 3 × 1.5 = 9, and the row counts only when 9 is within
                        // stock.
                        if (Float.valueOf(listItme.getBuyNum()) * Float.valueOf(listItme.getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(listItme.getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal()) <= Float.valueOf(listItme.getProduct().getStock()))
                            totalPrice = AppUtil.add(totalPrice, computeTotalPrice(listItme));
                    }
                }
            }
        }

        return totalPrice;
    }

    //一键全选按钮点击后，修改所有数据状态
    public void setAllLast(List<AdapterItem> data, boolean ischeck) {
        // Set so that convert keeps the head states written here instead of re-deriving them from
        // each group's entries.
        userChanged = true;
        for (int i = 0; i < data.size(); i++) {
            // Heads and entries both live in data, so every row of every group takes the new
            // state; only the AdapterItem flag is written here, not the beans' check2.
            data.get(i).setChecked(ischeck);
        }
        notifyDataSetChanged();
    }

    //点某一个checksbox是,修改某一个数据状态
    public void setLast(List<AdapterItem> data, int groupPosition, boolean isHead, boolean ischeck) {
        // With isHead, every item sharing groupPosition takes the new state before one refresh at
        // the end. Otherwise only the first item in list order with that group position changes,
        // and the method refreshes and returns at once. For example, with items 4, 5 and 6 in
        // group 2, isHead sets all three, while a non-head call sets item 4 only.
        for (int i = 0; i < data.size(); i++) {

            if (isHead) {
                if (data.get(i).getGroupPosition() == groupPosition) {
                    data.get(i).setChecked(ischeck);
                }

            } else {
                if (data.get(i).getGroupPosition() == groupPosition) {
                    data.get(i).setChecked(ischeck);
                    notifyDataSetChanged();
                    return;
                }

            }
        }
        notifyDataSetChanged();
    }

    // Names ThreeDDesignShopActivity calls.
    public String joinSelectedIds(List<AdapterItem> data) { return getMoney(data); }

    /**
     * Delegates straight to setAllLast, including its userChanged = true side effect.
     */
    public void setAllChecked(List<AdapterItem> data, boolean ischeck) { setAllLast(data, ischeck); }

    /**
     * Delegates straight to setLast with the same arguments.
     */
    public void setCheckedByPosition(List<AdapterItem> data, int groupPosition, boolean isHead, boolean ischeck) { setLast(data, groupPosition, isHead, ischeck); }

    /**
     * Receives (isHead, checked, groupPosition) after head-box and entry-box clicks; it must be
     * set before a user clicks, since both handlers call it directly.
     */
    public HeadPositionListener headListener;

    public void setHeadListener(HeadPositionListener headListener) {
        this.headListener = headListener;

    }

    /**
     * The first argument is true when the head box was clicked and false when an entry box was
     * clicked; the third is the clicked item's group position.
     */
    public interface HeadPositionListener {
        void getHeadPosition(boolean istrue, boolean ischeck, int position);
    }

    /**
     * Registers the head layout for type 1 and the entry layout for type 2; the manager is kept
     * only to build spec dialogs later.
     */
    public AdapterThreeDShopcard(List<AdapterItem> data, FragmentManager manager) {
        super(data);
        this.dialogManager = manager;
        addItemType(1, R.layout.three_d_shopcard_head);
        addItemType(2, R.layout.adapter_shopcart_mylist);

    }

    /**
     * Returns the base adapter's id unchanged.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * 转换数据类型为一级数据
     *
     * @param data
     * @return
     */
    public List<AdapterItem> processData(Object data) {
        // Wraps each product variant of a detail response as a type-1 AdapterItem in the same
        // order. showAttrDialog feeds the result to AdapterThreeDAtter, not to this adapter's own
        // list, so the variant list's positions match detail.getData().getProducts().
        List<ShopDetailBean.ProductsBean> beans = (List<ShopDetailBean.ProductsBean>) data;
        List<AdapterItem> strings = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            strings.add(new AdapterItem(1, beans.get(i)));

        }
        return strings;
    }

    /**
     * Returns true for an empty list; heads and entries both count, so one unchecked row of either
     * kind makes it false.
     */
    public boolean isAllChecked(){
        for (AdapterItem bean:getData()){
            if(!bean.isChecked()){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty list and true as soon as any head or entry is checked.
     */
    public boolean hasCheckedItem(){
        for (AdapterItem bean:getData()){
            if(bean.isChecked()){
                return true;
            }
        }
        return false;
    }

    /**
     * Empties stringCache.
     */
    public void clearCache(){
        stringCache.clear();
    }

    public ShopCartListener cartHelper;

    @Override
    public void convert(@NonNull BaseViewHolder holder, AdapterItem item) {

        // Holders are kept out of the recycle pool, so the listeners and inflated attribute rows
        // attached below stay with the row they were bound for.
        holder.setIsRecyclable(false);

        switch (item.getItemType()) {
            case 1:
                // A head row carries its whole room group, so its entries are read from getList
                // here rather than from the neighbouring adapter items.
                TransferPurchaseBean.DataBean dataBeanGroup = (TransferPurchaseBean.DataBean) item.getData();
                //取出第一级列表
                List<TransferPurchaseBean.DataBean.listBean> gooodslist = dataBeanGroup.getList();
                //判断一级会不会被禁选
                Boolean iscrosscheck = true;
                // iscrosscheck stays true only when no entry fits its stock; one fitting entry
                // enables the head box. For per-piece entries "fits" means buyNum ≤ stock and
                // minimum ≤ stock, so an entry bought below its minimum still counts as fitting
                // here.
                for (int i = 0; i < gooodslist.size(); i++) {
                    //判断二级数据是按件还是按量的
                    if (gooodslist.get(i).getProductInfo().getChargeUnit().getChargeWay() == 1) {
                        if (Float.valueOf(gooodslist.get(i).getBuyNum()) <= Float.valueOf(gooodslist.get(i).getProduct().getStock()) && Float.valueOf(gooodslist.get(i).getProduct().getMinimumSale()) <= Float.valueOf(
                                gooodslist.get(i).getProduct().getStock()))
                            iscrosscheck = false;
                    } else if (gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                        if (Float.valueOf(gooodslist.get(i).getBuyNum()) * Float.valueOf(gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) <= Float.valueOf(
                                gooodslist.get(i).getProduct().getStock()))
                            iscrosscheck = false;
                    } else {
                        if (Float.valueOf(gooodslist.get(i).getBuyNum()) * Float.valueOf(gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(
                                gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal()) <= Float.valueOf(gooodslist.get(i).getProduct().getStock()))
                            iscrosscheck = false;
                    }
                }
                // crosscheck counts entries that exceed stock and ischecknum counts entries whose
                // check2 is set. When the two add up to the list size the head is shown checked,
                // e.g. 4 entries with 1 over stock and 3 checked give 1 + 3 = 4.
                int crosscheck = 0;
                int ischecknum = 0;
                //遍历第一级数据获取禁用和所有状态
                for (int i = 0; i < gooodslist.size(); i++) {
                    //判断二级数据是按件还是按量的
                    if (gooodslist.get(i).getProductInfo().getChargeUnit().getChargeWay() == 1) {
                        // A per-piece entry counts as over stock when its minimum exceeds stock or
                        // its buyNum does; attribute entries use buyNum times their attribute
                        // values, as in getMoney.
                        if (Float.valueOf(gooodslist.get(i).getProduct().getMinimumSale()) > Float.valueOf(gooodslist.get(i).getProduct().getStock()) || Float.valueOf(gooodslist.get(i).getBuyNum()) > Float.valueOf(
                                gooodslist.get(i).getProduct().getStock())) {
                            crosscheck++;
                        }
                    } else if (gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                        if (Float.valueOf(gooodslist.get(i).getBuyNum()) * Float.valueOf(gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) > Float.valueOf(
                                gooodslist.get(i).getProduct().getStock())) {
                            crosscheck++;
                        }
                    } else {
                        if (Float.valueOf(gooodslist.get(i).getBuyNum()) * Float.valueOf(gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(
                                gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal()) > Float.valueOf(gooodslist.get(i).getProduct().getStock())) {
                            crosscheck++;
                        }
                    }
                    //获取滴数是所有选中数
                    if (gooodslist.get(i).isCheck2()) {
                        ischecknum++;
                    }
                }
                holder.setText(R.id.tv_3d_shopcard_title, dataBeanGroup.getRoomName());
                CheckBox checkBoxGroup = holder.getView(R.id.cb_3d_head);
                //判断是否是全禁用
                if (iscrosscheck) {
                    item.setChecked(false);
                    checkBoxGroup.setEnabled(false);
                } else {
                    checkBoxGroup.setEnabled(true);

                    //判断一级数据勾选
                    if(!userChanged) {
                        if (crosscheck + ischecknum == gooodslist.size()) {
                            item.setChecked(true);
                        } else {
                            item.setChecked(false);
                        }
                    }
                }
                // Runs after the state is settled so the box shows the item's final flag.
                checkBoxGroup.setChecked(item.isChecked());
                //一级数据的点击事件
                checkBoxGroup.setOnClickListener(view -> {
                    userChanged = true;
                    //修正一级数据状态
                    item.setChecked(!item.isChecked());
                    //判断是选中还是非选中状态
                    for (int i = 0; i < gooodslist.size(); i++) {
                        if (item.isChecked()) {
                            if (gooodslist.get(i).getProductInfo().getChargeUnit().getChargeWay() == 1) {
                                // Per-piece entries stay unchecked when the minimum or buyNum
                                // exceeds stock, e.g. stock 10 with minimum 12, or buyNum 11; a
                                // buyNum below the minimum is still checked here.
                                if (Float.valueOf(gooodslist.get(i).getProduct().getMinimumSale()) > Float.valueOf(
                                        gooodslist.get(i).getProduct().getStock())) {
                                    gooodslist.get(i).setCheck2(false);
                                }
                                else  if(Float.valueOf(gooodslist.get(i).getBuyNum())> Float.valueOf(gooodslist.get(i).getProduct().getStock())){
                                    gooodslist.get(i).setCheck2(false);
                                }
                                else {
                                    gooodslist.get(i).setCheck2(true);
                                }
                            } else if (gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                                // Attribute entries use the same products as getMoney, e.g. buyNum
                                // 3 × 2 = 6 against stock 5 leaves the entry unchecked.
                                if (Float.valueOf(gooodslist.get(i).getBuyNum()) * Float.valueOf(gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) <= Float.valueOf(
                                        gooodslist.get(i).getProduct().getStock())) {
                                    gooodslist.get(i).setCheck2(true);
                                } else {
                                    gooodslist.get(i).setCheck2(false);
                                }
                            } else {
                                if (Float.valueOf(gooodslist.get(i).getBuyNum()) * Float.valueOf(gooodslist.get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(gooodslist.get(i).getProductInfo()
                                        .getChargeUnit()
                                        .getAttrs()
                                        .get(1)
                                        .getAttrVal()) <= Float.valueOf(gooodslist.get(i).getProduct().getStock())) {
                                    gooodslist.get(i).setCheck2(true);
                                } else {
                                    gooodslist.get(i).setCheck2(false);
                                }
                            }
                        } else {
                            gooodslist.get(i).setCheck2(false);
                        }

                    }

                    // Reported after the beans are updated, with the head's new state and group
                    // position.
                    headListener.getHeadPosition(true, item.isChecked(), item.getGroupPosition());
                });
                break;
            case 2:
                // An entry row binds its bean, the shared product info (name, charge unit, base
                // image) and the chosen variant (stock, price, sku, image).
                TransferPurchaseBean.DataBean.listBean dataBean = (TransferPurchaseBean.DataBean.listBean) item.getData();
                TransferPurchaseBean.DataBean.listBean.ProductInfo productInfo = dataBean.getProductInfo();
                TransferPurchaseBean.DataBean.listBean.ProductBean product = dataBean.getProduct();

                TextView qihsou = holder.getView(R.id.qishou);
                // Stock is parsed as a float, so "9.5" shows the low-stock marker and "10" hides
                // it.
                if (Float.valueOf(product.getStock()) < 10){
                    holder.getView(R.id.stocklittle).setVisibility(View.VISIBLE);
                }
                else {
                    holder.getView(R.id.stocklittle).setVisibility(View.GONE);
                }
                CheckBox checkBox = holder.getView(R.id.cb_shopcart);
                ImageView iv_goods = holder.getView(R.id.iv_goods);

                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
                // The variant image is used when set, otherwise the product info image; both go
                // through the GlideApp chain with 5-pixel rounded corners.
                if (TextUtils.isEmpty(product.getImage())) {
                    GlideApp.with(AppApplication.appContext).a(productInfo.getImage()).a(options).a(iv_goods);
                } else {
                    GlideApp.with(AppApplication.appContext).a(product.getImage()).a(options).a(iv_goods);
                }
                holder.setText(R.id.tv_title, productInfo.getName());

                //购物详情
                LinearLayout ll_goods_param = holder.getView(R.id.ll_goods_param);
                LinearLayout ll_price = holder.getView(R.id.ll_price_parent);
                LinearLayout ll_num = holder.getView(R.id.ll_goods_num);
                //商品规格
                TextView tv_add_shopcat_specs = holder.getView(R.id.tv_add_shopcat_specs);
                //商品失效
                TextView tv_status_lose = holder.getView(R.id.tv_status_lose);
                //商品重选
                TextView tv_reset = holder.getView(R.id.tv_reset);
                //商品满块
                TextView tv_mini_sale = holder.getView(R.id.tv_mini_sale);


                // Views are put back to their default visible and enabled state on every bind, and
                // the stock checks below then override what they need.
                tv_status_lose.setVisibility(View.GONE);
                tv_reset.setVisibility(View.GONE);
                ll_price.setVisibility(View.VISIBLE);
                ll_num.setVisibility(View.VISIBLE);
                ll_goods_param.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(item.isChecked());

                item.setDisabled(false);
                checkBox.setButtonDrawable(R.drawable.address_checkboxblack);
                checkBox.setEnabled(true);

                item.setPrice("0");
                tv_mini_sale.setVisibility(View.GONE);

                TextView stock = holder.getView(R.id.stock);

                // An entry click toggles both the AdapterItem flag and the bean's check2. Checking
                // stores the entry's price in buyNum; unchecking recomputes it only when buyNum is
                // not already "0". It then tells the host to refresh totals, and tells the head
                // listener. userChanged goes false so heads re-derive their state on the next
                // bind.
                checkBox.setOnClickListener(view -> {
                    userChanged = false;
                    //修正二级数据状态
                    item.setChecked(!item.isChecked());
                    dataBean.setCheck2(item.isChecked());

                    if (item.isChecked()) {
                        setBuyNum(computeTotalPrice(dataBean));
                    } else {
                        if (!getBuyNum2().equals("0")) {
                            setBuyNum(computeTotalPrice(dataBean));
                        } else {
                            setBuyNum("0");
                        }
                    }

                    moneyListener.getMoney();
                    headListener.getHeadPosition(false, item.isChecked(), item.getGroupPosition());

                });

                // The sku line is hidden when the variant has no sku text; the text is set either
                // way.
                if (TextUtils.isEmpty(product.getSku())) {
                    tv_add_shopcat_specs.setVisibility(View.GONE);
                } else {
                    tv_add_shopcat_specs.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_add_shopcat_specs, product.getSku());

                EditText buynum = holder.getView(R.id.tv_buyNum);
                FrameLayout add = holder.getView(R.id.rl_add);
                FrameLayout reduce = holder.getView(R.id.rl_reduce);
                // The minimum-sale label appears only above 1, e.g. "3" shows "3" followed by the
                // unit name and the suffix, while "1" hides it.
                if (Float.valueOf(product.getMinimumSale()) > 1) {
                    qihsou.setVisibility(View.VISIBLE);
                    qihsou.setText(product.getMinimumSale() + productInfo.getChargeUnit().getChargeUnitName() + "起售");
                } else {
                    qihsou.setVisibility(View.GONE);
                }

                buynum.setText(dataBean.getBuyNum());


                // This must run before the stock checks below, because it fills unitRatios for
                // this adapter position, and the non-per-piece branch reads that ratio.
                bindCountAndAttrs(ll_goods_param, add, dataBean, product, holder.getAdapterPosition(), buynum, checkBox, stock, reduce, item);
                // Per-piece rows are disabled in three cases. With stock 10 and minimum 3: minimum
                // 12 disables and shows the stock label; buyNum 2 disables and hides it; buyNum 11
                // disables and shows it. buyNum 5 enables the box.
                if (dataBean.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                    if (Float.valueOf(product.getMinimumSale()) > Float.valueOf(product.getStock())) {
                        checkBox.setButtonDrawable(R.drawable.shopcart_checkbox);
                        checkBox.setEnabled(false);
                        stock.setVisibility(View.VISIBLE);

                    } else {

                        if (Float.valueOf(dataBean.getBuyNum()) < Float.valueOf(dataBean.getProduct().getMinimumSale())) {
                            checkBox.setButtonDrawable(R.drawable.shopcart_checkbox);
                            checkBox.setEnabled(false);
                            stock.setVisibility(View.GONE);
                        } else {
                            if (Float.valueOf(dataBean.getBuyNum()) > Float.valueOf(dataBean.getProduct().getStock())) {
                                checkBox.setButtonDrawable(R.drawable.shopcart_checkbox);
                                checkBox.setEnabled(false);
                                stock.setVisibility(View.VISIBLE);

                            } else {
                                checkBox.setButtonDrawable(R.drawable.address_checkboxblack);
                                checkBox.setEnabled(true);
                                stock.setVisibility(View.GONE);

                            }
                        }

                    }
                } else {
                    // Non-per-piece rows compare buyNum times the stored attribute ratio with
                    // stock, e.g. 4 × 2.5 = 10 against stock 9 disables the box and shows the
                    // stock label.
                    if (Float.valueOf(dataBean.getBuyNum()) * unitRatios.get(holder.getAdapterPosition()) > Float.valueOf(dataBean.getProduct().getStock())) {
                        checkBox.setButtonDrawable(R.drawable.shopcart_checkbox);
                        checkBox.setEnabled(false);
                        stock.setVisibility(View.VISIBLE);

                    } else {
                        checkBox.setButtonDrawable(R.drawable.address_checkboxblack);
                        checkBox.setEnabled(true);
                        stock.setVisibility(View.GONE);

                    }

                }


                //判断是哪种会员状态
                if (SpUtils.getString("HAS_VIP").equals("1")) {
                    holder.setText(R.id.tv_shopcart_price, product.getPurchasePrice());
                } else if (SpUtils.getString("HAS_VIP").equals("0")) {
                    holder.setText(R.id.tv_shopcart_price, product.getVipPurchasePrice());

                }
                holder.setText(R.id.tv_shopcart_unit, "/" + productInfo.getChargeUnit().getChargeUnitName());

                // The spec text opens the variant dialog; the current adapter position is passed
                // along as the unitRatios key used at commit.
                tv_add_shopcat_specs.setOnClickListener(v -> {

                    loadProductDetail(dataBean, item, holder.getAdapterPosition());
                });
        }
    }

    /**
     * Builds the detail path from the product info id and passes it, with ShopDetailBean and the
     * main-thread scheduler, into the c0 call chain. The dialog opens only when the response has
     * code 200, reports success and has product state 1. Any other state shows a toast; other
     * responses do nothing, and errors go to showError.
     */
    private void loadProductDetail(TransferPurchaseBean.DataBean.listBean bean, AdapterItem items, int p) {
        c0.e("/zwx-product/productinfo/purchase/appDetail/" + bean.getProductInfo().getId()).c(ShopDetailBean.class).a(AndroidSchedulers.mainThread()).b(res -> {
            if (res.getCode() == 200 && res.isSuccess()) {

                if (res.getData().getProductInfo().getProductState() == 1) {
                    showAttrDialog(bean, res, items, p);
                } else {
                    ToastUtils.showShortToast("商品已下架");
                }

            }
        }, AdapterThreeDShopcard::showError);
    }

    /**
     * Shows the exception's message as a short toast.
     */
    public static void showError(ApiException throwable) throws Exception {
        ToastUtils.showShortToast(throwable.getMessage());

    }

    /**
     * Shared between the dialog's item clicks and its commit button. selectedPrice is written by
     * splitPrices, selectedMinimumSale by the dialog's bind and item clicks, and the others by
     * item clicks only. Commit applies them only when selectedId is non-empty.
     */
    public String selectedId = null, selectedPrice = null, selectedImage = null, selectedSku = null, selectedStock = null, selectedMinimumSale = null;
    // 适配器位置 -> 规格属性值的乘积
    public HashMap<Integer, Float> unitRatios = new HashMap<>();

    /**
     * Goes true after select-all or a head click and false after any entry-level change; convert
     * re-derives head checks only while it is false.
     */
    public boolean userChanged = false;

    private void showAttrDialog(TransferPurchaseBean.DataBean.listBean
                                        bean, ShopDetailBean detail, AdapterItem items, int p) {
        new TDialog.Builder(dialogManager)
                /**
                 * 设置宽度为屏宽, 靠近屏幕底部。
                 */
                .setScreenWidthAspect(mContext, 1f)
                .setGravity(Gravity.BOTTOM)
                .setLayoutRes(R.layout.dialog_3d_atter)
                .setDimAmount(0.53f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder bindViewHolder) {
                        // The variant matching the cart entry's product id supplies the dialog
                        // image, falling back to the product info image when the variant has none.
                        for (int i = 0; i < detail.getData().getProducts().size(); i++) {
                            if (bean.getProduct().getId().equals(detail.getData().getProducts().get(i).getId())) {
                                if (TextUtils.isEmpty(detail.getData().getProducts().get(i).getImage())) {
                                    GlideApp.with(mContext)
                                            .a(detail.getData().getProductInfo().getImage())
                                            .e(R.mipmap.bg_empty_img)
                                            .b(R.mipmap.bg_empty_img)
                                            .a(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                                            .a(bindViewHolder.getView(R.id.iv_3d_atter));
                                } else {
                                    GlideApp.with(mContext)
                                            .a(detail.getData().getProducts().get(i).getImage())
                                            .e(R.mipmap.bg_empty_img)
                                            .b(R.mipmap.bg_empty_img)
                                            .a(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                                            .a(bindViewHolder.getView(R.id.iv_3d_atter));
                                }
                            }
                        }
                        // Per-piece goods show minimum, unit name and a suffix when the minimum
                        // parses above zero, e.g. "3" shows, while "0" or empty hides the rule.
                        // Other goods show a longer message built from minimum, unit name and
                        // charge way name whenever the minimum is not "0".
                        String minimumSale = bean.getProduct().getMinimumSale();
                        if (bean.getProductInfo().getChargeUnit().getChargeWay() == 1) {

                            if (!TextUtils.isEmpty(minimumSale) && !minimumSale.equals("0") && Double.parseDouble(minimumSale) > 0) {
                                bindViewHolder.setText(R.id.tv_purchase_rule, minimumSale + bean.getProductInfo().getChargeUnit().getChargeUnitName() + "起售");
                                bindViewHolder.getView(R.id.tv_purchase_rule).setVisibility(View.VISIBLE);
                            } else {
                                bindViewHolder.setText(R.id.tv_purchase_rule, "");
                                bindViewHolder.getView(R.id.tv_purchase_rule).setVisibility(View.GONE);
                            }
                        } else {
                            if (!minimumSale.equals("0")) {
                                bindViewHolder.setText(R.id.tv_purchase_rule, "不足" + minimumSale + bean.getProductInfo().getChargeUnit().getChargeUnitName() + "" + ",按" + minimumSale + bean.getProductInfo().getChargeUnit().getChargeUnitName() + bean.getProductInfo().getChargeUnit().getChargeWayName());
                                bindViewHolder.getView(R.id.tv_purchase_rule).setVisibility(View.VISIBLE);
                            } else {
                                bindViewHolder.getView(R.id.tv_purchase_rule).setVisibility(View.GONE);
                            }
                        }


                        bindViewHolder.setText(R.id.stock3d, "库存" + bean.getProduct().getStock() + bean.getProductInfo().getChargeUnit().getChargeUnitName());

                        //设置当前选中商品的名字
                        bindViewHolder.setText(R.id.tv_3d_atter_name, bean.getProductInfo().getName());
                        //分隔字符串的价格
                        String[] price = new String[2];
                        // Fills price with the integer and decimal parts of the current variant's
                        // price, and as a side effect primes selectedPrice with that full string.
                        splitPrices(bean.getProduct().getVipPurchasePrice(), bean.getProduct().getPurchasePrice(), price);
                        bindViewHolder.setText(R.id.tv_3d_atter_price, price[0]);
                        // A price without a dot leaves price[1] null, so "0" is shown in its
                        // place.
                        bindViewHolder.setText(R.id.tv_3d_atter_price2, price[1] != null ? price[1] : "0");
                        RecyclerView recyclerView = bindViewHolder.getView(R.id.rv_3d_atter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        // The variant list is built from the same products list, so its positions
                        // line up with detail.getData().getProducts().
                        AdapterThreeDAtter atter = new AdapterThreeDAtter(processData(detail.getData().getProducts()), bean.getProduct().getId());
                        recyclerView.setAdapter(atter);
                        // Primes selectedMinimumSale with the current variant's minimum, so a
                        // commit writes that value back unless another variant is picked.
                        for (ShopDetailBean.ProductsBean productsBean : detail.getData().getProducts()
                                ) {
                            if (productsBean.getId().equals(bean.getProduct().getId())) {
                                selectedMinimumSale = productsBean.getMinimumSale();
                            }
                        }
                        atter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // The clicked variant comes from the variant adapter's item at
                                // this position.
                                ShopDetailBean.ProductsBean item = (ShopDetailBean.ProductsBean) ((AdapterItem) atter.getData().get(position)).getData();

                                switch (view.getId()) {

                                    case R.id.tv_3d_atter_item:
                                        // Stock is compared as text, so only a variant whose stock
                                        // string is exactly "0" ignores the click.
                                        if (!item.getStock().equals("0")) {
                                            //当用户点击备选商品的时候更新商品信息
                                            selectedMinimumSale = item.getMinimumSale();

                                            if (bean.getProductInfo().getChargeUnit().getChargeWay() == 1) {

                                                if (!TextUtils.isEmpty(selectedMinimumSale) && !selectedMinimumSale.equals("0") && Double.parseDouble(selectedMinimumSale) > 0) {
                                                    bindViewHolder.setText(R.id.tv_purchase_rule, selectedMinimumSale + bean.getProductInfo().getChargeUnit().getChargeUnitName() + "起售");
                                                    bindViewHolder.getView(R.id.tv_purchase_rule).setVisibility(View.VISIBLE);
                                                } else {
                                                    bindViewHolder.setText(R.id.tv_purchase_rule, "");
                                                    bindViewHolder.getView(R.id.tv_purchase_rule).setVisibility(View.GONE);
                                                }
                                            } else {
                                                if (!selectedMinimumSale.equals("0")) {
                                                    bindViewHolder.setText(R.id.tv_purchase_rule, "不足" + selectedMinimumSale + bean.getProductInfo().getChargeUnit().getChargeUnitName() + "" + ",按" + selectedMinimumSale + bean.getProductInfo().getChargeUnit().getChargeUnitName() + bean.getProductInfo().getChargeUnit().getChargeWayName());
                                                    bindViewHolder.getView(R.id.tv_purchase_rule).setVisibility(View.VISIBLE);
                                                } else {
                                                    bindViewHolder.getView(R.id.tv_purchase_rule).setVisibility(View.GONE);
                                                }
                                            }
                                            if (TextUtils.isEmpty(item.getImage())) {
                                                GlideApp.with(mContext).a(detail.getData()
                                                        .getProductInfo().getImage()).e(R.mipmap.bg_empty_img)
                                                        .b(R.mipmap.bg_empty_img)
                                                        .a(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                                                        .a(bindViewHolder.getView(R.id.iv_3d_atter));

                                            } else {
                                                GlideApp.with(mContext)
                                                        .a(item.getImage())
                                                        .e(R.mipmap.bg_empty_img)
                                                        .b(R.mipmap.bg_empty_img)
                                                        .a(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                                                        .a(bindViewHolder.getView(R.id.iv_3d_atter));
                                            }

                                            //重新分割价格
                                            splitPrices(item.getVipPurchasePrice(), item.getPurchasePrice(), price);
                                            //改变售价
                                            bindViewHolder.setText(R.id.tv_3d_atter_price, price[0]);
                                            bindViewHolder.setText(R.id.tv_3d_atter_price2, price[1] != null ? price[1] : "0");
                                            // Reads stock from the detail list at the clicked
                                            // position, which matches the variant list because
                                            // processData keeps order.
                                            bindViewHolder.setText(R.id.stock3d, "库存" + detail.getData().getProducts().get(position)
                                                    .getStock() + detail.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                                            // These values wait here until the commit button
                                            // copies them into the cart bean; the sku text comes
                                            // from the variant adapter's getAttrText.
                                            selectedId = item.getId();
                                            selectedImage = item.getImage();
                                            selectedSku = atter.getAttrText(position);
                                            selectedStock = item.getStock();
                                            // Marks the picked variant in the variant list and
                                            // redraws it.
                                            atter.setSelectedId(item.getId());
                                            atter.notifyDataSetChanged();


                                        }

                                        break;
                                }
                            }
                        });

                    }
                })
                .addOnClickListener(new int[]{R.id.tv_3d_commit})
                .setOnViewClickListener(new OnViewClickListener() {

                              @Override
                              public void onViewClick(BindViewHolder viewHolder, View view, TDialog simpleDialog) {
                                  switch (view.getId()) {
                                      case R.id.tv_3d_commit:
                                          // With no variant picked, commit only dismisses the
                                          // dialog.
                                          if (!TextUtils.isEmpty(selectedId)) {

                                              // The picked variant's values are written into the
                                              // cart bean's product in place, so the entry row
                                              // shows the new variant after the refresh below.
                                              bean.getProduct().setId(selectedId);
                                              bean.getProduct().setImage(selectedImage);
                                              bean.getProduct().setSku(selectedSku);
                                              bean.getProduct().setMinimumSale(selectedMinimumSale);
                                              bean.getProduct().setStock(selectedStock);
                                              userChanged = false;
                                              // Both flags are recomputed with the row's per-piece
                                              // rules. With stock 10 and minimum 3, buyNum 2 or 11
                                              // unchecks the entry and buyNum 5 checks it.
                                              if (bean.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                                                  if (Float.valueOf(bean.getProduct().getMinimumSale()) > Float.valueOf(
                                                          bean.getProduct().getStock())) {
                                                      bean.setCheck2(false);
                                                      items.setChecked(false);
                                                  }
                                                   else if (Float.valueOf(bean.getBuyNum()) < Float.valueOf(
                                                          bean.getProduct().getMinimumSale())) {
                                                      bean.setCheck2(false);
                                                      items.setChecked(false);
                                                  }
                                                  else if (Float.valueOf(bean.getBuyNum()) > Float.valueOf(bean.getProduct().getStock())) {
                                                      bean.setCheck2(false);
                                                      items.setChecked(false);
                                                  } else {
                                                      items.setChecked(true);
                                                      bean.setCheck2(true);
                                                  }

                                              } else {
                                                  // Uses the ratio stored under the position captured
                                                  // when the spec text was clicked.
                                                  if (Float.valueOf(bean.getBuyNum()) * unitRatios.get(p) > Float.valueOf(bean.getProduct().getStock())) {
                                                      bean.setCheck2(false);
                                                      items.setChecked(false);
                                                  } else {
                                                      bean.setCheck2(true);
                                                      items.setChecked(true);
                                                  }
                                              }
                                              // The price goes into the same field that convert
                                              // displays for this HAS_VIP value: "0" writes the
                                              // vip purchase price and anything else the purchase
                                              // price.
                                              if (SpUtils.getString("HAS_VIP").equals("0")) {
                                                  bean.getProduct().setVipPurchasePrice(selectedPrice);
                                              } else {
                                                  bean.getProduct().setPurchasePrice(selectedPrice);

                                              }

                                              items.setData(bean);
                                              // buyNum is refreshed with the new entry price
                                              // before the host is told to recompute totals.
                                              setBuyNum(computeTotalPrice(bean));

                                              moneyListener.getMoney();
                                              notifyDataSetChanged();
                                          }

                                          // Dismissed whether or not a variant was applied.
                                          simpleDialog.dismiss();
                                          break;
                                  }
                              }
                          }
                )
                .create().show();


    }

    /**
     * 分割字符串到价格
     *
     * @param vipPrice
     * @param vipZhekouPrice
     * @param price
     * @return
     */

    public String[] splitPrices(String vipPrice, String vipZhekouPrice, String[] price) {
        //判断vip是不是0
        if (SpUtils.getString("HAS_VIP").equals("0")) {
            // StringTokenizer splits on ".", e.g. "12.50" gives price[0] "12" and price[1] "50",
            // while "12" fills only price[0].
            StringTokenizer stringTokenizer = new StringTokenizer(vipPrice, ".");
            int i = 0;
            while (stringTokenizer.hasMoreTokens()) {
                price[i] = stringTokenizer.nextToken();
                i++;
            }
            // The full, unsplit string is kept so commit can write it back into the bean.
            selectedPrice = vipPrice;
        } else {
            // Any HAS_VIP value other than "0" splits the second argument instead.
            StringTokenizer stringTokenizer = new StringTokenizer(vipZhekouPrice, ".");
            int i = 0;
            while (stringTokenizer.hasMoreTokens()) {
                price[i] = stringTokenizer.nextToken();
                i++;
            }
            selectedPrice = vipZhekouPrice;
        }
        return price;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void bindCountAndAttrs(LinearLayout container, FrameLayout plus, TransferPurchaseBean.DataBean.listBean
            bean, TransferPurchaseBean.DataBean.listBean.ProductBean product, int adapterPosition, EditText
                                           countText, CheckBox tvSelectCheck, TextView stock, FrameLayout reduce, AdapterItem item) {

        // Wires the quantity stepper, the count field and one editable row per charge attribute.
        // Along the way it fills unitRatios for this adapter position.
        ChargeUnitBean bean1 = bean.getProductInfo().getChargeUnit();
        // Old attribute rows are removed first, so binding the row again does not stack duplicate
        // rows.
        container.removeAllViews();

        // A one-element array lets the anonymous listeners below update the running attribute
        // product, since Java only captures effectively final locals.
        String[] formulaValue = {"1"};

        countText.setOnEditorActionListener((v, actionId, event) -> {
            // On editor action id 5 the soft keyboard is hidden; returning false lets the default
            // action handling run as well.
            if (actionId == 5) {
                AppUtil.hideSoftKeyboard(mContext);
            }

            return false;
        });


        // Plus parses the count text and adds 1. 99999 + 1 = 100000 is capped back to 99999 with a
        // toast. Empty text shows a toast and changes nothing. Only the bean is updated; the
        // refresh below redraws the count field from it.
        plus.setOnClickListener(view -> {
            if (!countText.getText().toString().equals("")) {
                int num = Integer.valueOf(countText.getText().toString()) + 1;
                if (num > 99999) {
                    countText.setText("99999");
                    ToastUtils.showShortToast("商品数量不能少于1，大于99999");
                    num = 99999;
                }
                bean.setBuyNum(String.valueOf(num));
                userChanged = false;
                // After plus, per-piece entries uncheck when the minimum or buyNum exceeds stock;
                // other entries use buyNum times the stored ratio against stock.
                if (bean.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                    if (Float.valueOf(product.getMinimumSale()) > Float.valueOf(product.getStock())) {
                        item.setChecked(false);
                        bean.setCheck2(false);
                    }else if (Float.valueOf(bean.getBuyNum()) >Float.valueOf( bean.getProduct().getStock())) {
                        item.setChecked(false);
                        bean.setCheck2(false);
                    }
                    else {
                        item.setChecked(true);
                        bean.setCheck2(true);
                    }

                } else {
                    if (Float.valueOf(bean.getBuyNum()) * unitRatios.get(adapterPosition) > Float.valueOf(bean.getProduct().getStock())) {
                        item.setChecked(false);
                        bean.setCheck2(false);
                    } else {
                        item.setChecked(true);
                        bean.setCheck2(true);
                    }
                }


                moneyListener.getMoney();
                notifyDataSetChanged();

            } else {
                ToastUtils.showShortToast("商品数量不能为空");
            }
        });
        // Minus works only above 1. Per-piece counts step down only while count ≥ minimum + 1,
        // e.g. with minimum 3, count 4 becomes 3 but count 3 stays. A count of 1 or less shows a
        // toast and resets buyNum to "1".
        reduce.setOnClickListener(view -> {
            if (Integer.valueOf(countText.getText().toString()) > 1) {
                if (bean.getProductInfo().getChargeUnit().getChargeWay() == 1) {

                    if (Integer.valueOf(countText.getText().toString()) >= Float.valueOf(bean.getProduct().getMinimumSale()) + 1) {
                        bean.setBuyNum(String.valueOf(Integer.valueOf(countText.getText().toString()) - 1));
                    }
                } else {
                    bean.setBuyNum(String.valueOf(Integer.valueOf(countText.getText().toString()) - 1));
                }
            } else {
                ToastUtils.showShortToast("商品数量不能少于1，大于99999");
                bean.setBuyNum("1");

            }
            userChanged = false;
            // The same flag rules as plus are applied after every minus press, whether or not the
            // count changed.
            if (bean.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                if (Float.valueOf(product.getMinimumSale()) > Float.valueOf(product.getStock())) {
                    item.setChecked(false);
                    bean.setCheck2(false);
                }else if (Float.valueOf(bean.getBuyNum()) >Float.valueOf( bean.getProduct().getStock())) {
                    item.setChecked(false);
                    bean.setCheck2(false);
                } else {
                    item.setChecked(true);
                    bean.setCheck2(true);
                }

            } else {
                if (Float.valueOf(bean.getBuyNum()) * unitRatios.get(adapterPosition) > Float.valueOf(bean.getProduct().getStock())) {
                    item.setChecked(false);
                    bean.setCheck2(false);
                } else {
                    item.setChecked(true);
                    bean.setCheck2(true);
                }
            }

            moneyListener.getMoney();
            notifyDataSetChanged();

        });

        // When the keyboard hides, the typed count is committed. Empty text counts as "1", values
        // outside 1 to 99999 only raise a toast, and a value equal to the bean's count is ignored.
        SoftKeyboardWatcher.attach(countText, new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                String buynum = TextUtils.isEmpty(countText.getText().toString().trim()) ? "1" : countText.getText().toString().trim();
                if (Double.valueOf(buynum) < 1||Double.valueOf(buynum)>99999) {
                    ToastUtils.showShortToast("商品数量不能少于1，大于99999");
                } else {
                    if (!bean.getBuyNum().equals(buynum)) {
                        userChanged = false;
                        // Typed counts add a below-minimum check for per-piece goods, e.g. with
                        // minimum 3 typing 2 unchecks the entry.
                        if (bean.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                            if (Float.valueOf(product.getMinimumSale()) > Float.valueOf(product.getStock())) {
                                item.setChecked(false);
                                bean.setCheck2(false);
                            } else {
                                if (Float.valueOf(buynum) < Float.valueOf(bean.getProduct().getMinimumSale())) {
                                    bean.setCheck2(false);
                                    item.setChecked(false);
                                } else if (Float.valueOf(buynum) > Float.valueOf(bean.getProduct().getStock())) {
                                    item.setChecked(false);
                                    bean.setCheck2(false);
                                } else {
                                    item.setChecked(true);
                                    bean.setCheck2(true);
                                }
                            }
                            // The bean is updated only after the checks, which read the typed
                            // value directly.
                            bean.setBuyNum(buynum);
                            moneyListener.getMoney();
                            notifyDataSetChanged();

                        } else {
                            if (Float.valueOf(buynum) * unitRatios.get(adapterPosition) > Float.valueOf(bean.getProduct().getStock())) {
                                item.setChecked(false);
                                bean.setCheck2(false);
                            } else {
                                item.setChecked(true);
                                bean.setCheck2(true);
                            }
                            bean.setBuyNum(buynum);
                            moneyListener.getMoney();
                            notifyDataSetChanged();
                        }
                    }

                }

            }
        });
        //添加控件
        if (bean1.getAttrs() != null && bean1.getAttrs().size() > 0) {
            for (int i = 0; i < bean1.getAttrs().size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopcart_params, container, false);
                TextView left = view.findViewById(R.id.tv_shopcat_param_left);
                EditText middle = view.findViewById(R.id.et_shopcat_param_value);
                TextView right = view.findViewById(R.id.tv_shopcat_param_right);

                // Attribute input is limited to two decimal places and a maximum of 99999.0.
                middle.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new MaxValueInputFilter(99999.0)});
                left.setText(bean1.getAttrs().get(i).getAttrName() + "：");
                // An empty attribute value is shown as "1" and written back into the attribute, so
                // later products and computeTotalPrice read "1".
                middle.setText(TextUtils.isEmpty(bean1.getAttrs().get(i).getAttrVal()) ? "1" : bean1.getAttrs().get(i).getAttrVal());
                bean1.getAttrs().get(i).setAttrVal(middle.getText().toString());
                right.setText(bean1.getAttrs().get(i).getAttrUnitName());

                // With several attributes the running product is stored after each step. For
                // values 2 and 1.5 that is 1 × 2 = 2, then 3, so the position ends with ratio 3. A
                // single attribute stores its own value unless the charge way is 3.
                if (bean1.getAttrs().size() > 1) {
                    String fv = TextUtils.isEmpty(bean1.getAttrs().get(i).getAttrVal()) ? "1" : bean1.getAttrs().get(i).getAttrVal();
                    formulaValue[0] = AppUtil.multiplyAttr(formulaValue[0], fv);
                    unitRatios.put(adapterPosition, Float.valueOf(formulaValue[0]));
                } else {
                    if (bean.getProductInfo().getChargeUnit().getChargeWay() != 3) {
                        unitRatios.put(adapterPosition, Float.valueOf(bean1.getAttrs().get(i).getAttrVal()));
                    }
                }

                middle.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == 5) {
                        AppUtil.hideSoftKeyboard(mContext);
                    }
                    return false;
                });

                // Copied into a final local so the keyboard listener below edits the right
                // attribute.
                final int attrIndex = i;

                container.addView(view);

                // Each attribute field commits when the keyboard hides, and only when the text
                // differs from the stored attribute value.
                SoftKeyboardWatcher.attach(middle, new SoftKeyboardWatcher.SoftKeyboardListener() {
                    @Override
                    public void keyBoardShow(int height) {

                    }

                    @Override
                    public void keyBoardHide(int height) {


                        String value = TextUtils.isEmpty(middle.getText().toString()) ? "1" : middle.getText().toString();
                        String buynum = countText.getText().toString().trim();
                        if (!bean1.getAttrs().get(attrIndex).getAttrVal().equals(value)) {

                            if (bean1.getAttrs().size() > 1) {
                                // Updates the stored ratio for this position from the running
                                // product held in formulaValue.
                                formulaValue[0] = AppUtil.multiplyAttr(formulaValue[0], value);
                                unitRatios.put(adapterPosition, Float.valueOf(formulaValue[0]));
                            } else {
                                if (bean.getProductInfo().getChargeUnit().getChargeWay() != 3) {
                                    unitRatios.put(adapterPosition, Float.valueOf(value));

                                }
                            }
                            // A new attribute bean replaces the old one. Empty or zero input
                            // becomes "1"; other input is stored through Double.toString, so "2"
                            // is stored as "2.0".
                            ChargeUnitBean.AttrsBean attrsBean = new ChargeUnitBean.AttrsBean();
                            attrsBean.setAttrUnitName(bean1.getAttrs().get(attrIndex).getAttrUnitName());
                            attrsBean.setAttrName(bean1.getAttrs().get(attrIndex).getAttrName());
                            if (TextUtils.isEmpty(middle.getText().toString()) || Double.valueOf(middle.getText().toString()) == 0) {
                                middle.setText("1");
                                attrsBean.setAttrVal("1");
                            } else {
                                middle.setText(value);
                                attrsBean.setAttrVal(Double.valueOf(value).toString());
                            }

                            bean1.getAttrs().set(attrIndex, attrsBean);

                            // If the count field was also edited, it is validated here. Values
                            // outside 1 to 99999, or text that fails to parse, put the bean's
                            // count back into the field.
                            if (!bean.getBuyNum().equals(buynum)) {
                                try {
                                    if (Double.valueOf(buynum) < 1||Double.valueOf(buynum)>99999) {
                                        ToastUtils.showShortToast("商品数量不能少于1，大于99999");
                                        bean.setBuyNum(bean.getBuyNum());
                                        countText.setText(bean.getBuyNum());

                                    } else {
                                        bean.setBuyNum(buynum);

                                    }
                                } catch (Exception e) {
                                    bean.setBuyNum(bean.getBuyNum());
                                    countText.setText(bean.getBuyNum());

                                }


                            }


                            userChanged = false;

                            // Per-piece goods check only minimum against stock and buyNum against
                            // stock here; other goods use buyNum times the updated ratio.
                            if (bean.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                                if (Float.valueOf(product.getMinimumSale()) > Float.valueOf(product.getStock())) {
                                    item.setChecked(false);
                                    bean.setCheck2(false);
                                } else {
                                    if (Float.valueOf(bean.getBuyNum()) > Float.valueOf(bean.getProduct().getStock())) {
                                        item.setChecked(false);
                                        bean.setCheck2(false);
                                    } else {
                                        item.setChecked(true);
                                        bean.setCheck2(true);
                                    }


                                }
                            } else {
                                if (Float.valueOf(bean.getBuyNum()) * unitRatios.get(adapterPosition) > Float.valueOf(bean.getProduct().getStock())) {
                                    item.setChecked(false);
                                    bean.setCheck2(false);
                                } else {
                                    item.setChecked(true);
                                    bean.setCheck2(true);
                                }
                            }

                            moneyListener.getMoney();
                            notifyDataSetChanged();

                        }
                    }
                });


            }

            // A summary row shows the charge way name, the attribute product and the unit. It
            // appears only when the product is not "1" and the formula is non-empty, so
            // single-attribute goods, whose formulaValue stays "1", get none.
            if (!("1").equals(formulaValue[0])&&!bean1.getFormula().isEmpty()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart_cm, container, false);
                TextView left1 = view.findViewById(R.id.item_shop_tv_cm);
                left1.setText(bean1.getChargeWayName() + ": " + formulaValue[0] + bean1.getChargeUnitName());

                container.addView(view);
            }

        }

    }

    /**
     * Picks the unit price by HAS_VIP: "1" uses the purchase price and anything else the vip
     * price. The quantity factor comes from AppUtil.calculateFormula over the attribute values,
     * with empty values treated as "1", or "1" when there are no attributes. The factor and buy
     * count are then combined through AppUtil.multiplyPrice and multiplyTotal.
     */
    public String computeTotalPrice(TransferPurchaseBean.DataBean.listBean goodsList) {
        String result = "0", unit = "1", price = "1";

        TransferPurchaseBean.DataBean.listBean.ProductBean product = goodsList.getProduct();
        TransferPurchaseBean.DataBean.listBean.ProductInfo product2 = goodsList.getProductInfo();
        //获取件数
        List<String> listAttrs = new ArrayList<>();
        for (int i = 0; i < product2.getChargeUnit().getAttrs().size(); i++) {
            String str = !TextUtils.isEmpty(product2.getChargeUnit().getAttrs().get(i).getAttrVal()) ? product2.getChargeUnit().getAttrs().get(i).getAttrVal() : "1";
            listAttrs.add(str);
        }
        String buynum = goodsList.getBuyNum();
        //获取会员类型
        if (SpUtils.getString("HAS_VIP").equals("1")) {
            unit = product.getPurchasePrice();

        } else {
            unit = product.getVipPurchasePrice();
        }
        if (product2.getChargeUnit().getAttrs().size() == 0) {
            price = "1";
        } else {

            price = AppUtil.calculateFormula(product2.getChargeUnit().getFormula(), listAttrs);
        }
        if (product2.getChargeUnit().getAttrs().size() != 0) {
            // For attribute goods a non-zero minimum raises the factor when the evaluated formula
            // falls below it, e.g. a formula worth 3 with minimum "5" becomes "5".
            if (!product.getMinimumSale().equals("0")) {
                if (new BigDecimal(AppUtil.evaluate(price)).doubleValue() < Double.valueOf(product.getMinimumSale())) {
                    price = product.getMinimumSale();
                }
            }

        } else {
            // Goods without attributes raise the count instead, e.g. buy "2" with minimum "3"
            // passes "3" on; the count is parsed as an integer here.
            if (Double.valueOf(product.getMinimumSale()) > Integer.valueOf(buynum)) buynum = product.getMinimumSale();

        }
        result = AppUtil.multiplyTotal(buynum, AppUtil.multiplyPrice(unit, price));

        return result;

    }


    /**
     * Stores the price string later read through getBuyNum2.
     */
    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }
}
