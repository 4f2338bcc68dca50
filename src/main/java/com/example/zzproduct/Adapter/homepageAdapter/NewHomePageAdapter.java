/*
 * Renders the home page as a list of column items, where each AdapterItem's type picks a layout
 * registered in the constructor and a branch in convert that fills it, often by building a nested
 * RecyclerView adapter from lists wrapped by buildItemsByKey. Taps on adverts and navigation
 * entries go through openPage, which switches on an action type string to start a screen, post an
 * event or show a toast. Taps on products call loadProductDetail, which stores the fetched
 * ShopDetailBean in shopDetail, seeds selectedIds and then opens the purchase popup. The popup
 * methods share shopDetail, selectedIds, selectedNames, attrValues, stockText, buyNum and
 * chargeBean, so buildParamTags, updateProductDisplay, buildAttrInputs and the add-to-cart handler
 * only work after a successful detail fetch.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import com.rxjava.rxlife.RxLife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dl7.tag.TagView;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.sent.AdapterSortOneSent;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionDetailActivity;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionPlanListActivity;
import com.example.zzproduct.mvp.view.activity.groupbuy.GroupBuyDetailActivity;
import com.example.zzproduct.ui.activity.ActivityShopDetail;
import com.example.zzproduct.ui.activity.Homepage.HomepageGoodHasMoreActivity;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;
import com.example.zzproduct.ui.activity.Me.Coupon.CoupontCenterActivity;
import com.example.zzproduct.ui.activity.Me.ZuJianActivity;
import com.example.zzproduct.ui.activity.Order.OrdersActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;
import com.example.zzproduct.views.DoTView;
import com.example.zzproduct.views.ETextView;
import com.example.zzproduct.views.MyTagLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import h.d.a.a.n_2;
import h.f.a.t.m_2;
import h.f.a.t.q.c.r_2;
import h.f.a.t.q.c.w;
import h.f.a.x.g_2;
import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.base.BaseReceiverActivity;
import app.image.GlideApp;
import app.ui.popup.OverlayPopupWindow;
import app.ui.popup.SpaceItemDecoration;
import app.ui.decor.SpacingItemDecoration;
import app.util2.AppUtil;
import app.util2.BannerImageLoader2;
import app.util2.DateUtils2;
import app.util2.DecimalInputFilter;
import app.util2.MaxLengthInputFilter;
import app.util2.PopupUtils;
import app.util2.RangeInputFilter;
import app.util2.RxBus;
import app.util2.SerialListCopier;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.util2.WeChatShare;
import h.p.a.g.x0;

import j.a.b0;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;

import q.j.f.c0;

/**
 * Item types 1 to 14 have content branches in convert; type 15 is registered with a layout but
 * convert sets nothing on it, and type 9 gets content but no padding.
 */
public class NewHomePageAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {
    /**
     * Handed to each product child adapter when convert builds it; it stays null until
     * setOwnerSetting receives a non-null value.
     */
    private OwnerSettingBean.DataBean ownerSetting;
    /**
     * Keys for buildItemsByKey: each one decides how the untyped data is cast and which child item
     * type its AdapterItems get, from 1 for keyAd8 to 8 for keyPromoteSale; keyGood2More is the
     * only one that wraps a single Boolean instead of a list.
     */
    String keyAd8 = "ad8";
    String keyNavbar = "navbar";
    String keyGood1 = "good1";
    String keyGood2 = "good2";
    String keyGood2More = "good2hasmore";
    String keyGood3 = "good3";
    String keySort1 = "sort1";
    String keySort2 = "sort2";
    String keyPromoteSale = "promote_sale_one";
    private BaseReceiverActivity activity;
    /**
     * Index into the type 13 column's category list; the RxBus consumer in convert writes it and
     * the product-grid tap in the same section reads it to find the tapped product, so it must
     * match what that grid shows.
     */
    private int selectedCategory = 0;//当前显示第几个分类的商品

    /**
     * Compared with the time since lastClickTime in openPage and in the nested item listeners,
     * which all share the one lastClickTime field.
     */
    public static final long clickIntervalMillis = 1000L; // 点击间隔毫秒
    /**
     * Action type strings that openPage switches on; the cases for SPECIAL_CITY_PAGE,
     * SPECIAL_TOPIC_PAGE, SPECIAL_TOPIC_PAGE_LIST_PAGE and SAMPLE_ORDER_PAGE hold only a break, so
     * those actions do nothing when tapped.
     */
    public static final String SPECIAL_CITY_PAGE = "SPECIAL_CITY_PAGE";
    public static final String PEAS_RECHARGE_PAGE = "PEAS_RECHARGE_PAGE";
    public static final String PRODUCT_DETAIL_PAGE = "PRODUCT_DETAIL_PAGE";
    public static final String SPECIAL_TOPIC_PAGE = "SPECIAL_TOPIC_PAGE";
    public static final String EXTERNAL_SKIP_PAGE = "EXTERNAL_SKIP_PAGE";
    public static final String COUPON_PAGE = "COUPON_PAGE";
    public static final String CATEGORY_PAGE = "CATEGORY_PAGE";
    public static final String STORE_VIP_PAGE = "STORE_VIP_PAGE";
    public static final String SPECIAL_TOPIC_PAGE_LIST_PAGE = "SPECIAL_TOPIC_PAGE_LIST_PAGE";
    public static final String SPECIAL_TOPIC_PAGE_WHOLE_PAGE = "SPECIAL_TOPIC_PAGE_WHOLE_PAGE";
    public static final String OFTEN_SHOP_PAGE = "OFTEN_SHOP_PAGE";
    public static final String SALES_ORDER_PAGE = "SALES_ORDER_PAGE";
    public static final String SAMPLE_ORDER_PAGE = "SAMPLE_ORDER_PAGE";
    public static final String GROUP_PURCHASE_PAGE = "GROUP_PURCHASE_PAGE";
    public static final String ACTION_PAGE = "ACTION_PAGE";

    public static final String PRODUCT_GROUP_KEY = " PRODUCT_GROUP";
    /**
     * Used as a case label in openPage, where it calls WeChatShare.launchMiniProgram instead of
     * starting an activity of this app.
     */
    public static final String DISTRIBUTOR_CENTER_KEY= "DISTRIBUTOR_CENTER";
    /**
     * Shared by openPage and every nested click listener built in convert, so all of them read and
     * write the same timestamp.
     */
    private long lastClickTime = 0;
    /**
     * Holds the purchase popup's view tree after its first inflation in showPurchasePopup;
     * loadProductDetail passes it back in, so later popups reuse and rebind the same views instead
     * of inflating again.
     */
    private View popupView;
    /**
     * Set to the window returned by PopupUtils.showAtLocation each time the popup opens; the close
     * button and a successful addToCart dismiss it.
     */
    private OverlayPopupWindow popupWindow;
    /**
     * Quantity mirrored from the popup's quantity field: the text watcher parses it and the minus
     * and plus buttons step it between 1 and 99999, writing the new value back into the field.
     */
    private int buyNum = 1;
    /**
     * Maps each item type number to its layout; convert's switches branch on the same numbers, so
     * adding a section needs an addItemType entry here and a case in convert with matching view
     * ids.
     */
    public NewHomePageAdapter(BaseReceiverActivity activity, List<AdapterItem> data) {
        super(data);
        this.activity = activity;
        addItemType(4, R.layout.item_home_page_ad_4);
        addItemType(1, R.layout.item_homepage_ad_1);
        addItemType(2, R.layout.item_homepage_ad_2);
        addItemType(3, R.layout.item_homepage_ad_3);
        addItemType(5, R.layout.item_homepage_ad_5);
        addItemType(6, R.layout.item_homepage_ad_6);
        addItemType(7, R.layout.item_homepage_ad_7);
        addItemType(8, R.layout.item_homepage_ad_8);
        addItemType(9, R.layout.item_homepage_navbar);
        addItemType(10, R.layout.item_homepage_good_1);
        addItemType(11, R.layout.item_homepage_good_2);
        addItemType(12, R.layout.item_homepage_good_3);
        addItemType(13, R.layout.item_homepage_sort_1);
        addItemType(14, R.layout.item_homepage_promote_sale_1);
        addItemType(15, R.layout.item_homepage_product);
    }

    public void setSelectedCategory(int pos){
        this.selectedCategory = pos;
    }

    @Override
    public void convert(BaseViewHolder helper, AdapterItem item) {
        // Padding is set on every bind because holders are recycled: the item at adapter position
        // 0 gets no top padding, and every later item gets a top gap of 10 (16 for type 13) so
        // sections are separated. For example an ad section of type 2 gets (0,0,0,10) at the top
        // of the list and (0,10,0,10) further down.
        if (helper.getAdapterPosition() == 0) {
            switch (item.getItemType()) {
                case 1:
                    helper.getView(R.id.ll_ad_1).setPadding(0, 0, 0, 10);
                    break;
                case 2:
                    helper.getView(R.id.ll_ad_2).setPadding(0, 0, 0, 10);
                    break;
                case 3:
                    helper.getView(R.id.ll_ad_3).setPadding(0, 0, 0, 10);
                    break;
                case 4:
                    helper.getView(R.id.rl_ad_4).setPadding(0, 0, 0, 10);
                    break;
                case 5:
                    helper.getView(R.id.ll_ad_5).setPadding(0, 0, 0, 10);
                    break;
                case 6:
                    helper.getView(R.id.ll_ad_6).setPadding(0, 0, 0, 10);
                    break;
                case 7:
                    helper.getView(R.id.ll_ad_7).setPadding(0, 0, 0, 10);
                    break;
                case 8:
                    helper.getView(R.id.ll_ad_8).setPadding(0, 0, 0, 10);
                    break;
                case 10:
                    helper.getView(R.id.ll_good_1).setPadding(0, 0, 0, 10);
                    break;
                case 11:
                    helper.getView(R.id.ll_good_2).setPadding(0, 0, 0, 0);
                    break;
                case 12:
                    helper.getView(R.id.ll_good_3).setPadding(0, 0, 0, 0);
                    break;
                case 13:
                    helper.getView(R.id.ll_sort_1).setPadding(0, 0, 0, 0);
                    break;
                case 14:
                    helper.getView(R.id.ll_promote_sale_1).setPadding(0, 0, 0, 10);
                    break;

            }
        } else {
            switch (item.getItemType()) {
                case 1:
                    helper.getView(R.id.ll_ad_1).setPadding(0, 10, 0, 10);
                    break;
                case 2:
                    helper.getView(R.id.ll_ad_2).setPadding(0, 10, 0, 10);
                    break;
                case 3:
                    helper.getView(R.id.ll_ad_3).setPadding(0, 10, 0, 10);
                    break;
                case 4:
                    // The banner row is the exception: it keeps a bottom gap of 10 only when it is
                    // first, and gets no padding at all anywhere else.
                    helper.getView(R.id.rl_ad_4).setPadding(0, 0, 0, 0);
                    break;

                case 5:
                    helper.getView(R.id.ll_ad_5).setPadding(0, 10, 0, 10);
                    break;
                case 6:
                    helper.getView(R.id.ll_ad_6).setPadding(0, 10, 0, 10);
                    break;
                case 7:
                    helper.getView(R.id.ll_ad_7).setPadding(0, 10, 0, 10);
                    break;
                case 8:
                    helper.getView(R.id.ll_ad_8).setPadding(0, 10, 0, 10);
                    break;
                case 10:
                    helper.getView(R.id.ll_good_1).setPadding(0, 10, 0, 10);
                    break;
                case 11:
                    helper.getView(R.id.ll_good_2).setPadding(0, 10, 0, 0);
                    break;
                case 12:
                    helper.getView(R.id.ll_good_3).setPadding(0, 10, 0, 0);
                    break;
                case 13:
                    helper.getView(R.id.ll_sort_1).setPadding(0, 16, 0, 0);
                    break;
                case 14:
                    helper.getView(R.id.ll_promote_sale_1).setPadding(0, 10, 0, 10);
                    break;

            }
        }

        // Each branch casts item.getData() to HomepageColumnBean.DataBean.Content, so an item of
        // these types carrying other data throws ClassCastException. Branches that find no adverts
        // return from convert early instead of breaking, which ends the bind for that row.
        switch (item.getItemType()) {
            case 1: {
                //广告1区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();


                // When TextUtils.isEmpty reports true for the column picture, the text title shows. Otherwise
                // the picture title shows. The same split is used in sections 2 and 3.
                if (TextUtils.isEmpty(data.getPicUrl())) {
                    helper.setVisible(R.id.tv_title_ad_1, true);
                    helper.setVisible(R.id.iv_title_ad_1, false);
                    helper.setText(R.id.tv_title_ad_1, data.getName());
                } else {
                    helper.setVisible(R.id.tv_title_ad_1, false);
                    helper.setVisible(R.id.iv_title_ad_1, true);
                    GlideApp.get(AppApplication.appContext).a(data.getPicUrl()).a(new g_2().a(new m_2[]{new r_2()})).a((ImageView) helper.getView(R.id.iv_title_ad_1));
                }
                // A null or empty advert list ends the bind here, after the title has been set;
                // nothing below runs for this row.
                if (data.getAdvertInfos() == null || data.getAdvertInfos().size() == 0) {
                    return;
                }
                // Indices 0, 1 and 2 map to the fixed slots rv_ad1_1 to rv_ad1_3; entries past
                // index 2 are skipped and slots beyond the list size are left as they were. Each
                // listener reads data's advert list at click time with the index of its own slot.
                for (int i = 0; i < data.getAdvertInfos().size(); i++) {
                    if (i == 0) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(0).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad1_1));
                        helper.getView(R.id.rv_ad1_1).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                // The empty title is passed because only CATEGORY_PAGE reads a
                                // title, and only navigation entries supply one.
                                openPage(data.getAdvertInfos().get(0).getActionType(), data.getAdvertInfos().get(0).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 1) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(1).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad1_2));
                        helper.getView(R.id.rv_ad1_2).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(1).getActionType(), data.getAdvertInfos().get(1).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 2) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(2).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad1_3));
                        helper.getView(R.id.rv_ad1_3).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(2).getActionType(), data.getAdvertInfos().get(2).getActionValue(),"");
                            }
                        });
                    }
                }

                break;
            }
            case 2: {
                //广告2区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();

                if (TextUtils.isEmpty(data.getPicUrl())) {
                    helper.setVisible(R.id.tv_title_ad_2, true);
                    helper.setVisible(R.id.iv_title_ad_2, false);
                    helper.setText(R.id.tv_title_ad_2, data.getName());
                } else {
                    helper.setVisible(R.id.tv_title_ad_2, false);
                    helper.setVisible(R.id.iv_title_ad_2, true);
                    GlideApp.get(AppApplication.appContext).a(data.getPicUrl()).a(new g_2().a(new m_2[]{new r_2()})).a((ImageView) helper.getView(R.id.iv_title_ad_2));
                }
                if (data.getAdvertInfos() == null || data.getAdvertInfos().size() == 0) {
                    return;
                }
                // Section 2 fills four slots, rv_ad2_1 to rv_ad2_4, and each load chain also names
                // R.mipmap.bg_empty_img; a list of six adverts shows only the first four.
                for (int i = 0; i < data.getAdvertInfos().size(); i++) {
                    if (i == 0) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(0).getPicUrl()).e(R.mipmap.bg_empty_img).b(R.mipmap.bg_empty_img).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad2_1));
                        helper.getView(R.id.rv_ad2_1).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(0).getActionType(), data.getAdvertInfos().get(0).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 1) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(1).getPicUrl()).e(R.mipmap.bg_empty_img).b(R.mipmap.bg_empty_img).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad2_2));
                        helper.getView(R.id.rv_ad2_2).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(1).getActionType(), data.getAdvertInfos().get(1).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 2) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(2).getPicUrl()).e(R.mipmap.bg_empty_img).b(R.mipmap.bg_empty_img).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad2_3));
                        helper.getView(R.id.rv_ad2_3).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(2).getActionType(), data.getAdvertInfos().get(2).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 3) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(3).getPicUrl()).e(R.mipmap.bg_empty_img).b(R.mipmap.bg_empty_img).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad2_4));
                        helper.getView(R.id.rv_ad2_4).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(3).getActionType(), data.getAdvertInfos().get(3).getActionValue(),"");
                            }
                        });
                    }
                }

                break;
            }
            case 3: {
                //广告3区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();


                if (TextUtils.isEmpty(data.getPicUrl())) {
                    helper.setVisible(R.id.tv_title_ad_3, true);
                    helper.setVisible(R.id.iv_title_ad_3, false);
                    helper.setText(R.id.tv_title_ad_3, data.getName());
                } else {
                    helper.setVisible(R.id.tv_title_ad_3, false);
                    helper.setVisible(R.id.iv_title_ad_3, true);
                    GlideApp.get(AppApplication.appContext).a(data.getPicUrl()).a(new g_2().a(new m_2[]{new r_2()})).a((ImageView) helper.getView(R.id.iv_title_ad_3));
                }

                if (data.getAdvertInfos() == null || data.getAdvertInfos().size() == 0) {
                    return;
                }
                // Section 3 fills three slots, rv_ad3_1 to rv_ad3_3, in the same way as section 1.
                for (int i = 0; i < data.getAdvertInfos().size(); i++) {
                    if (i == 0) {

                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(0).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad3_1));
                        helper.getView(R.id.rv_ad3_1).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(0).getActionType(), data.getAdvertInfos().get(0).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 1) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(1).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad3_2));


                        helper.getView(R.id.rv_ad3_2).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(1).getActionType(), data.getAdvertInfos().get(1).getActionValue(),"");
                            }
                        });

                    }
                    if (i == 2) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(2).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad3_3));
                        helper.getView(R.id.rv_ad3_3).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {

                                openPage(data.getAdvertInfos().get(2).getActionType(), data.getAdvertInfos().get(2).getActionValue(),"");
                            }
                        });
                    }
                }


                break;
            }
            case 4: {
                //ad4广告轮播区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();

                Banner banner = (Banner) helper.getView(R.id.banner);
                LinearLayout llDotView = (LinearLayout) helper.getView(R.id.llDotView);
                DoTView dotView = (DoTView) helper.getView(R.id.dotView);
                // Only picture URLs go to the banner, in advert order, and the click listener maps
                // the banner position back into getAdvertInfos by that same index.
                // getAdvertInfos() must return a non-null list here, since this branch reads its
                // size directly.
                List<String> mList = new ArrayList<>();
                mList.clear();
                for (int i = 0; i < data.getAdvertInfos().size(); i++) {
                    mList.add(data.getAdvertInfos().get(i).getPicUrl());
                }


                // The dot row is rebuilt on every bind so its count matches the images: with three
                // URLs, setDotCount(3, 0) draws three dots with the first selected, and
                // onPageSelected moves the selection as pages change.
                dotView.removeAllViews();
                dotView.setDotStyle(20.0F, 5.0F);
                dotView.setDotCount(mList.size(), 0);

                //设置banner样式及图片集合
                banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
                        .setImageLoader(new BannerImageLoader2())
                        .setImages(mList)
                        .isAutoPlay(true)//设置自动轮播
                        .setDelayTime(5000)//设置轮播时间
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                openPage(data.getAdvertInfos().get(position).getActionType(), data.getAdvertInfos().get(position).getActionValue(),"");
                            }
                        }).start().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // Any exception from setSelectPosition is caught and ignored, so a
                            // page position the dot row cannot show does not stop the banner.
                            dotView.setSelectPosition(position);
                        } catch (Exception e) {

                        }
                    }
                });
                break;
            }


            case 5: {
                //广告5区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();

                // Section 5 has a single slot: only the first advert is shown and any further
                // adverts are ignored.
                if (data.getAdvertInfos() == null || data.getAdvertInfos().size() == 0) {
                    return;
                }
                GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(0).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad5_1));
                helper.getView(R.id.rv_ad5_1).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        openPage(data.getAdvertInfos().get(0).getActionType(), data.getAdvertInfos().get(0).getActionValue(),"");
                    }
                });
                break;
            }

            case 6: {
                //广告6区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();

                if (data.getAdvertInfos() == null || data.getAdvertInfos().size() == 0) {
                    return;
                }
                // Section 6 fills two slots, rv_ad6_1 and rv_ad6_2; a third advert is ignored.
                for (int i = 0; i < data.getAdvertInfos().size(); i++) {
                    if (i == 0) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(0).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad6_1));
                        helper.getView(R.id.rv_ad6_1).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(0).getActionType(), data.getAdvertInfos().get(0).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 1) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(1).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad6_2));
                        helper.getView(R.id.rv_ad6_2).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(1).getActionType(), data.getAdvertInfos().get(1).getActionValue(),"");
                            }
                        });
                    }
                }

                break;
            }
            case 7: {
                //广告7区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();

                if (data.getAdvertInfos() == null || data.getAdvertInfos().size() == 0) {
                    return;
                }
                // Section 7 fills three slots, rv_ad7_1 to rv_ad7_3, as sections 1 and 3 do.
                for (int i = 0; i < data.getAdvertInfos().size(); i++) {
                    if (i == 0) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(0).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad7_1));
                        helper.getView(R.id.rv_ad7_1).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(0).getActionType(), data.getAdvertInfos().get(0).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 1) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(1).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad7_2));
                        helper.getView(R.id.rv_ad7_2).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(1).getActionType(), data.getAdvertInfos().get(1).getActionValue(),"");
                            }
                        });
                    }
                    if (i == 2) {
                        GlideApp.get(AppApplication.appContext).a(data.getAdvertInfos().get(2).getPicUrl()).a(new g_2().a(new m_2[]{new w(8)})).a((ImageView) helper.getView(R.id.rv_ad7_3));
                        helper.getView(R.id.rv_ad7_3).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                openPage(data.getAdvertInfos().get(2).getActionType(), data.getAdvertInfos().get(2).getActionValue(),"");
                            }
                        });
                    }
                }

                break;
            }
            case 8: {
                //广告8区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();


                RecyclerView recyclerAd8 = helper.getView(R.id.recycler_ad8);
                // A new layout manager and a new AdapterAd8 are set on every bind, replacing
                // whatever a recycled holder held.
                recyclerAd8.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

                // A recycled RecyclerView keeps its decorations, so one is added only when none
                // exist; this stops spacing from stacking on each bind, but the decoration keeps
                // the advert count from the first bind of this view.
                if (recyclerAd8.getItemDecorationCount() == 0) {
                    recyclerAd8.addItemDecoration(new SpacingItemDecoration(data.getAdvertInfos().size(), 10, false));
                }


                BaseQuickAdapter AdapterAd8 = new AdapterAd8(activity, buildItemsByKey(data.getAdvertInfos(),keyAd8));


                recyclerAd8.setAdapter(AdapterAd8);
                AdapterAd8.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime -  lastClickTime> clickIntervalMillis) {
                        // Only taps on the child image iv_ad8_child open a page; position indexes
                        // data's advert list directly, which lines up because buildItemsByKey
                        // keeps the list order with one item per advert.
                        if (view.getId()==R.id.iv_ad8_child){
                            openPage(data.getAdvertInfos().get(position).getActionType(), data.getAdvertInfos().get(position).getActionValue(),"");
                        }}else {
                            lastClickTime = currentTime; // 更新最后一次点击时间
                        }
                    }
                });
                break;
            }
            case 9: {
                //导航栏
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();

                RecyclerView recyclerNavbar = helper.getView(R.id.recycler_navbar);

                // Five columns, matching the 5 passed to SpacingItemDecoration below; a navigation
                // list of 7 entries lays out as 5 in the first row and 2 in the second.
                recyclerNavbar.setLayoutManager(new GridLayoutManager(activity, 5));
                BaseQuickAdapter AdapterNavbar = new AdapterNavbar(activity, buildItemsByKey(data.getNavigationInfos(),keyNavbar));
                if (recyclerNavbar.getItemDecorationCount() == 0) {
                    recyclerNavbar.addItemDecoration(new SpacingItemDecoration(5, 0, false));

                }
                recyclerNavbar.setAdapter(AdapterNavbar);
                AdapterNavbar.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime -  lastClickTime> clickIntervalMillis) {
                        // Navigation entries are the one caller that passes a real title, which
                        // CATEGORY_PAGE forwards to ActivityShopDetail.
                        openPage(data.getNavigationInfos().get(position).getActionType(), data.getNavigationInfos().get(position).getActionValue(),data.getNavigationInfos().get(position).getTitle());
                        }else {
                            lastClickTime = currentTime; // 更新最后一次点击时间
                        }
                    }
                });

                break;
            }
            case 10: {
                //商品模块1
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();
                helper.setText(R.id.tv_good1_title, data.getName());

                // The more link shows only when the column reports more products; its click opens
                // HomepageGoodHasMoreActivity with the column name and the id turned into a
                // string.
                if (data.isHasMore()) {
                    helper.setVisible(R.id.tv_good1_hasmore, true);
                } else {
                    helper.setVisible(R.id.tv_good1_hasmore, false);
                }
                RecyclerView recyclerGood1 = helper.getView(R.id.recycler_good1);

                // Two-column grid; the item spacing is 5 dp converted to pixels with
                // AppUtil.dpToPx2 against mContext.
                recyclerGood1.setLayoutManager(new GridLayoutManager(activity, 2));
                if (recyclerGood1.getItemDecorationCount() == 0) {
                    recyclerGood1.addItemDecoration(new SpaceItemDecoration(AppUtil.dpToPx2(mContext,5)));
                }
                AdapterGoodOne AdapterGood1 = new AdapterGoodOne(activity, buildItemsByKey(data.getProductInfos(),keyGood1));
                AdapterGood1.setOwnerSetting(ownerSetting);
                recyclerGood1.setAdapter(AdapterGood1);
                helper.getView(R.id.tv_good1_hasmore).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        HomepageGoodHasMoreActivity.start(activity, data.getName(), String.valueOf(data.getId()));
                    }
                });
                break;
            }

            case 11: {
                //商品模块2
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();
                GlideApp.get(AppApplication.appContext).a(data.getPicUrl()).a(g_2.c(new w(8))).a((ImageView) helper.getView(R.id.iv_good_2));

                // The column picture works as this section's more link, opening the same list
                // screen as section 1's text link with the column name and id.
                helper.getView(R.id.iv_good_2).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        HomepageGoodHasMoreActivity.start(activity, data.getName(), String.valueOf(data.getId()));

                    }
                });

                RecyclerView recyclerGood2 = helper.getView(R.id.recycler_good2);

                // Horizontal strip; its spacing decoration is created with the product count seen
                // on the first bind of this view.
                recyclerGood2.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

                if (recyclerGood2.getItemDecorationCount() == 0) {
                    recyclerGood2.addItemDecoration(new SpacingItemDecoration(data.getProductInfos().size(), 0, false));

                }

                AdapterGoodTwo adapterGoodTwo = new AdapterGoodTwo(activity, buildItemsByKey(data.getProductInfos(),keyGood2));
                adapterGoodTwo.setOwnerSetting(ownerSetting);
                recyclerGood2.setAdapter(adapterGoodTwo);
                adapterGoodTwo.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime -  lastClickTime> clickIntervalMillis) {
                        // A product tap fetches that product's detail through loadProductDetail,
                        // which opens the purchase popup on success rather than a detail screen.
                        loadProductDetail(data.getProductInfos().get(position).getProductInfoId());}else {
                            lastClickTime = currentTime; // 更新最后一次点击时间
                        }
                    }
                });
                // When the column has more products, one extra item of child type 2 holding the
                // Boolean is appended after the products, and setMoreInfo passes the column name
                // and id. For example four products plus more gives five items, positions 0 to 3
                // being the products.
                if (data.isHasMore()) {

                    adapterGoodTwo.addData(buildItemsByKey(data.isHasMore(),keyGood2More));
                    adapterGoodTwo.setMoreInfo(data.getName(), String.valueOf(data.getId()));

                    adapterGoodTwo.notifyDataSetChanged();

                }

                break;
            }
            case 12: {
                //商品模块3
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();
                GlideApp.get(AppApplication.appContext).a(data.getPicUrl()).a(g_2.c(new w(8))).a((ImageView) helper.getView(R.id.iv_good_3));


                RecyclerView recyclerGood3 = helper.getView(R.id.recycler_good3);

                // Two-column grid with a 10 dp gap converted to pixels through AppUtil.dpToPx2.
                recyclerGood3.setLayoutManager(new GridLayoutManager(activity, 2));

                if (recyclerGood3.getItemDecorationCount() == 0) {
                    recyclerGood3.addItemDecoration(new SpacingItemDecoration(2, AppUtil.dpToPx2(mContext,10),false));
                }
                AdapterGoodThree AdapterGood3 = new AdapterGoodThree(activity, buildItemsByKey(data.getProductInfos(),keyGood3));
                AdapterGood3.setOwnerSetting(ownerSetting);
                recyclerGood3.setAdapter(AdapterGood3);

                AdapterGood3.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime -  lastClickTime> clickIntervalMillis) {
                        loadProductDetail(data.getProductInfos().get(position).getProductInfoId());}else {
                            lastClickTime = currentTime; // 更新最后一次点击时间
                        }
                    }
                });
                // The column picture opens the full product list for this column, as in section 2.
                helper.getView(R.id.iv_good_3).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        HomepageGoodHasMoreActivity.start(activity, data.getName(), String.valueOf(data.getId()));

                    }
                });
                break;
            }

            case 13: {
                //分类浏览区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();


                RecyclerView recyclerView1 = helper.getView(R.id.recycler_sort_1);

                recyclerView1.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));


                if (recyclerView1.getItemDecorationCount() == 0) {
                    recyclerView1.addItemDecoration(new SpacingItemDecoration(data.getCategoryInfos().size(), 8, false));


                }
                // Every bind marks category 0 selected and the others unselected on the shared
                // beans, and the grid below starts with category 0's products. getCategoryInfos()
                // must hold at least one entry for the get(0) calls that follow.
                for (int i = 0; i < data.getCategoryInfos().size(); i++) {
                    if (i == 0) {
                        data.getCategoryInfos().get(0).setSelected(true);
                    } else {
                        data.getCategoryInfos().get(i).setSelected(false);
                    }
                }

                // The category strip is built from the same beans whose selected flags were just
                // set, so it receives those flags.
                AdapterSortOne AdapterSort1 = new AdapterSortOne(activity, buildItemsByKey(data.getCategoryInfos(),keySort1));

                recyclerView1.setAdapter(AdapterSort1);


                RecyclerView recyclerView2 = helper.getView(R.id.recycler_sort_2);

                recyclerView2.setLayoutManager(new GridLayoutManager(activity, 2));

                if (recyclerView2.getItemDecorationCount() == 0) {
                    // Two-column product grid; n_2 receives 10 dp, converted to pixels, for both
                    // of its arguments.
                    recyclerView2.addItemDecoration(new n_2(AppUtil.dpToPx2(mContext,10), AppUtil.dpToPx2(mContext,10)));
                }
                AdapterSortTwo adapterSort2 = new AdapterSortTwo(activity, buildItemsByKey(data.getCategoryInfos().get(0).getProductInfos(),keySort2));
                adapterSort2.setOwnerSetting(ownerSetting);
                recyclerView2.setAdapter(adapterSort2);


                // Each AdapterSortOneSent posted on RxBus carries a category position; the
                // consumer records it in selectedCategory, swaps the grid's data to that
                // category's products, moves the selected flag to that category and rebuilds the
                // strip from the beans.
                RxBus.getInstance().toObservable(AdapterSortOneSent.class).i(new io.reactivex.functions.Consumer<AdapterSortOneSent>() {
                    @Override
                    public void accept(AdapterSortOneSent adapterSortOneSent) throws Exception {
                        setSelectedCategory(adapterSortOneSent.getPos());

                        // A position outside the list, or a category without a product list,
                        // throws inside the block and the catch empties the grid with
                        // setNewData(null). For example pos 3 with three categories raises
                        // IndexOutOfBoundsException and the grid shows nothing.
                        try {
                            adapterSort2.setNewData(buildItemsByKey(data.getCategoryInfos().get(adapterSortOneSent.getPos()).getProductInfos(),keySort2));
                        } catch (Exception e) {
                            adapterSort2.setNewData(null);
                        }

                        for (int i = 0; i < data.getCategoryInfos().size(); i++) {
                            if (i == adapterSortOneSent.getPos()) {
                                data.getCategoryInfos().get(adapterSortOneSent.getPos()).setSelected(true);
                            } else {
                                data.getCategoryInfos().get(i).setSelected(false);
                            }
                        }
                        AdapterSort1.setNewData(buildItemsByKey(data.getCategoryInfos(),keySort1));

                    }
                });
                adapterSort2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime -  lastClickTime> clickIntervalMillis) {
                        // The product is found through getSelectedCategory() and then the tapped
                        // position, so it relies on the RxBus consumer having stored the same
                        // category the grid shows.
                        loadProductDetail(data.getCategoryInfos().get(getSelectedCategory()).getProductInfos().get(position).getProductInfoId());}else {
                            lastClickTime = currentTime; // 更新最后一次点击时间
                        }
                    }
                });

                break;
            }

            case 14: {
                //抢单专区
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();
                // The more link is shown or hidden straight from isHasMore, with no click listener
                // set in this branch. The status checks below read only the first promotion, so
                // getPromotionInfos() must hold at least one entry, which the product strip also
                // needs.
                helper.setVisible(R.id.tv_promote_hasmore,data.isHasMore());
                //活动名称1
                if (!TextUtils.isEmpty(data.getPicUrl())) {
                    helper.setVisible(R.id.iv_promote_sale_1,true);
                    GlideApp.get(AppApplication.appContext).a(data.getPicUrl()).a((ImageView) helper.getView(R.id.iv_promote_sale_1));
                    helper.setVisible(R.id.tv_promote_sale_1,false);
                } else {
                    helper.getView(R.id.iv_promote_sale_1).setVisibility(android.view.View.GONE);
                    helper.setVisible(R.id.tv_promote_sale_1,true);
                    helper.setText(R.id.tv_promote_sale_1, data.getName());

                }

                // 活动未开始
                if (data.getPromotionInfos().get(0).getActivity().getStatus() == 0) {
                    helper.setVisible(R.id.ll_promote_sale_time_1,false);
                    helper.setVisible(R.id.tv_promote_not_start,true);
                }
                // 活动已结束
                if (data.getPromotionInfos().get(0).getActivity().getStatus() == 2) {
                    helper.setVisible(R.id.ll_promote_sale_time_1,true);
                    helper.setVisible(R.id.tv_promote_not_start,false);
                    helper.setVisible(R.id.tv_promote_sale_day,false);
                    helper.setVisible(R.id.tv_text_day,false);
                    helper.setText(R.id.tv_promote_sale_hours, "0");
                    helper.setText(R.id.tv_promote_sale_min, "0");
                    helper.setText(R.id.tv_promote_sale_second, "0");

                }

                // 活动进行中，每秒刷新倒计时
                if (data.getPromotionInfos().get(0).getActivity().getStatus() == 1) {

                    helper.setVisible(R.id.ll_promote_sale_time_1,true);
                    helper.setVisible(R.id.tv_promote_not_start,false);
                    // activity.addDisposable keeps the subscription made here, a new one on each
                    // bind while the status is 1; its consumer recomputes the remaining time from
                    // scratch on each emission rather than counting down a stored value.
                    activity.addDisposable(b0.d(1L, 1L, TimeUnit.SECONDS) //步长为1，每秒执行一次
                            .a(AndroidSchedulers.mainThread()).i((io.reactivex.functions.Consumer<Long>) count -> {
                                // getTimeDifference compares the parsed effective time with now,
                                // and its four values are used as days, hours, minutes and
                                // seconds. For example 1, 2, 3, 4 shows all four fields, while 0,
                                // 5, 0, 9 hides the day views and shows 5, 0 and 9.
                                Long[] day = DateUtils2.getTimeDifference(DateUtils2.parseDate(data.getPromotionInfos().get(0).getActivity().getEffectiveTime(),"yyyy-MM-dd HH:mm:ss"),new Date(System.currentTimeMillis()));
                                // When all four values are zero the row is drawn like an ended
                                // activity, with the day views hidden and zeros in the hour,
                                // minute and second fields.
                                boolean isAllEmpty = true;
                                for (Long item2 : day) {
                                    if (item2 != 0) {
                                        isAllEmpty = false;
                                    }
                                }
                                if (isAllEmpty == true){
                                    helper.setVisible(R.id.ll_promote_sale_time_1,true);
                                    helper.setVisible(R.id.tv_promote_not_start,false);
                                    helper.setVisible(R.id.tv_promote_sale_day,false);
                                    helper.setVisible(R.id.tv_text_day,false);
                                    helper.setText(R.id.tv_promote_sale_hours, "0");
                                    helper.setText(R.id.tv_promote_sale_min, "0");
                                    helper.setText(R.id.tv_promote_sale_second, "0");
                                }else{
                                if (String.valueOf(day[0]).equals("0")) {
                                    helper.setVisible(R.id.tv_promote_sale_day,false);
                                    helper.setVisible(R.id.tv_text_day,false);
                                }
                                else {
                                    helper.setVisible(R.id.tv_promote_sale_day,true);
                                    helper.setVisible(R.id.tv_text_day,true);
                                    helper.setText(R.id.tv_promote_sale_day, String.valueOf(day[0]));
                                }
                                helper.setText(R.id.tv_promote_sale_hours, String.valueOf(day[1]));
                                helper.setText(R.id.tv_promote_sale_min, String.valueOf(day[2]));
                                helper.setText(R.id.tv_promote_sale_second, String.valueOf(day[3]));}
                            }));

                }

                // The horizontal strip lists the records of the first promotion's page; the
                // spacing of 16 is passed as it is, unlike the sections that convert dp values
                // first.
                RecyclerView promoteSale = helper.getView(R.id.recycler_promote_sale);

                promoteSale.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

                if (promoteSale.getItemDecorationCount() == 0) {
                    promoteSale.addItemDecoration(new SpaceItemDecoration(16));
                }

                AdapterPromoteOne adapterPromoteOne = new AdapterPromoteOne(activity, buildItemsByKey(data.getPromotionInfos().get(0).getPage().getRecords(),keyPromoteSale));
                adapterPromoteOne.setOwnerSetting(ownerSetting);

                promoteSale.setAdapter(adapterPromoteOne);
                break;
            }

        }
    }

    public int getSelectedCategory(){
        return selectedCategory;
    }

    /**
     * Wraps each element of data in an AdapterItem whose child item type is picked by key: ad8 1,
     * navbar 2, good1 3, good2 4, good3 5, sort1 6, sort2 7 and promote_sale_one 8. The cast is
     * unchecked, so elements of the wrong type throw ClassCastException inside the loop, a null
     * list throws NullPointerException, and an unknown key returns null. The source order is kept,
     * which lets click listeners use a position as an index into the source list.
     */
    public List<AdapterItem> buildItemsByKey(Object data,String key) {
        if (key.equals(keyAd8)) {
            List<HomepageColumnBean.DataBean.Content.AdvertInfos> list = (List<HomepageColumnBean.DataBean.Content.AdvertInfos>) data;
            List<AdapterItem> items = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.AdvertInfos ad : list) {
                items.add(new AdapterItem(1, ad));
            }

            return items;
        } else if (key.equals(keyNavbar)) {
            List<HomepageColumnBean.DataBean.Content.NavigationInfos> list = (List<HomepageColumnBean.DataBean.Content.NavigationInfos>) data;

            List<AdapterItem> items = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.NavigationInfos good : list) {
                items.add(new AdapterItem(2, good));
            }
            return items;
        } else if (key.equals(keyGood1)) {
            List<HomepageColumnBean.DataBean.Content.ProductInfos> list = (List<HomepageColumnBean.DataBean.Content.ProductInfos>) data;
            List<AdapterItem> items = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.ProductInfos good : list) {
                items.add(new AdapterItem(3, good));
            }
            return items;
        } else if (key.equals(keyGood2)) {
            List<HomepageColumnBean.DataBean.Content.ProductInfos> list = (List<HomepageColumnBean.DataBean.Content.ProductInfos>) data;
            List<AdapterItem> items = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.ProductInfos good : list) {
                items.add(new AdapterItem(4, good));
            }
            return items;
        } else if (key.equals(keyGood3)) {
            List<HomepageColumnBean.DataBean.Content.ProductInfos> list = (List<HomepageColumnBean.DataBean.Content.ProductInfos>) data;
            List<AdapterItem> items = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.ProductInfos good : list) {
                items.add(new AdapterItem(5, good));
            }
            return items;
        } else if (key.equals(keySort1)) {
            List<HomepageColumnBean.DataBean.Content.CategoryInfos> list = (List<HomepageColumnBean.DataBean.Content.CategoryInfos>) data;
            List<AdapterItem> items = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.CategoryInfos sort : list) {
                items.add(new AdapterItem(6, sort));
            }
            return items;
        } else if (key.equals(keySort2)) {
            List<HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo> list = (List<HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo>) data;
            List<AdapterItem> items = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo good : list) {
                items.add(new AdapterItem(7, good));
            }
            return items;
        } else if (key.equals(keyPromoteSale)) {
            List<HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records> list = (List<HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records>) data;

            List<AdapterItem> items = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records good : list) {
                items.add(new AdapterItem(8, good));
            }
            return items;
        } else if (key.equals(keyGood2More)) {
            // keyGood2More expects a Boolean rather than a list and returns a single item of type
            // 2, the same number navbar uses; null data throws on unboxing.
            boolean isMore = (Boolean) data;
            List<AdapterItem> items = new ArrayList<>();
            items.add(new AdapterItem(2, Boolean.valueOf(isMore)));

            return items;
        } else return null;

    }
    /**
     * Returns the id of the first product whose own sale property value ids
     * AppUtil.containsAllByHash accepts against salePropValIds, or null when none does; when the
     * detail has no sale property keys it returns the first product's id without checking. It
     * reads shopDetail, so a detail fetch must have succeeded first.
     */
    private String findProductId(List<String> salePropValIds){
        if (shopDetail.getData().getSalePropKeyNames().size() == 0){
            return shopDetail.getData().getProducts().get(0).getId();
        }
        for (int i = 0;i < shopDetail.getData().getProducts().size();i++){
            if (AppUtil.containsAllByHash(salePropValIds,shopDetail.getData().getProducts().get(i).getSalePropValIds())){
                return shopDetail.getData().getProducts().get(i).getId();
            }
        }
        return null;
    }
    /**
     * Keeps the ASCII digits of input in order and drops everything else, so "min 12 per box 3"
     * gives "123"; null or empty input gives "".
     */
    private String extractDigits(String input) {
        String result = "";

        if (input != null && !"".equals(input)) {
            for (int i = 0; i < input.length(); i++) {
                if (input.charAt(i) >= '0' && input.charAt(i) <= '9') {
                    result += input.charAt(i);
                }
            }
        }

        return result;
    }

    private int spareCounter = 0;


    /**
     * When called within clickIntervalMillis of lastClickTime it only stores the new time;
     * otherwise it switches on type, and types without a case have no effect. A null type throws
     * NullPointerException from the string switch. PRODUCT_GROUP and ACTION_PAGE read parts 0 and
     * 1 of a comma split of actionBody, so "88,Shoes" gives id 88 and title Shoes, while a body
     * without a comma throws ArrayIndexOutOfBoundsException.
     */
    public void openPage(String type, String actionBody,String title) {
        long currentTime = System.currentTimeMillis();
        if (currentTime -  lastClickTime> clickIntervalMillis) {

            switch (type) {
                case SPECIAL_CITY_PAGE:
                    break;
                case PEAS_RECHARGE_PAGE:
                    BasePresenterReceiverActivity.start(activity,ActivityZaDouRechage.class);
                    break;
                case PRODUCT_DETAIL_PAGE:
                    PurchaseDetailActivity.start(mContext,actionBody);
                    break;
                case SPECIAL_TOPIC_PAGE:
                    break;
                // The whole actionBody goes to WebViewActivity as its second string, with an empty
                // first string.
                case EXTERNAL_SKIP_PAGE:
                    //WebView
                    WebViewActivity.start(activity,"",actionBody);
                    break;
                case COUPON_PAGE:
                    CoupontCenterActivity.start(activity);
                    break;
                // CATEGORY_PAGE passes the caller's title with the whole body as the id and "0" as
                // the last argument; PRODUCT_GROUP below passes "1" and takes both title and id
                // from a comma-separated body.
                case CATEGORY_PAGE:
                    ActivityShopDetail.start(activity,title, actionBody, "0");
                    break;
                case STORE_VIP_PAGE:
                    ActivityVip.start(mContext);
                    break;
                case SPECIAL_TOPIC_PAGE_LIST_PAGE:
                    break;
                case SPECIAL_TOPIC_PAGE_WHOLE_PAGE:
                    // Posts EventMainCurrent(1) on the default EventBus instead of starting an
                    // activity.
                    EventBus.getDefault().post(new EventMainCurrent(1));
                    break;
                case OFTEN_SHOP_PAGE:
                    ToastUtils.showShortToast("常购清单，正在开发");
                    break;
                case SALES_ORDER_PAGE:
                    OrdersActivity.start(mContext,0);
                    break;
                case SAMPLE_ORDER_PAGE:
                    break;
                case GROUP_PURCHASE_PAGE:
                    // Null or empty bodies are ignored; otherwise the text before the first comma
                    // is the group-buy id, so "12,x" opens id 12. A body of only commas splits
                    // into an empty array, which the length check skips.
                    if (!TextUtils.isEmpty(actionBody)) {

                    String []str = actionBody.split(",");
                        if (str!=null && str.length>0){
                            GroupBuyDetailActivity.start(mContext,str[0]);
                        }
                    }
                    break;
                case "PRODUCT_GROUP":{
                    // Part 1 is passed where CATEGORY_PAGE passes a title and part 0 where it
                    // passes the id; "5,Chairs" opens id 5 titled Chairs.
                    ActivityShopDetail.start(mContext, actionBody.split(",")[1],actionBody.split(",")[0],"1");
                    break;
                }
                case DISTRIBUTOR_CENTER_KEY:{
                    WeChatShare.getInstance(mContext).launchMiniProgram();
                    break;
                }
                // DESIGN_LIST and SCHEME_TAG_SEARCH both open ExtensionPlanListActivity with the
                // whole body under "data"; DESIGN_DETAIL sends only the part before the first
                // comma.
                case "DESIGN_LIST":{
                    //方案列表
                    Intent intent = new Intent(mContext, ExtensionPlanListActivity.class);
                    intent.putExtra("data",actionBody);
                    mContext.startActivity(intent);
                    break;
                }

                case "DESIGN_DETAIL":{
                    //方案详情
                    Intent intent = new Intent(mContext, ExtensionDetailActivity.class);
                    intent.putExtra("data",actionBody.split(",")[0]);
                    mContext.startActivity(intent);
                    break;
                }
                case "SCHEME_TAG_SEARCH":{
                    Intent intent2 = new Intent(mContext, ExtensionPlanListActivity.class);

                    intent2.putExtra("data",actionBody);
                    mContext.startActivity(intent2);

                    break;
                }
                case ACTION_PAGE: {
                    // ACTION_PAGE sends part 0 as "pageid" and part 1 as "title" to
                    // ZuJianActivity.
                    Intent intent = new Intent(mContext, ZuJianActivity.class);
                    intent.putExtra("title",actionBody.split(",")[1]);
                    intent.putExtra("pageid",actionBody.split(",")[0]);
                    mContext.startActivity(intent);

                    break;
                }
            }
        }else {
            lastClickTime = currentTime; // 更新最后一次点击时间
        }
    }
    /**
     * Last product detail fetched by loadProductDetail; the popup, the tag rows, the price and
     * stock display and findProductId all read it, and each successful fetch replaces it.
     */
    private ShopDetailBean shopDetail;
    /**
     * Requests the detail path with productInfoId appended, shows the loading dialog when
     * subscribed, and delivers through RxLife.asOnMain so results arrive on the main thread and
     * stop with the activity's lifecycle. Only a code of 200 with isSuccess updates state; any
     * other response just closes the dialog, and errors close it and toast the throwable's
     * message.
     */
    public void loadProductDetail(String productInfoId) {
        c0.e("/zwx-product/productinfo/purchase/appDetail/" + productInfoId, new Object[0]).c(ShopDetailBean.class)
                .g(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(mContext);
                    }
                })
                .as(RxLife.asOnMain(activity))
                .subscribe(new io.reactivex.functions.Consumer<ShopDetailBean>() {
                    @Override
                    public void accept(ShopDetailBean b) throws Exception {
                        AppUtil.dismissLoadingDialog();
                        if (b.getCode() == 200 && b.isSuccess()) {
                            // The selection is reset to the first product's sale property values,
                            // index i holding the value for property key i; buildParamTags later
                            // replaces entries by that index, and the names list must be at least
                            // as long as the ids list.
                            selectedNames.clear();
                            selectedIds.clear();
                            for (int i = 0; i < b.getData().getProducts().get(0).getSalePropValIds().size(); i++) {
                                selectedNames.add(b.getData().getProducts().get(0).getSalePropValNames().get(i));
                                selectedIds.add(b.getData().getProducts().get(0).getSalePropValIds().get(i));

                            }
                            shopDetail = b;
                            String.valueOf(selectedIds.size());
                            // Only a product state of 1 opens the popup; any other state shows a
                            // toast and leaves the popup closed, though shopDetail and the
                            // selection were already replaced.
                            if (b.getData().getProductInfo().getProductState() == 1) {
                                showPurchasePopup(popupView);

                            } else {
                                ToastUtils.showShortToast("商品已下架");
                            }

                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtil.dismissLoadingDialog();
                        ToastUtils.showShortToast(throwable.getMessage());

                    }
                });
    }
    private View paramItemView;

    /**
     * Rejects a quantity over 99999 before sending; buyNum must be an integer string, since
     * Integer.valueOf throws NumberFormatException otherwise. The product id, quantity and charge
     * bean are sent to the cart submit path with RxLife binding as in loadProductDetail.
     */
    private void addToCart(String productId, String buyNum,ChargeBean chargeBean) {
        //加入购物车
        if (Integer.valueOf(buyNum) > 99999) {
            ToastUtils.showShortToast("商品数量不能超过99999");

            return;
        }
        c0
                .k("/zwx-product/shoppingcart/submit")
                .a("productId", (Object) productId)
                .a("buyNum", (Object) buyNum)
                .a("charge", chargeBean)
                .c(BaseBean.class)
                .g(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(activity))
                .subscribe(new io.reactivex.functions.Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean d) throws Exception {
                        // Success toasts, posts RefreshShopcar on RxBus and closes the popup; a
                        // failing code only toasts and leaves the popup open for another try.
                        if (d.getCode() == 200 && d.isSuccess()) {

                            ToastUtils.showShortToast("成功加入");
                            RxBus.getInstance().post(new RefreshShopcar());
                            popupWindow.dismiss();


                        }else {
                            ToastUtils.showShortToast("加入失败");

                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error, whatever its cause, shows the same stock message rather
                        // than the throwable's text.
                        ToastUtils.showShortToast("商品加购数量（含购物车已加购），已超过库存");

                    }
                });
    }

    /**
     * The last attribute input built by buildAttrInputs; with a single attribute it is that
     * attribute's field, whose value the add-to-cart handler multiplies by the quantity.
     */
    private EditText attrValueView;
    /**
     * Result field added when there are two or more attributes and a formula; the attribute
     * consumer writes the product of the first two values here.
     */
    private ETextView priceValueView;
    /**
     * Attribute input strings by attribute index, written by the consumers in buildAttrInputs and
     * read by the add-to-cart handler; it is not cleared when another product is loaded.
     */
    private List<String> attrValues = new ArrayList<>();
    /**
     * Fills the shared popup view for the product in shopDetail and shows it at the bottom of the
     * window. It resets the quantity text to 1, rebuilds the parameter rows and attribute inputs,
     * and installs an add-to-cart handler that validates before calling addToCart.
     */
    private void showPurchasePopup(View purchasePopupView) {
        // The first call inflates the layout and stores it in popupView; later calls get that same
        // view and set fresh listeners on it.
        if (purchasePopupView == null) {
            purchasePopupView = activity.getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
            popupView = purchasePopupView;
        }
        ImageView ivHeader = purchasePopupView.findViewById(R.id.iv_purchase_header);
        ImageView ivClose = purchasePopupView.findViewById(R.id.iv_purchase_close);

        ivClose.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        TextView tvRule = purchasePopupView.findViewById(R.id.tv_purchase_rule);
        TextView tvPrice = purchasePopupView.findViewById(R.id.tv_price);
        TextView tvAddShopcar = purchasePopupView.findViewById(R.id.tv_add_shopcar);
        TextView tvBuy = purchasePopupView.findViewById(R.id.tv_buy);
        // Only the add-to-cart button is offered in this popup; the buy button is hidden.
        tvAddShopcar.setVisibility(View.VISIBLE);
        tvBuy.setVisibility(View.GONE);
        ImageView ivVipLabel = purchasePopupView.findViewById(R.id.iv_vip_label);
        EditText buyNumEdit = purchasePopupView.findViewById(R.id.et_buyNum);
        buyNumEdit.setText("1");
        buyNumEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});
        buyNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty field counts as 0 so the add-to-cart check can reject it; any other
                // text is parsed with Integer.parseInt.
                if (!s.toString().equals("")) {
                    buyNum = Integer.parseInt(s.toString());

                } else {
                    buyNum = 0;

                }
            }
        });
        FrameLayout rlReduce = purchasePopupView.findViewById(R.id.rl_reduce);
        FrameLayout rlAdd = purchasePopupView.findViewById(R.id.rl_add);
        rlReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at 1 and the plus button at 99999; each step writes the
                // text back, which runs the watcher again with the same value.
                if (buyNum > 1) {
                    buyNum--;
                    buyNumEdit.setText(String.valueOf(buyNum));
                }
            }
        });
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyNum < 99999) {
                    buyNum++;
                    buyNumEdit.setText(String.valueOf(buyNum));
                }
            }
        });
        tvAddShopcar.setBackgroundColor(mContext.getResources().getColor(R.color.red_440));


        LinearLayout llPurchaseParam = purchasePopupView.findViewById(R.id.ll_purchase_selected_param);
        llPurchaseParam.removeAllViews();

        // The VIP label starts visible when the stored HAS_VIP string is "0"; updateProductDisplay
        // then sets it per product.
        if (SpUtils.getString("HAS_VIP").equals("0")) {
            ivVipLabel.setVisibility(View.VISIBLE);
        } else {
            ivVipLabel.setVisibility(View.GONE);
        }
        TextView tvStock = purchasePopupView.findViewById(R.id.tv_purchase_stock);
        tvStock.setVisibility(View.VISIBLE);
        // loadProductDetail has already filled selectedIds from the first product; when that
        // product has no sale property values the list is empty and is seeded with the first
        // product's id instead.
        if (selectedIds.size() != 0) {
            updateProductDisplay(selectedIds, ivHeader, tvPrice, tvRule, buyNumEdit, ivVipLabel, tvStock);
        } else if (shopDetail.getData().getProducts().size() != 0) {
            selectedIds.clear();
            selectedIds.add(shopDetail.getData().getProducts().get(0).getId());
            updateProductDisplay(selectedIds, ivHeader, tvPrice, tvRule, buyNumEdit, ivVipLabel, tvStock);

        }

        // Both builders append to the same container after removeAllViews, so the rows appear as
        // sale property tags first, then one input per attribute, then the result row.
        buildParamTags(llPurchaseParam, ivHeader, tvPrice, tvRule, buyNumEdit, ivVipLabel, tvStock);
        ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean = shopDetail.getData().getProductInfo().getChargeUnit();
        buildAttrInputs(llPurchaseParam, chargeUnitBean);
        // Checks run in this order and each failure toasts and returns: a product must match the
        // selection, every attribute must be filled and in range, the quantity must be non-empty
        // and not "0", the amount must not exceed stock, and for charge way 1 the quantity must
        // reach the minimum in the rule text.
        tvAddShopcar.setOnClickListener(v -> {
            String productId = findProductId(selectedIds);
            if (productId == null) {
                ToastUtils.showShortToast("标签属性不能为空");
                return;
            }

            // chargeBean is a shared field reused for every popup, so its unit id and attributes
            // are overwritten on each click.
            chargeBean.setChargeUnitId(shopDetail.getData().getProductInfo().getChargeUnit().getChargeUnitId());

            // Each value must lie between 0.01 and 99999 inclusive: "0.005" is rejected and "12.5"
            // is accepted. attrBeans is cleared and refilled before it is set on chargeBean.
            if (shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().size() != 0 && attrValues != null) {
                attrBeans.clear();
                for (int i = 0;i < attrValues.size();i++){
                    if (!TextUtils.isEmpty(attrValues.get(i))){
                        if (Double.valueOf(attrValues.get(i)) < 0.01 || Double.valueOf(attrValues.get(i)) > 99999.0 ){
                            ToastUtils.showShortToast(shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");

                            return;
                        }
                        attrValues.get(i);
                        ChargeBean.AttrsBean attrsBean = new ChargeBean.AttrsBean();
                        attrsBean.setAttrVal(attrValues.get(i));
                        attrBeans.add(attrsBean);
                    }else {
                        ToastUtils.showShortToast("请输入正确的" +shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() );
                        return;
                    }
                }

                chargeBean.setAttrs(attrBeans);

            } else {
                // Without attributes, any attributes left from an earlier product are cleared from
                // chargeBean.
                if (chargeBean.getAttrs() != null) {

                    chargeBean.getAttrs().clear();
                }
            }
            if (buyNumEdit.getText().toString().length() == 0 || buyNumEdit.getText().toString().equals("0")) {
                ToastUtils.showShortToast("数量不能为空或者0");
                return;
            }
            // The amount checked against stock is the quantity itself for charge way 1; otherwise
            // it is the quantity times the single attribute value, or times the result field when
            // there are several. For example quantity 3 with a result field of 10 gives 30.
            float price;
            if (chargeUnitBean.getChargeWay() == 1) {
                price = Float.parseFloat(buyNumEdit.getText().toString());
            } else {
                if (chargeUnitBean.getAttrs().size() == 1) {
                    price = Integer.parseInt(buyNumEdit.getText().toString()) * Float.valueOf(attrValueView.getText().toString().trim());
                } else {
                    price = Integer.parseInt(buyNumEdit.getText().toString()) * Float.valueOf(priceValueView.getText().toString().trim());
                }

            }


            // stockText was set by updateProductDisplay for the matched product; for example stock
            // "25" rejects an amount of 30.
            if (price > Float.valueOf(stockText)) {
                ToastUtils.showShortToast("商品购买数量已超过库存");
                return;
            }


            // The minimum is recovered from the rule label's digits, so for charge way 1 a rule
            // built from minimum 20 yields "20" and a quantity of 15 is rejected.
            String rule = tvRule.getText().toString();
            String minNum = extractDigits(rule);

            if (chargeUnitBean.getChargeWay() == 1 && !TextUtils.isEmpty(rule) && !TextUtils.isEmpty(minNum)) {
                if (Integer.parseInt(buyNumEdit.getText().toString()) < Integer.parseInt(minNum)) {
                    ToastUtils.showShortToast("最小起售量是" + minNum + chargeUnitBean.getChargeUnitName());

                    return;
                }
            }

            addToCart(productId,buyNumEdit.getText().toString().trim(), chargeBean);
        });

        // PopupUtils.showAtLocation anchors the popup to the decor view at the bottom, full width
        // and wrapping its content height, and the returned window is kept for dismissal.
        popupWindow = PopupUtils.showAtLocation(purchasePopupView, activity.getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /**
     * Stock string of the product last matched in updateProductDisplay, read by the add-to-cart
     * amount check.
     */
    private String stockText;

    /**
     * selectedIds and selectedNames are index-aligned with the detail's sale property keys: entry
     * i is the chosen value of key i.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();
    /**
     * Shared across popups: chargeBean is sent with every addToCart call and attrBeans holds its
     * attribute list as rebuilt by the add-to-cart handler.
     */
    private ChargeBean chargeBean = new ChargeBean();
    private List<ChargeBean.AttrsBean> attrBeans = new ArrayList<>();

    // 加载规格标签
    private void buildParamTags(LinearLayout llPurchaseParam, ImageView ivHeader, TextView tvPrice, TextView tvRule, EditText buyNumEdit, ImageView ivVipLabel, TextView tvStock) {
        if (shopDetail.getData().getSalePropKeyNames().size() == 0) {

            return;
        }
        for (int i = 0; i < shopDetail.getData().getSalePropKeyNames().size(); i++) {
            paramItemView = LayoutInflater.from(AppApplication.appContext).inflate(R.layout.popup_purchase_selected_param_item, llPurchaseParam, false);
            TextView tvParamTitle = paramItemView.findViewById(R.id.tv_purchase_param_title);
            tvParamTitle.setText(shopDetail.getData().getSalePropKeyNames().get(i));
            MyTagLayout tagLayout = paramItemView.findViewById(R.id.tl_purchase_param);
            List<String> tagNames = new ArrayList<>();//标签值
            List<String> canBuyList = new ArrayList<>();//arraylist["1","0"]
            List<String> tagIds = new ArrayList<>();

            // Values are deduplicated by name, so two ids sharing a name show as one tag carrying
            // the first id.
            for (int j = 0; j < shopDetail.getData().getProducts().size(); j++) {
                if (j == 0) {
                    tagNames.add(shopDetail.getData().getProducts().get(j).getSalePropValNames().get(i));
                    tagIds.add(shopDetail.getData().getProducts().get(j).getSalePropValIds().get(i));

                } else {
                    if (!tagNames.contains(shopDetail.getData().getProducts().get(j).getSalePropValNames().get(i))) {
                        tagNames.add(shopDetail.getData().getProducts().get(j).getSalePropValNames().get(i));
                        tagIds.add(shopDetail.getData().getProducts().get(j).getSalePropValIds().get(i));

                    }
                }
            }
            // canBuyList gets one entry for each product whose value ids exactly equal the trial
            // list, in the same order; a value with no exact match adds no entry.
            for (int j = 0; j < tagIds.size(); j++) {
                // The deep copy lets the trial replace index i without touching selectedIds;
                // selectedIds needs at least i + 1 entries or set throws.
                List<String> tempIds = SerialListCopier.deepCopyList(selectedIds);
                tempIds.set(i, tagIds.get(j));
                for (int x = 0; x < shopDetail.getData().getProducts().size(); x++) {
                    if (tempIds.equals(shopDetail.getData().getProducts().get(x).getSalePropValIds())) {

                        if (!shopDetail.getData().getProducts().get(x).getStock().equals("0")) {
                            canBuyList.add("1");
                        } else {
                            canBuyList.add("0");
                        }
                    }
                }


            }


            tagLayout.setTags(tagNames, canBuyList);
            // A tag is checked in this row when its id equals any of the currently selected ids.
            for (int o = 0; o < selectedIds.size(); o++) {
                for (int p = 0; p < tagIds.size(); p++) {
                    if (selectedIds.get(o).equals(tagIds.get(p))) {
                        tagLayout.setCheckTag(new int[]{p});
                    }
                }
            }


            int finalI = i;
            tagLayout.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int flag) {
                    // A tap takes effect only when the combination with this value exists and its
                    // stock is not "0"; then selectedIds and selectedNames change at index i, and
                    // the display, the tag rows and the attribute inputs are all rebuilt so every
                    // row's stock flags follow the new selection. A tap on an unavailable value
                    // changes nothing.
                    List<String> tempIds = SerialListCopier.deepCopyList(selectedIds);
                    tempIds.set(finalI, tagIds.get(position));
                    for (int x = 0; x < shopDetail.getData().getProducts().size(); x++) {
                        if (tempIds.equals(shopDetail.getData().getProducts().get(x).getSalePropValIds())) {
                            if (!shopDetail.getData().getProducts().get(x).getStock().equals("0")) {

                                    tagLayout.setCheckTag(new int[]{position});

                                selectedIds.set(finalI, tagIds.get(position));
                                selectedNames.set(finalI, tagNames.get(position));

                                updateProductDisplay(selectedIds, ivHeader, tvPrice, tvRule, buyNumEdit, ivVipLabel, tvStock);
                                // Clearing the container also removes the attribute inputs and the
                                // result row, which is why buildAttrInputs runs again after the
                                // tags.
                                llPurchaseParam.removeAllViews();
                                buildParamTags(llPurchaseParam, ivHeader, tvPrice, tvRule, buyNumEdit, ivVipLabel, tvStock);
                                buildAttrInputs(llPurchaseParam,shopDetail.getData().getProductInfo().getChargeUnit());
                            }

                        }
                    }
                }
            });
            llPurchaseParam.addView(paramItemView);
        }
    }

    // 根据所选规格更新图片、价格、库存和起售规则
    private void updateProductDisplay(List<String> selectedIds, ImageView ivHeader, TextView tvPrice, TextView tvRule, EditText buyNumEdit, ImageView ivVipLabel, TextView stockTV) {
        for (int i = 0; i < shopDetail.getData().getProducts().size(); i++) {
            if (AppUtil.containsAllByHash(selectedIds, shopDetail.getData().getProducts().get(i).getSalePropValIds())) {
                // When TextUtils.isEmpty reports true for the product's own image, the shared product-info
                // image is shown instead.
                if (TextUtils.isEmpty(shopDetail.getData().getProducts().get(i).getImage())) {

                    GlideApp.get(AppApplication.appContext).a(shopDetail.getData().getProductInfo().getImage()).a(g_2.c(new w(8))).a(ivHeader);
                } else {
                    GlideApp.get(AppApplication.appContext).a(shopDetail.getData().getProducts().get(i).getImage()).a(g_2.c(new w(8))).a(ivHeader);
                }
                ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean = shopDetail.getData().getProductInfo().getChargeUnit();
                stockText = shopDetail.getData().getProducts().get(i).getStock();
                stockTV.setText("库存" + shopDetail.getData().getProducts().get(i).getStock() + chargeUnitBean.getChargeUnitName());
                // With HAS_VIP "0" the VIP price is shown and the label is made visible when the
                // purchase price is higher, for example 12.00 against 10.50; if it is not higher
                // the label keeps its earlier visibility. Otherwise the purchase price shows and
                // the label is hidden.
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    if (Double.valueOf(shopDetail.getData().getProducts().get(i).getPurchasePrice()) > Double.valueOf(shopDetail.getData().getProducts().get(i).getVipPurchasePrice())) {
                        ivVipLabel.setVisibility(View.VISIBLE);

                    }
                    tvPrice.setText(shopDetail.getData().getProducts().get(i).getVipPurchasePrice() + "/" + chargeUnitBean.getChargeUnitName());

                } else {
                    ivVipLabel.setVisibility(View.GONE);

                    tvPrice.setText(shopDetail.getData().getProducts().get(i).getPurchasePrice() + "/" + chargeUnitBean.getChargeUnitName());

                }

                // For charge way 1 a positive minimum is shown as the rule and also written into
                // the quantity field; for other ways a minimum other than "0" produces a rule
                // combining the minimum, unit and charge way name, and the quantity is left alone.
                if (chargeUnitBean.getChargeWay() == 1) {
                    String minStr = shopDetail.getData().getProducts().get(i).getMinimumSale();
                    if (!TextUtils.isEmpty(minStr) && !minStr.equals("0") && Double.parseDouble(minStr) > 0.0) {
                        tvRule.setText(minStr + chargeUnitBean.getChargeUnitName() + "起售");
                        tvRule.setVisibility(View.VISIBLE);
                        buyNumEdit.setText(minStr);
                    } else {
                        tvRule.setText("");
                        tvRule.setVisibility(View.GONE);
                    }

                } else {
                    if (!shopDetail.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                        tvRule.setText("不足" + shopDetail.getData().getProducts().get(i).getMinimumSale() + chargeUnitBean.getChargeUnitName() + ",按" + shopDetail.getData().getProducts().get(i).getMinimumSale() + chargeUnitBean.getChargeUnitName() + chargeUnitBean.getChargeWayName());
                        tvRule.setVisibility(View.VISIBLE);
                    } else {
                        tvRule.setVisibility(View.GONE);
                    }
                }


            }
        }
    }

    /**
     * Inflates the result row on every call, then adds one input row per attribute with
     * DecimalInputFilter(2) and RangeInputFilter(99999.0), and appends the result row only when
     * there is more than one attribute and a non-empty formula. attrValueView ends as the last
     * attribute field and priceValueView is replaced by this call's result field.
     */
    private void buildAttrInputs(LinearLayout llPurchaseParam,ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean){
        View resultView = LayoutInflater.from(AppApplication.appContext).inflate(R.layout.popup_purchase_selected_param_item3, llPurchaseParam, false);

        ETextView etvPurchaseTitle = resultView.findViewById(R.id.etv_purchase_title);

        priceValueView = resultView.findViewById(R.id.etv_purchase_value);

        ETextView etvPurchaseUnit = resultView.findViewById(R.id.etv_purchase_unit);

        if (chargeUnitBean.getAttrs().size() != 0){
            for (int i = 0; i < chargeUnitBean.getAttrs().size(); i++) {
                View inputView = LayoutInflater.from(AppApplication.appContext).inflate(R.layout.popup_purchase_selected_param_item2, llPurchaseParam, false);
                TextView tvTitle = inputView.findViewById(R.id.tv_title);
                TextView tvUnit = inputView.findViewById(R.id.tv_unit);
                tvTitle.setText(chargeUnitBean.getAttrs().get(i).getAttrName());
                tvUnit.setText(chargeUnitBean.getAttrs().get(i).getAttrUnitName());
                attrValueView = inputView.findViewById(R.id.et_value);
                attrValueView.setFilters(new InputFilter[]{new DecimalInputFilter(2), new RangeInputFilter(99999.0)});
                int finalI = i;
                // 输入停止500毫秒后记录属性值，并在有两个属性时计算乘积
                activity.addDisposable(x0.l(attrValueView)
                        .b(500L, TimeUnit.MILLISECONDS)
                        .a(AndroidSchedulers.mainThread())
                        .v(CharSequence::toString)
                        .b((io.reactivex.functions.Consumer<String>) s -> {
                            // Each attribute writes its string at its own index; when the list is
                            // too short, set throws and the value is added at that index instead.
                            // Typing "2.5" in the first field and then "4" in the second fills
                            // indexes 0 and 1 in turn.
                            try {
                                attrValues.set(finalI, s);
                            } catch (IndexOutOfBoundsException e) {

                                attrValues.add(finalI, s);
                            }
                            // With two or more values, the first two are passed to
                            // AppUtil.multiplyPlainString and its text goes into the result field;
                            // an empty value in either clears the field.
                            if (attrValues.size() > 1) {
                                String ss1 = attrValues.get(0);
                                String ss2 = attrValues.get(1);
                                if (TextUtils.isEmpty(ss1) || TextUtils.isEmpty(ss2)) {
                                    priceValueView.setText("");
                                }else {
                                    priceValueView.setText(AppUtil.multiplyPlainString(ss1, ss2));
                                }
                            }
                        }, (io.reactivex.functions.Consumer<Throwable>) e -> {
                            ToastUtils.showShortToast(e.getMessage());
                        }));
                llPurchaseParam.addView(inputView);
            }
        }

        if (chargeUnitBean.getAttrs().size() > 1 && !chargeUnitBean.getFormula().isEmpty()) {

            etvPurchaseTitle.setText(chargeUnitBean.getChargeWayName());
            etvPurchaseUnit.setText(chargeUnitBean.getChargeUnitName());
            llPurchaseParam.addView(resultView);
        }
    }

    /**
     * A null argument is ignored, so the previous setting stays; child adapters receive the value
     * only when convert builds them on a later bind.
     */
    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSetting) {
        if (ownerSetting == null){
            return;
        }
        this.ownerSetting = ownerSetting;
    }
}
