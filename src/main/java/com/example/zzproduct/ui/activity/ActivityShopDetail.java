/*
 * Shows a paged two-column grid of products for one category or group, next to a side drawer of
 * property filters whose data arrives as JSON parsed into SearchKeyValByCategoryBean. initData
 * fills the drawer list through processData2 and runs the first product load. The drawer's reset
 * and confirm buttons, pull-to-refresh and load-more all end in loadProducts, which joins the
 * checked filter values into one string and passes it with pageNum into the chain on the purchase
 * page path. pageNum, totalPages and searchKeyValResult are shared by these callbacks.
 * sectionAdapter's list is both what the drawer shows and where each load reads the checked
 * values.
 */
package com.example.zzproduct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.SectionAdapter;
import com.example.zzproduct.Adapter.sortAdapterr.AdapterSortDetail;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.SearchKeyValByCategoryBean;
import com.example.zzproduct.data.bean.ShopDeatailFirstBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import android.support.annotation.RequiresApi;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.util2.ToastUtils;
import butterknife.ButterKnife;
import app.ui.popup.SpaceItemDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import q.j.f.c0;

public class ActivityShopDetail extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rv_sort_detail)
    public RecyclerView rv_sort_detail;
    @Bind(R.id.srl_sort_detail)
    public SwipeRefreshLayout srl_sort_detail;
    /**
     * Adapter for the product grid; a page-1 reply replaces its data and later pages are appended
     * to it.
     */
    public AdapterSortDetail sortAdapter;
    //商品分类，选中
    public String categoryId = null;
    /**
     * Next page to ask for. Refresh and confirm reset it to 1, load-more raises it, and a failed
     * later page steps it back.
     */
    public int pageNum = 1;
    /**
     * Page count from the last successful reply. Starting at 1 means a load-more before any reply
     * finds no further page and calls loadMoreEnd.
     */
    public int totalPages = 1;
    @Bind(R.id.ll_purchase_into_top)
    public LinearLayout llPurchaseIntoTop;
    @Bind(R.id.rl_empty_shopdetail)
    public RelativeLayout rl_empty_shopdetail;
    @Bind(R.id.rv_right_shop_detail)
    public RecyclerView rv_right_shop_detail;
    @Bind(R.id.tv_right_2)
    public TextView tv_right_2;
    @Bind(R.id.dl_shop_detail)
    public DrawerLayout dl_shop_detail;
    @Bind(R.id.tv_recet)
    public TextView tv_recet;
    @Bind(R.id.tv_commit)
    public TextView tv_commit;
    /**
     * Last parsed filter reply. Reset rebuilds the drawer list from it, and value clicks look up
     * their key's option type in it by numHead.
     */
    public SearchKeyValByCategoryBean searchKeyValResult = null;

    @Bind(R.id.rl_right_shop_detail_empty)
    public RelativeLayout rl_right_shop_detail_empty;

    /**
     * Type "1" hides the filter button and locks the drawer in initView. In loadProducts, type "0"
     * sends categoryId under the key categoryId and any other type sends it as groupId.
     */
    public static void start(Context context, String title, String categoryId, String type) {
        Intent intent = new Intent(context, ActivityShopDetail.class);
        intent.putExtra("title", title);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // Read once here and reused by every product load, as either categoryId or groupId.
        categoryId = getIntent().getStringExtra("categoryId");
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_title.setMaxEms(11);
        tv_title.setText(getIntent().getStringExtra("title"));

        // Passes the drawer list as it stands; with no value checked, loadProducts builds an empty
        // filter string.
        loadProducts(sectionAdapter.getData());

        // The result is a raw string parsed with Gson below, so a body that doesn't fit
        // SearchKeyValByCategoryBean lands in the JsonSyntaxException branch and shows the
        // drawer's empty view.
        c0.e("/zwx-product/productpropkeytemplate/selectSearchKeyValByCategoryId", new Object[0])
                .a("categoryId", categoryId)
                .a(this)
                .j()
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable v) throws Exception {

                    }
                })
                // 最后绑定生命周期
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    try {
                        searchKeyValResult = new Gson().fromJson(result, SearchKeyValByCategoryBean.class);
                        if (searchKeyValResult.getCode() == 200 && searchKeyValResult.isSuccess()) {
                            // A category with no filter keys shows the drawer's empty view and
                            // leaves the list as it was.
                            if (searchKeyValResult.getData().size() == 0) {
                                rl_right_shop_detail_empty.setVisibility(View.VISIBLE);
                                rv_right_shop_detail.setVisibility(View.GONE);
                                return;
                            }

                            sectionAdapter.setNewData(processData2(searchKeyValResult));
                            rl_right_shop_detail_empty.setVisibility(View.GONE);
                            rv_right_shop_detail.setVisibility(View.VISIBLE);

                        } else {
                            ToastUtils.show(searchKeyValResult.getMsg());

                        }
                    } catch (JsonSyntaxException e) {
                        try {
                            rl_right_shop_detail_empty.setVisibility(View.VISIBLE);
                            rv_right_shop_detail.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ToastUtils.show(ex.getMessage());

                        }
                    }

                } , ActivityShopDetail::showErrorToast);
    }

    @Override
    public void initDisable() {
        // Each click stream keeps only the first tap in any one second, so a quick double tap
        // can't finish twice or start two loads.
        addDisposable(
                RxView.clicks(iv_left)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(unit -> finish()),

                RxView.clicks(tv_right_2)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(unit -> {
                            dl_shop_detail.openDrawer(GravityCompat.END);
                        }),

                RxView.clicks(tv_recet)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(unit -> {
                            // Does nothing until a reply has been parsed. Otherwise processData2
                            // builds the list again, clears the selected flag on every value bean
                            // and sets each row's isSelected back to true, which drops all checks.
                            if (searchKeyValResult == null || searchKeyValResult.getData() == null) {
                                return;
                            }
                            sectionAdapter.setNewData(processData2(searchKeyValResult));

                        }),

                RxView.clicks(tv_commit)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(unit -> {
                            // Confirm restarts at page 1 and shows the spinner; the page-1 success
                            // path or onLoadError turns it off.
                            pageNum = 1;
                            srl_sort_detail.setRefreshing(true);
                            loadProducts(sectionAdapter.getData());
                            dl_shop_detail.closeDrawer(GravityCompat.END);


                        })
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        ButterKnife.bind(this);
        tv_right_2.setText("筛选");
        // The spinner is stopped at once on a pull, unlike confirm, where it stays on until the
        // reply arrives.
        srl_sort_detail.setOnRefreshListener(() -> {
            srl_sort_detail.setRefreshing(false);
            pageNum = 1;
            loadProducts(sectionAdapter.getData());
        });

        // With type "1" the filter drawer can't be opened at all, so product loads run with an
        // empty filter string.
        if (getIntent().getStringExtra("type").equals("1")) {
            tv_right_2.setVisibility(View.GONE);
            dl_shop_detail.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            dl_shop_detail.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        sortAdapter = new AdapterSortDetail(new ArrayList<>());
        rv_sort_detail.setLayoutManager(new GridLayoutManager(this, 2));

        // The guard stops a second SpaceItemDecoration from being stacked if initView runs again.
        if (rv_sort_detail.getItemDecorationCount() == 0) {
            rv_sort_detail.addItemDecoration(new SpaceItemDecoration(16));
        }

        rv_sort_detail.setAdapter(sortAdapter);

        // Example: with totalPages 3 and pageNum 2, the next page asked for is 3. With pageNum
        // already 3, loadMoreEnd marks the end and no request is made.
        sortAdapter.setOnLoadMoreListener(() -> {
            if (totalPages > pageNum) {
                pageNum++;
                loadProducts(sectionAdapter.getData());
            } else {
                sortAdapter.loadMoreEnd();
            }
        }, rv_sort_detail);

        llPurchaseIntoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_sort_detail.scrollToPosition(0);
            }
        });

        rv_right_shop_detail.setLayoutManager(new GridLayoutManager(this, 3));

        sectionAdapter = new SectionAdapter(R.layout.adapter_selected_attr2, R.layout.adapter_selected_attr,
                new ArrayList<>());


        // The back-to-top bar is hidden only while the grid can't scroll further up, i.e. when it
        // sits at the top.
        rv_sort_detail.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!rv_sort_detail.canScrollVertically(-1)) {
                    llPurchaseIntoTop.setVisibility(View.GONE);
                } else {
                    llPurchaseIntoTop.setVisibility(View.VISIBLE);
                }
            }
        });

        rv_right_shop_detail.setAdapter(sectionAdapter);

        sectionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The list holds headers and values side by side; isHeader decides which branch
            // handles the click.
            ShopDeatailFirstBean shopDeatailFirstBean = (ShopDeatailFirstBean) sectionAdapter.getData().get(position);

            if (shopDeatailFirstBean.isHeader) {
                if (view.getId() == R.id.iv_open_close) {


                    // The rows toggled are the header's values from its seventh onward, up to the
                    // next header. For a key with 8 values at positions 1 to 8, only positions 7
                    // and 8 change before the header at 9 ends the loop. For the last header the
                    // loop runs to the end of the list and the refresh below it runs.
                    if (shopDeatailFirstBean.isSelected()) {
                        shopDeatailFirstBean.setIsSelected(false);
                        //收缩
                        for (int i = position + 7; i < sectionAdapter.getData().size(); i++) {

                            if (sectionAdapter.getData().get(i).isHeader) {
                                sectionAdapter.notifyDataSetChanged();
                                return;
                            } else {

                                sectionAdapter.getData().get(i).setIsSelected(false);
                            }

                        }
                    } else {
                        shopDeatailFirstBean.setIsSelected(true);

                        //展开
                        for (int i = position + 7; i < sectionAdapter.getData().size(); i++) {

                            if (sectionAdapter.getData().get(i).isHeader) {
                                sectionAdapter.notifyDataSetChanged();
                                return;
                            } else {

                                sectionAdapter.getData().get(i).setIsSelected(true);
                            }

                        }

                    }
                    sectionAdapter.notifyDataSetChanged();
                }

            } else {
                if (view.getId() == R.id.tv_category_name) {

                    // numHead is the key's index in searchKeyValResult.getData(), set by
                    // processData2, so it picks this value's own key. Option type 2 is handled as
                    // single choice and any other type as multiple choice.
                    if (searchKeyValResult.getData().get(shopDeatailFirstBean.getNumHead()).getOptionType() == 2) {
                        if (shopDeatailFirstBean.t.isSelected()) {


                            shopDeatailFirstBean.t.setSelected(false);
                        } else {
                            //单选
                            for (int i = 0; i < sectionAdapter.getData().size(); i++) {

                                if (!sectionAdapter.getData().get(i).isHeader) {

                                    if (sectionAdapter.getData().get(i).getNumHead() == shopDeatailFirstBean.getNumHead()) {

                                        sectionAdapter.getData().get(i).t.setSelected
                                                (false);
                                    }

                                }
                                shopDeatailFirstBean.t.setSelected(true);
                            }
                        }
                        //多选

                    } else {
                        // Multiple choice flips only the clicked value and leaves the others under
                        // the key as they were.
                        if (shopDeatailFirstBean.t.isSelected()) {

                            shopDeatailFirstBean.t.setSelected(false);
                        } else {

                            shopDeatailFirstBean.t.setSelected(true);
                        }
                    }

                    sectionAdapter.notifyDataSetChanged();
                }
            }


        });
    }

    public SectionAdapter sectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public List<AdapterItem> processData(Object data) {

        // Wraps each product record in an AdapterItem of type 1 for the grid. It expects a
        // HomePageSearchBean and throws ClassCastException for any other object.
        List<HomePageSearchBean.DataBean.RecordsBean> recordsBeans = ((HomePageSearchBean) data).getData().getRecords();

        List<AdapterItem> objectList = new ArrayList<>();

        for (int i = 0; i < recordsBeans.size(); i++) {
            AdapterItem adapterItem = new AdapterItem(1, recordsBeans.get(i));
            objectList.add(adapterItem);
        }

        return objectList;

    }

    public List<AdapterItem> processData1(Object data) {

        // Wraps each filter key in an AdapterItem of type 1 in the same way.
        List<SearchKeyValByCategoryBean.DataBean> searchKeyValByCategoryBeans = ((SearchKeyValByCategoryBean) data).getData();

        List<AdapterItem> objectList = new ArrayList<>();

        for (int i = 0; i < searchKeyValByCategoryBeans.size(); i++) {


            AdapterItem adapterItem = new AdapterItem(1, searchKeyValByCategoryBeans.get(i));
            objectList.add(adapterItem);
        }

        return objectList;

    }

    /**
     * Flattens keys into one list: a header row for each key followed by that key's value rows,
     * all tagged with the key's index as numHead. Example: keys A with 2 values and B with 1 give
     * header A, A1, A2, header B, B1.
     */
    public List<ShopDeatailFirstBean> processData2(Object data) {

        List<ShopDeatailFirstBean> objectList = new ArrayList<>();
        List<SearchKeyValByCategoryBean.DataBean> searchKeyValByCategoryBeans = ((SearchKeyValByCategoryBean) data).getData();

        for (int i = 0; i < searchKeyValByCategoryBeans.size(); i++) {
            boolean isOpen = false;
            // isOpen is true only for keys with more than six values.
            if (searchKeyValByCategoryBeans.get(i).getPropVals().size() > 6) {
                isOpen = true;
            }
            ShopDeatailFirstBean shopDeatailFirstBean = new ShopDeatailFirstBean(true, searchKeyValByCategoryBeans.get(i).getName(), isOpen, i);

            shopDeatailFirstBean.setNumHead(i);
            shopDeatailFirstBean.setIsSelected(true);
            objectList.add(shopDeatailFirstBean);

            for (int j = 0; j < searchKeyValByCategoryBeans.get(i).getPropVals().size(); j++) {

                // Changes the value beans held in searchKeyValResult itself, so rebuilding from it
                // also clears any checks made earlier.
                searchKeyValByCategoryBeans.get(i).getPropVals().get(j).setSelected(false);
                searchKeyValByCategoryBeans.get(i).getPropVals().get(j).setNumHead(i);

                ShopDeatailFirstBean adapterItem1 = new ShopDeatailFirstBean((SearchKeyValByCategoryBean.DataBean.PropValsBean) searchKeyValByCategoryBeans.get(i).getPropVals().get(j));
                adapterItem1.setNumHead(i);
                adapterItem1.setIsSelected(true);

                objectList.add(adapterItem1);
            }
        }

        return objectList;

    }

    /**
     * 请求错误结果处理
     *
     * @param e API请求异常
     */
    public static void showErrorToast(ApiException e) throws Exception {
        // Static with a matching signature, so initData can pass it as a method reference for the
        // filter request's errors.
        ToastUtils.show(e.getErrorMsg());
    }

    /**
     * 加载商品
     */
    private void loadProducts(List<ShopDeatailFirstBean> dataBeanList) {
        // Checked values are collected in list order, which keeps values of the same key next to
        // each other.
        List<SearchKeyValByCategoryBean.DataBean.PropValsBean> selectdSearchKeyValByCategoryBeans = new ArrayList<>();

        if (dataBeanList != null) {

            for (int i = 0; i < dataBeanList.size(); i++) {

                if (!dataBeanList.get(i).isHeader && dataBeanList.get(i).t.isSelected()) {
                    selectdSearchKeyValByCategoryBeans.add(dataBeanList.get(i).t);
                }
            }
        }

        // 同一属性下的值用","分隔，不同属性之间用"|"分隔
        String propVals;

        if (dataBeanList != null) {

            StringBuffer stringBuffer = new StringBuffer();

            // Example: checked ids 11 and 12 under key 0 and 31 under key 1 give "11,12|31". A
            // single checked value gives just its id, and no checked values leave the buffer
            // empty, so the string is "".
            if (selectdSearchKeyValByCategoryBeans.size() == 1) {
                propVals = selectdSearchKeyValByCategoryBeans.get(0).getId();
            } else {

                for (int i = 0; i < selectdSearchKeyValByCategoryBeans.size(); i++) {


                    if (i == 0) {
                        stringBuffer.append(selectdSearchKeyValByCategoryBeans.get(i).getId());
                        continue;
                    }

                    // Only neighbouring values are compared, which works because the list groups
                    // each key's values together.
                    if (selectdSearchKeyValByCategoryBeans.get(i).getNumHead() == (selectdSearchKeyValByCategoryBeans.get(i - 1).getNumHead())) {
                        stringBuffer.append(",");
                        stringBuffer.append(selectdSearchKeyValByCategoryBeans.get(i).getId());

                    } else {
                        stringBuffer.append("|");
                        stringBuffer.append(selectdSearchKeyValByCategoryBeans.get(i).getId());
                    }

                }
                propVals = stringBuffer.toString();
            }
        } else {
            propVals = "";
        }

        // The owner setting reply is read first. On code 200 with success its data goes to
        // sortAdapter, and whatever the reply says the lambda returns the product page chain.
        c0.e("/zwx-user/info/getOwnerSetting", new Object[0])
                //查询店主身份套餐配置
                .a("configType", 2)
                .c(OwnerSettingBean.class)
                .p(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {

                        sortAdapter.setOwnerSetting(bean.getData());

                    }
                    return c0.e("/zwx-product/productinfo/purchase/page", new Object[0])
                            .a("productState", "1")
                            .a(getIntent().getStringExtra("type").equals("0") ? "categoryId" : "groupId", categoryId)
                            .a("propValIds", propVals)
                            .a("current", pageNum)
                            .a("size", 10)
                            .a(this)
                            .c(HomePageSearchBean.class);

                })

                // 最后绑定生命周期
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {

                    if (bean.getCode() == 200 && bean.isSuccess()) {

                        // This is taken from every successful reply, and the load-more
                        // listener compares it with pageNum.
                        totalPages = bean.getData().getPages();

                        // A page-1 reply stops the spinner, shows the empty view when total is 0,
                        // and replaces the grid's data instead of adding to it.
                        if (pageNum == 1) {
                            srl_sort_detail.setRefreshing(false);
                            if (bean.getData().getTotal() == 0) {
                                rv_sort_detail.setVisibility(View.GONE);
                                rl_empty_shopdetail.setVisibility(View.VISIBLE);
                            } else {
                                rv_sort_detail.setVisibility(View.VISIBLE);
                                rl_empty_shopdetail.setVisibility(View.GONE);
                            }

                            sortAdapter.setNewData(processData(bean));

                        } else {
                            // The load-more state is completed before the new rows are added, so
                            // the next scroll to the bottom can fire load-more again.
                            sortAdapter.loadMoreComplete();
                            sortAdapter.addData(processData(bean));
                        }

                    } else {

                        // A failed later page is asked for again on the next load-more.
                        if (pageNum > 1) {
                            pageNum--;
                            sortAdapter.loadMoreComplete();
                        }
                        ToastUtils.show(bean.getMsg());
                    }
                }, this::onLoadError);
    }

    /**
     * The error callback shared by every loadProducts chain; it reads the same pageNum as the
     * success path to decide what to undo.
     */
    public void onLoadError(ApiException e) throws Exception {

        // A failed first page shows the empty view. A failed later page completes the
        // load-more state and steps pageNum back so the same page is requested again.
        if (pageNum == 1) {
            srl_sort_detail.setRefreshing(false);
            rv_sort_detail.setVisibility(View.GONE);
            rl_empty_shopdetail.setVisibility(View.VISIBLE);
        } else {
            pageNum--;
            sortAdapter.loadMoreComplete();
        }
        ToastUtils.show(e.getErrorMsg());

    }

}
