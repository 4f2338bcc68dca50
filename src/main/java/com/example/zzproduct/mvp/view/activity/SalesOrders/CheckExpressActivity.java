/*
 * Shows the delivery-tracking entries for one order in a vertical list. start passes the order id
 * under the "data" extra. initVariables reads that id and asks CheckExpressPresenter for the data.
 * The presenter answers through the CheckExpressView callbacks: showData fills the adapter, and
 * failData shows the error. showData expects adapterExpress to have been created in initView.
 */
package com.example.zzproduct.mvp.view.activity.SalesOrders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.orders.AdapterExpress;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.ExpressBean;
import com.example.zzproduct.mvp.presenter.CheckExpressPresenter;
import com.example.zzproduct.mvp.presenter.CheckExpressView;

import android.support.annotation.Nullable;

import h.d.a.a.n_2;
import app.base.AdapterItem;
import app.base.BaseActivity;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CheckExpressActivity extends BaseActivity implements CheckExpressView {
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rv_express)
    public RecyclerView rv_express;
    public AdapterExpress adapterExpress;
    @app.inject.BindPresenter
    public CheckExpressPresenter presenter;

    /**
     * Holds the order id taken from the launching intent; it is null if the extra is missing.
     */
    public String id=null;
    public static void start(Context context,String data){
        Intent intent = new Intent(context,CheckExpressActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }
    /**
     * Wraps each DataBean in an AdapterItem with view type 1, keeping the server's order. An empty
     * input gives an empty list.
     */
    private List<AdapterItem> processData(List<ExpressBean.DataBean> data){
        List<AdapterItem> responseList = new ArrayList<>();
        for(int i = 0;i<data.size();i++){
            responseList.add(new AdapterItem(1,data.get(i)));
        }
        return responseList;
    }
    @Override
    public void failData(int type, String error) {
        ToastUtils.showShortToast(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_express;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();

    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(
                o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                })
        );
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        id = getIntent().getStringExtra("data");
        // The request starts as soon as the id is read. A missing extra passes null through to the
        // presenter.
        presenter.getData(id);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("查看配送信息");
        rv_express.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_express.addItemDecoration(new n_2(0,22));
        adapterExpress = new AdapterExpress(new ArrayList<>());
        rv_express.setAdapter(adapterExpress);
    }
    @Override
    public void showData(ExpressBean data) {
        if(data.getData()==null) return;
        if(data.getData().size()!=0){
            adapterExpress.setNewData(processData(data.getData()));
        }
    }
}
