/*
 * Shows appointment designs in a paged list with pull-to-refresh and load-more. getData requests
 * page currentPage (ten per page, dataType 1), stores the total page count, and either replaces
 * the rows or appends to them. The load-more listener advances currentPage until it reaches
 * pageCount, and a failed later page rolls it back. Each row has a dial button and a detail link,
 * and the header's share text opens the 3D design screen.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.DesignAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.DesignModel;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionDetailActivity;
import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.support.annotation.RequiresApi;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.error.ApiException;
import app.me.callback.DesignHandler;
import app.util2.ToastUtils;

import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import q.j.f.c0;

/**
 * 类描述：预约设计列表页面
 */
public class DesignActivity extends BaseActivity {
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.share_tv)
    public TextView shareTv;
    @Bind(R.id.recyclerViewdesign)
    public RecyclerView recyclerViewdesign;
    @Bind(R.id.srl_3d)
    public SwipeRefreshLayout srl3d;
    @Bind(R.id.konglayout)
    public RelativeLayout konglayout;

    /**
     * 1-based page that was last requested; refresh resets it to 1.
     */
    public int currentPage=1;
    /**
     * Total page count from the last successful reply; load-more stops once currentPage reaches
     * it.
     */
    public int pageCount=1;
    public DesignAdapter adapter;

    //请求列表
    private void getData() {
        c0.k("/zwx-kujiale/kjlAppointmentDesign/getAppointmentDesignPage")
                .a("dataType", 1)
                .a("size", 10)
                .a("current", currentPage)
                .c(DesignModel.class)
                .as(RxLife.asOnMain(this)).subscribe(designModel -> {
                    if (designModel.getCode()==200){
                        if (designModel.isSuccess()){
                            DesignModel.DataBean data = designModel.getData();
                            // pageCount is refreshed on every successful reply, so a total that
                            // changes between pages moves the point where load-more stops.
                            pageCount=data.getPages();
                            // Only page 1 can show the empty layout. A zero total hides the list;
                            // otherwise the first page replaces all rows.
                            if (currentPage==1){
                                if(data.getTotal()==0){
                                    konglayout.setVisibility(View.VISIBLE);
                                    srl3d.setVisibility(View.GONE);
                                }else{
                                    konglayout.setVisibility(View.GONE);
                                    srl3d.setVisibility(View.VISIBLE);
                                    adapter.setNewData(processData(data.getRecords(),0));
                                }

                            }else{
                                // Later pages are appended after the rows already shown.
                                adapter.addData(processData(data.getRecords(),0));
                            }
                            // Also runs after first pages, which resets the adapter's load-more
                            // state after a refresh.
                            adapter.loadMoreComplete();

                        }else{
                            ToastUtils.showShortToast(designModel.getMsg());
                            // A failed later page steps currentPage back, so the next load-more
                            // asks for the same page again; a failed first page changes nothing.
                            // For example, if page 3 fails, currentPage returns to 2, and the
                            // retry requests page 3 again.
                            if (currentPage>1){
                                currentPage--;
                                adapter.loadMoreFail();
                            }
                        }
                    }else{
                        ToastUtils.showShortToast(designModel.getMsg());
                        if (currentPage>1){
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                    }

                }, DesignHandler.INSTANCE);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initRecycleView() {
        recyclerViewdesign.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        adapter=new DesignAdapter(new ArrayList<>());
        recyclerViewdesign.setAdapter(adapter);

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter .RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageCount 3, load-more requests pages 2 and 3 in turn. The next request, at
                // currentPage 3, ends loading instead.
                if (currentPage< pageCount){
                    currentPage++;
                    getData();

                }else{
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerViewdesign);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // The row's record is the RecordsBean that processData wrapped, read through the
                // adapter field.
                DesignModel.DataBean.RecordsBean item = (DesignModel.DataBean.RecordsBean) adapter.getData().get(position).getData();
                switch (view.getId())
                {
                    case R.id.phone://电话

                        // The dialer opens with the record's phone number only after CALL_PHONE is
                        // granted; otherwise a toast asks the user to enable the permission.
                        new RxPermissions(DesignActivity.this)
                                .request(Manifest.permission.CALL_PHONE).i(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean grant) throws Exception {
                                if (grant) {
                                    Intent intent1 = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + item.getLinkPhone()));
                                    startActivity(intent1);
                                } else {
                                    ToastUtils.showShortToast("请先开启权限");
                                }
                            }
                        });
                        break;
                    case R.id.content://详情
                        // The detail screen receives the record's designId under the data extra.
                        Intent intent = new Intent(DesignActivity.this, ExtensionDetailActivity.class);

                        intent.putExtra("data", item.getDesignId());
                        startActivity(intent);
                        break;
                }

            }
        });
        srl3d.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the reply arrives. currentPage
                // goes back to 1 so that the reply replaces the list.
                srl3d.setRefreshing(false);
                currentPage=1;
                getData();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_design;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("预约设计");
        initRecycleView();
        // initRecycleView runs first because getData's reply writes into the adapter it creates.
        getData();
    }

    @OnClick({R.id.iv_left, R.id.share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.share_tv:
                startActivity(new Intent(this, ThreeDDesignActivity.class));

                break;
        }
    }

    /**
     * Wraps each record in an AdapterItem: viewType 0 gives type 1 and any other value gives type
     * 2; getData always passes 0. object must be a List of RecordsBean.
     */
    public List<AdapterItem> processData(Object object,int viewType) {
        List<AdapterItem> newList = new ArrayList<>();
        List<DesignModel.DataBean.RecordsBean> list = (List<DesignModel.DataBean.RecordsBean>) object;
        for (int i = 0; i < list.size(); i++) {
            if (viewType==0){
                AdapterItem<DesignModel.DataBean.RecordsBean> item1 = new AdapterItem<>(1, list.get(i));
                newList.add(item1);
            }else{
                AdapterItem<DesignModel.DataBean.RecordsBean> item2 = new AdapterItem<>(2, list.get(i));
                newList.add(item2);
            }

        }
        return newList;
    }

    /**
     * A failed page load shows the request's message; the list keeps what it showed.
     */
    public static void onError(ApiException e) {
        ToastUtils.showShortToast(e.getMessage());
    }
}
