/*
 * Builds the home page from a list of columns returned by the server. Each column becomes one
 * NewHomePageAdapter section, typed by its templateCode. loadData fires the owner-setting and
 * column requests together, with no order between them. Whichever arrives second still applies,
 * because the owner setting is stored in the adapter and rebinds all shown sections. The column
 * answer is filtered by buildItems, which drops unknown templates and columns missing the list
 * their section draws from, and it replaces the adapter data. The search box is not editable and
 * opens the search screen on a tap, while pull-to-refresh reruns both requests.
 */
package com.example.zzproduct.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.Adapter.homepageAdapter.NewHomePageAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;

import app.base.AdapterItem;
import app.base.BaseFragment;
import app.base.BaseReceiverActivity;
import app.error.ApiException;
import app.fragment.callbacks.HomePageConsumer;
import app.fragment.callbacks.HomePageShowErrorConsumer;
import app.image.AppConstants;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rxhttp.wrapper.param.RxHttp;

/**
 * <p>
 * 首页
 * </p>
 * The design-site home page: the columns of /zwx-marketing/column/app/advert (adverts, banner,
 * navigation, product columns, category browsing, promotions), each shown by NewHomePageAdapter in
 * the section its templateCode names. The owner setting (/zwx-user/info/getOwnerSetting) decides how
 * the product prices show. Pull down to reload.
 */
public class FragmentHomePage extends BaseFragment {

    @Bind(R.id.tv_home_title)
    public TextView tv_home_title;
    @Bind(R.id.et_home_search)
    public EditText et_home_search;
    @Bind(R.id.srl_home)
    public SwipeRefreshLayout srl_home;
    @Bind(R.id.rv_home)
    public RecyclerView rv_home;

    public NewHomePageAdapter homePageAdapter;

    public FragmentHomePage() {
    }

    @Override
    public void initView() {
        super.initView();
        setBodyLayout(R.layout.fragment_home_page);
        setHeadLayout(R.layout.fragment_home_page_head);
        ButterKnife.bind(this, getRootView());
        // Falls back to the fixed title when the stored app name is null or empty.
        tv_home_title.setText(StringUtils.isEmpty(SpUtils.getString("APP_NAME")) ? "首页" : SpUtils.getString("APP_NAME"));
        // Like the category tab's search box: a tap opens the search screen.
        et_home_search.setFocusableInTouchMode(false);
        et_home_search.setFocusable(false);
        // The fragment's onClick receives the tap, and the switch there opens the search screen.
        et_home_search.setOnClickListener(this);

        // The cast requires the host activity to be a BaseReceiverActivity; any other host would
        // fail here with a ClassCastException.
        homePageAdapter = new NewHomePageAdapter((BaseReceiverActivity) getActivity(), new ArrayList<>());
        rv_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_home.setAdapter(homePageAdapter);
        // A pull reruns both requests; loadColumns sees isRefreshing as true and so shows no
        // dialog on top of the spinner.
        srl_home.setOnRefreshListener(this::loadData);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_home_search:
                ActivityHomePageSearch.start(getActivity());
                break;
        }
    }

    @Override
    public void loadData() {
        loadOwnerSetting();
        loadColumns();
    }

    /**
     * 查询店主身份套餐配置; the sections already shown are bound again with it.
     */
    private void loadOwnerSetting() {
        RxHttp.get("/zwx-user/info/getOwnerSetting")
                .add("configType", 2)
                .asClass(OwnerSettingBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // The setting is applied even when no columns are shown yet;
                        // notifyDataSetChanged rebinds the sections already present so their
                        // prices follow it.
                        homePageAdapter.setOwnerSetting(bean.getData());
                        homePageAdapter.notifyDataSetChanged();
                    }
                }, HomePageShowErrorConsumer.INSTANCE);
    }

    /**
     * 查询首页栏目
     */
    private void loadColumns() {
        if (!srl_home.isRefreshing()) {
            showLoading();
        }
        RxHttp.get("/zwx-marketing/column/app/advert")
                .asClass(HomepageColumnBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Both the spinner and the dialog are cleared before the result is checked, so
                    // they also close when the server refuses.
                    srl_home.setRefreshing(false);
                    dismiss();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // The category-section selection goes back to its first entry, because the
                        // new columns may carry a different category list.
                        homePageAdapter.setSelectedCategory(0);
                        homePageAdapter.setNewData(buildItems(bean));
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, new HomePageConsumer(this));
    }

    /**
     * One section per column, in the server's order. A column whose template is unknown, or that
     * lacks the list its section is drawn from, is left out.
     */
    public List<AdapterItem> buildItems(HomepageColumnBean bean) {
        List<AdapterItem> items = new ArrayList<>();
        // A missing data or content list yields an empty list, and setNewData then clears the
        // page.
        if (bean.getData() == null || bean.getData().getContent() == null) {
            return items;
        }
        for (HomepageColumnBean.DataBean.Content content : bean.getData().getContent()) {
            int type = itemTypeOf(content.getTemplateCode());
            // For example, a PRODUCT_TEMPLATE_TWO column with null productInfos maps to type 11,
            // fails hasSectionData, and is skipped; a column with an unknown template maps to 0
            // and is skipped as well.
            if (type != 0 && hasSectionData(type, content)) {
                items.add(new AdapterItem<>(type, content));
            }
        }
        return items;
    }

    /**
     * The NewHomePageAdapter section type for a column template: adverts 1-8, navigation 9,
     * products 10-12, category browsing 13, promotion 14; 0 for none.
     */
    public static int itemTypeOf(String templateCode) {
        // A null code is checked first because a switch on a null String would throw a
        // NullPointerException.
        if (templateCode == null) {
            return 0;
        }
        switch (templateCode) {
            case AppConstants.ADVERT_TEMPLATE_ONE:
                return 1;
            case AppConstants.ADVERT_TEMPLATE_TWO:
                return 2;
            case AppConstants.ADVERT_TEMPLATE_THREE:
                return 3;
            case AppConstants.ADVERT_TEMPLATE_FOUR:
                return 4;
            case AppConstants.ADVERT_TEMPLATE_FIVE:
                return 5;
            case AppConstants.ADVERT_TEMPLATE_SIX:
                return 6;
            case AppConstants.ADVERT_TEMPLATE_SEVEN:
                return 7;
            case AppConstants.ADVERT_TEMPLATE_EIGHT:
                return 8;
            case AppConstants.NAVIGATION_TEMPLATE_ONE:
                return 9;
            case AppConstants.PRODUCT_TEMPLATE_ONE:
                return 10;
            case AppConstants.PRODUCT_TEMPLATE_TWO:
                return 11;
            case AppConstants.PRODUCT_TEMPLATE_THREE:
                return 12;
            case AppConstants.CATEGORY_TEMPLATE_ONE:
                return 13;
            case AppConstants.PROMOTION_TEMPLATE_ONE:
                return 14;
            default:
                return 0;
        }
    }

    /**
     * Advert types 1-3 and 5-7 need no list and pass as they are. Types 13 and 14 also need a
     * non-empty list, and type 14 checks only the first promotion's activity, page and records,
     * since its section is drawn from those.
     */
    private static boolean hasSectionData(int type, HomepageColumnBean.DataBean.Content content) {
        switch (type) {
            case 4:
            case 8:
                return content.getAdvertInfos() != null;
            case 9:
                return content.getNavigationInfos() != null;
            case 10:
            case 11:
            case 12:
                return content.getProductInfos() != null;
            case 13:
                return content.getCategoryInfos() != null && !content.getCategoryInfos().isEmpty();
            case 14:
                return content.getPromotionInfos() != null && !content.getPromotionInfos().isEmpty()
                        && content.getPromotionInfos().get(0).getActivity() != null
                        && content.getPromotionInfos().get(0).getPage() != null
                        && content.getPromotionInfos().get(0).getPage().getRecords() != null;
            default:
                return true;
        }
    }

    /**
     * The owner-setting request failed; the columns still show.
     */
    public static void showError(ApiException error) {
        // No dialog or spinner is closed here, because loadColumns manages those.
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * The column request failed.
     */
    public void showLoadError(ApiException error) {
        // Clears the spinner and the dialog just as a successful answer does, so a failed
        // pull-to-refresh can be retried.
        srl_home.setRefreshing(false);
        dismiss();
        ToastUtils.showShortToast(error.getErrorMsg());
    }
}
