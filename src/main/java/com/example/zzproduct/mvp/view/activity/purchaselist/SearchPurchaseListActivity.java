/*
 * Searches the purchase list as the user types in et_homepage_search and shows the results either
 * in the rv_vague list or in the two-column rv_detail grid. Changes to the text and a second
 * stream on the same field both call presenter.getData, and the presenter answers through
 * getPurchaseListData, getOwnSetting and failData. The shared isClick flag decides both whether
 * typing still sends queries and which RecyclerView gets the results.
 */
package com.example.zzproduct.mvp.view.activity.purchaselist;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.example.zzproduct.Adapter.homepageAdapter.AdapterSearchDetail;
import com.example.zzproduct.Adapter.homepageAdapter.AdapterVague;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;
import com.example.zzproduct.mvp.presenter.SearchPurchaseListPresenter;
import com.example.zzproduct.mvp.presenter.SearchPurchaseListView;

import android.support.annotation.Nullable;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.inject.BindPresenter;
import app.ui.popup.SpaceItemDecoration;
import app.util2.AppUtil;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import h.p.a.g.x0;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

public class SearchPurchaseListActivity extends BaseActivity implements SearchPurchaseListView {

    @BindPresenter
    public SearchPurchaseListPresenter mPresenter;

    @Bind(R.id.et_homepage_search)
    public EditText et_homepage_search;
    @Bind(R.id.rv_vague)
    public RecyclerView rv_vague;
    @Bind(R.id.iv_message)
    public ImageView iv_message;
    @Bind(R.id.rv_detail)
    public RecyclerView rv_detail;
    @Bind(R.id.rl_search_empty)
    public RelativeLayout rl_search_empty;

    public AdapterVague adapterVague;

    public AdapterSearchDetail adapterSearchDetail;

    /**
     * Starts false and becomes true once the second stream on et_homepage_search emits; nothing
     * here sets it back, so from then on typing sends no queries and results go to the grid.
     */
    public boolean isClick = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_purchase_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
    }

    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
    }

    @Override
    public void initView() {
        super.initView();

        // iv_message is reused as a back button: it gets the back icon, and tapping it finishes
        // the activity.
        iv_message.setImageResource(R.mipmap.icon_back);

        rv_vague.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterVague = new AdapterVague(new ArrayList<>());
        rv_vague.setAdapter(adapterVague);

        rv_detail.setLayoutManager(new GridLayoutManager(this, 2));
        adapterSearchDetail = new com.example.zzproduct.Adapter.homepageAdapter.AdapterSearchDetail(new ArrayList<>());
        // The guard adds the 16 spacing decoration only once, even if initView runs again on the
        // same view.
        if (rv_detail.getItemDecorationCount() == 0)
        {
            rv_detail.addItemDecoration(new SpaceItemDecoration(16));
        }
        rv_detail.setAdapter(adapterSearchDetail);

    }

    @Override
    public void initListener() {
        super.initListener();

        addDisposable(o_2.e(iv_message).k(1, TimeUnit.SECONDS)
                .i(v -> {
                    finish();
                }));

        addDisposable(x0.l(et_homepage_search)
                .b(500, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .v(CharSequence::toString)
                .b(s -> {
                    // Empty text is skipped, so clearing the box sends no query, and once isClick
                    // is true only the other stream queries.
                    if (!TextUtils.isEmpty(s) && !isClick) {
                        mPresenter.getData(s);
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                }));

        addDisposable(x0.e(et_homepage_search)
                .k(2, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(v -> {
                    // The flag is set before the request so that the response is routed to the
                    // grid rather than the rv_vague list.
                    isClick = true;
                    // This path trims the text, unlike the typing path, which sends the string
                    // untrimmed.
                    mPresenter.getData(et_homepage_search.getText().toString().trim());

                    AppUtil.hideSoftInput(SearchPurchaseListActivity.this);
                }));
    }

    private List<AdapterItem> processData(Object content) {
        // Casts content to PurchaseListBean.DataBean and wraps each valid entry, in order, as an
        // AdapterItem of type 2.
        List<?> datas = ((PurchaseListBean.DataBean) content).getValidDatas();

        List<AdapterItem> items = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            items.add(new AdapterItem(2,datas.get(i)));
        }

        return items;

    }

    @Override
    public void failData(int currentPage, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void getOwnSetting(OwnerSettingBean.DataBean data) {
        // Both adapters get the owner settings, so whichever list is visible can use them.
        adapterVague.setOwnerSetting(data);
        adapterSearchDetail.setOwnerSetting(data);
    }

    @Override
    public void getPurchaseListData(PurchaseListBean.DataBean data) {
        // The empty placeholder depends only on the count. The chosen adapter still receives the
        // new data, even if it is empty, so old results are cleared.
        if (data.getValidDatas().size() == 0) {
            rl_search_empty.setVisibility(View.VISIBLE);
        } else {
            rl_search_empty.setVisibility(View.GONE);
        }

        if (isClick) {
            rv_vague.setVisibility(View.GONE);
            rv_detail.setVisibility(View.VISIBLE);
            adapterSearchDetail.setNewData(processData(data));
        }else {
            rv_vague.setVisibility(View.VISIBLE);
            rv_detail.setVisibility(View.GONE);
            adapterVague.setNewData(processData(data));
        }
    }
}
