/*
 * Shows one purchasable product: it loads the merchant's display settings, then the product
 * detail, plus the product's coupons and the user's cart, and fills a scrollable page with a
 * banner (an optional video first), prices, parameters and detail content. The bottom sheet built
 * by showPurchaseSelectedPopup lets the user pick sale-property values, a quantity and charge
 * attribute values. The selection is kept in selectedSaleIds, selectedSaleNames and attrValues,
 * and updateSkuInfo resolves it to a SKU, setting stockCount and selectedSkuIndex, which the
 * add-to-cart and buy checks read. ownerSetting must be stored before bindProductDetail runs,
 * because the page and the sheet hide prices and buttons from it. The title bar fades and swaps
 * its icons as the scroll view passes the banner.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.ui.video.JzvdStd;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.AdapterPurchaseDetail;
import com.example.zzproduct.Adapter.coupon.AdapterPurchaseDetailCoupont;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.CouponGetExtBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.ShopCardNumBean;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.bean.ShopDetailCoupontBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.model.bean.KeFuModel;
import com.example.zzproduct.mvp.view.activity.ShareMiniShopActivity;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Order.CommitOrderActivity;
import com.example.zzproduct.views.ETextView;
import com.example.zzproduct.views.NestRecycleview;
import com.example.zzproduct.views.MyTagLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import app.adapter.ViewListPagerAdapter;
import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.error.OnError;
import app.purchase.callbacks.PurchaseDetailCartErrorConsumer;
import app.purchase.callbacks.PurchaseDetailCollectErrorConsumer;
import app.purchase.callbacks.PurchaseDetailConsumer;
import app.purchase.callbacks.PurchaseDetailDismissErrorConsumer;
import app.purchase.callbacks.PurchaseDetailIgnoreErrorConsumer;
import app.purchase.callbacks.PurchaseDetailShowErrorConsumer;
import app.image.GlideApp;
import app.ui.popup.OverlayPopupWindow;
import app.util.AppManager;
import app.util2.AppUtil;
import app.util2.DecimalDigitsInputFilter;
import app.util2.MaxLengthInputFilter;
import app.util2.MaxValueInputFilter;
import app.util2.PayManager;
import app.util2.PopupUtils;
import app.util2.RxBus;
import app.util2.SerialListCopier;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.util.StringUtils;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.rxjava.rxlife.RxLife;
import cn.jzvd.Jzvd;
import app.ui.popup.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

//商品详情
public class PurchaseDetailActivity extends BasePresenterReceiverActivity implements NestedScrollView.OnScrollChangeListener {

    @Bind(R.id.rl_title_purchase)
    public RelativeLayout rl_title_purchase;
    @Bind(R.id.rl_purchase_title)
    public RelativeLayout rl_purchase_title;
    @Bind(R.id.sv_purchase)
    public NestedScrollView sv_purchase;

    @Bind(R.id.iv_left)
    public ImageView iv_left;
    /**
     * Bound to the "more" button; showMorePopup anchors its drop-down menu on this view.
     */
    @Bind(R.id.iv_right_more)
    public ImageView iv_right_1;
    @Bind(R.id.iv_right_share)
    public ImageView iv_right_share;
    @Bind(R.id.tv_left_label)
    public TextView tv_left_label;
    @Bind(R.id.tv_right_label)
    public TextView tv_right_label;
    /**
     * Scroll-to-top control; onScrollChange shows it only once the detail label has risen near the
     * top of the screen.
     */
    @Bind(R.id.ll_purchase_into_top)
    public LinearLayout ll_intoTop;

    @Bind(R.id.tv_left_underline)
    public TextView tv_left_underline;
    @Bind(R.id.tv_right_underline)
    public TextView tv_right_underline;

    /**
     * Banner pager; its height is the distance over which onScrollChange fades the title bar in.
     */
    @Bind(R.id.banner)
    public ViewPager vp_banner;
    @Bind(R.id.tv_purchase_detail_name)
    public TextView tv_purchase_detail_name;
    @Bind(R.id.tv_purchase_detail_price)
    public TextView tv_purchase_detail_price;
    /**
     * Detail content list; its top marks where the "detail" tab begins, both for the tab click and
     * for the underline switch while scrolling.
     */
    @Bind(R.id.ll_purchase_detail)
    public NestRecycleview ll_purchase_detail;

    /**
     * Time in ms of the latest tap on a coupon's use button, accepted or not; showCouponPopup
     * compares each new tap against it using clickIntervalMillis.
     */
    public long lastClickTime = 0;

    @Bind(R.id.ll_purchase_param)
    public LinearLayout ll_purchase_param;
    @Bind(R.id.tv_purchase_param)
    public TextView tv_purchase_param;
    /**
     * Label whose on-screen position decides whether the scroll-to-top control shows.
     */
    @Bind(R.id.tv_label_purchase_detail)
    public TextView tv_label_purchase_detail;

    @Bind(R.id.ll_selected_purchase)
    public LinearLayout ll_selected_purchase;
    @Bind(R.id.tv_purchase_selected)
    public TextView tv_purchase_selected;

    @Bind(R.id.rl_x5_webview)
    public RelativeLayout rl_x5_webview;

    @Bind(R.id.rv_coupont)
    public RecyclerView rv_coupont;

    @Bind(R.id.ll_coupon)
    public LinearLayout ll_coupon;

    @Bind(R.id.ll_select_vp)
    public LinearLayout ll_select_vp;
    @Bind(R.id.iv_video)
    public ImageView iv_video;
    @Bind(R.id.iv_pic)
    public ImageView iv_pic;
    /**
     * Banner page counter in the form "page/N"; hidden while the video page is selected.
     */
    @Bind(R.id.tv_purchase_detail_num)
    public TextView tv_purchase_detail_num;

    @Bind(R.id.iv_vip_label)
    public ImageView iv_vip_label;

    /**
     * Cart badge filled by loadCartCount.
     */
    @Bind(R.id.tv_shopcard_num)
    public TextView tv_shopcard_num;

    //轮播页视频
    public JzvdStd videoPlayer;

    /**
     * Banner image URLs added by bindProductDetail; its size is the N of the "page/N" counter.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Full detail reply, assigned right after bindProductDetail; null until then and after a
     * failed load, and read by the popups and several click handlers.
     */
    public ShopDetailBean shopDetail;
    public ShopDetailCoupontBean couponBean = null;
    public AdapterPurchaseDetail detailAdapter;
    /**
     * Popup content views. Each show* method inflates its view on first use; callers pass the
     * field itself, so later calls reuse the same view and only rebind listeners.
     */
    public View morePopupView, selectedPopupView, paramPopupView, couponPopupView;
    public View itemView;

    /**
     * The last popup opened by any show* method; dismissing it closes whichever popup is on top,
     * and onDestroy dismisses it as well.
     */
    public OverlayPopupWindow currentDialog;
    public PopupWindow servicePopup;//只有联系客服
    public TextView dimiss_Tv;
    public TextView contine_Tv;
    public TextView mPopuContentTv;//弹窗内容
    /**
     * Points at whichever coupon adapter was created last: the horizontal strip's (initCouponList)
     * or the popup's full list (showCouponPopup). addCoupon indexes into it by position.
     */
    public AdapterPurchaseDetailCoupont couponAdapter;

    /**
     * Valid rows of the user's cart, set by loadCartList only when the list is non-empty,
     * otherwise null; the add-to-cart check sums the rows of the chosen SKU against stock.
     */
    public List<ShopCartMyListBean.DataBean.ValidDatasBean> shopList;

    @Bind(R.id.rl_service)
    public RelativeLayout rl_service;

    @Bind(R.id.rl_detail_list)
    public RelativeLayout rl_detail_list;

    @Bind(R.id.tv_add_shopcard)
    public TextView tv_add_shopcard;
    @Bind(R.id.tv_buy_now)
    public TextView tv_buy_now;

    @Bind(R.id.iv_purchase_collected)
    public ImageView iv_purchase_collected;

    @Bind(R.id.rl_goto_shopcart)
    public RelativeLayout rl_goto_shopcart;

    /**
     * Sheet modes: add-to-cart only, buy-now only, or both buttons, chosen by which control opened
     * showPurchaseSelectedPopup.
     */
    public final String addCartAction = "ADD_SHOP_CAR";
    public final String buyNowAction = "BUY_NOY";
    public final String addAndBuyAction = "A_AND_B";

    @Bind(R.id.ll_vip_detail)
    public LinearLayout ll_vip_detail;
    @Bind(R.id.tv_vip_price)
    public TextView tv_vip_price;
    @Bind(R.id.tv_vip_label)
    public TextView tv_vip_label;

    @Bind(R.id.tv_goto_vip)
    public TextView tv_goto_vip;

    /**
     * Label beside the price; shown only when the merchant hides prices and gives a non-empty hide
     * title.
     */
    @Bind(R.id.tv_label)
    public TextView tv_label;

    //选中的规格名称
    public List<String> selectedSaleNames = new ArrayList<>();
    //商品ID
    public String productId;
    //库存量
    public String stockCount;
    //选中的规格值ID
    public List<String> selectedSaleIds = new ArrayList<>();
    //收费属性
    public List<String> attrValues = new ArrayList<>();
    /**
     * Charge payload sent with add-to-cart and handed to CommitOrderActivity; its unit id and
     * attrs are rewritten by every press of either button.
     */
    public ChargeBean chargeBean = new ChargeBean();
    /**
     * Reused list that becomes chargeBean's attrs; it is cleared before each rebuild so values
     * from an earlier press don't carry over.
     */
    public List<ChargeBean.AttrsBean> chargeAttrs = new ArrayList<>();
    //是否收藏
    public boolean isFavourite = false;
    //选中的Sku在集合中的索引
    public int selectedSkuIndex = 0;
    //默认标示
    public static final int DEFAULT_TYPE = 1;

    //收费属性输入框
    public EditText firstAttrInput;
    //收费属性乘积显示框
    public ETextView attrValueView;

    //重复点击设置
    public final long clickIntervalMillis = 1000;

    //商品状态
    public int saleState = 1;

    /**
     * Sound state of the banner video; the speaker icon flips it and hands it to the player.
     */
    public boolean volumeOn = true;

    /**
     * imgLocation receives the detail label's screen position on every scroll; pramLocation
     * receives ll_purchase_param's window position whenever the window gains focus.
     */
    public int[] pramLocation = new int[2];
    public int[] imgLocation = new int[2];

    //商家设置
    public OwnerSettingBean.DataBean ownerSetting = null;

    /**
     * 获取字符串中的数字
     */
    private String getNumString(String str) {
        // Keeps only the ASCII digits 0–9 (codes 48–57) and '.', in order, e.g. "最小10件" gives
        // "10". Null or empty input gives an empty string.
        String result = "";
        if (str != null && !"".equals(str)) {
            for (int i = 0; i < str.length(); i++) {
                if ((str.charAt(i) >= 48 && str.charAt(i) <= 57) || str.charAt(i) == '.') {
                    result += str.charAt(i);
                }
            }
        }
        return result;
    }

    /**
     * 获取客服微信号并显示在弹窗内容中
     */
    public void getCsMessage() {
        // Requests the customer-service config for the stored Tenant-Code and writes the returned
        // WeChat id into the service popup's text. mPopuContentTv must already exist, so this runs
        // at the end of initServicePopup.
        RxHttp.get("/zwx-system/config/customer-service/detail").add("tenantCode", SpUtils.getString("Tenant-Code"))
                .asObject(KeFuModel.class).b((KeFuModel model) -> {
            mPopuContentTv.setText("专属客服微信号" + model.getData().getCustomerServiceWechat() + "\n已复制客服微信号");
        }, PurchaseDetailIgnoreErrorConsumer.INSTANCE);
    }

    /**
     * Errors of the customer service lookup are ignored; the popup text stays as it is.
     */
    public static void onIgnoreError(ApiException error) {
        error.getErrorMsg();
    }

    /**
     * Reads the product id passed by start(), then runs the merchant settings request (configType
     * 2) followed by the product detail request, so ownerSetting is in place before
     * bindProductDetail reads it. A settings reply without code 200 and success leaves
     * ownerSetting null, which the page treats as "show everything". Coupons and the cart list are
     * requested at once and don't wait for the detail.
     */
    @Override
    public void initData() {
        super.initData();
        productId = getIntent().getStringExtra("id");

        RxHttp.get("/zwx-user/info/getOwnerSetting")
                .add("configType", 2)
                .asObject(OwnerSettingBean.class)
                .p(ownerSettingBean -> {
                    if (ownerSettingBean.getCode() == 200 && ownerSettingBean.isSuccess()) {
                        ownerSetting = ownerSettingBean.getData();
                    }
                    // The detail request is only built inside this lambda, after the settings
                    // reply has been handled.
                    return RxHttp.get("/zwx-product/productinfo/purchase/appDetail/" + productId)
                            .asObject(ShopDetailBean.class);
                })
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    if (data.getCode() == 200 && data.isSuccess()) {
                        // bindProductDetail works from its argument rather than the field, so
                        // binding before assigning shopDetail is fine; click handlers read the
                        // field afterwards.
                        bindProductDetail(data);
                        shopDetail = data;
                    }
                }, new PurchaseDetailConsumer(this));
        //获取优惠券信息
        loadCoupons();
        //获取购物车列表
        loadCartList();
    }

    /**
     * Error of the product detail request. Only the "商品不存在" error closes the screen. Other
     * errors leave it open without data, so shopDetail stays null.
     */
    public void handleProductError(ApiException error) {
        if (error.getErrorMsg().equals("商品不存在")) {
            ToastUtils.showShortToast(error.getErrorMsg());
            finish();
        } else {
            ToastUtils.showShortToast(error.getErrorMsg());
        }
    }

    /**
     * Puts the title icons in the state onScrollChange uses at scroll 0, installs the scroll
     * listener and subscribes every click. It needs the ButterKnife binding and initServicePopup,
     * both run by initView, because it subscribes to dimiss_Tv and contine_Tv. Each click stream
     * lets through only the first tap in any one-second window.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initDisable() {
        ViewTreeObserver vto = rl_purchase_title.getViewTreeObserver();
        // Round 30dp back icon; onScrollChange restores the same look when scrollY returns to 0.
        GlideApp.with(this).a(R.mipmap.icon_round_back).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_left);
        iv_left.setLayoutParams(getIconLayoutParam(9.5f, 0, 0));

        GlideApp.with(this).a(R.mipmap.icon_round_more).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_right_1);
        iv_right_1.setLayoutParams(getIconLayoutParam(0, 10, 1));
        GlideApp.with(this).a(R.mipmap.icon_round_share).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_right_share);
        iv_right_share.setLayoutParams(getIconLayoutParam(0, 46, 1));
        // The listener stays registered, so the scroll callback is set again on every layout pass;
        // each call replaces the previous listener.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //绑定滚动监听事件
                sv_purchase.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) PurchaseDetailActivity.this::onScrollChange);
            }
        });

        //标题信息联动
        addDisposable(
                //返回
                RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> finish()),

                //商品tv_label点击
                RxView.clicks(tv_left_label).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    // Jumps back to the top and marks the "product" tab.
                    sv_purchase.scrollTo(0, 0);
                    tv_left_underline.setVisibility(View.VISIBLE);
                    tv_right_underline.setVisibility(View.GONE);
                }),
                //置顶
                RxView.clicks(ll_intoTop).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    sv_purchase.scrollTo(0, 0);
                }),
                //详情点击
                RxView.clicks(tv_right_label).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    tv_left_underline.setVisibility(View.GONE);
                    tv_right_underline.setVisibility(View.VISIBLE);
                    // Aims one display height below the detail list's top;
                    // NestedScrollView.scrollTo clamps to its scroll range, so on short content it
                    // stops at the bottom.
                    sv_purchase.scrollTo(0, (ll_purchase_detail.getTop()+getWindowManager().getDefaultDisplay().getHeight()));
                }),

                // 分享
                RxView.clicks(iv_right_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    ShareMiniShopActivity.start(this, productId);
                }),
                //更多信息
                RxView.clicks(iv_right_1).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    showMorePopup(morePopupView);
                }),
                RxView.clicks(ll_purchase_param).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    showParamPopup(paramPopupView);
                }),
                RxView.clicks(ll_selected_purchase).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    // saleState becomes 2 when bindProductDetail sees an off-shelf product; this
                    // entry, add-to-cart and buy-now then only toast.
                    if (saleState == 1) {
                        showPurchaseSelectedPopup(selectedPopupView, addAndBuyAction);
                    } else {
                        ToastUtils.showShortToast("商品已下架");
                    }

                }),
                RxView.clicks(rl_service).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    // Dims the window to 30% alpha; the popup's dismiss listener from
                    // initServicePopup restores full alpha.
                    servicePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f, this);
                }),
                RxView.clicks(rl_detail_list).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    //收藏列表
                    if (isFavourite) {
                        // Chooses add or remove by isFavourite and uses the product info id from
                        // shopDetail, so it relies on the detail having loaded.
                        removeFavourite(shopDetail.getData().getProductInfo().getId());
                    } else {
                        addFavourite(shopDetail.getData().getProductInfo().getId());
                    }
                }),
                RxView.clicks(tv_add_shopcard).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    if (saleState == 1) {
                        showPurchaseSelectedPopup(selectedPopupView, addCartAction);
                    } else {
                        ToastUtils.showShortToast("商品已下架");
                    }

                }),
                RxView.clicks(tv_buy_now).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    if (saleState == 1) {
                        showPurchaseSelectedPopup(selectedPopupView, buyNowAction);
                    } else {
                        ToastUtils.showShortToast("商品已下架");
                    }

                }),
                RxView.clicks(ll_coupon).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    showCouponPopup(couponPopupView);
                }),
                RxView.clicks(rl_goto_shopcart).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    ShopCartActivity.start(this);
                }),

                RxView.clicks(tv_goto_vip).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    ActivityVip.start(this);
                }),
                RxView.clicks(dimiss_Tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    servicePopup.dismiss();
                }),
                RxView.clicks(contine_Tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    // Opens WeChat through PayManager, then closes the service popup.
                    PayManager.getInstance(this).openWeChat();
                    servicePopup.dismiss();
                }),
                RxView.clicks(rl_x5_webview).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
                    // Opens ThreeDActivity with the product's virtual URL; bindProductDetail shows
                    // this entry only when that URL is non-empty.
                    BasePresenterReceiverActivity.start(this, ThreeDActivity.class, shopDetail.getData().getProductInfo().getVirtualUrl());
                })
        );
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        initServicePopup();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases the video players and dismisses the last popup so it doesn't stay attached to a
     * destroyed window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            //没有视频时播放器为空，会抛出空指针
            Jzvd.releaseAllVideos();
        } catch (NullPointerException ignored) {

        }

        if (currentDialog != null) {
            currentDialog.dismiss();
        }

    }

    /**
     * Opens the detail page; the "id" extra is what initData reads into productId.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PurchaseDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //通过选中的规格获取产品ID
    private String findProductIdBySpec(List<String> selectedSaleIds) {
        // Resolves the selection to a SKU id. With no sale properties the first product is the
        // only choice; otherwise the first product whose salePropValIds pass
        // AppUtil.containsAllByHash against the selection wins. null means nothing matched, and
        // both callers toast and stop.
        if (shopDetail.getData().getSalePropKeyNames().size() == 0) {
            return shopDetail.getData().getProducts().get(0).getId();
        }
        for (int i = 0; i < shopDetail.getData().getProducts().size(); i++) {
            if (AppUtil.containsAllByHash(selectedSaleIds, shopDetail.getData().getProducts().get(i).getSalePropValIds())) {
                return shopDetail.getData().getProducts().get(i).getId();
            }
        }
        return null;
    }

    //初始化详情显示页面
    private List<AdapterItem> processDetailData(List<ShopDetailBean.IntroductionsBean> data) {
        // Maps each introduction block to an adapter item of type 1 for contentType 1 and type 2
        // for any other value, keeping the server's order.
        List<AdapterItem> mDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getContentType() == 1) {
                mDatas.add(new AdapterItem(1,data.get(i).getContent()));
            } else {
                mDatas.add(new AdapterItem(2,data.get(i).getContent()));
            }
        }
        return mDatas;
    }


    /**
     * Shows the horizontal coupon strip with at most two coupons (processData flag 0) and makes
     * the strip's adapter the current couponAdapter.
     */
    private void initCouponList(ShopDetailCoupontBean shopDetailCoupontBeans) {
        //横向布局
        rv_coupont.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The spacing decoration is added only when none exists, so repeated loads don't stack
        // gaps between coupons.
        if (rv_coupont.getItemDecorationCount() == 0) {
            rv_coupont.addItemDecoration(new SpaceItemDecoration(12, 0));
        }

        AdapterPurchaseDetailCoupont adapter = new AdapterPurchaseDetailCoupont(processData(shopDetailCoupontBeans, 0));
        couponAdapter = adapter;
        rv_coupont.setAdapter(adapter);
        // The strip is frozen so it doesn't scroll or relayout; the full list is in the coupon
        // popup.
        rv_coupont.setLayoutFrozen(true);

    }

    /**
     * Turns a coupon reply into adapter items. Flag 0 keeps only the first two records, as type 1
     * items for the folded strip; flag 1 (DEFAULT_TYPE) keeps every record as a type 2 item for
     * the popup list. Any other flag returns null, and an empty record list gives an empty list.
     * Example: five records give two items with flag 0 and five with flag 1.
     */
    private List<AdapterItem> processData(Object o, int flag) {
        switch (flag) {
            /**
             * 初始化折叠中的集合，只显示两条数据
             */
            case 0: {
                ShopDetailCoupontBean data = (ShopDetailCoupontBean) o;
                List<ShopDetailCoupontBean.DataBean.RecordsBean> records = data.getData().getRecords();
                List<AdapterItem> coupontBeans = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    if (i < 2) {
                        coupontBeans.add(new AdapterItem(1,records.get(i)));
                    }
                }
                return coupontBeans;
            }

            case DEFAULT_TYPE: {
                ShopDetailCoupontBean data = (ShopDetailCoupontBean) o;
                List<ShopDetailCoupontBean.DataBean.RecordsBean> records = data.getData().getRecords();
                List<AdapterItem> coupontBeans = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    coupontBeans.add(new AdapterItem(2,records.get(i)));
                }
                return coupontBeans;
            }

        }
        return null;
    }

    /**
     * Builds the customer-service popup once, from initView. It ignores touches outside, and its
     * dismiss listener resets the window alpha to 1 after the 0.3 set when rl_service opens it.
     * The value stored under SERVICE_WEBCHAT is copied to the clipboard at build time, and
     * getCsMessage then fills the popup text from the server.
     */
    private void initServicePopup() {
        View wechatServicePop = LayoutInflater.from(this).inflate(R.layout.popup_pay_order, null);
        dimiss_Tv = (TextView) wechatServicePop.findViewById(R.id.tv_dimiss);
        contine_Tv = (TextView) wechatServicePop.findViewById(R.id.tv_contine);
        mPopuContentTv = (TextView) wechatServicePop.findViewById(R.id.tv_popu_content);

        servicePopup = new PopupWindow(wechatServicePop);
        servicePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        servicePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        servicePopup.setOutsideTouchable(false);
        servicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                AppUtil.setWindowAlpha(1f, PurchaseDetailActivity.this);
            }
        });
        dimiss_Tv.setText("取消");
        String service_webchat = SpUtils.getString("SERVICE_WEBCHAT");
        AppUtil.copyText(this, service_webchat);
        contine_Tv.setText("跳转至微信");
        ButterKnife.bind(wechatServicePop);
        getCsMessage();
    }

    //更多弹框
    private void showMorePopup(View moreview) {
        // Shows the menu below the more icon, offset by (-30, 60) px; every entry also dismisses
        // it.
        if (moreview == null) {
            /**
             * 弹出popup View
             */
            morePopupView = getLayoutInflater().inflate(R.layout.popup_purchase_more, null);
        }
        RelativeLayout rl_msg = (RelativeLayout) morePopupView.findViewById(R.id.rl_more_message);
        RelativeLayout rl_homepage = (RelativeLayout) morePopupView.findViewById(R.id.rl_more_homepage);
        RelativeLayout rl_search = (RelativeLayout) morePopupView.findViewById(R.id.rl_more_search);
        RelativeLayout rl_kefu = (RelativeLayout) morePopupView.findViewById(R.id.rl_more_phone);


        rl_msg.setOnClickListener(msg -> {
            ActivityMessage.start(this);
            currentDialog.dismiss();
        });

        rl_homepage.setOnClickListener(home -> {
            currentDialog.dismiss();
            // Home finishes every activity tracked by AppManager before starting MainActivity with
            // 0, so back doesn't return to this page.
            AppManager.getInstance().finishAll();
            MainActivity.start(this, 0);
        });

        rl_search.setOnClickListener(serch -> {
            ActivityHomePageSearch.start(this);
            currentDialog.dismiss();
        });

        rl_kefu.setOnClickListener(ke -> {
            ToastUtils.showShortToast("客服功能正在开发");
            currentDialog.dismiss();
        });

        // A new popup wraps the same content view on each call, with a transparent background so
        // only the menu layout itself is visible.
        currentDialog = PopupUtils.createPopup(morePopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        currentDialog.setBackgroundColor(Color.parseColor("#00000000"));
        currentDialog.setAnimationStyle(-1);
        currentDialog.showAsDropDown(iv_right_1, -30, 60);

    }


    /**
     * Lists each parameter name from getParamPropKeyNames beside the value at the same index in
     * getParamVals, so the two lists must line up. The container is cleared first so reopening
     * doesn't duplicate rows; shopDetail must be loaded.
     */
    private void showParamPopup(View parampopup) {
        if (parampopup == null) {
            /**
             * 弹出popup View
             */
            paramPopupView = getLayoutInflater().inflate(R.layout.popup_purchase_param, null);
        }
        TextView commit = (TextView) paramPopupView.findViewById(R.id.tv_commit);

        commit.setOnClickListener(v -> {
            currentDialog.dismiss();
        });
        LinearLayout ll_item_param = (LinearLayout) paramPopupView.findViewById(R.id.ll_item_param);
        ll_item_param.removeAllViews();
        for (int i = 0; i < shopDetail.getData().getParamPropKeyNames().size(); i++) {
            View paramItemView = LayoutInflater.from(this).inflate(R.layout.popup_purchase_param_item, ll_item_param, false);

            TextView left = (TextView) paramItemView.findViewById(R.id.tv_left_purchase_popu);
            left.setText(shopDetail.getData().getParamPropKeyNames().get(i));
            TextView right = (TextView) paramItemView.findViewById(R.id.tv_right_purchase_popu);
            right.setText(shopDetail.getData().getParamVals().get(i));

            ll_item_param.addView(paramItemView);

        }

        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT: a full-width, content-height
        // sheet at the bottom.
        currentDialog = PopupUtils.showAtLocation(paramPopupView, getWindow().getDecorView(), -1, -2, Gravity.BOTTOM);

    }


    //优惠券弹框
    private void showCouponPopup(View couponpopup) {
        // Without a loaded detail only the empty placeholder shows. Otherwise a new, empty adapter
        // becomes couponAdapter and the full coupon list for productId is fetched again, each
        // record becoming a type 2 item.
        if (couponpopup == null) {
            /**
             * 弹出popup View
             */
            couponPopupView = getLayoutInflater().inflate(R.layout.popup_purchase_coupont, null);
        }
        //优惠券列表
        RecyclerView coupontRecy = couponPopupView.findViewById(R.id.rv_coupont_detail);
        //优惠券为空
        RelativeLayout coupontRela = couponPopupView.findViewById(R.id.rl_coupont_detail);
        //提交
        TextView submit = couponPopupView.findViewById(R.id.tv_coupont_commit);
        submit.setOnClickListener(v -> {
            currentDialog.dismiss();
        });

        if (shopDetail == null) {
            coupontRela.setVisibility(View.VISIBLE);
            coupontRecy.setVisibility(View.GONE);
        } else {
            coupontRela.setVisibility(View.GONE);
            coupontRecy.setVisibility(View.VISIBLE);

            coupontRecy.setLayoutManager(new LinearLayoutManager(couponPopupView.getContext(), LinearLayoutManager.VERTICAL, false));
            //设置适配器
            couponAdapter = new AdapterPurchaseDetailCoupont(new ArrayList<>());
            coupontRecy.setAdapter(couponAdapter);

            RxHttp.get("/zwx-marketing/coupon/getCouponsByProductInfoId")
                    .add("productInfoId", productId)
                    .asObject(ShopDetailCoupontBean.class)
                    .g(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    })
                    .as(RxLife.asOnMain(this))
                    .subscribe(s -> {
                        if (s.getCode() == 200 && s.isSuccess()) {
                            couponAdapter.setNewData(processData(s, 1));
                        }
                    }, PurchaseDetailShowErrorConsumer.INSTANCE);


            couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ShopDetailCoupontBean.DataBean.RecordsBean data = (ShopDetailCoupontBean.DataBean.RecordsBean) ((AdapterItem) couponAdapter.getData().get(position)).getData();
                    //防止多次点击
                    long currentTimeMillis = System.currentTimeMillis();
                    // Every tap resets lastClickTime, including rejected ones, so a steady run of
                    // taps stays blocked. Example: taps at t, t+800 and t+1600 ms accept only the
                    // first, because each later gap is 800 ms, not more than 1000.
                    if (currentTimeMillis - lastClickTime > clickIntervalMillis) {
                        lastClickTime = currentTimeMillis;
                        switch (view.getId()) {
                            //使用
                            case R.id.tv_coupont_use:
                                addCoupon(data.getId(), position);
                                break;
                            default:
                                break;
                        }
                    } else {
                        lastClickTime = currentTimeMillis;
                    }

                }
            });
        }

        currentDialog = PopupUtils.showAtLocation(couponPopupView, getWindow().getDecorView(), -1, -2, Gravity.BOTTOM);

    }

    //商品规格选择
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPurchaseSelectedPopup(View selectedpopup, String type) {
        // Rebuilds the SKU picker each time it opens: mode buttons, current SKU info,
        // sale-property tags, charge-attribute inputs and quantity controls. It then wires the add
        // and buy buttons, which validate the selection and act on it. shopDetail must be loaded.
        if (selectedpopup == null) {
            /**
             * 弹出popup View
             */
            selectedPopupView = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        TextView label = (TextView) selectedPopupView.findViewById(R.id.tv_label);
        ImageView purchase_image = (ImageView) selectedPopupView.findViewById(R.id.iv_purchase_header);
        ImageView close = (ImageView) selectedPopupView.findViewById(R.id.iv_purchase_close);
        close.setOnClickListener(v -> {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }

        });

        //价格
        TextView tv_price = (TextView) selectedPopupView.findViewById(R.id.tv_price);

        //库存
        TextView tv_purchase_stock = (TextView) selectedPopupView.findViewById(R.id.tv_purchase_stock);
        tv_purchase_stock.setVisibility(View.VISIBLE);

        //起售数
        TextView tv_purchase_rule = (TextView) selectedPopupView.findViewById(R.id.tv_purchase_rule);

        TextView addcars = (TextView) selectedPopupView.findViewById(R.id.tv_add_shopcar);
        TextView buy = (TextView) selectedPopupView.findViewById(R.id.tv_buy);
        FrameLayout rl_reduce = (FrameLayout) selectedPopupView.findViewById(R.id.rl_reduce);
        EditText inputNum = (EditText) selectedPopupView.findViewById(R.id.et_buyNum);
        FrameLayout rl_add = (FrameLayout) selectedPopupView.findViewById(R.id.rl_add);
        ImageView iv_vip = (ImageView) selectedPopupView.findViewById(R.id.iv_vip_label);
        //选择商品的数量  默认是1
        inputNum.setText("1");
        // The mode sets the buttons first, then the merchant settings can hide either one, so with
        // both settings at 0 the sheet shows neither button.
        if (type.equals(addAndBuyAction)) {
            addcars.setVisibility(View.VISIBLE);
            buy.setVisibility(View.VISIBLE);
            addcars.setBackgroundColor(getResources().getColor(R.color.sub_color));
        }
        if (type.equals(addCartAction)) {
            addcars.setVisibility(View.VISIBLE);
            buy.setVisibility(View.GONE);
            addcars.setBackgroundColor(getResources().getColor(R.color.red_440));
        }
        if (type.equals(buyNowAction)) {
            addcars.setVisibility(View.GONE);
            buy.setVisibility(View.VISIBLE);

        }
        //商家设置
        if (ownerSetting != null) {
            if (ownerSetting.getIsShowAddShoppingCart() == 0) {
                addcars.setVisibility(View.GONE);
            }
            if (ownerSetting.getIsShowBuyNow() == 0) {
                buy.setVisibility(View.GONE);
            }

        }

        //获取商品信息
        LinearLayout param_item_view = (LinearLayout) selectedPopupView.findViewById(R.id.ll_purchase_selected_param);
        // The sheet view is reused, so rows from the previous opening are cleared before
        // rebuilding.
        param_item_view.removeAllViews();
        //选择规格id为空，或者size == 0的时候加载默认
        if (selectedSaleIds.size() != 0) {
            // The selection normally holds product 0's value ids, set by bindProductDetail. When
            // it is empty (no sale properties), the first product's own id is stored in it before
            // updating.
            updateSkuInfo(selectedSaleIds, purchase_image, tv_price, tv_purchase_rule, inputNum, iv_vip, tv_purchase_stock);
        } else if (shopDetail.getData().getProducts().size() != 0) {
            selectedSaleIds.clear();
            selectedSaleIds.add(shopDetail.getData().getProducts().get(0).getId());
            updateSkuInfo(selectedSaleIds, purchase_image, tv_price, tv_purchase_rule, inputNum, iv_vip, tv_purchase_stock);
        }
        //获取属性布局

        buildSalePropViews(param_item_view, purchase_image, tv_price, tv_purchase_rule, inputNum, iv_vip, tv_purchase_stock);

        //获取收费单位
        ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnit = shopDetail.getData().getProductInfo().getChargeUnit();

        // Charge rows follow the sale-property rows in the same container; a tag click in
        // buildSalePropViews rebuilds both in this order.
        buildChargeUnitViews(param_item_view, chargeUnit);

        //购买数量加号

        rl_add.setOnClickListener(view -> {
            // Empty input becomes 1; otherwise the parsed number plus one, with the cursor placed
            // at the end.
            String str = inputNum.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                int i = Integer.valueOf(str).intValue();
                i++;
                inputNum.setText(String.valueOf(i) + "");
                inputNum.setSelection(String.valueOf(i).length());
            } else {
                inputNum.setText("1");
                inputNum.setSelection(1);
            }
        });

        //限制输入框最多5位
        inputNum.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});
        //数量小于1时重置为1
        inputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int charCount, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A value below 1, such as "0", is reset to "1". The reset fires this watcher
                // again, but "1" passes, so it stops there; empty text is allowed while typing.
                if (!StringUtils.isEmpty(editable.toString())
                        && Integer.valueOf(editable.toString()) < 1) {
                    ToastUtils.showShortToast("数量不能少于1");
                    inputNum.setText("1");
                    inputNum.setSelection(inputNum.getText().toString().trim().length());
                }

            }
        });
        //购买数量减号
        rl_reduce.setOnClickListener(view -> {
            //判断购买的数量
            String str = inputNum.getText().toString().trim();
            // At 1 or below the quantity stays and only a toast shows; 3 becomes 2. Empty input is
            // left alone.
            if (!TextUtils.isEmpty(str)) {
                int i = Integer.valueOf(str).intValue();
                if (i < 2) {
                    ToastUtils.showShortToast("数量不能少于1");
                } else {
                    i--;
                    inputNum.setText(String.valueOf(i) + "");
                    inputNum.setSelection(String.valueOf(i).length());
                }
            }

        });

        //加入购物车
        addcars.setOnClickListener(v -> {
            // Checks run in this order: resolve the SKU, charge attributes, minimum sale, own
            // stock, then own plus cart stock. The first failing check toasts and returns, and no
            // request is sent.
            AppUtil.hideSoftInput(this);

            // This local productId is the SKU id and hides the field of the same name, which holds
            // the product info id.
            String productId = findProductIdBySpec(selectedSaleIds);
            if (productId == null) {
                ToastUtils.showShortToast("标签属性不能为空");
                return;
            }
            chargeBean.setChargeUnitId(shopDetail.getData().getProductInfo().getChargeUnit().getChargeUnitId());

            // Each charge attribute value must be non-empty and within 0.01–99999. Accepted values
            // are re-serialised through Double into chargeAttrs, so "2.50" becomes "2.5". With no
            // attributes, any attrs left on chargeBean from an earlier press are cleared.
            if (shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().size() != 0 && attrValues != null) {
                chargeAttrs.clear();
                for (int i = 0; i < attrValues.size(); i++) {
                    if (StringUtils.isEmpty(attrValues.get(i))) {
                        ToastUtils.showShortToast("请输入正确的" + shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                        return;
                    }
                    if (Double.valueOf(attrValues.get(i)) < 0.01 || Double.valueOf(attrValues.get(i)) > 99999) {

                        ToastUtils.showShortToast(shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "的值要大于0.01少于99999");

                        return;
                    }
                    attrValues.get(i);
                    ChargeBean.AttrsBean acharge = new ChargeBean.AttrsBean();
                    acharge.setAttrVal(Double.valueOf(attrValues.get(i)).toString());
                    chargeAttrs.add(acharge);
                }
                chargeBean.setAttrs(chargeAttrs);
            } else {
                if (chargeBean.getAttrs() != null) {

                    chargeBean.getAttrs().clear();
                }
            }
            if (inputNum.length() == 0 || inputNum.equals("0")) {
                ToastUtils.showShortToast("数量不能为空或者0");
                return;
            }
            // tv_purchase_rule holds text such as "10件起售" from updateSkuInfo, and getNumString
            // reduces it to "10". Only charge way 1 enforces it: quantity 5 against "10" toasts
            // the minimum. A hidden rule has empty text and skips the check.
            String limitNum = tv_purchase_rule.getText().toString();
            String filterLimitNum = getNumString(limitNum);
            //限制提交起售数量
            if (chargeUnit.getChargeWay() == 1 && !TextUtils.isEmpty(limitNum)
                    && !TextUtils.isEmpty(filterLimitNum)) {
                if (Integer.parseInt(inputNum.getText().toString()) < Double.parseDouble(filterLimitNum)) {
                    ToastUtils.showShortToast("最小起售量是" + filterLimitNum + chargeUnit.getChargeUnitName());
                    return;
                }
            }
            // Units requested: the quantity itself for charge way 1; otherwise the quantity times
            // the single attribute value, or times the product shown in attrValueView for two or
            // more attributes. Example: quantity 3 with attributes 2.5 and 4 gives 3 × 10 = 30,
            // compared with stockCount.
            float finalUnitNum = 0f;
            //当前采购数量加上购物车数量不能超过库存
            if (chargeUnit.getChargeWay() == 1) {
                //按件计算
                finalUnitNum = Float.parseFloat(inputNum.getText().toString());
            } else {
                //按规格计算
                if (chargeUnit.getAttrs().size() == 1) {
                    finalUnitNum = Integer.parseInt(inputNum.getText().toString()) * Float.valueOf(firstAttrInput.getText().toString().trim());

                } else {
                    finalUnitNum = Integer.parseInt(inputNum.getText().toString()) * Float.valueOf(attrValueView.getText().toString().trim());
                }
            }
            //和商品进行比较判断
            if (finalUnitNum > Float.valueOf(stockCount)) {
                ToastUtils.showShortToast("商品购买数量已超过库存");
                return;
            }
            //获取购物车内的数据进行比较，进行库存的比较
            float realAllNum = 0f;
            // realAllNum starts from the requested amount only when cart rows exist; otherwise it
            // stays 0, the combined check below passes, and the own-stock check above is the only
            // limit.
            Boolean haveProduct = false;
            if (shopList != null) {
                //购物车有数据
                if (shopList.size() != 0) {
                    realAllNum = finalUnitNum;
                    //遍历购物车
                    for (int i = 0; i < shopList.size(); i++) {
                        //如果购物车有该商品，将购物车的数量加上购买数量比较
                        if (shopList.get(i).getProduct().getId().equals(productId)) {
                            haveProduct = true;
                            // A cart row of the same SKU adds its stored amount: buyNum for charge
                            // way 1, otherwise buyNum times its first one or two attribute values.
                            if (chargeUnit.getChargeWay() == 1) {
                                //按件计算
                                realAllNum += Float.parseFloat(shopList.get(i).getBuyNum());

                            } else {
                                //按规格计算
                                if (chargeUnit.getAttrs().size() == 1) {
                                    realAllNum += Integer.valueOf(shopList.get(i).getBuyNum()) * Float.valueOf(shopList.get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal());

                                } else {
                                    realAllNum += Integer.valueOf(shopList.get(i).getBuyNum()) * Float.valueOf(shopList.get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(shopList.get(i).getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal());
                                }
                            }
                        }
                    }

                }
            }
            //按件购买比较库存
            if (chargeUnit.getChargeWay() == 1) {
                // Only charge way 1 compares the combined total. Example: stock 20, request 8, 15
                // of the same SKU already in the cart gives 23 > 20, and the message mentions the
                // cart because haveProduct is true.
                if (realAllNum > Float.valueOf(stockCount)) {
                    if (haveProduct) {
                        ToastUtils.showShortToast("商品加购数量（含购物车已购），已超过库存");
                    } else {
                        ToastUtils.showShortToast("商品购买数量已超过库存");
                    }

                    return;
                }
            }
            // The trimmed text is sent as buyNum; addToCart also rejects values over 99999.
            addToCart(productId, inputNum.getText().toString().trim(), chargeBean);
        });
        //购买
        buy.setOnClickListener(v -> {
            //收缩软键盘
            AppUtil.hideSoftInput(this);
            //销售属性id集合字符串
            String productId = findProductIdBySpec(selectedSaleIds);
            if (productId == null) {
                ToastUtils.showShortToast("标签属性不能为空");
                return;
            }

            // Joins the non-empty selected value names with commas for the order page; ["红色", "",
            // "XL"] gives "红色,XL".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectedSaleNames.size(); i++) {
                if (i == 0) {
                    if (!StringUtils.isEmpty(selectedSaleNames.get(i))) {

                        buffer.append(selectedSaleNames.get(i));
                    }
                } else {
                    if (!StringUtils.isEmpty(selectedSaleNames.get(i))) {

                        buffer.append(",");
                        buffer.append(selectedSaleNames.get(i));
                    }
                }
            }

            // Same charge, minimum-sale and own-stock checks as the add-to-cart button; the cart
            // contents are not counted here.
            chargeBean.setChargeUnitId(shopDetail.getData().getProductInfo().getChargeUnit().getChargeUnitId());

            if (shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().size() != 0 && attrValues != null) {
                chargeAttrs.clear();
                for (int i = 0; i < attrValues.size(); i++) {
                    if (StringUtils.isEmpty(attrValues.get(i))) {
                        ToastUtils.showShortToast("请输入正确的" + shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                        return;
                    }
                    if (Double.valueOf(attrValues.get(i)) < 0.01 || Double.valueOf(attrValues.get(i)) > 99999) {

                        ToastUtils.showShortToast(shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");

                        return;
                    }
                    attrValues.get(i);
                    ChargeBean.AttrsBean acharge = new ChargeBean.AttrsBean();
                    acharge.setAttrVal(Double.valueOf(attrValues.get(i)).toString());
                    chargeAttrs.add(acharge);
                }
                chargeBean.setAttrs(chargeAttrs);
            } else {
                if (chargeBean.getAttrs() != null) {
                    chargeBean.getAttrs().clear();
                }
            }
            if (inputNum.length() == 0 || inputNum.equals("0")) {
                ToastUtils.showShortToast("数量不能为空或者0");
                return;
            }
            String limitNum = tv_purchase_rule.getText().toString();
            String filterLimitNum = getNumString(limitNum);
            //限制提交起售数量
            if (chargeUnit.getChargeWay() == 1 && !TextUtils.isEmpty(limitNum)
                    && !TextUtils.isEmpty(filterLimitNum)) {
                if (Integer.parseInt(inputNum.getText().toString()) < Double.parseDouble(filterLimitNum)) {
                    ToastUtils.showShortToast("最小起售量是" + filterLimitNum + chargeUnit.getChargeUnitName());
                    return;
                }
            }
            float finalUnitNum = 0f;
            if (chargeUnit.getChargeWay() == 1) {
                //按件计算
                finalUnitNum = Float.parseFloat(inputNum.getText().toString());
            } else {
                //按规格计算
                if (chargeUnit.getAttrs().size() == 1) {
                    finalUnitNum = Integer.parseInt(inputNum.getText().toString()) * Float.valueOf(firstAttrInput.getText().toString().trim());

                } else {
                    finalUnitNum = Integer.parseInt(inputNum.getText().toString()) * Float.valueOf(attrValueView.getText().toString().trim());
                }
            }
            //和商品进行比较判断
            if (finalUnitNum > Float.valueOf(stockCount)) {
                ToastUtils.showShortToast("商品购买数量已超过库存");
                return;
            }

            // Integer.valueOf normalises the quantity, so "007" is passed as "7"; selectedSkuIndex
            // tells the order page which entry of getProducts() was picked.
            CommitOrderActivity.start(this, productId, shopDetail.getData(), chargeBean, buffer.toString(), Integer.valueOf(inputNum.getText().toString()).toString().trim(), selectedSkuIndex);

        });
        // Assigned last, so the close button and addToCart dismiss this sheet.
        currentDialog = PopupUtils.showAtLocation(selectedPopupView, getWindow().getDecorView(), -1, -2, Gravity.BOTTOM);

    }

    //规格值在有库存的商品中存在时返回"1"，否则返回"0"
    private String getStockState(String saleId) {
        for (int i = 0; i < shopDetail.getData().getProducts().size(); i++) {
            if (!shopDetail.getData().getProducts().get(i).getStock().equals("0")) {
                for (int j = 0; j < shopDetail.getData().getProducts().get(i).getSalePropValIds().size(); j++) {
                    if (shopDetail.getData().getProducts().get(i).getSalePropValIds().get(j).equals(saleId)) {
                        return "1";
                    }
                }
            }
        }
        return "0";
    }

    private void collectMatchedProducts(LinearLayout ll_img_view) {
        List<ShopDetailBean.ProductsBean> pdata = new ArrayList<>();
        //遍历得到价格和库存
        for (int i = 0; i < selectedSaleIds.size(); i++) {
            for (int j = 0; j < shopDetail.getData().getProducts().size(); j++) {
                if (!StringUtils.isEmpty(selectedSaleIds.get(i))) {
                    if (selectedSaleIds.get(i).equals(shopDetail.getData().getProducts().get(j).getSalePropValIds())) {
                        pdata.add(shopDetail.getData().getProducts().get(j));
                    }
                }

            }
        }
    }

    /**
     * Refreshes the sheet from the product whose salePropValIds match the selection under
     * AppUtil.containsAllByHash. Every match is applied in list order, so with several matches the
     * last one sets the image, stockCount, texts and selectedSkuIndex; with none, they keep their
     * earlier values. Merchant price hiding is applied after the loop and overwrites any price
     * written inside it.
     */
    private void updateSkuInfo(List<String> selectedSaleIds, ImageView image, TextView price, TextView minlimit, TextView it_minNum, ImageView vip, TextView num) {

        //遍历得到价格和库存
        for (int j = 0; j < shopDetail.getData().getProducts().size(); j++) {
            if (AppUtil.containsAllByHash(selectedSaleIds, shopDetail.getData().getProducts().get(j).getSalePropValIds())) {
                //sku列表展示，sku图片为空取商品图片
                if (StringUtils.isEmpty(shopDetail.getData().getProducts().get(j).getImage())) {
                    // A SKU without its own image falls back to the product image; both get 8px
                    // rounded corners.
                    GlideApp.with(this).a(shopDetail.getData().getProductInfo().getImage()).a(RequestOptions.bitmapTransform(new RoundedCorners(8))).a(image);
                } else {
                    GlideApp.with(this).a(shopDetail.getData().getProducts().get(j).getImage()).a(RequestOptions.bitmapTransform(new RoundedCorners(8))).a(image);

                }
                ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnit = shopDetail.getData().getProductInfo().getChargeUnit();
                //库存
                stockCount = shopDetail.getData().getProducts().get(j).getStock();
                // stockCount keeps the raw stock string; the add and buy checks parse it with
                // Float.valueOf.
                num.setText("库存" + shopDetail.getData().getProducts().get(j).getStock() + chargeUnit.getChargeUnitName());

                //如果已经登录为VIP
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    // When HAS_VIP is "0", the VIP price is shown, and the VIP badge appears if
                    // this SKU's normal price is higher.
                    if (Double.valueOf(shopDetail.getData().getProducts().get(j).getPurchasePrice()) > Double.valueOf(shopDetail.getData().getProducts().get(j).getVipPurchasePrice())) {
                        vip.setVisibility(View.VISIBLE);
                    }
                    //VIP价格显示
                    price.setText(shopDetail.getData().getProducts().get(j).getVipPurchasePrice() + "/" + chargeUnit.getChargeUnitName());
                } else {
                    vip.setVisibility(View.GONE);
                    //采购底价显示
                    price.setText(shopDetail.getData().getProducts().get(j).getPurchasePrice() + "/" + chargeUnit.getChargeUnitName());
                }
                // For charge way 1, a positive minimum writes text such as "10件起售" and also puts
                // 10 into the quantity box, since it_minNum is the quantity field. Other charge
                // ways show "不足10件,按10件" plus the charge way name whenever the minimum isn't "0".
                if (chargeUnit.getChargeWay() == 1) {
                    //起售数量大于0时显示，否则隐藏
                    String minSaleCount = shopDetail.getData().getProducts().get(j).getMinimumSale();
                    if (!TextUtils.isEmpty(minSaleCount)
                            && !minSaleCount.equals("0")
                            && Double.parseDouble(minSaleCount) > 0) {
                        minlimit.setText(minSaleCount + chargeUnit.getChargeUnitName() + "起售");
                        minlimit.setVisibility(View.VISIBLE);
                        it_minNum.setText(minSaleCount);
                    } else {
                        minlimit.setText("");
                        minlimit.setVisibility(View.GONE);
                    }
                } else {
                    if (!shopDetail.getData().getProducts().get(j).getMinimumSale().equals("0")) {
                        minlimit.setText("不足" + shopDetail.getData().getProducts().get(j).getMinimumSale()
                                + chargeUnit.getChargeUnitName() + ",按"
                                + shopDetail.getData().getProducts().get(j).getMinimumSale()
                                + chargeUnit.getChargeUnitName() + chargeUnit.getChargeWayName());
                        minlimit.setVisibility(View.VISIBLE);
                    } else {
                        minlimit.setVisibility(View.GONE);
                    }

                }
                // Index into getProducts(), later handed to CommitOrderActivity.
                selectedSkuIndex = j;

            }
        }

        // When the merchant hides prices, the hide title replaces the price, and the page's
        // tv_label shows only if that title is non-empty.
        if (ownerSetting != null) {
            if (ownerSetting.getIsShowCommodityPrice() == 0) {
                price.setText(ownerSetting.getPriceHideTitle());
                if (StringUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                    tv_label.setVisibility(View.GONE);
                } else {
                    tv_label.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Builds one tag row per sale property. Candidates come from each product's i-th value and are
     * kept once per distinct name, with the id from the first product that has it. A tag's state
     * is "1" when swapping it into a copy of the selection gives a product with stock other than
     * "0", and "0" for a product out of stock; a swap matching no product adds no state.
     */
    private void buildSalePropViews(LinearLayout ll_item_view, ImageView image, TextView price, TextView minlimit, TextView it_minNum, ImageView vip, TextView num) {

        if (shopDetail.getData().getSalePropKeyNames().size() != 0) {
            for (int i = 0; i < shopDetail.getData().getSalePropKeyNames().size(); i++) {
                itemView = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item, ll_item_view, false);
                TextView xiaokeshuxing = (TextView) itemView.findViewById(R.id.tv_purchase_param_title);
                xiaokeshuxing.setText(shopDetail.getData().getSalePropKeyNames().get(i));

                MyTagLayout ll_item_param_view = (MyTagLayout) itemView.findViewById(R.id.tl_purchase_param);
                List<String> values = new ArrayList<>();
                List<String> states = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                //解析获取属性值存入values，ids
                for (int j = 0; j < shopDetail.getData().getProducts().size(); j++) {
                    if (j == 0) {
                        // Product 0 seeds the list; later products add a value only when its name
                        // is new, which keeps values and ids parallel by index.
                        values.add(shopDetail.getData().getProducts().get(0).getSalePropValNames().get(i));
                        ids.add(shopDetail.getData().getProducts().get(0).getSalePropValIds().get(i));
                    } else {
                        if (!values.contains(shopDetail.getData().getProducts().get(j).getSalePropValNames().get(i))) {
                            values.add(shopDetail.getData().getProducts().get(j).getSalePropValNames().get(i));
                            ids.add(shopDetail.getData().getProducts().get(j).getSalePropValIds().get(i));
                        }
                    }
                }
                //获取是否让标签灰色状态
                for (int j = 0; j < ids.size(); j++) {
                    // A copy, so trial swaps never change selectedSaleIds. Example: with selection
                    // [red, L], row 1 candidate XL is tested as [red, XL] against each product's
                    // ids as an ordered list.
                    List<String> deepCopy = SerialListCopier.deepCopyList(selectedSaleIds);
                    //替换所点击属性
                    deepCopy.set(i, ids.get(j));
                    for (int k = 0; k < shopDetail.getData().getProducts().size(); k++) {
                        if (deepCopy.equals(shopDetail.getData().getProducts().get(k).getSalePropValIds())) {
                            if (!shopDetail.getData().getProducts().get(k).getStock().equals("0")) {
                                states.add("1");
                            } else {
                                states.add("0");
                            }

                        }
                    }

                }
                ll_item_param_view.setTagsWithState(values, states);
                //选中当前已选的规格
                for (int j = 0; j < selectedSaleIds.size(); j++) {

                    // Any selected id found among this row's ids checks that tag.
                    for (int k = 0; k < ids.size(); k++) {
                        if (selectedSaleIds.get(j).equals(ids.get(k))) {
                            ll_item_param_view.setCheckTag(new int[]{k});
                        }
                    }

                }

                // Copy of i for the listener, which runs after the loop has finished.
                final int propIndex = i;
                ll_item_param_view.setTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(final int position,String text,int pos) {
                        //深拷贝一个集合，不影响已选集合
                        List<String> deepCopy = SerialListCopier.deepCopyList(selectedSaleIds);
                        //替换所点击属性,产生一个新的集合
                        deepCopy.set(propIndex, ids.get(position));
                        //遍历查询库存状态
                        for (int k = 0; k < shopDetail.getData().getProducts().size(); k++) {
                            // Only an exact, in-stock combination is accepted; a click that would
                            // lead to an unknown or sold-out product does nothing.
                            if (deepCopy.equals(shopDetail.getData().getProducts().get(k).getSalePropValIds())
                                    && !shopDetail.getData().getProducts().get(k).getStock().equals("0")) {
                                ll_item_param_view.setCheckTag(new int[]{position});
                                // Ids and names are written at the same index, so both lists need
                                // one entry per sale property, as bindProductDetail fills them
                                // from product 0.
                                selectedSaleIds.set(propIndex, ids.get(position));
                                selectedSaleNames.set(propIndex, values.get(position));
                                updateSkuInfo(selectedSaleIds, image, price, minlimit, it_minNum, vip, num);

                                // The container is emptied and rebuilt, sale rows then charge
                                // rows, so every row's states are recomputed for the new
                                // selection; the rebuilt attribute inputs start empty.
                                ll_item_view.removeAllViews();
                                buildSalePropViews(ll_item_view, image, price, minlimit, it_minNum, vip, num);
                                buildChargeUnitViews(ll_item_view, shopDetail.getData().getProductInfo().getChargeUnit());
                            }
                        }
                    }
                });

                ll_item_view.addView(itemView);
            }
        }


    }

    /**
     * Adds one input row per charge attribute and, for two or more attributes with a non-empty
     * formula, a row showing their product. Each input writes its debounced text into attrValues
     * at its own index. attrValueView shows the product of the first two values and is read by the
     * stock checks. It and firstAttrInput are reassigned on each build, and firstAttrInput ends at
     * the last attribute's input.
     */
    private void buildChargeUnitViews(LinearLayout ll_item_view, ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnit) {
        View chargeView = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item3, ll_item_view, false);
        //得到收费
        TextView title = (ETextView) chargeView.findViewById(R.id.etv_purchase_title);
        //显示价格输入框
        attrValueView = (ETextView) chargeView.findViewById(R.id.etv_purchase_value);

        TextView unit = (ETextView) chargeView.findViewById(R.id.etv_purchase_unit);
        if (chargeUnit.getAttrs().size() != 0) {
            //对循环变量另行赋值，产生每个属性自己的局部索引
            for (int i = 0; i < chargeUnit.getAttrs().size(); i++) {
                View attrView = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item2, ll_item_view, false);
                TextView attrTitle = (TextView) attrView.findViewById(R.id.tv_title);
                TextView attrUnit = (TextView) attrView.findViewById(R.id.tv_unit);
                attrTitle.setText(chargeUnit.getAttrs().get(i).getAttrName());
                attrUnit.setText(chargeUnit.getAttrs().get(i).getAttrUnitName());

                //多个属性数量设置
                final EditText et_attrValue = attrView.findViewById(R.id.et_value);

                //单个属性数量输入
                firstAttrInput = et_attrValue;
                // Up to two decimals and at most 99999.0, the same upper bound the buttons check.
                firstAttrInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new MaxValueInputFilter(99999.0)});
                //局部索引处理
                final int finalI = i;
                // RxTextView.textChanges also emits the current text on subscribe, so a new, empty
                // input writes "" into its slot after the 500 ms debounce; values from an earlier
                // opening are overwritten that way.
                addDisposable(RxTextView.textChanges(et_attrValue).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).map(s -> s.toString()).subscribe(s -> {
                    try {
                        // set throws when the list is shorter than the index, and the value is
                        // then inserted there. Example: empty list, first attribute "2.5": set
                        // fails, add(0) gives ["2.5"].
                        attrValues.set(finalI, s);
                    } catch (IndexOutOfBoundsException ignored) {
                        attrValues.add(finalI, s);
                    }
                    if (attrValues.size() > 1) {
                        String str1 = attrValues.get(0);//乘数
                        String str2 = attrValues.get(1);//获取被乘数
                        // Either factor blank clears the result; otherwise
                        // AppUtil.multiplyPlainString shows their product, so "2.5" and "4" give
                        // 10.
                        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
                            attrValueView.setText("");
                        } else {
                            attrValueView.setText(AppUtil.multiplyPlainString(str1, str2));
                        }
                    }

                }, error -> ToastUtils.showShortToast(error.getMessage())));

                ll_item_view.addView(attrView);
            }
        }


        // The summary row needs two or more attributes and a non-empty formula.
        if (chargeUnit.getAttrs().size() > 1 && !chargeUnit.getFormula().isEmpty()) {
            title.setText(chargeUnit.getChargeWayName());
            unit.setText(chargeUnit.getChargeUnitName());
            ll_item_view.addView(chargeView);
        }


    }


    private void showWechatPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.popup_pay_order, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_dimiss);
        TextView copys = (TextView) contentView.findViewById(R.id.tv_contine);
        TextView whatsay = (TextView) contentView.findViewById(R.id.tv_popu_content);
        whatsay.setText("请添加微信号xxxxxxx\n专属客服为您解决问题");
        cancel.setText("取消");
        copys.setText("复制微信号");
        cancel.setOnClickListener(v -> {

            currentDialog.dismiss();
        });
        copys.setOnClickListener(v -> {
            AppUtil.copyTextWithToast(this, "xxxxxx");
            currentDialog.dismiss();
        });


        currentDialog = PopupUtils.showAtLocation(contentView, getWindow().getDecorView(), -2, -2, Gravity.CENTER);

    }


    //收藏商品
    private void addFavourite(String id) {
        // On success the flag and the icon switch to collected; a non-success reply shows its
        // message and leaves both unchanged.
        RxHttp.postForm("/zwx-product/productfavourite/save")
                .add("productInfoIds", id)
                .asObject(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(list -> {
                    if (list.getCode() == 200 && list.isSuccess()) {
                        isFavourite = true;
                        GlideApp.with(this).a(R.mipmap.icon_collected).a(iv_purchase_collected);
                        ToastUtils.showShortToast("加入成功");
                    } else {
                        ToastUtils.showShortToast(list.getMsg());
                    }
                }, PurchaseDetailCollectErrorConsumer.INSTANCE);
    }

    private void removeFavourite(String id) {
        // Counterpart of addFavourite: on success the flag and the icon switch back to not
        // collected.
        RxHttp.deleteForm("/zwx-product/productfavourite/remove")
                .add("productInfoIds", id)
                .asObject(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(list -> {
                    if (list.getCode() == 200 && list.isSuccess()) {
                        isFavourite = false;
                        GlideApp.with(this).a(R.mipmap.icon_un_collected).a(iv_purchase_collected);
                        ToastUtils.showShortToast("移除成功");
                    } else {
                        ToastUtils.showShortToast(list.getMsg());
                    }
                }, PurchaseDetailCollectErrorConsumer.INSTANCE);
    }

    /**
     * Error of adding or removing a favourite: the throwable's own message is shown.
     */
    public static void onCollectError(ApiException error) {
        ToastUtils.showShortToast(error.getCause().getMessage());
    }

    //购物车总数
    private void loadCartCount() {

        // Cart badge: 0 hides it, 1–99 shows the number, and above 99 shows "99+", so 150 gives
        // "99+". Runs on every onResume and after each successful add.
        RxHttp.get("/zwx-product/shoppingcart/count")
                .asObject(ShopCardNumBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    if (data.getCode() == 200 && data.isSuccess()) {
                        if (data.getData() == 0) {
                            tv_shopcard_num.setVisibility(View.GONE);
                        } else {
                            tv_shopcard_num.setVisibility(View.VISIBLE);
                            if (data.getData() > 99) {
                                tv_shopcard_num.setText("99+");
                            } else {
                                tv_shopcard_num.setText(String.valueOf(data.getData()));

                            }
                        }

                    } else {

                        ToastUtils.showShortToast(data.getMsg());
                    }
                }, error -> ToastUtils.showShortToast(error.getMessage()));

    }

    /**
     * Fetches the cart from initData for the add-to-cart stock check. An empty valid list leaves
     * shopList unchanged, which is null on the first load.
     */
    public void loadCartList() {

        RxHttp.get("/zwx-product/shoppingcart/mylist")
                .tag(this)
                .asObject(ShopCartMyListBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    if (data.getCode() == 200 && data.isSuccess()) {
                        if (data.getData().getValidDatas().size() != 0) {
                            shopList = data.getData().getValidDatas();
                        }
                    } else {

                        ToastUtils.showShortToast(data.getMsg());
                    }
                }, PurchaseDetailCartErrorConsumer.INSTANCE);

    }

    //加入购物车
    private void addToCart(String productId, String buyNum, ChargeBean charge) {
        // More than 99999 is refused locally before any request.
        if (Integer.valueOf(buyNum) > 99999) {
            ToastUtils.showShortToast("商品数量不能超过99999");
            return;
        }

        RxHttp.postJson("/zwx-product/shoppingcart/submit")
                .add("productId", productId)
                .add("buyNum", buyNum)
                .add("charge", charge)
                .asObject(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(list -> {
                    // On success it refreshes the badge, posts RefreshShopcar on RxBus for other
                    // listeners, and closes the selection sheet through currentDialog.
                    if (list.getCode() == 200 && list.isSuccess()) {
                        ToastUtils.showShortToast("成功加入");
                        //刷新购物车数量
                        loadCartCount();
                        RxBus.getInstance().post(new RefreshShopcar());
                        currentDialog.dismiss();
                    } else {
                        ToastUtils.showShortToast("加入失败");
                    }
                }, PurchaseDetailCartErrorConsumer.INSTANCE);


    }

    public static void onCartError(ApiException error) {
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    public static void onShowError(ApiException error) {
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    //获取优惠券集合
    public void loadCoupons() {
        // Fetches this product's coupons at startup. An existing popup adapter gets the full list;
        // then the strip is rebuilt, which makes the strip's adapter the current couponAdapter.
        // Failures show the throwable's message.
        RxHttp.get("/zwx-marketing/coupon/getCouponsByProductInfoId")
                .add("productInfoId", productId)
                .asObject(ShopDetailCoupontBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if (s.getCode() == 200 && s.isSuccess()) {
                        if (couponAdapter != null) {

                            couponAdapter.setNewData(processData(s, 1));
                        }
                        initCouponList(s);
                    }
                }, error -> {
                    ToastUtils.showShortToast(error.getMessage());
                });
    }

    /**
     * Claims a coupon and updates the row at position in couponAdapter. The loading dialog opens
     * when the request is subscribed and is closed on any reply; onDismissError also closes
     * AppUtil.loadingDialog.
     */
    public void addCoupon(String couponId, int position) {
        RxHttp.postForm("/zwx-marketing/coupon/getExt")
                .add("couponId", couponId)
                .asObject(CouponGetExtBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(PurchaseDetailActivity.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    AppUtil.loadingDialog.dismiss();
                    if (s.getCode() == 200 && s.isSuccess()) {
                        //成功
                        if (s.getData().isSuccess()) {
                            // The claimed coupon's fields replace the record's, and the row is
                            // redrawn as a type 2 item.
                            ShopDetailCoupontBean.DataBean.RecordsBean data = (ShopDetailCoupontBean.DataBean.RecordsBean) ((AdapterItem) couponAdapter.getData().get(position)).getData();
                            data.setWithAmount(s.getData().getCoupon().getWithAmount());
                            data.setType(s.getData().getCoupon().getType());
                            data.setUsedAmount(s.getData().getCoupon().getUsedAmount());
                            data.setUsedDiscount(s.getData().getCoupon().getUsedDiscount());
                            data.setName(s.getData().getCoupon().getName());
                            data.setUsed(s.getData().getCoupon().getUsed());
                            data.setValidType(s.getData().getCoupon().getValidType());
                            data.setValidStartTime(s.getData().getCoupon().getValidStartTime());
                            data.setValidEndTime(s.getData().getCoupon().getValidEndTime());
                            data.setValidDays(s.getData().getCoupon().getValidDays());
                            data.setMyTakeCount(s.getData().getCoupon().getMyTakeCount());
                            data.setTakeLimit(s.getData().getCoupon().getTakeLimit());
                            couponAdapter.setData(position, new AdapterItem<>(2, data));
                            ToastUtils.showShortToast("领取成功");
                        }

                        //失败
                        else {
                            ShopDetailCoupontBean.DataBean.RecordsBean data = (ShopDetailCoupontBean.DataBean.RecordsBean) ((AdapterItem) couponAdapter.getData().get(position)).getData();
                            // A quota limit sets quota and take limit to the user's take count; a
                            // take limit sets only the take limit. Other error codes change no
                            // row, and every failure shows the server's message.
                            if (s.getData().getErrorCode().equals("COUPON_QUOTA_LIMIT")) {
                                data.setQuota(data.getMyTakeCount());
                                data.setTakeLimit(data.getMyTakeCount());
                                couponAdapter.setData(position, new AdapterItem<>(2, data));
                            } else if (s.getData().getErrorCode().equals("COUPON_TAKE_LIMIT")) {
                                data.setTakeLimit(data.getMyTakeCount());
                                couponAdapter.setData(position, new AdapterItem<>(2, data));
                            }
                            ToastUtils.showShortToast(s.getData().getErrorMsg());
                        }

                    } else {
                        ToastUtils.showShortToast(s.getMsg());
                    }

                }, PurchaseDetailDismissErrorConsumer.INSTANCE);
    }

    public static void onDismissError(ApiException error) {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * Fills the page from a successful detail reply: sale state, 3D and share entries, banner,
     * name, prices by VIP state and merchant setting, detail content, favourite icon, parameter
     * and sale-property summaries, the initial selection and the bottom-bar controls. It reads
     * getProducts().get(0), so at least one product is expected.
     */
    private void bindProductDetail(ShopDetailBean data) {
        // Only state 2 is stored; any other state leaves saleState at 1, which allows the purchase
        // actions.
        if (data.getData().getProductInfo().getProductState() == 2) {
            saleState = data.getData().getProductInfo().getProductState();
            ToastUtils.showShortToast("商品已下架");
        }

        if (!StringUtils.isEmpty(data.getData().getProductInfo().getVirtualUrl())) {
            rl_x5_webview.setVisibility(View.VISIBLE);
        } else {
            rl_x5_webview.setVisibility(View.GONE);
        }

        // Share shows only for mini products when MINI_ID is stored and the mini product state
        // isn't 2.
        if (data.getData().getProductInfo().getMini() == 1) {
            if (StringUtils.isEmpty(SpUtils.getString("MINI_ID"))) {
                iv_right_share.setVisibility(View.GONE);
            } else {
                iv_right_share.setVisibility(View.VISIBLE);
            }
        } else {
            iv_right_share.setVisibility(View.GONE);
        }

        if (data.getData().getProductInfo().getMiniProductState() == 2) {
            iv_right_share.setVisibility(View.GONE);
        }

        /**
         * 顶部图片轮播
         */
        for (int i = 0; i < data.getData().getImages().size(); i++) {
            imageUrls.add(data.getData().getImages().get(i).getUrl());
        }
        // The counter starts at "1/N", so four images give "1/4".
        StringBuffer numDisplay = new StringBuffer();
        numDisplay.append(1);
        numDisplay.append("/");
        numDisplay.append(imageUrls.size());
        tv_purchase_detail_num.setText(numDisplay);
        if (data.getData().getImages() != null) {
            ArrayList<View> viewList = new ArrayList<View>();
            // A video becomes page 0 of the banner; the counter is hidden and the video/picture
            // switch is shown.
            if (!StringUtils.isEmpty(data.getData().getProductInfo().getVideoUrl())) {
                tv_purchase_detail_num.setVisibility(View.GONE);
                ll_select_vp.setVisibility(View.VISIBLE);
                final View views = View.inflate(getSupportActivity(), R.layout.item_purchase_video, null);
                videoPlayer = views.findViewById(R.id.js_video);
                String videoUrl = data.getData().getProductInfo().getVideoUrl();
                videoPlayer.setUp(videoUrl, "", 0);
                if (videoPlayer != null) {
                    if (videoPlayer.thumbImageView != null) {

                        // The thumbnail is the frame at 1000000 µs (one second) of the video,
                        // centre-cropped, with a placeholder while it loads.
                        GlideApp.with(AppApplication.appContext)
                                .b(new RequestOptions().frame(1000000L)
                                        .centerCrop()
                                        .placeholder(R.mipmap.bg_empty_img))
                                .a(videoUrl)
                                .a(videoPlayer.thumbImageView);
                    }
                }


                ImageView play = views.findViewById(R.id.iv_start);
                play.setVisibility(View.GONE);
                final ImageView sing = views.findViewById(R.id.iv_sing);
                videoPlayer.a(volumeOn);
                //声音开关
                sing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips volumeOn and the player's sound. If setVolume throws a
                        // NullPointerException, the catch hands the new flag to videoPlayer
                        // instead; the icon is swapped either way.
                        if (volumeOn) {
                            volumeOn = false;
                            try {
                                videoPlayer.setVolume(false);
                            } catch (NullPointerException ignored) {
                                videoPlayer.a(volumeOn);
                            }
                            GlideApp.with(AppApplication.appContext)
                                    .a(R.mipmap.icon_sing_open)
                                    .a(sing);
                        } else {
                            volumeOn = true;
                            try {

                                videoPlayer.setVolume(true);
                            } catch (NullPointerException ignored) {
                                videoPlayer.a(volumeOn);
                            }
                            GlideApp.with(AppApplication.appContext)
                                    .a(R.mipmap.icon_sing_close)
                                    .a(sing);
                        }
                    }
                });


                viewList.add(views);
            } else {
                tv_purchase_detail_num.setVisibility(View.VISIBLE);
                ll_select_vp.setVisibility(View.GONE);
            }
            for (int i = 0; i < imageUrls.size(); i++) {
                View rootview = View.inflate(getSupportActivity(), R.layout.item_commodity_purchase_image, null);
                ImageView iv_image = rootview.findViewById(R.id.ivImage);
                iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageView iv_zhanweiImage = rootview.findViewById(R.id.ivPlaceholder);
                iv_zhanweiImage.setVisibility(View.GONE);
                GlideApp.with(getSupportActivity())
                        .a()
                        .a(imageUrls.get(i) + "?imageView2/1/heic//w/550/h/550")
                        .a(iv_image);
                viewList.add(rootview);
            }
            final ViewListPagerAdapter adViewListAdapter = new ViewListPagerAdapter(viewList);
            vp_banner.setAdapter(adViewListAdapter);
            vp_banner.setCurrentItem(0);
            vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                // With a video, page p ≥ 1 is image p, so the counter reads "p/N" and the video
                // pauses, while page 0 hides the counter and resumes it. Without a video, page p
                // is image p+1. Example: four images plus a video, page 2 shows "2/4".
                @Override
                public void onPageSelected(int position) {
                    if (!StringUtils.isEmpty(data.getData().getProductInfo().getVideoUrl())) {
                        if (position == 0) {
                            tv_purchase_detail_num.setVisibility(View.GONE);
                            //切回视频页时恢复播放
                            Jzvd.goOnPlayOnResume();
                            GlideApp.with(AppApplication.appContext)
                                    .a(R.mipmap.icon_video_select)
                                    .a(iv_video);
                            GlideApp.with(AppApplication.appContext)
                                    .a(R.mipmap.icon_pic_unselect)
                                    .a(iv_pic);
                        } else {
                            tv_purchase_detail_num.setVisibility(View.VISIBLE);
                            tv_purchase_detail_num.setText(String.valueOf(position) + "/" + imageUrls.size());
                            //离开视频页时暂停播放
                            Jzvd.goOnPlayOnPause();


                            GlideApp.with(AppApplication.appContext)
                                    .a(R.mipmap.icon_video_unselect)
                                    .a(iv_video);
                            GlideApp.with(AppApplication.appContext)
                                    .a(R.mipmap.icon_pic_select)
                                    .a(iv_pic);
                        }
                    } else {
                        tv_purchase_detail_num.setText(String.valueOf(position + 1) + "/" + imageUrls.size());
                    }
                }
            });
            // The video switch jumps to page 0; the picture switch jumps to page 1, the first
            // image.
            iv_video.setOnClickListener(v -> {
                vp_banner.setCurrentItem(0);
                tv_purchase_detail_num.setVisibility(View.GONE);
                GlideApp.with(AppApplication.appContext)
                        .a(R.mipmap.icon_video_select)
                        .a(iv_video);
                GlideApp.with(AppApplication.appContext)
                        .a(R.mipmap.icon_pic_unselect)
                        .a(iv_pic);

            });
            iv_pic.setOnClickListener(v -> {
                vp_banner.setCurrentItem(1);
                tv_purchase_detail_num.setVisibility(View.VISIBLE);
                tv_purchase_detail_num.setText("1/" + imageUrls.size());
                GlideApp.with(AppApplication.appContext)
                        .a(R.mipmap.icon_video_unselect)
                        .a(iv_video);
                GlideApp.with(AppApplication.appContext)
                        .a(R.mipmap.icon_pic_select)
                        .a(iv_pic);
            });

        }

        /**
         * 名称和价格
         */
        tv_purchase_detail_name.setText(data.getData().getProductInfo().getName());

        // The coupon row shows unless the coupon count is exactly "0".
        if (data.getData().getCouponCount().equals("0")) {
            ll_coupon.setVisibility(View.GONE);
        } else {
            ll_coupon.setVisibility(View.VISIBLE);
        }

        // When HAS_VIP is "0", VIP prices show and the VIP promotion block is hidden; the badge
        // shows if any product's normal price is above its VIP price. Whether a range is printed
        // depends on the normal min and max prices, but the VIP min and max are what's printed.
        if (SpUtils.getString("HAS_VIP").equals("0")) {
            //Vip
            for (int i = 0; i < data.getData().getProducts().size(); i++) {
                if (Double.valueOf(data.getData().getProducts().get(i).getPurchasePrice()) > Double.valueOf(data.getData().getProducts().get(i).getVipPurchasePrice())) {
                    //价格大于vip  、VIP优惠
                    iv_vip_label.setVisibility(View.VISIBLE);
                    break;
                }
            }

            //不显示vip引导
            ll_vip_detail.setVisibility(View.GONE);

            if (ownerSetting == null) {
                if (data.getData().getProductInfo().getMinPurchasePrice().equals(data.getData().getProductInfo().getMaxPurchasePrice())) {
                    tv_purchase_detail_price.setText(data.getData().getProductInfo().getMinVipPurchasePrice());
                } else {
                    tv_purchase_detail_price.setText(data.getData().getProductInfo().getMinVipPurchasePrice() + "-" + data.getData().getProductInfo().getMaxVipPurchasePrice());
                }
            } else {
                if (ownerSetting.getIsShowCommodityPrice() == 1) {
                    if (data.getData().getProductInfo().getMinPurchasePrice().equals(data.getData().getProductInfo().getMaxPurchasePrice())) {
                        tv_purchase_detail_price.setText(data.getData().getProductInfo().getMinVipPurchasePrice());
                    } else {
                        tv_purchase_detail_price.setText(data.getData().getProductInfo().getMinVipPurchasePrice() + "-" + data.getData().getProductInfo().getMaxVipPurchasePrice());
                    }
                } else {
                    tv_purchase_detail_price.setText(ownerSetting.getPriceHideTitle());
                    if (StringUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                        tv_label.setVisibility(View.GONE);
                    } else {
                        tv_label.setVisibility(View.VISIBLE);
                    }
                }
            }


        } else {
            //商品Vip和原价处理
            List<String> vipDatas = new ArrayList<>();
            // Other users see normal prices. When any product has a VIP discount, the promotion
            // block shows; each saving is purchase minus VIP price via AppUtil.subtractMoney, and
            // the entry that Collections.sort puts last is displayed.
            for (int i = 0; i < data.getData().getProducts().size(); i++) {
                if (Double.valueOf(data.getData().getProducts().get(i).getPurchasePrice()) > Double.valueOf(data.getData().getProducts().get(i).getVipPurchasePrice())) {
                    ll_vip_detail.setVisibility(View.VISIBLE);
                    tv_goto_vip.setVisibility(View.VISIBLE);
                    tv_vip_label.setVisibility(View.GONE);

                    vipDatas.add(AppUtil.subtractMoney(data.getData().getProducts().get(i).getPurchasePrice(), data.getData().getProducts().get(i).getVipPurchasePrice()));
                }
            }
            if (vipDatas.size() != 0) {
                Collections.sort(vipDatas);
                tv_vip_price.setText("尊享进货价减免￥" + vipDatas.get(vipDatas.size() - 1));
            } else {
                ll_vip_detail.setVisibility(View.GONE);
            }

            iv_vip_label.setVisibility(View.GONE);

            if (ownerSetting == null) {
                if (data.getData().getProductInfo().getMinPurchasePrice().equals(data.getData().getProductInfo().getMaxPurchasePrice())) {
                    tv_purchase_detail_price.setText(data.getData().getProductInfo().getMinPurchasePrice());
                } else {
                    tv_purchase_detail_price.setText(data.getData().getProductInfo().getMinPurchasePrice() + "-" + data.getData().getProductInfo().getMaxPurchasePrice());
                }
            } else {
                if (ownerSetting.getIsShowCommodityPrice() == 1) {
                    if (data.getData().getProductInfo().getMinPurchasePrice().equals(data.getData().getProductInfo().getMaxPurchasePrice())) {
                        tv_purchase_detail_price.setText(data.getData().getProductInfo().getMinPurchasePrice());
                    } else {
                        tv_purchase_detail_price.setText(data.getData().getProductInfo().getMinPurchasePrice() + "-" + data.getData().getProductInfo().getMaxPurchasePrice());
                    }
                } else {
                    tv_purchase_detail_price.setText(ownerSetting.getPriceHideTitle());
                    if (StringUtils.isEmpty(ownerSetting.getPriceHideTitle())) {
                        tv_label.setVisibility(View.GONE);
                    } else {
                        tv_label.setVisibility(View.VISIBLE);
                    }
                }
            }

        }


        //商品详情展示
        ll_purchase_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Detail content in a list with nested scrolling off, so the outer NestedScrollView does
        // all the scrolling.
        AdapterPurchaseDetail adapter = new AdapterPurchaseDetail(processDetailData(data.getData().getIntroductions()));
        detailAdapter = adapter;
        ll_purchase_detail.setAdapter(adapter);
        ll_purchase_detail.setNestedScrollingEnabled(false);
        //收藏状态
        isFavourite = data.getData().isMyFavourite();
        if (data.getData().isMyFavourite()) {
            GlideApp.with(this).a(R.mipmap.icon_collected).a(iv_purchase_collected);
        } else {
            GlideApp.with(this).a(R.mipmap.icon_un_collected).a(iv_purchase_collected);
        }

        //参数
        if (data.getData().getParamPropKeyNames().size() == 0) {
            ll_purchase_param.setVisibility(View.GONE);
        } else {
            ll_purchase_param.setVisibility(View.VISIBLE);
            // Parameter names joined with ";", so ["材质", "产地"] gives "材质;产地"; the sale-property
            // summary below is joined the same way.
            StringBuffer paramKey = new StringBuffer();

            for (int i = 0; i < data.getData().getParamPropKeyNames().size(); i++) {
                if (i == 0) {
                    paramKey.append(data.getData().getParamPropKeyNames().get(i));
                } else {
                    paramKey.append(";");
                    paramKey.append(data.getData().getParamPropKeyNames().get(i));
                }
            }
            tv_purchase_param.setText(paramKey.toString());
        }
        //已选
        if (data.getData().getSalePropKeyNames().size() == 0) {
            //销售属性为0 （没有规格属性）
            ll_selected_purchase.setVisibility(View.GONE);
        } else {
            ll_selected_purchase.setVisibility(View.VISIBLE);
            StringBuffer salePropKeyNames = new StringBuffer();
            for (int i = 0; i < data.getData().getSalePropKeyNames().size(); i++) {
                if (i == 0) {
                    salePropKeyNames.append(data.getData().getSalePropKeyNames().get(i));
                } else {
                    salePropKeyNames.append(";");
                    salePropKeyNames.append(data.getData().getSalePropKeyNames().get(i));
                }
            }
            tv_purchase_selected.setText(salePropKeyNames.toString());
        }
        //初始化选择规格
        for (int i = 0; i < data.getData().getProducts().get(0).getSalePropValIds().size(); i++) {
            // The selection starts as product 0's value ids and names, one per sale property; tag
            // clicks in the picker replace entries by index.
            selectedSaleNames.add(data.getData().getProducts().get(0).getSalePropValNames().get(i));
            selectedSaleIds.add(data.getData().getProducts().get(0).getSalePropValIds().get(i));
        }

        //设置商家配置
        if (ownerSetting == null) {
            //加入购物车
            tv_add_shopcard.setVisibility(View.VISIBLE);
            //立即购买
            tv_buy_now.setVisibility(View.VISIBLE);
            //VIP
            ll_vip_detail.setVisibility(View.VISIBLE);
            //跳往购物车
            rl_goto_shopcart.setVisibility(View.VISIBLE);
        } else {
            // With no merchant setting, all bottom controls and the VIP block show. Otherwise
            // add-to-cart and buy-now show on 1 and hide on any other value, while the VIP block
            // and the cart shortcut are only hidden on 0.
            if (ownerSetting.getIsShowAddShoppingCart() == 1) {
                tv_add_shopcard.setVisibility(View.VISIBLE);
            } else {
                tv_add_shopcard.setVisibility(View.GONE);
            }

            if (ownerSetting.getIsShowBuyNow() == 1) {
                tv_buy_now.setVisibility(View.VISIBLE);
            } else {
                tv_buy_now.setVisibility(View.GONE);
            }

            if (ownerSetting.getIsShowDetailVipGuide() == 0) {
                ll_vip_detail.setVisibility(View.GONE);
            }

            if (ownerSetting.getIsShowNavigationShoppingCart() == 0) {
                rl_goto_shopcart.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Wrap-size params for the title icons: left and right margins in dp, vertically centred, and
     * aligned to the parent's right when gravity is 1. Example: (0, 46, 1) puts the share icon
     * 46dp from the right edge, beside the more icon at 10dp.
     */
    private ViewGroup.LayoutParams getIconLayoutParam(float left, float right, int gravity) {

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(dp2px(this, left), 0, dp2px(this, right), 0);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        if (gravity == 1) {
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        return layoutParam;
    }

    /**
     * Rounds dp × density to the nearest pixel by adding 0.5 before truncating: 9.5dp at density 3
     * is 28.5 + 0.5 = 29px.
     */
    public static int dp2px(final Context context,final float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Three bands by scrollY. At or above the top, the bar is transparent with round 30dp icons.
     * Within the banner height, the white background fades in with alpha = 255 × scrollY / banner
     * height. Past the banner, it is opaque white with 15–16dp icons. The tab underline and the
     * scroll-to-top control are updated as well.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        //根据滚动距离切换标题栏透明度和图标
        if (scrollY <= 0) {
            rl_title_purchase.setVisibility(View.GONE);
            GlideApp.with(this).a(R.mipmap.icon_round_back).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_left);
            iv_left.setLayoutParams(getIconLayoutParam(9.5f, 0, 0));
            GlideApp.with(this).a(R.mipmap.icon_round_more).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_right_1);
            iv_right_1.setLayoutParams(getIconLayoutParam(0, 10, 1));
            GlideApp.with(this).a(R.mipmap.icon_round_share).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_right_share);
            iv_right_share.setLayoutParams(getIconLayoutParam(0, 46, 1));
            rl_purchase_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (scrollY > 0 && scrollY <= vp_banner.getHeight()) {
            // Example: banner 1000px, scrollY 400 gives alpha 102, at most 127, so the round icons
            // stay at alpha 153; scrollY 600 gives 153, above 127, so the small icons show at
            // alpha 153.
            float f = (float) scrollY / (float) vp_banner.getHeight();
            int alpha = (int) (255 * f);
            rl_purchase_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            if (alpha <= 127) {
                iv_left.setAlpha((255 - alpha));
                GlideApp.with(this).a(R.mipmap.icon_round_back).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_left);
                iv_left.setLayoutParams(getIconLayoutParam(9.5f, 0, 0));

                iv_right_1.setAlpha((255 - alpha));
                GlideApp.with(this).a(R.mipmap.icon_round_more).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_right_1);
                iv_right_1.setLayoutParams(getIconLayoutParam(0, 10, 1));

                iv_right_share.setAlpha((255 - alpha));
                GlideApp.with(this).a(R.mipmap.icon_round_share).e().e(dp2px(this, 30), dp2px(this, 30)).a(iv_right_share);
                iv_right_share.setLayoutParams(getIconLayoutParam(0, 46, 1));
            } else {
                iv_left.setAlpha(alpha);
                GlideApp.with(this).a(R.mipmap.icon_purchase_white_back).e().e(dp2px(this, 15), dp2px(this, 15)).a(iv_left);
                iv_left.setLayoutParams(getIconLayoutParam(16.5f, 0, 0));

                iv_right_1.setAlpha(alpha);
                GlideApp.with(this).a(R.mipmap.icon_purchase_white_more).e().e(dp2px(this, 16), dp2px(this, 16)).a(iv_right_1);
                iv_right_1.setLayoutParams(getIconLayoutParam(0, 16.5f, 1));

                iv_right_share.setAlpha(alpha);
                GlideApp.with(this).a(R.mipmap.icon_purchase_share).e().e(dp2px(this, 16), dp2px(this, 16)).a(iv_right_share);
                iv_right_share.setLayoutParams(getIconLayoutParam(0, 54, 1));
            }

            rl_title_purchase.setVisibility(View.VISIBLE);


            rl_title_purchase.setVisibility(View.VISIBLE);
            // The underline moves to the detail tab once scrollY reaches the detail list's top.
            if (scrollY >= ll_purchase_detail.getTop()) {
                tv_left_underline.setVisibility(View.GONE);
                tv_right_underline.setVisibility(View.VISIBLE);

            } else {
                tv_left_underline.setVisibility(View.VISIBLE);
                tv_right_underline.setVisibility(View.GONE);
            }

        } else {
            iv_left.setAlpha(255);
            GlideApp.with(this).a(R.mipmap.icon_purchase_white_back).e().e(dp2px(this, 15), dp2px(this, 15)).a(iv_left);
            iv_left.setLayoutParams(getIconLayoutParam(16.5f, 0, 0));

            iv_right_1.setAlpha(255);
            GlideApp.with(this).a(R.mipmap.icon_purchase_white_more).e().e(dp2px(this, 16), dp2px(this, 16)).a(iv_right_1);
            iv_right_1.setLayoutParams(getIconLayoutParam(0, 16.5f, 1));
            rl_purchase_title.setBackgroundColor(Color.WHITE);

            iv_right_share.setAlpha(255);
            GlideApp.with(this).a(R.mipmap.icon_purchase_share).e().e(dp2px(this, 16), dp2px(this, 16)).a(iv_right_share);
            iv_right_share.setLayoutParams(getIconLayoutParam(0, 54, 1));
        }

        tv_label_purchase_detail.getLocationOnScreen(imgLocation);
        // Shown while the detail label's top is less than 260px (120 + 60 + 80) from the top of
        // the screen, that is, after it has been scrolled up.
        if (imgLocation[1] < 120 + 60 + 80) {
            ll_intoTop.setVisibility(View.VISIBLE);
        } else {
            ll_intoTop.setVisibility(View.GONE);
        }

    }


    /**
     * Pauses the banner video when the page leaves the foreground; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        //视频控制
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Also refreshes the cart badge on every return, which picks up changes made on other pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCartCount();
        //恢复于其他页面返回的时候
        Jzvd.goOnPlayOnResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ll_purchase_param.getLocationInWindow(pramLocation);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_detail;
    }
}
