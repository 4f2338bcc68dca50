/*
 * Drives a profile screen with a header, order tiles, a shop-tool grid, wallet, coupon and share
 * entries, opening a different activity for each tapped view. Page data is refetched whenever the
 * fragment resumes or a RefreshMe event arrives on RxBus. loadData merges owner settings, unread
 * messages and a rule text into one mixed stream. It then chains the profile answer, handed to
 * MePageUpdater on the UI thread, into an order count that rebuilds the grid. storeId, storeName,
 * bindingDistributorId and qrCodeBitmap are shared state, filled through the static setters and
 * the presenter callback and read by the share popups at tap time. A full-screen address popup
 * leads to MapActivity, whose result is written back as the store address.
 */
package com.example.zzproduct.ui.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterMyShop;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.FragmentMeBean;
import com.example.zzproduct.data.bean.MessageUnReadBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.bean.StoreImageBean;
import com.example.zzproduct.data.bean.bizuserRuleBean;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.mvp.model.bean.NumBean;
import com.example.zzproduct.mvp.model.bean.OrderNumBbean;
import com.example.zzproduct.mvp.presenter.UpLocationCityPresenter;
import com.example.zzproduct.mvp.presenter.UpLocationCityView;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontActivity;
import com.example.zzproduct.mvp.view.activity.SalesOrders.SalesOrdersActivity;
import com.example.zzproduct.mvp.view.activity.SubSetting.SubSettingActivity;
import com.example.zzproduct.mvp.view.activity.print.MyPrinterActivity;
import com.example.zzproduct.mvp.view.activity.purchaselist.PurchaseListActivity;
import com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsActivity;
import com.example.zzproduct.mvp.view.activity.shopUpLoad.ShopUpLoadActivity;
import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.WorkerCenterActivity;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Me.AboutActivity;
import com.example.zzproduct.ui.activity.Me.ActivityMeSetting;
import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Me.Coupon.ActivityCoupont;
import com.example.zzproduct.ui.activity.Me.DesignActivity;
import com.example.zzproduct.ui.activity.Me.JiKeHuoDongActivity;
import com.example.zzproduct.ui.activity.Me.MapActivity;
import com.example.zzproduct.ui.activity.Me.wallet.ActivityMyWallet;
import com.example.zzproduct.ui.activity.Order.OrdersActivity;
import com.example.zzproduct.ui.activity.StoreRenovationActivity2;

import app.base.AdapterItem;
import app.base.BaseFragment;
import app.base.BaseReceiverActivity;
import app.fragment.callbacks.MeErrorHintConsumer;
import app.fragment.callbacks.MeErrorToastConsumer;
import app.fragment.callbacks.MeIgnoreErrorConsumer;
import app.fragment.callbacks.MeFragmentConsumer;
import app.fragment.callbacks.MePageUpdater;
import app.fragment.callbacks.ShareMenuClickListener;
import app.image.GlideApp;
import app.error.ApiException;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.util2.WeChatShare;
import app.ui.popup.SharePopupWindow;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timmy.tdialog.TDialog;
import app.inject.BindPresenter;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import j.a.b0;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import q.j.f.c0;

/**
 * 我的
 */

public class FragmentMe extends BaseFragment implements UpLocationCityView {


    @Bind(R.id.iv_header)
    public ImageView iv_header;
    @Bind(R.id.iv_icon_gold)
    public ImageView iv_icon_gold;
    @Bind(R.id.tv_nick_name)
    public TextView tv_nick_name;
    @Bind(R.id.tv_open_vip)
    public TextView tv_open_vip;
    @Bind(R.id.sc)
    public TextView sc;
    @Bind(R.id.tv_order_all)
    public TextView tv_order_all;
    @Bind(R.id.fl_orders_pay)
    public FrameLayout fl_orders_pay;
    @Bind(R.id.fl_orders_wait_sent)
    public FrameLayout fl_orders_wait_sent;
    @Bind(R.id.fl_orders_wait_take)
    public FrameLayout fl_orders_wait_take;
    @Bind(R.id.fl_orders_finish)
    public FrameLayout fl_orders_finish;

    @Bind(R.id.rl_my_shop)
    public RelativeLayout rl_my_shop;
    @Bind(R.id.rv_my_shop)
    public RecyclerView rv_my_shop;

    /**
     * Starts null and is created in initView; both the grid click listener and the order-count
     * subscriber in loadData go through it, so they rely on initView having run first.
     */
    public AdapterMyShop myShopAdapter = null;
    /**
     * Backing list for the shop grid: buildItemList wraps each entry, and the order-count
     * subscriber edits the entry named 销售订单 in place. It starts empty, so the grid stays empty
     * until entries are added through getNumBeans.
     */
    public List<NumBean> numBeans = new ArrayList<>();

    @Bind(R.id.tv_share2)
    public TextView tvShare2;
    @Bind(R.id.tv_identity)
    public TextView tv_identity;

    @Bind(R.id.rl_zadou)
    public RelativeLayout rl_zadou;
    @Bind(R.id.tv_zadou)
    public TextView tv_zadou;
    @Bind(R.id.tv_wallet)
    public TextView tvWallet;
    @Bind(R.id.rl_wallet)
    public RelativeLayout rl_wallet;
    @Bind(R.id.rl_coupont)
    public RelativeLayout rl_coupont;
    @Bind(R.id.tv_my_coupont)
    public TextView tvMyCoupont;
    @Bind(R.id.tv_is_vip)
    public TextView tv_is_vip;
    @Bind(R.id.tv_vip_label)
    public TextView tv_vip_label;

    @Bind(R.id.tv_coupont_value)
    public ImageView tv_coupont_value;
    @Bind(R.id.tv_zadou_value)
    public ImageView tv_zadou_value;
    @Bind(R.id.tv_wallet_value)
    public ImageView tv_wallet_value;
    @Bind(R.id.rl_design)
    public RelativeLayout rlDesign;

    @Bind(R.id.rootlayout)
    public ScrollView rootlayout;

    // 二维码
    public Bitmap qrCodeBitmap;

    @Bind(R.id.rl_message)
    public FrameLayout rl_message;
    @Bind(R.id.tv_msg_round_red)
    public TextView tv_msg_round_red;
    @Bind(R.id.tv_share)
    public TextView tv_share;
    @Bind(R.id.rl_share_app)
    public RelativeLayout rl_share_app;
    @Bind(R.id.tv_about)
    public TextView tv_about;
    @Bind(R.id.rl_about_me)
    public RelativeLayout rl_about_me;
    @Bind(R.id.rl_share)
    public RelativeLayout rlShare;
    @Bind(R.id.editmessage)
    public TextView editmessage;

    /**
     * Replaced by each showPopupAt call; popupClickListener dereferences it for the two QR-code
     * buttons, which are reached from the popup built there.
     */
    public SharePopupWindow sharePopup;
    @Bind(R.id.rl_me_header)
    public RelativeLayout rl_me_header;

    @Bind(R.id.iv_me_setting)
    public ImageView iv_me_setting;

    @Bind(R.id.rl_shop)
    public RelativeLayout rlShop;

    @Bind(R.id.rl_purchase_list)
    public RelativeLayout rl_purchase_list;

    @Bind(R.id.tv_waitPayOrderCount)
    public TextView tv_waitPayOrderCount;
    @Bind(R.id.tv_waitReceiveOrderCount)
    public TextView tv_waitReceiveOrderCount;
    @Bind(R.id.tv_waitDeliveryOrderCount)
    public TextView tv_waitDeliveryOrderCount;
    @Bind(R.id.tv_completeOrderCount)
    public TextView tv_completeOrderCount;
    @Bind(R.id.rl_worker_center)
    public RelativeLayout rl_worker_center;
    @Bind(R.id.tv_worker_center)
    public TextView tv_worker_center;

    @Bind(R.id.rl_3d_design)
    public RelativeLayout rl_3d_design;

    public FrameLayout frameLayout;

    /**
     * The literal "img" marks that no store image is known yet. loadStoreImages replaces it with
     * the first carousel path, and the mini-program share branch tests for "img" to choose between
     * the bundled moren picture and downloading this path.
     */
    public String storeImagePath = "img";

    /**
     * Set through setRecruitFlag and passed unchanged as the isRecruit extra when the
     * worker-center entry is tapped; it is null until set.
     */
    public String recruitFlag;
    /**
     * Starts as "no" and is overwritten by every String posted to onMessage; getMessageFlag reads
     * it back.
     */
    public String messageFlag="no";
    @BindPresenter
    public UpLocationCityPresenter locationPresenter;


    /**
     * Order matters: the body layout is set before ButterKnife binds against the root view, and
     * initPopup and initClick come after bind because initClick wraps bound views such as
     * rl_message and tv_open_vip.
     */
    @Override
    public void initView() {
        super.initView();

        setBodyLayout(R.layout.fragment_fragment_me);
        hideHead();
        // Makes the status bar transparent with dark icons and lets the layout fit the system
        // windows.
        ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).init();
        ButterKnife.bind(this, getRootView());
        initPopup();
        initClick();

        // Both labels are the fixed Chinese prefix followed by the app name stored in SpUtils
        // under APP_NAME.
        tv_share.setText("分享" + SpUtils.getString("APP_NAME"));
        tv_about.setText("关于" + SpUtils.getString("APP_NAME"));

        myShopAdapter = new AdapterMyShop(new ArrayList<>());
        // Four columns; the adapter starts with an empty list and shows items once a list from
        // buildItemList is passed to setNewData.
        rv_my_shop.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_my_shop.setAdapter(myShopAdapter);

        myShopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Dispatch uses the AdapterItem key of the tapped item rather than its position,
                // so the order of numBeans does not matter; a key not listed here falls through
                // and nothing happens.
                switch (((AdapterItem) adapter.getData().get(position)).getKey()) {
                    case "item_my_selft":

                        SelfGoodsActivity.start(getActivity());

                        break;
                    case "item_shop_upload":

                        startActivity(new Intent(getActivity(), ShopUpLoadActivity.class));

                        break;
                    case "item_sales_order":

                        SalesOrdersActivity.start(getActivity(), 0);

                        break;
                    case "item_print_setting":

                        startActivity(new Intent(getActivity(), MyPrinterActivity.class));

                        break;
                    case "item_extension":

                        startActivity(new Intent(getActivity(), CoupontActivity.class));

                        break;
                    case "item_jike":
                        startActivity(new Intent(getActivity(), JiKeHuoDongActivity.class));

                        break;
                    case "item_sub_setting":

                        startActivity(new Intent(getActivity(), SubSettingActivity.class));

                        break;
                    case "item_distribution_center":

                        //分销中心
                        WeChatShare.getInstance(getActivity()).launchMiniProgram();

                        break;
                    case "item_store_renovation":

                        // storeName is whatever setStoreName last stored; before that it is null
                        // and the extra is sent as null.
                        Intent intent = new Intent(getActivity(), StoreRenovationActivity2.class);
                        intent.putExtra("storename",storeName);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Builds the address popup: it fills the whole window, does not take focus and ignores outside
     * touches, so it is closed by its own two buttons or by a successful address update in
     * onActivityResult.
     */
    private void initPopup() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_shop_namecenter,null);

        popupTitle = view.findViewById(R.id.tv_popu_title);
        popupLabel = view.findViewById(R.id.tv_label);
        popupDismiss = view.findViewById(R.id.tv_dimiss);
        popupSave = view.findViewById(R.id.tv_save);
        popupWindow = new PopupWindow(view);
        popupWindow.setFocusable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);

        popupDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the window to full opacity before dismissing, so a dim applied through
                // setWindowAlpha does not outlive the popup.
                setWindowAlpha(1f);
                popupWindow.dismiss();
            }
        });

        popupSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWindowAlpha(1f);
                // Request code 1001 is what onActivityResult matches to read the chosen MapSearch;
                // the popup closes at once, while the address is only saved when that result comes
                // back.
                startActivityForResult(new Intent(getActivity(), MapActivity.class),1001);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Every registration is handed to the host activity as a disposable, so the host must be a
     * BaseReceiverActivity or the cast throws ClassCastException. Their lifetime follows that
     * activity rather than this fragment.
     */
    private void initClick() {

        ((BaseReceiverActivity)getActivity()).addDisposable(
                RxBus.getInstance().toObservable(RefreshMe.class)
                        .i(o -> {
                            // A RefreshMe event reloads the same data as onResume does, but not
                            // the store images.
                            loadData();
                        }),

                //消息
                o_2.e(rl_message).k(1, TimeUnit.SECONDS)
                        .i(o -> ActivityMessage.start(getActivity())),
                //开通vip
                o_2.e(tv_open_vip).k(1, TimeUnit.SECONDS)
                        .i(o -> ActivityVip.start(getActivity())),
                //设置个人资料
                o_2.e(iv_me_setting).k(1, TimeUnit.SECONDS)
                        .i(o -> ActivityMeSetting.start(getActivity())),
                o_2.e(editmessage).k(1, TimeUnit.SECONDS)
                        .i(o -> ActivityMeSetting.start(getActivity())),
                o_2.e(rl_zadou).k(1, TimeUnit.SECONDS)
                        .i(o -> ActivityMyZaDou.start(getActivity())),
                //我的钱包
                o_2.e(rl_wallet).k(1, TimeUnit.SECONDS)
                        .i(o -> ActivityMyWallet.start(getActivity())),
                //我的优惠券
                o_2.e(rl_coupont).k(1, TimeUnit.SECONDS)
                        .i(o -> ActivityCoupont.start(getActivity())),
                //我的订单
                o_2.e(tv_order_all).k(1, TimeUnit.SECONDS)
                        .i(o -> OrdersActivity.start(getContext(), 0)),
                //待支付
                o_2.e(fl_orders_pay).k(1, TimeUnit.SECONDS)
                        .i(o -> OrdersActivity.start(getContext(), 1)),
                //待配送
                o_2.e(fl_orders_wait_sent).k(1, TimeUnit.SECONDS)
                        .i(o -> OrdersActivity.start(getContext(), 3)),
                //待取单
                o_2.e(fl_orders_wait_take).k(1, TimeUnit.SECONDS)
                        .i(o -> OrdersActivity.start(getContext(), 5)),
                //已完成
                o_2.e(fl_orders_finish).k(1, TimeUnit.SECONDS)
                        .i(o -> OrdersActivity.start(getContext(), 6)),
                //分享
                o_2.e(rl_share_app).k(1, TimeUnit.SECONDS)
                        .i(o -> {

                            // Bottom sheet at full screen width with a 30% dim that closes on
                            // outside touches; taps on the three ids given to addOnClickListener
                            // go to a ShareMenuClickListener built with this fragment.
                            new TDialog.Builder(getFragmentManager())
                                    .setLayoutRes(R.layout.dialog_share)
                                    .setScreenWidthAspect(getActivity(),1.0f)
                                    .setHeight(-1)
                                    .setDimAmount(0.3f)
                                    .setCancelableOutside(true)
                                    .setGravity(Gravity.BOTTOM)
                                    .addOnClickListener(new int[]{R.id.ll_share_webchat,
                                            R.id.ll_share_pyq,
                                            R.id.tv_share_cancel
                                    })
                                    .setOnViewClickListener(new ShareMenuClickListener(this))
                                    .create()
                                    .show();

                        }),

                //关于我
                o_2.e(rl_about_me).k(1, TimeUnit.SECONDS)
                        .i(o -> startActivity(new Intent(getActivity(), AboutActivity.class))),
                //采购单
                o_2.e(rl_purchase_list).k(1, TimeUnit.SECONDS)
                        .i(o -> startActivity(new Intent(getActivity(), PurchaseListActivity.class))),

                //工作台
                o_2.e(rl_worker_center).k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            // recruitFlag is read at tap time, so the extra reflects the last
                            // value set, or null.
                            Intent intent = new Intent(getContext(), WorkerCenterActivity.class);
                            intent.putExtra("isRecruit", recruitFlag);
                            startActivity(intent);
                        }),

                //3D定制
                o_2.e(rl_3d_design).k(1, TimeUnit.SECONDS)
                        .i(o -> {

                            startActivity(new Intent(getActivity(), ThreeDDesignActivity.class));

                        }),

                //设计
                o_2.e(rlDesign).k(1, TimeUnit.SECONDS)
                        .i(o -> {

                            startActivity(new Intent(getActivity(), DesignActivity.class));


                        }),
                //分享小程序
                o_2.e(rlShare).k(1, TimeUnit.SECONDS)
                        .a(new RxPermissions(this).ensure(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .i(granted -> {
                            // RxPermissions ensure emits one combined result, true only when both
                            // storage permissions are granted.
                            if (granted) {

                                // The popup is shown right after asking for the QR code without
                                // waiting for getQRCode to deliver it; the share buttons use
                                // whatever qrCodeBitmap holds when tapped.
                                locationPresenter.getQRCode(storeId);
                                showPopupAt(rootlayout);

                            } else {
                                Toast.makeText(getContext(), "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        }));
    }

    /**
     * Handles taps in the share popup. The two WeChat image shares send qrCodeBitmap, with false
     * for a friend and true for Moments. The mini-program entry picks its cover image, ewcode2
     * saves the QR image, and ewcoden switches the popup to mode two with the QR bitmap.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wx2:
                    // 微信好友
                    WeChatShare.getInstance(getContext()).shareImage(false,qrCodeBitmap);
                    break;
                case R.id.wxp:
                    // 微信朋友圈
                    WeChatShare.getInstance(getContext()).shareImage(true,qrCodeBitmap);
                    break;
                case R.id.wx:
                    // 小程序分享
                    if(storeImagePath.equals("img")){
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.moren);
                        WeChatShare.getInstance(getContext())
                                .shareMiniProgram(storeName,bitmap,"pages/BusinessShop/index?storeId=" + storeId + "&bindingDistributorId=" + bindingDistributorId);
                    }else{
                        shareWithQrCode(storeImagePath);
                    }
                    break;
                case R.id.ewcode2:
                    // 下载二维码
                    sharePopup.saveQrImage();
                    break;
                case R.id.ewcoden:
                    // The same SharePopupWindow instance is dismissed, switched to mode two,
                    // loaded with the QR bitmap and shown again at the centre of rootlayout,
                    // rather than a new one being built.
                    sharePopup.dismiss();
                    sharePopup.setMode("two");
                    sharePopup.loadQrImage(getContext(), qrCodeBitmap);
                    sharePopup.showAtLocation(rootlayout, Gravity.CENTER, 0, 0);
                    break;
            }
        }
    };

    /**
     * Each call builds a fresh SharePopupWindow wired to popupClickListener, sets mode one,
     * centres it over the given view with no offset and overwrites the previous sharePopup
     * reference.
     */
    private void showPopupAt(View shareContent) {
        sharePopup = new SharePopupWindow(getContext(), popupClickListener);
        sharePopup.setMode("one");
        sharePopup.showAtLocation(shareContent, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window (1f is fully opaque) and adds
        // FLAG_DIM_BEHIND; this method never removes the flag, so restoring alpha to 1f is what
        // callers use to undo the change.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        //参数0-1
        params.alpha =alpha;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * These texts and the ids below are filled through the static setters at the end of the class.
     * storeId and bindingDistributorId feed the QR-code request and the mini-program page path,
     * and storeName is the first argument of shareMiniProgram and the renovation extra.
     */
    public String hintText;
    public String recentText;
    public String lastBizText;
    public String lastPageText;
    public String storeId;
    public String storeName;
    public String bindingDistributorId;
    /**
     * Starts two independent chains on each call. One merges owner settings, unread messages and
     * the rule text; the other handles the profile answer and then the order count. Both are bound
     * with RxLife.asOnMain(this), so results are handled on the main thread and stop with the
     * fragment's lifecycle.
     */
    @Override
    public void loadData() {

        dismiss();

        b0.b(
                c0.e("/zwx-user/info/getOwnerSetting")
                        .a("configType", 2)
                        .c(OwnerSettingBean.class)
                        .f(b0.M()),

                c0.e("/zwx-message/message/countUnRead")
                        .c(MessageUnReadBean.class)
                        .f(b0.M()),

                c0.e("/zwx-payment/stored/value/rule/detail")
                        .c(bizuserRuleBean.class)
                        .f(b0.M())

        )
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    // The merged stream carries three bean types, so each result is routed by
                    // instanceof and matches one branch.
                    if (o instanceof OwnerSettingBean) {
                        OwnerSettingBean bean = (OwnerSettingBean) o;
                        if (bean.getCode() == 200 && bean.isSuccess()) {

                            // The purchase tile is shown only when isShowPurchaseOrder is exactly
                            // 1; 0 or any other value hides it. A failed settings answer leaves
                            // the tile as it was and, unlike the two branches below, shows no
                            // toast.
                            if(bean.getData().getIsShowPurchaseOrder() == 1){

                                rlShop.setVisibility(View.VISIBLE);

                            }else {

                                rlShop.setVisibility(View.GONE);

                            }

                        }
                    }
                    if (o instanceof MessageUnReadBean) {
                        MessageUnReadBean bean = (MessageUnReadBean) o;
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            // Example: a count of 3 shows the red dot, while 0 or a negative count
                            // hides it.
                            tv_msg_round_red.setVisibility(bean.getData() > 0 ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                    }
                    if (o instanceof bizuserRuleBean) {
                        bizuserRuleBean bean = (bizuserRuleBean) o;
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            // The label is 我的 followed by the rule content, so a content of X
                            // shows 我的X.
                            tv_zadou.setText("我的" + bean.getData().getContent());
                        } else {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                    }
                }, MeErrorHintConsumer.INSTANCE, () -> {
                });

        // The profile answer is handled first; then, whatever its code, the order-count chain for
        // the USER_ID stored in SpUtils is returned, so the count is fetched even after a failed
        // profile answer.
        c0.e("/zwx-user/info/my")
                .c(FragmentMeBean.class)
                .p(fBean -> {
                    if (fBean.getCode() == 200 && fBean.isSuccess()) {
                        // The page update is posted with runOnUiThread so the views are touched on
                        // the main thread whatever thread runs this function; a failed answer only
                        // toasts its message.
                        getActivity().runOnUiThread(new MePageUpdater(this, fBean));
                    } else {
                        ToastUtils.showShortToast(fBean.getMsg());
                    }

                    return ((q.j.f.b0) c0.e("/zwx-order/bizminiorder/app/appPageCount")
                            .a("userId", SpUtils.getString("USER_ID")).v())
                            .c(OrderNumBbean.class);

                })
                .as(RxLife.asOnMain(this))
                .subscribe(bbean -> {

                    // Only entries named 销售订单 receive the count, so a value of 5 becomes "5". The
                    // grid is rebuilt from the whole list after each such match, and with no match
                    // or an empty list nothing changes.
                    if (bbean.getCode() == 200 && bbean.isSuccess()) {

                        for (NumBean numBean : numBeans) {

                            if (numBean.getName().equals("销售订单")) {

                                numBean.setNum(String.valueOf(bbean.getData()));

                                myShopAdapter.setNewData(buildItemList());
                            }
                        }
                    }
                }, e -> ToastUtils.showShortToast(e.getMessage()));

    }

    /**
     * Returns a new list on each call that wraps numBeans in order as AdapterItem of type 1; an
     * empty numBeans gives an empty list, which empties the grid when passed to setNewData.
     */
    private List<AdapterItem> buildItemList() {

        List<AdapterItem> adapterItemList = new ArrayList<>();

        for (int i = 0; i < numBeans.size(); i++) {

            AdapterItem item = new AdapterItem(1, numBeans.get(i));
            adapterItemList.add(item);
        }
        return adapterItemList;
    }

    /**
     * Keeps the first carousel path only; an empty list or a failed answer leaves storeImagePath
     * as it was, errors go to MeIgnoreErrorConsumer, and the Consumer<Disposable> passed in has an
     * empty body.
     */
    private void loadStoreImages() {
        c0.e("/zwx-user/info/getStoredCarouselImages")
                .c(StoreImageBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (bean.getData().size() != 0) {
                            storeImagePath = bean.getData().get(0).getStoreCarouselPath();
                        }
                    }
                }, MeIgnoreErrorConsumer.INSTANCE);
    }

    /**
     * Same unread check as in loadData, but bound with RxLife to rl_message instead of the
     * fragment; runs when an EventMsgIsRead event arrives.
     */
    private void loadUnreadCount() {
        c0.e("/zwx-message/message/countUnRead")
                .c(MessageUnReadBean.class)
                .as(RxLife.asOnMain(rl_message))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        tv_msg_round_red.setVisibility(bean.getData() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, MeFragmentConsumer.INSTANCE);
    }

    /**
     * Shows the exception message as a short toast; showErrorHint and showErrorToast do the same,
     * and ignoreError discards the error.
     */
    public static void showErrorMessage(ApiException e) throws Exception {


        ToastUtils.showShortToast(e.getMessage());

    }

    public static void showErrorHint(ApiException e) throws Exception {

        ToastUtils.showShortToast(e.getMessage());

    }

    /**
     * Presenter callback: each call replaces the bitmap the share buttons send, and nothing here
     * checks it for null.
     */
    @Override
    public void getQRCode(Bitmap bitmap) {
        qrCodeBitmap = bitmap;
    }

    /**
     * Acts only on request 1001 with RESULT_OK, so a cancelled map pick leaves mapSearch and the
     * popup unchanged. The returned MapSearch replaces the field and has its province and city
     * codes rebuilt from adId. All address fields are then passed under the
     * /zwx-user/store/updateStoreInfo path with USER_ID as id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // data must be non-null and hold a MapSearch under result; otherwise this line throws.
            mapSearch = (MapSearch) data.getSerializableExtra("result");
            setAddressCodes(mapSearch);
            c0.k("/zwx-user/store/updateStoreInfo")
                    .a("id", SpUtils.getString("USER_ID"))
                    .a("provinceName", mapSearch.getProvinceName())
                    .a("cityName", mapSearch.getCityName())
                    .a("areaName", mapSearch.getAdName())
                    .a("provinceId", mapSearch.getProvinceCode())
                    .a("cityId", mapSearch.getCityCode())
                    .a("areaId", mapSearch.getAdId())
                    .a("detailedAddress", mapSearch.getTitle())
                    .a("lng", mapSearch.getLongitude())
                    .a("lat", mapSearch.getLatitude())
                    .c(RegisterBean.class)
                    .a(AndroidSchedulers.mainThread())
                    .as(RxLife.asOnMain(this))
                    .subscribe(bean -> {
                        // A non-200 or unsuccessful answer does nothing visible and leaves the
                        // popup open; thrown errors go to MeErrorToastConsumer.
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            // This flag is written only once the update has succeeded.
                            SpUtils.put("IS_ADDRESS", true);
                            ToastUtils.showShortToast("设置地址成功");
                            popupWindow.dismiss();
                            setWindowAlpha(1f);
                        }

                    }, MeErrorToastConsumer.INSTANCE);
        }
    }

    /**
     * Derives codes from the leading digits of adId and writes them into the passed MapSearch: for
     * adId 123456 the province code becomes 120000 and the city code 123400. adId needs at least
     * four characters for both substrings.
     */
    private void setAddressCodes(MapSearch search) {

        String str = search.getAdId();

        String[] array = str.split("");

        if (array.length != 0) {

            search.setProvinceCode(str.substring(0, 2) + "0000");
            search.setCityCode(str.substring(0, 4) + "00");
        }

    }

    /**
     * UpLocationCityView callbacks: fail, success and the loading and error-state hooks below do
     * nothing on this screen, and getFillStatsView returns null.
     */
    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    /**
     * Views of the address popup, found in initPopup and reachable through the static getters at
     * the end of the class.
     */
    public TextView popupTitle;
    public TextView popupLabel;
    public TextView popupDismiss;
    public TextView popupSave;

    /**
     * Starts as an empty MapSearch and is replaced by each accepted map result in
     * onActivityResult.
     */
    public MapSearch mapSearch = new MapSearch();
    /**
     * Created in initPopup; dismissed by its own buttons and after a successful address update,
     * and exposed through getPopupWindow.
     */
    public PopupWindow popupWindow;

    public static void ignoreError(ApiException e) throws Exception {
    }

    public static void showErrorToast(ApiException e) throws Exception {

        ToastUtils.showShortToast(e.getMessage());

    }

    @Override
    public void showErrorFail() {

    }

    @Override
    public void showCustomFail() {

    }

    @Override
    public void showCustomFail(String msg) {

    }

    @Override
    public void showNoDataFail() {

    }

    @Override
    public void showNoDataFail(String hint) {

    }

    @Override
    public void showNetWordFail() {

    }

    @Override
    public void showLoadingStats(String hint) {

    }

    @Override
    public void showLoadingStats(int hintRes) {

    }

    @Override
    public void showLoadingSuccess() {

    }

    @Override
    public void showLoadingSuccess(String text) {

    }

    @Override
    public void showLoadingSuccess(int textRes) {

    }

    @Override
    public void showLoadingFail(String msg) {

    }

    @Override
    public void showLoadingFail(int msgRes) {

    }

    @Override
    public void showLoadingShade(String hint, boolean cancelable) {

    }

    @Override
    public void showLoadingShade(String hint) {

    }

    @Override
    public void showLoadingShade(int hintRes, boolean cancelable) {

    }

    @Override
    public void showLoadingShade(int hintRes) {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public View getFillStatsView() {
        return null;
    }

    @Override
    public void reLoadDataTry() {

    }

    /**
     * Registration here pairs with unregistration in onDestroy, so String and EventMsgIsRead
     * events arrive for the fragment's whole life, not just while its view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Every return to this screen refetches the page data and the store image, so changes made
        // in screens opened from here show up without a manual refresh.
        super.onResume();
        //订单
        loadData();
        //店铺图片
        loadStoreImages();
    }

    /**
     * Any String posted on the default EventBus arrives here on the main thread and overwrites
     * messageFlag, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(String message) {

        messageFlag = message;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; refreshes only the unread badge, not the rest of the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgIsReadEvent(EventMsgIsRead isReadEvent) {
        loadUnreadCount();
    }

    /**
     * Binds the views to the root view returned by the base class; the matching unbind is in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Fetches url as a bitmap through Glide on the AsyncTask background thread, blocking there
     * until submit().get() returns. onPostExecute then shares the mini program on the main thread
     * with the same page path as the default-image branch.
     */
    public void shareWithQrCode(String url) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... voids) {
                Bitmap myBitmap = null;
                try {
                    myBitmap = GlideApp.get(getContext())
                            .asBitmap().load(url)
                            .submit().get();
                } catch (Exception e) {
                    // A failed download is only printed, and doInBackground then returns null, so
                    // onPostExecute falls back to the default image.
                    e.printStackTrace();
                }
                return myBitmap;
            }

            @Override
            public void onPostExecute(Bitmap qrBitmap) {
                if (qrBitmap == null) {
                    qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.moren);
                }
                // storeName, storeId and bindingDistributorId are read when the download finishes,
                // not when the share was tapped.
                WeChatShare.getInstance(getContext())
                        .shareMiniProgram(storeName, qrBitmap, "pages/BusinessShop/index?storeId=" + storeId + "&bindingDistributorId=" + bindingDistributorId);
            }
        }.execute();
    }


    // Accessors used by MePageUpdater, which fills the page from the store answer.
    public static List<NumBean> getNumBeans(FragmentMe f) { return f.numBeans; }
    /**
     * Returns the last String received by onMessage, or "no" if none has arrived.
     */
    public static String getMessageFlag(FragmentMe f) { return f.messageFlag; }
    /**
     * The setters assign directly with no checks; a null is stored as is and later appears as a
     * null extra or as the text null in the mini-program path.
     */
    public static void setStoreName(FragmentMe f, String v) { f.storeName = v; }
    public static void setStoreId(FragmentMe f, String v) { f.storeId = v; }
    public static void setBindingDistributorId(FragmentMe f, String v) { f.bindingDistributorId = v; }
    public static void setRecruitFlag(FragmentMe f, String v) { f.recruitFlag = v; }
    public static void setHintText(FragmentMe f, String v) { f.hintText = v; }
    public static void setRecentText(FragmentMe f, String v) { f.recentText = v; }
    public static void setLastPageText(FragmentMe f, String v) { f.lastPageText = v; }
    public static void setLastBizText(FragmentMe f, String v) { f.lastBizText = v; }
    /**
     * These return the views and window created in initPopup, and are null before initView has
     * run.
     */
    public static TextView getPopupTitle(FragmentMe f) { return f.popupTitle; }
    public static TextView getPopupLabel(FragmentMe f) { return f.popupLabel; }
    public static TextView getPopupDismiss(FragmentMe f) { return f.popupDismiss; }
    public static TextView getPopupSave(FragmentMe f) { return f.popupSave; }
    public static PopupWindow getPopupWindow(FragmentMe f) { return f.popupWindow; }
}
