/*
 * Shows the product cart for one design, grouped as head rows with product rows under them, and
 * lets the user select rows before moving on to ordering. initView sets up the list and adapter,
 * then starts the request. Its success handler passes the response through processData, which
 * fills in default quantities, decides which products start selected against stock, and sets the
 * total text. The adapter, the select-all box and the total text share selection state: adapter
 * callbacks refresh the box and the total, and the select-all handler rewrites each product's
 * check2 flag. On commit, the checked products and the total text go to the order list screen.
 */
package com.example.zzproduct.mvp.view.activity.threeDdesign;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.threeD.AdapterThreeDShopcard;
import app.base.AdapterItem;
import app.base.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.TransferPurchaseBean;
import app.error.ApiException;
import app.util2.ToastUtils;

import android.support.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

public class ThreeDDesignShopActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;

    @Bind(R.id.srl_3d_shopcard)
    public SwipeRefreshLayout srl_3d_shopcard;
    @Bind(R.id.rv_3d_shopcard)
    public RecyclerView rv_3d_shopcard;

    @Bind(R.id.rl_empty_3d_shopcard)
    public RelativeLayout rl_empty_3d_shopcard;
    @Bind(R.id.cb_3d_allcheck)
    public CheckBox cb_3d_allcheck;
    @Bind(R.id.tv_3d_commit)
    public TextView tv_3d_commit;
    @Bind(R.id.tv_total_money)
    public TextView tv_total_money;

    /**
     * Design id read from the intent in initVariables and sent as the designId request parameter;
     * it stays null if the extra is absent.
     */
    public String id = null;

    /**
     * Created in initRecycleView. processData and every listener dereference it, so none of them
     * may run before initRecycleView.
     */
    public AdapterThreeDShopcard adapterThreeDShopcard = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_three_d_design_shop;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The "data" extra carries the design id for this screen.
        id = getIntent().getStringExtra("data");
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("方案购物车");
        // The list must be set up before getData, because processData calls the adapter to compute
        // the total text.
        initRecycleView();
        getData();
    }

    /**
     * 处理数据
     */
    public List<AdapterItem> processData(Object data) {
        // Unchecked cast: data must be the response's list of groups, or a ClassCastException is
        // thrown. The beans are changed in place, so the adapter later sees the adjusted buy
        // counts and check2 flags.
        List<TransferPurchaseBean.DataBean> dataBeans =
                (List<TransferPurchaseBean.DataBean>) data;
        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            // Type 1 marks a group head. Its head position is the group's index in the response.
            // Each child row copies that index, which is how head and child rows of one group are
            // linked.
            AdapterItem<TransferPurchaseBean.DataBean> headItem = new AdapterItem<>(1, dataBeans.get(i));
            headItem.setHeadPosition(i);
            headItem.setValid(true);
            items.add(headItem);
            // A group whose product list is null or empty still gets its head row, but no child
            // rows.
            if (dataBeans.get(i).getList() != null) {
                if (dataBeans.get(i).getList().size() != 0) {
                    for (int j = 0; j < dataBeans.get(i).getList().size(); j++) {
                        for (int k = 0; k < dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().size(); k++) {
                            // Attribute values replaced with "1" here act as a neutral factor in
                            // the minimum-sale division and the stock products below.
                            if (TextUtils.isEmpty(dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().get(k).getAttrVal())) {
                                dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().get(k).setAttrVal("1");
                            }
                        }
                        // A minimum sale above 1 raises the buy count to that minimum. For example,
                        // a minimum sale of "5" makes the buy count "5" on a charge-way-1 row, and
                        // ceil(5 / 2.5) = "2" on a row with one attribute of 2.5. Float.valueOf
                        // throws on a null or non-numeric minimum sale, which aborts the whole list.
                        if (Float.valueOf(dataBeans.get(i).getList().get(j).getProduct().getMinimumSale()) > 1) {
                            if (dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getChargeWay() == 1) {
                                dataBeans.get(i).getList().get(j).setBuyNum(dataBeans.get(i).getList().get(j).getProduct().getMinimumSale());
                            } else {
                                // Only the attribute count picks the formula. With more than two
                                // attributes, only the first two are multiplied.
                                if (dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                                    dataBeans.get(i).getList().get(j).setBuyNum(String.valueOf((int) Math.ceil(Float.valueOf(dataBeans.get(i).getList().get(j).getProduct().getMinimumSale()) / Float.valueOf(dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()))));
                                } else if (dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().size() > 1) {
                                    dataBeans.get(i).getList().get(j).setBuyNum(String.valueOf((int) Math.ceil(Float.valueOf(dataBeans.get(i).getList().get(j).getProduct().getMinimumSale()) / (Float.valueOf(dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal())))));
                                }
                            }
                        }
                        // Type 2 marks a product row; it wraps the product bean itself.
                        AdapterItem<TransferPurchaseBean.DataBean.listBean> childItem = new AdapterItem<>(2, dataBeans.get(i).getList().get(j));
                        // This default runs after the minimum-sale step, so a row whose minimum
                        // sale is at most 1 and that has no count starts at "1". A count already
                        // set by the minimum-sale step is kept.
                        if (TextUtils.isEmpty(dataBeans.get(i).getList().get(j).getBuyNum())) {
                            dataBeans.get(i).getList().get(j).setBuyNum("1");
                        }
                        childItem.setHeadPosition(i);
                        childItem.setValid(true);
                        // Every product starts selected and is deselected only when the quantity
                        // it needs is above stock. Charge way 1 compares the count directly:
                        // minimum sale 3 with stock 2 deselects it, and buy count 4 with stock 4
                        // keeps it. Other charge ways multiply the count by the attribute values:
                        // count 2 with one attribute of 2.5 needs 5, so stock 4 deselects it.
                        dataBeans.get(i).getList().get(j).setCheck2(true);
                            if (dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getChargeWay() == 1) {
                                if (Float.valueOf(dataBeans.get(i).getList().get(j).getProduct().getMinimumSale()) > Float.valueOf(dataBeans.get(i).getList().get(j).getProduct().getStock())) {
                                    dataBeans.get(i).getList().get(j).setCheck2(false);
                                } else {
                                    if (Float.valueOf(dataBeans.get(i).getList().get(j).getBuyNum()) > Float.valueOf(dataBeans.get(i).getList().get(j).getProduct().getStock())) {
                                        dataBeans.get(i).getList().get(j).setCheck2(false);
                                    }
                                }
                                }else {
                                    if (dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                                        if ((Float.valueOf(dataBeans.get(i).getList().get(j).getBuyNum()) * Float.valueOf(dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal())) > Float.valueOf(dataBeans.get(i).getList().get(j).getProduct().getStock())) {
                                            dataBeans.get(i).getList().get(j).setCheck2(false);
                                        }

                                    } else {
                                            if (Float.valueOf(dataBeans.get(i).getList().get(j).getBuyNum()) * Float.valueOf(dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(dataBeans.get(i).getList().get(j).getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal()) > Float.valueOf(dataBeans.get(i).getList().get(j).getProduct().getStock())) {
                                                dataBeans.get(i).getList().get(j).setCheck2(false);
                                            }
                                        }
                                    }

                        items.add(childItem);
                    }
                }
            }
        }
        // The total is computed from the freshly built items before they reach the adapter through
        // setNewData.
        tv_total_money.setText(adapterThreeDShopcard.joinSelectedIds(items));
        return items;
    }

    //初始化RecycleView
    private void initRecycleView() {
        rv_3d_shopcard.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapterThreeDShopcard = new AdapterThreeDShopcard(new ArrayList<>(), getSupportFragmentManager());
        // With stable ids, the adapter's item ids identify rows across rebinds.
        adapterThreeDShopcard.setHasStableIds(true);
        rv_3d_shopcard.setAdapter(adapterThreeDShopcard);
        srl_3d_shopcard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is turned off at once; the reload shows no progress of its
                // own.
                srl_3d_shopcard.setRefreshing(false);
                getData();
            }
        });

        // Called by the adapter; keeps the select-all box and the total in step with the adapter's
        // current rows.
        adapterThreeDShopcard.setMoneyListener(new AdapterThreeDShopcard.MoneyListener() {

            @Override
            public void getMoney() {
                cb_3d_allcheck.setChecked(adapterThreeDShopcard.isAllChecked());
                tv_total_money.setText(adapterThreeDShopcard.joinSelectedIds(adapterThreeDShopcard.getData()));
            }
        });
        adapterThreeDShopcard.setHeadListener(new AdapterThreeDShopcard.HeadPositionListener() {
            @Override
            public void getHeadPosition(boolean check, boolean check2, int headPosition) {
                // A head's checkbox change is applied to its group by passing both flags and the
                // group index to the adapter. The select-all box and the total are then recomputed
                // over all rows.
                adapterThreeDShopcard.setCheckedByPosition(adapterThreeDShopcard.getData(), headPosition, check,check2);
                cb_3d_allcheck.setChecked(adapterThreeDShopcard.isAllChecked());
                tv_total_money.setText(adapterThreeDShopcard.joinSelectedIds(adapterThreeDShopcard.getData()));
            }
        });
    }

    /**
     * Requests the cart for the current design id and parses the reply as TransferPurchaseBean.
     * RxLife.asOnMain delivers the result on the main thread, tied to this activity's lifecycle.
     * Every refresh replaces the whole list, so all selection state is rebuilt from the server
     * data.
     */
    private void getData() {
        c0.e("/zwx-product/designTransfer/transferPurchaseNew", new Object[0])
                .a("designId", id)
                .c(TransferPurchaseBean.class)
                .g(disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Both a 200 code and the success flag are needed to show data. Either failing
                    // shows the server's message and leaves the current list untouched.
                    if (bean.getCode() == 200) {
                        if (bean.isSuccess()) {
                            // An empty response hides the list and shows the empty view, and the
                            // adapter is cleared.
                            if (bean.getData().size() == 0) {
                                rl_empty_3d_shopcard.setVisibility(View.VISIBLE);
                                rv_3d_shopcard.setVisibility(View.GONE);
                                adapterThreeDShopcard.setNewData(processData(bean.getData()));

                            } else {
                                rl_empty_3d_shopcard.setVisibility(View.GONE);
                                rv_3d_shopcard.setVisibility(View.VISIBLE);
                                adapterThreeDShopcard.setNewData(processData(bean.getData()));
                                // The select-all box is synced only on a non-empty result; on an
                                // empty one it keeps its previous state.
                                cb_3d_allcheck.setChecked(adapterThreeDShopcard.isAllChecked());
                            }
                        } else {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }

                }, ThreeDDesignShopActivity::showMessage);
    }

    /**
     * Error callback for the request; it shows the exception's message as a short toast.
     */
    public static void showMessage(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers click handling for the back arrow, the select-all box and the commit button in
        // one addDisposable call.
        addDisposable(

                o_2
                        .e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> finish())
                ,
                o_2
                        .e(cb_3d_allcheck)
                        .i(o -> {
                            // The handler runs after the click, so isChecked already gives the
                            // box's new state.
                            List<AdapterItem> adapterItems = adapterThreeDShopcard.getData();
                            if (cb_3d_allcheck.isChecked()) {
                                //将所有子item全部选中状态

                                for (AdapterItem adapterItem : adapterItems) {
                                    // Only product rows (type 2) hold a check2 flag; head rows are
                                    // skipped.
                                    if (adapterItem.getItemType() == 2) {
                                        TransferPurchaseBean.DataBean.listBean listBean =
                                                (TransferPurchaseBean.DataBean.listBean) adapterItem.getData();
                                        // Applies the same stock test as processData, except that
                                        // the minimum-sale check is dropped for charge ways other
                                        // than 1. So select-all can leave some products unchecked
                                        // even while the box is ticked.
                                        if (listBean.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                                            // Select-all uses "<=" against stock. A minimum
                                            // sale or buy count equal to stock leaves the row
                                            // checked here, as in processData.
                                            if (Float.valueOf(listBean.getProduct().getMinimumSale()) <= Float.valueOf(listBean.getProduct().getStock())) {
                                                if (Float.valueOf(listBean.getBuyNum()) <= Float.valueOf(listBean.getProduct().getStock())) {
                                                    listBean.setCheck2(true);
                                                } else {
                                                    listBean.setCheck2(false);
                                                }
                                            } else {
                                                listBean.setCheck2(false);
                                            }
                                        } else {
                                            if (listBean.getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                                                if (Float.valueOf(listBean.getBuyNum()) * Float.valueOf(listBean.getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) <= Float.valueOf(listBean.getProduct().getStock())) {
                                                    listBean.setCheck2(true);
                                                } else {
                                                    listBean.setCheck2(false);
                                                }
                                            } else if (Float.valueOf(listBean.getBuyNum()) * Float.valueOf(listBean.getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(listBean.getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal()) <= Float.valueOf(listBean.getProduct().getStock())) {
                                                listBean.setCheck2(true);
                                            } else {
                                                listBean.setCheck2(false);
                                            }
                                        }
                                    }
                                }
                                // Once the per-product flags are set, the adapter marks all rows
                                // checked and the total is recomputed from them.
                                adapterThreeDShopcard.setAllChecked(adapterThreeDShopcard.getData(), true);
                                tv_total_money.setText(adapterThreeDShopcard.joinSelectedIds(adapterThreeDShopcard.getData()));

                            } else {
                                //将所有子item全部不选中状态

                                for (AdapterItem adapterItem : adapterItems) {
                                    if (adapterItem.getItemType() == 2) {
                                        ((TransferPurchaseBean.DataBean.listBean) adapterItem.getData()).setCheck2(false);
                                    }
                                }
                                adapterThreeDShopcard.setAllChecked(adapterThreeDShopcard.getData(), false);
                                // The total is set straight to "0" here instead of being
                                // recomputed through the adapter.
                                tv_total_money.setText("0");
                            }
                        }),
                o_2
                        .e(tv_3d_commit)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> checkData())
        );

    }

    private void checkData() {
        // Commit needs at least one checked item by the adapter's own test; otherwise a toast asks
        // the user to choose a product.
        if (!adapterThreeDShopcard.hasCheckedItem()) {
            ToastUtils.showShortToast("请选择商品");
            return;
        }
        // The next screen gets the selected products and the total exactly as the label shows it.
        Commit3dOrderListActivity.start(this, joinValidDatas(), tv_total_money.getText().toString());

    }
    /**
     * Collects, in list order, the product rows that are both marked valid and have check2 set.
     * Head rows never appear in the result.
     */
    public List<TransferPurchaseBean.DataBean.listBean> joinValidDatas() {
        List<TransferPurchaseBean.DataBean.listBean> recharges = new ArrayList<>();
        for (AdapterItem adapterItem : adapterThreeDShopcard.getData()) {
            if (adapterItem.getItemType() == 2) {
                if (adapterItem.isValid()) {
                    TransferPurchaseBean.DataBean.listBean listBean =
                            (TransferPurchaseBean.DataBean.listBean) adapterItem.getData();
                    if (listBean.isCheck2()) {
                        recharges.add(listBean);
                    }
                }
            }
        }
        return recharges;
    }
}
