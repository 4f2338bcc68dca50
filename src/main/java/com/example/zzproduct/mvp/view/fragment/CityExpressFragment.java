/*
 * Collects a delivery contact's name and phone from two text fields and lists the order's products
 * below them. getInstance puts the product list into the fragment arguments. initVariables reads
 * it back, and initView then wraps each product as a type-2 row for AdapterOrderSentMessage. The
 * host reads the entered values through getName and getPhone, so the views must be bound before
 * those calls.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.EditText;

import butterknife.Bind;

import com.example.zzproduct.Adapter.orders.AdapterOrderSentMessage;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.ProductsModel;
import com.example.zzproduct.views.NestRecycleview;

import app.base.AdapterItem;
import app.base.ui.BaseLazyFragment;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityExpressFragment extends BaseLazyFragment{
    @Bind(R.id.et_express_name)
    public EditText et_express_name;
    @Bind(R.id.et_express_phone)
    public EditText et_express_phone;
    @Bind(R.id.rv_order_goods)
    public NestRecycleview rv_order_goods;
    public AdapterOrderSentMessage adapterOrderGoods;

    public List<ProductsModel> productsModels = null;

    /**
     * The list is stored under "data" as a Serializable. The cast throws ClassCastException if the
     * given List implementation is not Serializable; an ArrayList, for example, passes.
     */
    public static  CityExpressFragment getInstance(List<ProductsModel> data) {
        CityExpressFragment myFragment = new CityExpressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_express;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Reads back the list stored by getInstance. If the fragment is created without arguments,
        // getArguments() is null and this line throws.
        productsModels = (List<ProductsModel>) getArguments().getSerializable("data");
    }

    @Override
    public void initView() {
        super.initView();
        rv_order_goods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // productsModels must be non-null here, because processData calls size() on it.
        adapterOrderGoods = new AdapterOrderSentMessage(processData(productsModels));
        rv_order_goods.setAdapter(adapterOrderGoods);
        // With nested scrolling off, this list does not take part in nested scrolling and moves
        // with its scrolling parent.
        rv_order_goods.setNestedScrollingEnabled(false);
    }

    /**
     * 获取配送信息的姓名
     */
    public String getName(){
        return et_express_name.getText().toString().trim();
    }

    /**
     * 获取配送的电话号码
     */
    public String getPhone(){
        return et_express_phone.getText().toString().trim();
    }

    /**
     * Wraps every product in an AdapterItem of view type 2, keeping the input order. An empty list
     * gives an adapter with no rows.
     */
    private List<AdapterItem> processData(List<ProductsModel> dataBeans) {
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            list.add(new AdapterItem(2, dataBeans.get(i)));
        }
        return list;
    }
}
