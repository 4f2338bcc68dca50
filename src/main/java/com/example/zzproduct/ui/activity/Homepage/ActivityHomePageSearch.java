/*
 * Runs a product search screen with two result lists: a vertical list (rv_vague) filled while text
 * is typed, and a two-column grid (rv_detail) filled after the keyboard action on
 * et_homepage_search. Both fetch paths first use the owner-setting path with configType 2 and hand
 * its data to their adapter when code is 200 and isSuccess. They then use the product page path
 * with productState "1", the keyword and a page size of 10. The searching flag decides where text
 * changes go: once the keyboard action sets it, every later change refreshes the grid instead of
 * the vertical list. Each list keeps its own current-page and page-count pair, reset to 1 for a
 * new query and advanced by its load-more listener. The callbacks use the adapters created in
 * initView, so they assume it has already run.
 */
package com.example.zzproduct.ui.activity.Homepage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.homepageAdapter.AdapterSearchDetail;
import com.example.zzproduct.Adapter.homepageAdapter.AdapterVague;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.util2.AppUtil;
import app.ui.popup.SpaceItemDecoration;

import h.p.a.f.o_2;
import h.p.a.g.x0;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

public class ActivityHomePageSearch extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_message)
    public ImageView iv_message;

    @Bind(R.id.et_homepage_search)
    public EditText et_homepage_search;

    @Bind(R.id.rv_vague)
    public RecyclerView rv_vague;

    @Bind(R.id.rl_search_empty)
    public RelativeLayout rl_search_empty;

    @Bind(R.id.rv_detail)
    public RecyclerView rv_detail;


    /**
     * adapterVague backs rv_vague and adapterSearchDetail backs rv_detail; both are created in
     * initView and used by every fetch callback.
     */
    public AdapterVague adapterVague;
    public AdapterSearchDetail adapterSearchDetail;
    /**
     * The CurrentPage fields are 1-based and are sent as "current". The PageCount fields hold
     * getPages from the last non-empty response, or 1 after an empty one. Load more compares the
     * two: with 3 pages and page 3 already loaded, loadMoreEnd is called instead of another fetch.
     */
    public int vaguePageCount = 1;
    public int vagueCurrentPage = 1;
    public int detailPageCount = 1;
    public int detailCurrentPage = 1;

    // 是否正在搜索
    public boolean searching = false;

    /**
     * Launches the screen with no extras; nothing in this class reads intent data.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityHomePageSearch.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page_search;
    }


    @Override
    public void initDisable() {
        // Registers three chains with addDisposable: one on iv_message that finishes the screen,
        // one on the text of et_homepage_search, and one whose Integer values start the grid
        // search.
        addDisposable(
                o_2.e(iv_message)
                        .k(1, TimeUnit.SECONDS)
                        .i(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                finish();
                            }
                        }),

                x0.l(et_homepage_search)
                        .b(500, TimeUnit.MILLISECONDS)
                        .a(AndroidSchedulers.mainThread())

                        .v(charSequence -> charSequence.toString())
                        .b(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        // Once searching is true, every text change reloads the
                                        // grid from page 1, including a change to empty text.
                                        if (searching) {
                                            detailCurrentPage = 1;
                                            fetchDetailResults(s);
                                        } else {
                                            // When TextUtils.isEmpty(s) is true the linear list is left
                                            // untouched. The grid branch above has no such check.
                                            if (!TextUtils.isEmpty(s)) {
                                                // Resetting to page 1 makes the response replace the
                                                // list through setNewData instead of appending to
                                                // it.
                                                vagueCurrentPage = 1;
                                                getData(s);
                                            }
                                        }


                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        Toast.makeText(ActivityHomePageSearch.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                        ),

                x0.e(et_homepage_search)
                        .k(2, TimeUnit.SECONDS)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                //关闭键盘
                                searching = true;
                                detailCurrentPage = 1;
                                // The text is trimmed, so " sofa " searches for "sofa".
                                fetchDetailResults(et_homepage_search.getText().toString().trim());
                                AppUtil.hideSoftInput(ActivityHomePageSearch.this);
                            }
                        })

        );
    }

    /**
     * Starts from the owner-setting path, then returns the product page chain for keyword from the
     * lambda. The HomePageSearchBean reaches the subscriber through RxLife.asOnMain, so the UI
     * updates below run on the main thread and are tied to this activity's lifecycle.
     */
    private void fetchDetailResults(String keyword) {
        c0.e("/zwx-user/info/getOwnerSetting")
                .a("configType", 2)
                .c(OwnerSettingBean.class)
                .p(ownerSettingBean -> {
                    // A setting result that fails this check is skipped, and the product page is
                    // still requested with whatever setting the adapter already holds.
                    if (ownerSettingBean.getCode() == 200 && ownerSettingBean.isSuccess()) {
                        adapterSearchDetail.setOwnerSetting(ownerSettingBean.getData());
                    }
                    return c0.e("/zwx-product/productinfo/purchase/page")
                            .a(ActivityHomePageSearch.this)
                            .a("productState", (Object) "1")
                            .a("name", (Object) keyword)
                            .a("current", detailCurrentPage)
                            .a("size", 10)
                            .c(HomePageSearchBean.class);
                }).as(RxLife.asOnMain(this))
                .subscribe(new Consumer<HomePageSearchBean>() {
                    @Override
                    public void accept(HomePageSearchBean bean) throws Exception {
                        // Clears the load-more footer before the code check, so the footer is
                        // finished even when code is not 200.
                        adapterSearchDetail.loadMoreComplete();
                        if (bean.getCode() != 200) {
                            return;
                        }
                        // An empty page shows the empty view, hides both lists and resets
                        // detailPageCount.
                        if (bean.getData().getRecords().size() == 0) {
                            rl_search_empty.setVisibility(View.VISIBLE);
                            rv_vague.setVisibility(View.GONE);
                            rv_detail.setVisibility(View.GONE);
                            detailPageCount = 1;
                        } else {
                            // getPages sets the bound the grid's load-more listener checks. Page 1
                            // replaces the grid contents and later pages append to them.
                            detailPageCount = bean.getData().getPages();
                            rl_search_empty.setVisibility(View.GONE);
                            rv_vague.setVisibility(View.GONE);
                            rv_detail.setVisibility(View.VISIBLE);
                            if (detailCurrentPage == 1) {
                                adapterSearchDetail.setNewData(processData(bean));
                            } else {
                                adapterSearchDetail.addData(processData(bean));
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The footer is finished on error as well; detailCurrentPage keeps the
                        // value it had when the request was made.
                        adapterSearchDetail.loadMoreComplete();
                        Toast.makeText(ActivityHomePageSearch.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Mirrors fetchDetailResults for the vertical list, using adapterVague, vagueCurrentPage and
     * vaguePageCount, and showing rv_vague instead of rv_detail.
     */
    private void getData(String s) {

        c0.e("/zwx-user/info/getOwnerSetting")
                .a("configType", 2)
                .c(OwnerSettingBean.class)
                .p(ownerSettingBean -> {
                    if(ownerSettingBean.getCode() == 200&&ownerSettingBean.isSuccess()){
                        adapterVague.setOwnerSetting(ownerSettingBean.getData());
                    }
                    return c0.e("/zwx-product/productinfo/purchase/page")
                            .a(ActivityHomePageSearch.this)
                            .a("productState", (Object) "1")
                            .a("name", (Object) s)
                            .a("current", vagueCurrentPage)
                            .a("size", 10)
                            .c(HomePageSearchBean.class);
                })

                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<HomePageSearchBean>() {
                    @Override
                    public void accept(HomePageSearchBean bean) throws Exception {
                        adapterVague.loadMoreComplete();
                        // A non-200 response leaves both lists and the empty view exactly as they
                        // were.
                        if (bean.getCode() != 200) return;
                        if (bean.getData().getRecords().size() == 0) {
                            rl_search_empty.setVisibility(View.VISIBLE);
                            rv_vague.setVisibility(View.GONE);
                            rv_detail.setVisibility(View.GONE);
                            vaguePageCount = 1;
                        } else {
                            vaguePageCount = bean.getData().getPages();
                            rl_search_empty.setVisibility(View.GONE);
                            rv_vague.setVisibility(View.VISIBLE);
                            rv_detail.setVisibility(View.GONE);
                            // Passes the number of records in this page (for example 10 for a full
                            // page), not a position within the whole list.
                            adapterVague.setSelectedPosition(bean.getData().getRecords().size());
                            if (vagueCurrentPage == 1) {
                                adapterVague.setNewData(processData(bean));
                            } else {
                                adapterVague.addData(processData(bean));
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        adapterVague.loadMoreComplete();
                        Toast.makeText(ActivityHomePageSearch.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Wraps each record as an AdapterItem of type 1, keeping response order; an empty records list
     * gives an empty result. The argument must be a HomePageSearchBean, because the cast throws
     * ClassCastException for any other type.
     */
    private List<AdapterItem> processData(Object o) {
        HomePageSearchBean homePageSearchBean = (HomePageSearchBean) o;
        List<HomePageSearchBean.DataBean.RecordsBean> recordsBeans = homePageSearchBean.getData().getRecords();
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i < recordsBeans.size(); i++) {
            list.add(new AdapterItem(1,recordsBeans.get(i)));
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        iv_message.setImageResource(R.mipmap.icon_back);
        // The vertical list uses a linear layout and the grid uses two columns; neither adapter
        // receives data until a fetch returns.
        rv_vague.setLayoutManager(new LinearLayoutManager(getSupportActivity(), LinearLayoutManager.VERTICAL, false));
        adapterVague = new AdapterVague(new ArrayList<>());
        rv_vague.setAdapter(adapterVague);

        //搜索结果
        rv_detail.setLayoutManager(new GridLayoutManager(getSupportActivity(), 2));
        adapterSearchDetail = new AdapterSearchDetail(new ArrayList<>());
        // The 16 spacing decoration is added only when none exists, so running initView again does
        // not stack spacing.
        if (rv_detail.getItemDecorationCount()==0){
            rv_detail.addItemDecoration(new SpaceItemDecoration(16));
        }
        rv_detail.setAdapter(adapterSearchDetail);
        //模糊搜索

        adapterVague.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with vagueCurrentPage 2 and vaguePageCount 3, page 3 is requested
                // for the current trimmed text; at 3 of 3 the footer is ended instead.
                if (vagueCurrentPage < vaguePageCount) {
                    vagueCurrentPage++;
                    getData(et_homepage_search.getText().toString().trim());
                } else {
                    adapterVague.loadMoreEnd();
                }
            }
        }, rv_vague);


        adapterSearchDetail.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same rule for the grid: the trimmed text is searched again on the next page
                // until detailPageCount is reached.
                if (detailCurrentPage < detailPageCount) {
                    detailCurrentPage++;
                    fetchDetailResults(et_homepage_search.getText().toString().trim());
                } else {
                    adapterSearchDetail.loadMoreEnd();
                }
            }
        }, rv_detail);
    }
}
