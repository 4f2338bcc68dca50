/*
 * Collects a courier company name and up to five tracking numbers, and lists the order's products
 * below them. The tracking numbers live in the static empty_list. initHeader, addList and the
 * delete button change that list and rebuild the editable rows through processData(), and
 * setEmpty_list writes a string back by position. Because the list is static, every instance
 * shares it until onDestroy clears it. The host reads the results through getCompany and
 * getOrdersId, and getOrdersId validates with checkData first.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.orders.AdapterOrderSentMessage;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.ProductsModel;
import com.example.zzproduct.views.NestRecycleview;

import app.base.AdapterItem;
import app.util2.ToastUtils;
import app.base.ui.BaseLazyFragment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ExpressCompanyFragment extends BaseLazyFragment {
    @Bind(R.id.rv_orders_list)
    public RecyclerView rv_orders_list;


    @Bind(R.id.et_express_company)
    public EditText et_express_company;

    @Bind(R.id.rv_order_goods)
    public NestRecycleview rv_order_goods;

    /**
     * 头部
     */
    public AdapterOrderSentMessage adapterOrderSentMessage;
    public AdapterOrderSentMessage adapterOrderGoods;

    public List<ProductsModel> productsModels = null;

    public static ExpressCompanyFragment getInstance(List<ProductsModel> data) {
        ExpressCompanyFragment myFragment = new ExpressCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_express_company;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        productsModels = (List<ProductsModel>) getArguments().getSerializable("data");
    }

    @Override
    public void initView() {
        super.initView();
        initHeader();
        initGoods();
    }

    /**
     * 添加新的快递单号
     */
    public void addList() {
        adapterOrderSentMessage.notifyDataSetChanged();

        // Example: with 4 rows a fifth blank row is added; at 5 rows only the toast is shown.
        if (adapterOrderSentMessage.getData().size() < 5) {
            empty_list.add("");
            adapterOrderSentMessage.setNewData(processData());
        } else {
            ToastUtils.showShortToast("快递单号最多5个");
        }
    }

    //校验单号是否合法
    public boolean checkData() {
        // Validates the strings held in the adapter items, which processData() built from
        // empty_list.
        List<AdapterItem> data = (List<AdapterItem>) adapterOrderSentMessage.getData();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Any entry for which TextUtils.isEmpty returns true stops validation with this toast before
            // duplicates are checked.
            if (TextUtils.isEmpty((String) data.get(i).getData())) {
                ToastUtils.showShortToast("单号不能为空");
                return false;
            }
            list.add((String) data.get(i).getData());
        }
        // Duplicates are found by comparing sizes. For example, two rows with the same number give
        // a list of 2 but a set of 1, so validation fails.
        HashSet<String> hashSet = new HashSet<>(list);
        if (list.size() == hashSet.size()) {
            return true;
        } else {
            ToastUtils.showShortToast("单号不能重复");
            return false;
        }
    }

    /**
     * 获取快递公司名称
     */
    public String getCompany() {
        // Returns the text as typed, without trimming.
        return et_express_company.getText().toString();
    }

    /**
     * 获取快递单号列表
     */
    public List<String> getOrdersId() {
        adapterOrderSentMessage.notifyDataSetChanged();
        List<AdapterItem> data = (List<AdapterItem>) adapterOrderSentMessage.getData();
        List<String> list = new ArrayList<>();
        // Returns null whenever checkData fails, so callers must check for null before using the
        // result.
        if (adapterOrderSentMessage.getData() == null) {
            return null;
        } else {
            if (checkData()) {
                // Once checkData has passed, no entry is empty, so this filter keeps every row.
                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty((String) data.get(i).getData())) {
                        list.add((String) data.get(i).getData());
                    }
                }
                return list;
            } else {
                return null;
            }
        }
    }

    /**
     * Static, so all instances and the static setEmpty_list share one list. Each entry backs one
     * tracking-number row.
     */
    public static List<String> empty_list = new ArrayList<>();

    /**
     * 加载快递单号头部数据
     */
    private void initHeader() {
        rv_orders_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterOrderSentMessage = new AdapterOrderSentMessage(new ArrayList<>());
        rv_orders_list.setAdapter(adapterOrderSentMessage);
        // Adds one blank entry so that a single empty input row is shown.
        empty_list.add("");
        adapterOrderSentMessage.setNewData(processData());
        rv_orders_list.setNestedScrollingEnabled(false);
        adapterOrderSentMessage.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_delete:
                        // Removes the entry behind the tapped row and rebuilds every row from
                        // empty_list, so row positions stay equal to list indexes.
                        empty_list.remove(position);
                        adapterOrderSentMessage.setNewData(processData());
                        break;
                }
            }
        });
    }

    private void initGoods() {
        rv_order_goods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Products use view type 2 in the same adapter class as the type-1 number rows.
        adapterOrderGoods = new AdapterOrderSentMessage(processData(productsModels));
        rv_order_goods.setAdapter(adapterOrderGoods);
        rv_order_goods.setNestedScrollingEnabled(false);
    }

    private List<AdapterItem> processData() {
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i < empty_list.size(); i++) {
            // Each string becomes a type-1 row in list order, so a row's position equals its index
            // in empty_list.
            list.add(new AdapterItem(1, empty_list.get(i)));
        }
        return list;
    }

    private List<AdapterItem> processData(List<ProductsModel> dataBeans) {
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            list.add(new AdapterItem(2, dataBeans.get(i)));
        }
        return list;
    }

    public static void setEmpty_list(int position, String company) {
        // Replaces the entry at position. List.set throws IndexOutOfBoundsException if position is
        // not below the list size.
        empty_list.set(position, company);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared list, so initHeader on a later instance starts again from one blank
        // row.
        empty_list.clear();
    }
}
