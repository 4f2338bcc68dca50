/*
 * Lets the user pick which not-yet-delivered products of a sales order to ship. The order id
 * arrives in the intent, the presenter loads the order detail, and showData flattens it into
 * checkable rows that all start checked. Row clicks and the header checkbox keep each other in
 * step through the adapter's all-checked state. Tapping the send button turns the checked rows
 * into ProductsModel objects and opens SentGoodsMessageActivity, and this screen closes itself
 * when that screen posts SentGoodsSuccess on RxBus.
 */
package com.example.zzproduct.mvp.view.activity.SalesOrders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import app.inject.BindPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.orders.AdapterSentGoods;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OdersDetailBean;
import com.example.zzproduct.data.sent.SentGoodsSuccess;
import com.example.zzproduct.mvp.model.bean.ProductsModel;
import com.example.zzproduct.mvp.presenter.SalesOrdersDetaiView;
import com.example.zzproduct.mvp.presenter.SalesOrdersDetailPresenter;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.util2.RxBus;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SentGoodsActivity extends BaseActivity implements SalesOrdersDetaiView {
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.cb_sent_goods)
    public CheckBox cb_allcheck;
    @Bind(R.id.rv_sent_goods)
    public RecyclerView rv_sent_goods;
    @Bind(R.id.tv_sent_goods)
    public TextView tv_sent_goods;
    @BindPresenter
    public SalesOrdersDetailPresenter present;

    /**
     * Order id read from the intent extra "data"; it stays null until initVariables runs.
     */
    public  String  id=null;
    public AdapterSentGoods adapterSentGoods=null;

    /**
     * Entry point; the id is stored under the "data" key that initVariables reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, SentGoodsActivity.class);
        intent.putExtra("data", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sent_goods;
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
    }

    @Override
    public void initVariables(@NonNull Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        id = getIntent().getStringExtra("data");
        // The result comes back through showData, which fills adapterSentGoods, the adapter
        // created in initView.
        present.getSalesOrdersDetailData(id);

    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("选择发货商品");

        rv_sent_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty; rows arrive later through setNewData in showData.
        adapterSentGoods = new AdapterSentGoods(new ArrayList<>());
        rv_sent_goods.setAdapter(adapterSentGoods);

        adapterSentGoods.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();

                // Only the per-row checkbox is handled. The row's flag is flipped, then the header
                // checkbox is set to match. It is checked only when every row is checked, so
                // unticking one row of three unticks the header.
                if (id == R.id.cb_sent_goods) {
                    List<AdapterItem> data = adapter.getData();
                    data.get(position).setChecked(!data.get(position).isChecked());

                    if (adapterSentGoods.isAllChecked())
                        cb_allcheck.setChecked(true);
                    else
                        cb_allcheck.setChecked(false);

                }
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();

        // Fires when SentGoodsMessageActivity reports a successful shipment, so this selection
        // screen closes too instead of staying behind it.
        addDisposable(RxBus.getInstance().toObservable(SentGoodsSuccess.class).subscribe(success -> {
            finish();
        }));

        // throttleFirst drops repeat taps that come within one second of the first.
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        }),RxView.clicks(cb_allcheck).subscribe(o -> {
            if (adapterSentGoods.getData()==null){
                ToastUtils.showShortToast("发货商品为空");
                return;
            }
            // The header state is set from the adapter rather than from the checkbox's own toggle.
            // If every row is checked, all rows and the header are cleared; otherwise all are
            // checked, so a partial selection becomes a full one.
            if (adapterSentGoods.isAllChecked()) {
                cb_allcheck.setChecked(false);
                adapterSentGoods.setAllChecked(false);
            }  else {
                cb_allcheck.setChecked(true);
                adapterSentGoods.setAllChecked(true);

            }
        }),RxView.clicks(tv_sent_goods).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (adapterSentGoods.getData()==null){
                ToastUtils.showShortToast("发货商品为空");
                return;
            }

            // Sending needs at least one checked row; with none, a toast is shown and nothing is
            // opened.
            if (adapterSentGoods.getSelectedIds().size()==0){
                ToastUtils.showShortToast("请选择发货商品");
                return;
            }

               statToMessage();


        }));


    }

    @Override
    public void showData(OdersDetailBean.DataBean dataBeans) {
        // A parent order keeps its products inside child orders, so type 1 walks getChildList;
        // otherwise type 0 reads the order's own product list.
        if (dataBeans.isParentOrder()) {
            adapterSentGoods.setNewData(this.processData(dataBeans, 1));
        }else {
            adapterSentGoods.setNewData(this.processData(dataBeans, 0));
        }
        // Every deliverable row starts selected, and the header checkbox is set to match.
        adapterSentGoods.setAllChecked(true);
        cb_allcheck.setChecked(true);
    }

    @Override
    public void failData(int code, String msg) {

    }

    @Override
    public void ShowDialogPrinter() {

    }

    @Override
    public void SalesOrdersCancelSuccess() {

    }

    /**
     * Flattens the order into adapter rows and keeps only products whose isDelivery is 0, leaving
     * delivered ones out. For type 1, child orders with 2 and 3 products, one of them delivered,
     * give 4 rows in child-order sequence. Each row starts unchecked and is built with a second
     * argument of 0 for type 0 or 1 for type 1. A type other than 0 or 1 returns null.
     */
    private List<AdapterItem> processData(OdersDetailBean.DataBean orderDetail, int orderType) {

        switch (orderType) {
            case 0:
                List<OdersDetailBean.DataBean.ProductListBean> parentList = orderDetail.getProductList();

                List<AdapterItem> parenAdapterItems = new ArrayList<>();

                for (int i = 0; i < parentList.size(); i++) {

                    if (0==parentList.get(i).getIsDelivery()) {
                        AdapterItem<OdersDetailBean.DataBean.ProductListBean> master = null;

                        master = new AdapterItem<>(1, 0, parentList.get(i));
                        master.setChecked(false);
                        parenAdapterItems.add(master);
                    }

                }

                return parenAdapterItems;

            case 1:

                List<AdapterItem> adapterItems = new ArrayList<>();

                for (int i = 0; i < orderDetail.getChildList().size(); i++) {
                    List<OdersDetailBean.DataBean.ChildListBean.ProductListBean> productList = orderDetail.getChildList().get(i).getProductList();

                    for (int j = 0; j < productList.size(); j++) {

                        if (0==productList.get(j).getIsDelivery()) {
                            AdapterItem<OdersDetailBean.DataBean.ChildListBean.ProductListBean> master = null;

                            master = new AdapterItem<>(1, 1, productList.get(j));
                            master.setChecked(false);
                            adapterItems.add(master);


                        }

                    }
                }

                return adapterItems;
        }

        return null;
    }
    /**
     * Copies each checked row into a ProductsModel, in adapter order, and opens the
     * shipping-details screen with the list. Rows whose getIndex() is 0 are read as top-level
     * ProductListBean and all others as child ProductListBean, so a row's tag must match its bean
     * type or the cast fails.
     */
    private void statToMessage() {

        List<ProductsModel> productsModels = new ArrayList<>();
        for (int i = 0; i < adapterSentGoods.getData().size(); i++) {
            if (adapterSentGoods.getData().get(i).isChecked()) {


                if (adapterSentGoods.getData().get(i).getIndex() == 0) {
                    OdersDetailBean.DataBean.ProductListBean orderProductModelData = (OdersDetailBean.DataBean.ProductListBean) adapterSentGoods.getData().get(i).getData();

                    ProductsModel productsModelData = new ProductsModel();
                    productsModelData.setId(orderProductModelData.getId());
                    productsModelData.setProductChargeUnitName(orderProductModelData.getProductChargeUnitName());
                    productsModelData.setProductName(orderProductModelData.getProductName());
                    productsModelData.setProductImg(orderProductModelData.getProductImg());
                    productsModelData.setProductNum(orderProductModelData.getProductNum());
                    productsModelData.setProductPrice(orderProductModelData.getProductPrice());
                    productsModelData.setProductPropVal(orderProductModelData.getProductPropVal());

                    // attrVal is set only when the charge has attributes. With two attrs it
                    // becomes a two-element list of their attrVal strings in the same order; with
                    // none it is left untouched.
                    if (orderProductModelData.getChargeVO().getAttrs().size() != 0) {
                        List<String> attrVal = new ArrayList<>();
                        for (int l = 0; l < orderProductModelData.getChargeVO().getAttrs().size(); l++) {
                            attrVal.add(orderProductModelData.getChargeVO().getAttrs().get(l).getAttrVal());
                        }
                        productsModelData.setAttrVal(attrVal);
                    }

                    productsModels.add(productsModelData);
                } else {
                    OdersDetailBean.DataBean.ChildListBean.ProductListBean fnchildProductsBean = (OdersDetailBean.DataBean.ChildListBean.ProductListBean) adapterSentGoods.getData().get(i).getData();

                    ProductsModel productsModelData = new ProductsModel();
                    productsModelData.setId(fnchildProductsBean.getId());
                    productsModelData.setProductChargeUnitName(fnchildProductsBean.getProductChargeUnitName());
                    productsModelData.setProductName(fnchildProductsBean.getProductName());
                    productsModelData.setProductImg(fnchildProductsBean.getProductImg());
                    productsModelData.setProductNum(fnchildProductsBean.getProductNum());
                    productsModelData.setProductPrice(fnchildProductsBean.getProductPrice());
                    productsModelData.setProductPropVal(fnchildProductsBean.getProductPropVal());

                    // Same attribute copy as above, for products taken from child orders.
                    if (fnchildProductsBean.getChargeVO().getAttrs().size() != 0) {
                        List<String> attrVal = new ArrayList<>();
                        for (int l = 0; l < fnchildProductsBean.getChargeVO().getAttrs().size(); l++) {
                            attrVal.add(fnchildProductsBean.getChargeVO().getAttrs().get(l).getAttrVal());
                        }
                        productsModelData.setAttrVal(attrVal);
                    }
                    productsModels.add(productsModelData);
                }


            }
        }


        // The list travels through the intent as a Serializable extra.
        SentGoodsMessageActivity.start(this,productsModels);

    }


}
