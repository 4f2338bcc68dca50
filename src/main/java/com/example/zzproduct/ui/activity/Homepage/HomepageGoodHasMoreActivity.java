/*
 * Shows the products of one column in a two-column grid, with pull-to-refresh, paged load more and
 * a back-to-top bar. The column id comes from the intent extra "id" and the title from "title".
 * initData first uses the owner-setting path with configType 2, then the column product page path
 * for the current page with size 10. Page 1 replaces the list and later pages append to it.
 * Refresh sets currentPage to 1 and load more increments it, each before calling initData again;
 * initData uses goodsAdapter, so it needs initView to have run first.
 */
package com.example.zzproduct.ui.activity.Homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.sortAdapterr.AdapterSortDetail;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.GoodHasMoreBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.util2.AppUtil;
import app.ui.popup.SpaceItemDecoration;

import android.support.annotation.RequiresApi;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import q.j.f.c0;

public class HomepageGoodHasMoreActivity extends BasePresenterReceiverActivity {


    @Bind(R.id.srl_sort_detail)
    public SwipeRefreshLayout srl_sort_detail;
    @Bind(R.id.ll_purchase_into_top)
    public LinearLayout llPurchaseIntoTop;
    @Bind(R.id.rv_sort_detail)
    public RecyclerView rv_sort_detail;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.iv_left)
    public ImageView iv_left;


    public AdapterSortDetail goodsAdapter;

    /**
     * Re-read from the intent on every initData call; it is null when the "id" extra is missing.
     */
    public String categoryId = null;
    public int currentPage = 1;
    /**
     * pageCount is the getPages value from the last response and bounds load more.
     */
    public int pageCount = 1;

    /**
     * Puts the "title" and "id" extras that initView and initData read.
     */
    public static void start(Context activity, String title, String id) {
        Intent intent = new Intent(activity, HomepageGoodHasMoreActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homepage_good_has_more;
    }



    @Override
    public void initData() {
        super.initData();

        categoryId = getIntent().getStringExtra("id");
        // Captures the page at call time so the callbacks can tell whether they are stale. For
        // example, if a refresh resets currentPage to 1 while page 3 is loading, page 3 > 1 and
        // that response is dropped.
        final int page = currentPage;
        c0.e("/zwx-user/info/getOwnerSetting")
                .a("configType", 2)
                .c(OwnerSettingBean.class)
                .p(bean -> {
                    if(bean.getCode() == 200&&bean.isSuccess()){
                        goodsAdapter.setOwnerSetting(bean.getData());
                    }
                    return c0.e("/zwx-marketing/column/product/page")
                            .a("current", page)
                            .a("size", 10)
                            .a("id", (Object) categoryId)
                            .a(HomepageGoodHasMoreActivity.this)
                            .c(GoodHasMoreBean.class);
                })
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(HomepageGoodHasMoreActivity.this))
                .subscribe(new Consumer<GoodHasMoreBean>() {
                    @Override
                    public void accept(GoodHasMoreBean bean) throws Exception {

                        if (page > currentPage) {
                            return;
                        }
                        goodsAdapter.loadMoreComplete();
                        // Page 1 comes from the first load or a refresh, so it replaces the
                        // contents; any other page is appended.
                        if (page==1) {

                            goodsAdapter.setNewData(processData(bean));

                        } else {
                            goodsAdapter.addData(processData(bean));
                        }
                        // Set after the data is added; the load-more listener reads it on the next
                        // request.
                        pageCount = bean.getData().getPages();
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtil.dismissLoadingDialog();
                        // Only a failed later page that is still current is rolled back. For
                        // example, if page 3 fails, currentPage returns to 2 and the next load
                        // more asks for page 3 again.
                        if (page > 1 && page == currentPage) {
                            currentPage = page - 1;
                            goodsAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void initDisable() {
        addDisposable(
                o_2.e(iv_left).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                })
        );
    }

    @Override
    @RequiresApi(api = 23)
    public void initView() {

        tv_title.setText(getIntent().getStringExtra("title"));
        srl_sort_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                // The refresh spinner is stopped at once, before the new data arrives.
                srl_sort_detail.setRefreshing(false);
                initData();
            }
        });
        rv_sort_detail.setLayoutManager(new GridLayoutManager(getSupportActivity(), 2));
        if (rv_sort_detail.getItemDecorationCount()==0){
            rv_sort_detail.addItemDecoration(new SpaceItemDecoration(16));
        }
        goodsAdapter = new AdapterSortDetail(new ArrayList<>());
        rv_sort_detail.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(-1) is false only at the top of the list, so the back-to-top
                // bar is hidden there and shown anywhere below.
                if (!rv_sort_detail.canScrollVertically(-1)) {
                    llPurchaseIntoTop.setVisibility(View.GONE);
                } else {
                    llPurchaseIntoTop.setVisibility(View.VISIBLE);
                }

            }
        });
        rv_sort_detail.setAdapter(goodsAdapter);
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageCount 5 and currentPage 4, page 5 is requested; at 5 of 5 loadMoreEnd
                // stops further requests.
                if (pageCount > currentPage) {

                    currentPage += 1;
                    initData();
                } else {
                    goodsAdapter.loadMoreEnd();
                }

            }
        }, rv_sort_detail);

        llPurchaseIntoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_sort_detail.scrollToPosition(0);
            }

         });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wraps each record as an AdapterItem of type 2 in response order; the argument must be a
     * GoodHasMoreBean, or the cast throws ClassCastException.
     */
    public List<AdapterItem> processData(Object object){
        GoodHasMoreBean goodHasMoreBean= (GoodHasMoreBean) object;
        List<GoodHasMoreBean.DataBean.RecordsBean> strings =goodHasMoreBean.getData().getRecords();
        List<AdapterItem> list  = new ArrayList<>();
        for (int i = 0;i<strings.size();i++){
            list.add(new AdapterItem(2,strings.get(i)));
        }
        return list;
    }
}
