/*
 * Shows a paged coupon list driven by CoupontCenterPresenter. The screen asks for a page with
 * presenter.getData(currentPage) and handles replies through the CoupontCenterView callbacks.
 * showData replaces the rows on page 1 and appends them on later pages, using the adapter built in
 * initView. loadingMore marks a pending load-more request so that a failure rolls currentPage back
 * only in that case. Each row's button acts on the wrapped item's status, and updateCoupon marks a
 * single row.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterMyCoupont;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CouponModel;
import com.example.zzproduct.mvp.model.bean.CoupontCenterModel;
import com.example.zzproduct.mvp.presenter.CoupontCenterPresenter;
import com.example.zzproduct.mvp.presenter.CoupontCenterView;

import android.support.annotation.Nullable;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.base.BaseActivity;
import app.util2.ToastUtils;
import app.inject.BindPresenter;
import app.core.manager.UserManager;

import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoupontCenterActivity extends BaseActivity implements CoupontCenterView {

    /**
     * initVariables and every listener call this directly, so it must be non-null by then.
     */
    @BindPresenter
    public CoupontCenterPresenter presenter;




    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.rv_coupont_center)
    public RecyclerView rv_coupont_center;

    @Bind(R.id.rl_empty_coupont)//列表为空的提示界面
    public RelativeLayout rl_empty_coupont;



    public AdapterMyCoupont adapter=null;

    public int currentPage = 1;
    public int totalPages = 1;
    /**
     * True only while a load-more request for a page above 1 is pending. showData, failData and
     * showLoadingFail clear it, and refresh clears it as well, so a page-1 failure never
     * decrements currentPage.
     */
    private boolean loadingMore = false;



    @Bind(R.id.srl_coupont_center)
    public SwipeRefreshLayout srl_coupont_center;



    public static void start(Context context) {
        Intent starter = new Intent(context, CoupontCenterActivity.class);
        context.startActivity(starter);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_coupont_center;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImmersionBar sets dark status-bar text on the white colour resource.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();

    }




    @Override
    public void initListener() {
        super.initListener();

        // iv_back finishes the screen; its subscription goes to addDisposable.
        addDisposable(o_2.e(iv_back)
                        .k(1, TimeUnit.SECONDS).i(o ->finish())
                   );
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);

        // The first page request; currentPage is still 1 here, so its reply replaces the list.
        presenter.getData(currentPage);
    }

    @Override
    public void initView() {
        super.initView();


        tv_title.setText("领券中心");


        rv_coupont_center.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new AdapterMyCoupont(new ArrayList<>());
        rv_coupont_center.setAdapter(adapter);

        srl_coupont_center.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped before the request is sent, and loadingMore is cleared so
                // that a failure of a load-more still in flight cannot roll back the reset page.
                srl_coupont_center.setRefreshing(false);
                loadingMore = false;
                currentPage = 1;
                presenter.getData(currentPage);
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The wrapper is kept alongside the record because the button's action depends on
                // item.getStatus().
                AdapterItem item = (AdapterItem) CoupontCenterActivity.this.adapter.getData().get(position);
                CoupontCenterModel.DataBean.Records records = (CoupontCenterModel.DataBean.Records) item.getData();

                switch (view.getId()) {
                    case R.id.tv_coupont_use:
                            // Status "0" calls presenter.getCoupont with the row position and
                            // record id; "1" clears UserManager and opens MainActivity with 0; "2"
                            // opens ActivityCouponSearch with the record's id and amounts in a
                            // CouponModel. Any other status does nothing.
                            if ("0".equals(item.getStatus())) {
                                presenter.getCoupont(position,records.getId());
                            } else if ("1".equals(item.getStatus())) {
                                UserManager.getInstance().clear();//回到首页
                                MainActivity.start(CoupontCenterActivity.this, 0);

                            } else if ("2".equals(item.getStatus())) {
                                CouponModel couponModel = new CouponModel();
                                couponModel.setId(records.getId());
                                couponModel.setWithAmount(records.getWithAmount());
                                couponModel.setUsedAmount( records.getUsedAmount());
                                couponModel.setUsedDiscount(records.getUsedDiscount());
                                BasePresenterReceiverActivity.start(CoupontCenterActivity.this,ActivityCouponSearch.class,couponModel);

                            }
                            break;
                        case R.id.tv_use_rule:
                            // The open flag lives on the record itself, so notifyDataSetChanged
                            // redraws the rule text in its new state.
                            if (records.isOpen()) {
                                records.setOpen(false);
                            } else {
                                records.setOpen(true);
                            }
                            adapter.notifyDataSetChanged();


                            break;

                }

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadingMore is set before the request so that a failure for this page can roll
                // currentPage back. With totalPages 2 and currentPage 2, the call ends with
                // loadMoreEnd instead.
                if (totalPages > currentPage) {
                    currentPage++;
                    loadingMore = true;
                    presenter.getData(currentPage);
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, rv_coupont_center);
    }

    /**
     * 数据处理
     *
     * @param data 优惠券类型数据
     */
    public List<AdapterItem> processData(Object data) {

        // Each record is wrapped, in order, as an AdapterItem tagged 2; the cast from Object is
        // not checked.
        List<CoupontCenterModel.DataBean.Records> coupontRecords = (List<CoupontCenterModel.DataBean.Records>) data;
        List<AdapterItem> adapterItems = new ArrayList<>();

        for (int i = 0; i < coupontRecords.size(); i++) {
            adapterItems.add(new AdapterItem(2, coupontRecords.get(i)));

        }

        return adapterItems;
    }

    @Override
    public void showData(CoupontCenterModel coupontBean) {
        loadingMore = false;
        adapter.loadMoreComplete();
        // totalPages is taken from every reply, so the load-more limit follows the latest
        // response.
        totalPages=coupontBean.getData().getPages();
        if(currentPage==1){
            // A zero total swaps the RecyclerView for the empty view, and a later non-empty page 1
            // swaps them back. The records are set either way, so a zero total also clears the old
            // rows.
            if(coupontBean.getData().getTotal()==0){
                //显示列表为空
                rl_empty_coupont.setVisibility(View.VISIBLE);
                rv_coupont_center.setVisibility(View.GONE);
            }
            else{
                rl_empty_coupont.setVisibility(View.GONE);
                rv_coupont_center.setVisibility(View.VISIBLE);
            }
            adapter.setNewData(processData(coupontBean.getData().getRecords()));

        }
        else {
            // Later pages are appended with addData, unlike the other two screens, which rebuild
            // every row.
            adapter.addData(processData(coupontBean.getData().getRecords()));

        }



    }

    /**
     * Gives only the wrapper at position the status 3 and redraws only that row; position has to
     * still point at the same row when this arrives.
     */
    @Override
    public void updateCoupon(int position) {
        ((AdapterItem) adapter.getData().get(position)).setStatus(3);
        adapter.notifyItemChanged(position);

    }

    @Override
    public void failData(int type,String msg) {
        // type is ignored, so every failure shows msg; a failed later page is requested again.
        if (loadingMore) {
            loadingMore = false;
            currentPage--;
            adapter.loadMoreComplete();
        }
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showLoadingFail(String tips) {
        // A later page that failed on the network is requested again too.
        if (loadingMore) {
            loadingMore = false;
            currentPage--;
            adapter.loadMoreComplete();
        }
        super.showLoadingFail(tips);
    }

}
