/*
 * Displays a rule page whose kind is given by the "data" intent extra, for example
 * "INVITATION_SALESMAN_RULE" from SpreadWorkerActivity. initView sets up the list and passes that
 * type to getData. getData requests the rule, sets the page title from the response and hands the
 * content entries to processData, which maps each entry's content type to an adapter view type.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import app.base.AdapterItem;
import app.base.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.WorkerRuleBean;
import com.example.zzproduct.mvp.view.adapter.AdApterWorkerRule;
import app.error.ApiException;
import app.util2.ToastUtils;

import android.support.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import q.j.f.c0;
import app.worker.navigation.WorkerRuleNavigator;

public class WorkerRuleActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.rv_worker_rule)
    public RecyclerView rv_worker_rule;

    public AdApterWorkerRule adApterWorkerRule;
    /**
     * Copied from the "data" extra in initView and sent as the "type" request parameter.
     */
    public String type=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_worker_rule;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        rv_worker_rule.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adApterWorkerRule=new AdApterWorkerRule(new ArrayList<>());
        rv_worker_rule.setAdapter(adApterWorkerRule);
        // A missing extra leaves type null, and the request is still sent with that value.
        type=getIntent().getStringExtra("data");

        getData(type);
    }
    private void  getData(String type){
        c0
        .k("/zwx-system/sysSalesmanSetting/getRecruitSalesmanRuleApp")
        .a(   "type",  (Object) type)
                .c(WorkerRuleBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // On success the title always comes from the response. The adapter is updated
                    // only when the content list is non-empty, so an empty list leaves the
                    // initially empty adapter unchanged.
                    if (data.getCode()==200&&data.isSuccess()){
                        title.setText(data.getData().getTitle());
                        if (data.getData().getContent().size()!=0){
                            adApterWorkerRule.setNewData(processData(data.getData().getContent()));
                        }

                    }    else {
                        ToastUtils.showShortToast(data.getMsg());
                    }
                },WorkerRuleNavigator.INSTANCE);

    }
    /**
     * Content type 1 becomes view type 1 and type 2 becomes view type 2; any other type is
     * dropped. Types [1, 3, 2] yield two items, in their original order.
     */
    private List<AdapterItem> processData(Object o) {
        List<WorkerRuleBean.DataBean.ContentBean> dataBeans=
                (List<WorkerRuleBean.DataBean.ContentBean>) o;
        List<AdapterItem> adapterItems =new ArrayList<>();
        for (int i = 0; i <dataBeans.size() ; i++) {

            if (dataBeans.get(i).getContentType()==1){
                adapterItems.add(new AdapterItem(1,dataBeans.get(i)));
            }else if ((dataBeans.get(i).getContentType()==2)){
                adapterItems.add(new AdapterItem(2,dataBeans.get(i)));
            }
        }
        return adapterItems;
    }
    @Override
    public void initListener() {
        super.initListener();
        addDisposable(
                o_2
                        .e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(obj ->{
                            // The back icon closes the page.
                            finish();
                        })
        );
    }
    /**
     * Shows the exception's message as a short toast.
     */
    public static void showErrorToast(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getMessage());
    }
}
