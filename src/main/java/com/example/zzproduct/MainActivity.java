/*
 * Hosts the app's four-tab main screen: a pager that cannot be swiped holds home, category, cart
 * and profile fragments, and four indicator views switch between them on click by fading the
 * chosen icon to full alpha. At startup, initData builds the pager, opens the start tab and
 * optional jump target from the intent, decides whether to request permissions and register the
 * device for push, and stores cart count, salesman id and distributor id in SpUtils. onResume
 * loads owner settings that show or hide the cart entry. RxBus events re-run the update check and
 * the cart refresh. Jump targets from the intent and the first-screen advert share
 * handleSkipLocation, which ignores repeated taps.
 */
package com.example.zzproduct;

import app.util.AppManager;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.BaseBean3;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.bean.ScreenBean;
import com.example.zzproduct.data.bean.ShopCardNumBean;
import com.example.zzproduct.data.bean.UpdateBean;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.data.sent.VersionEvent;
import com.example.zzproduct.mvp.model.bean.WorkerBean;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionDetailActivity;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionPlanListActivity;
import com.example.zzproduct.mvp.view.activity.groupbuy.GroupBuyDetailActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.EntryWorkerActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.SalerWorkerActivity;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;
import com.example.zzproduct.ui.activity.Me.Coupon.CoupontCenterActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;
import com.example.zzproduct.ui.fragment.FragmentHomePage;
import com.example.zzproduct.ui.fragment.FragmentMe;
import com.example.zzproduct.ui.fragment.FragmentShopCart;
import com.example.zzproduct.ui.fragment.FragmentSort;
import com.example.zzproduct.views.ChangeColorIconWithText;
import com.evrolix.appbase.view.widget.NoScrollViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;

import app.base.BaseReceiverActivity;
import app.base.MainActivityConsumer;
import app.base.MainActivityConsumer2;
import app.base.MainEventConsumer;
import app.base.RequestErrorConsumer;
import app.base.SalesmanErrorConsumer;
import app.base.SaveErrorConsumer;
import app.base.UpdateInstallCallback;
import app.image.GlideApp;
import app.error.ApiException;
import app.error.OnError;
import app.ui.popup.OverlayPopupWindow;
import app.util2.AppUtil;
import app.lib.base.util.NotificationUtil;
import app.util2.PopupUtils;
import app.util2.RxBus;
import app.util2.SoftKeyboardWatcher;
import app.util2.SpUtils;
import app.lib.base.util.StickyEventUtil;
import app.util2.ToastUtil;

import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.text.TextUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import q.j.f.c0;

/**
 * initData indexes the indicators list that initView fills, so the base class must call initView
 * before initData, or indicators.get(pos) fails on an empty list.
 */
public class MainActivity extends BaseReceiverActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Paging is switched off with setPagerEnabled(false), so tabs change only through
     * setCurrentItem calls in onClick and onMessageEvent.
     */
    @Bind(R.id.view_pager)
    public NoScrollViewPager mViewPage;
    /**
     * Bottom tab bar. The keyboard watcher in initView hides it while the soft keyboard is shown.
     */
    @Bind(R.id.llc_indicator)
    public LinearLayoutCompat llc_indicator;

    @Bind(R.id.id_indicator_one)
    public ChangeColorIconWithText one;
    @Bind(R.id.id_indicator_two)
    public ChangeColorIconWithText two;
    @Bind(R.id.id_indicator_three)
    public ChangeColorIconWithText three;
    @Bind(R.id.id_indicator_four)
    public ChangeColorIconWithText four;
    /**
     * Cart badge. It is hidden when the count is zero and shows "99+" for any count above 99.
     */
    @Bind(R.id.tv_shopcard_num)
    public TextView tv_shopcard_num;
    /**
     * Loading overlay. It is shown on every onResume and hidden once the owner-setting request
     * returns, whether or not it succeeded.
     */
    @Bind(R.id.rl_loading)
    public RelativeLayout rl_loading;
    /**
     * Cart entry in the tab bar. It is visible only while the owner setting's navigation-cart flag
     * equals 1.
     */
    @Bind(R.id.rl_shop_cart)
    public RelativeLayout rl_shop_cart;
    public FragmentPagerAdapter pagerAdapter;
    public FragmentHomePage homePageFragment;
    public FragmentSort sortFragment;
    public FragmentShopCart shopCartFragment;
    public FragmentMe meFragment;
    /**
     * List order fixes the pager positions: 0 home, 1 sort, 2 cart, 3 me. This must match the
     * order of indicators and the "pos" values passed to start and startWithSkip.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = new String[]{"首页", "分类", "购物车", "我的"};
    /**
     * Filled in initView in the order one, two, three, four, so an index here equals the matching
     * pager position.
     */
    public List<ChangeColorIconWithText> indicators = new ArrayList<>();
    /**
     * Device id from AppUtil that is sent to push registration. It stays empty until initData or
     * the permission callback reads it.
     */
    public String imei = "";
    public View contentView;
    public PopupWindow popupWindow;
    /**
     * Last non-null data from a successful update check. It is null before that and is read from
     * outside through getUpdateData.
     */
    public UpdateBean.DataBean updateData;

    // 上次点击时间
    public long lastClickTime = 0L;
    // 小于此值认为是双击
    public static final long CLICK_INTERVAL_MS = 1000L;
    /**
     * Inflated once on the first showAdvert call and reused on later calls.
     */
    public View advertView;
    /**
     * Replaced on each showAdvert call. The close and image listeners read this field when
     * clicked, so they dismiss the most recent popup.
     */
    public OverlayPopupWindow advertPopup;


    /**
     * Stays null until onResume receives a successful owner-setting response.
     */
    public OwnerSettingBean.DataBean  ownerSetting = null;


    /**
     * Same as start, but also passes a jump target. initData forwards it to handleSkipLocation
     * when skipLocation is non-empty. pos must be 0 to 3 because initData uses it to index
     * indicators.
     */
    public static void startWithSkip(Context context, int pos, String skipLocation, String skipValue) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("skipLocation", skipLocation);
        intent.putExtra("skipValue", skipValue);
        context.startActivity(intent);
    }

    /**
     * Opens the main screen on tab pos. When the extra is missing, initData falls back to 0, the
     * home tab.
     */
    public static void start(Context context, int pos) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Also called again by updateStoreLocation after the store location is saved successfully.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initData() {
        mViewPage.setPagerEnabled(false);
        mViewPage.setNestedScrollingEnabled(false);

        homePageFragment = new FragmentHomePage();
        fragments.add(homePageFragment);
        sortFragment = new FragmentSort();
        fragments.add(sortFragment);
        shopCartFragment = new FragmentShopCart();
        fragments.add(shopCartFragment);
        meFragment = new FragmentMe();
        fragments.add(meFragment);


        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        };
        mViewPage.setAdapter(pagerAdapter);  //注册子页面
        // A limit of 4 covers all other pages of a four-page pager, so no fragment is torn down
        // when the user switches tabs.
        mViewPage.setOffscreenPageLimit(4);
        // The same "pos" extra picks both the lit icon and the page, keeping them in step. Without
        // the extra, both default to the home tab.
        indicators.get(getIntent().getIntExtra("pos", 0)).setIconAlpha(1.0f);
        mViewPage.setCurrentItem(getIntent().getIntExtra("pos", 0), false);//默认选中首页


        // The jump runs after the pager is set up, so the target activity opens on top of the
        // chosen tab.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("skipLocation")))
            handleSkipLocation(getIntent().getStringExtra("skipLocation"), getIntent().getStringExtra("skipValue"));


        // This one format both writes RECORD_TIME and parses it back. Formatting and reparsing the
        // current time drops milliseconds, so the difference below counts whole seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());

        // Defaults to true, so a fresh install takes the first-launch branch once and then the
        // flag is set to false.
        boolean FirstInApp = (boolean) SpUtils.get("IS_FIRST_IN", true);
        // First launch: records the time, shows the first-screen advert and requests permissions.
        // The permission callback then registers the device for push.
        if (FirstInApp) {
            SpUtils.put("IS_FIRST_IN", false);
            SpUtils.put("RECORD_TIME", simpleDateFormat.format(curDate));

            //绑定极光应用推送功能
            loadFirstScreenAd();
            requestPermissionsAndInit();
        } else {

            // Later launches register directly when a device id is available. Otherwise they
            // re-request permissions at most once per 48-hour window measured from RECORD_TIME.
            if(!TextUtils.isEmpty(AppUtil.getDeviceId(getSupportActivity()))) {
                imei = AppUtil.getDeviceId(getSupportActivity());
                registerPushDevice(imei);
            }else {
                Date curdate2 = null;
                try {
                    curdate2 = simpleDateFormat.parse(simpleDateFormat.format(curDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Date curdate = null;
                try {
                    curdate = simpleDateFormat.parse(SpUtils.getString("RECORD_TIME"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Worked example: 50 h 30 min is 181,800,000 ms. That gives intervalDay 2
                // (172,800,000 ms) and intervalHour 9,000,000 / 3,600,000 = 2, so intervalRemian
                // is 50.
                long difference = curdate2.getTime() - curdate.getTime();
                long intervalDay = difference / (1000 * 60 * 60 * 24);
                long intervalHour = (difference - (1000 * 60 * 60 * 24) * intervalDay) / (1000 * 60 * 60);
                Long intervalRemian = intervalDay * 24 + intervalHour;
                // Hours are truncated and the comparison is strict, so at least 49 whole hours
                // must pass. At 48 h 59 min the total is still 48 and nothing happens.
                if (intervalRemian > 48) {
                    requestPermissionsAndInit();
                    // RECORD_TIME is reset only when the threshold is reached, so the next 48-hour
                    // window starts from this launch.
                    SpUtils.put("RECORD_TIME", simpleDateFormat.format(curDate));
                }
            }
        }


        // 刷新购物车数量
        refreshCartCount();


        // Runs on every initData call, so the prompt reappears each time while notifications stay
        // disabled.
        checkNotificationPermission();

        // Stores the distributor id as SALERMAN_ID. It also runs on each VersionEvent.
        fetchDistributorId();
    }


    /**
     * Shows a dialog only when NotificationUtil reports notifications disabled. "确认" opens the
     * system notification settings and "取消" simply closes the dialog.
     */
    private void checkNotificationPermission() {

        if (!NotificationUtil.isNotificationEnabled(this)) {
            new AlertDialog.Builder(getSupportActivity()).setMessage("请先开启通知栏权限")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NotificationUtil.openNotificationSettings(MainActivity.this);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }


    /**
     * Sends two independent requests: one updates the cart badge, the other stores the salesman id
     * under WORKER_ID. It runs from initData and on every RefreshShopcar RxBus event.
     */
    private void refreshCartCount() {
        c0.e("/zwx-product/shoppingcart/count")
                .c(ShopCardNumBean.class)
                .g(disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A response counts as successful only when the code is 200 and the success
                    // flag is set. Otherwise the server message is toasted and the badge keeps its
                    // old state.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (bean.getData() == 0) {
                            tv_shopcard_num.setVisibility(View.GONE);
                        } else {
                            tv_shopcard_num.setVisibility(View.VISIBLE);
                            // For example, a count of 120 shows "99+" and a count of 7 shows "7".
                            if (bean.getData() > 99) {
                                tv_shopcard_num.setText("99+");
                            } else {
                                tv_shopcard_num.setText(String.valueOf(bean.getData()));
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(bean.getMsg());
                    }
                }, MainActivityConsumer2.INSTANCE);


        // Failures of this request go to SalesmanErrorConsumer, not the cart's error consumer. On
        // success, getData() is expected to be non-null because its id is read at once.
        c0.e("/zwx-user/sysSalesmanManage/getSalesmanByIdApp")
                .c(WorkerBean.class)
                .a(AndroidSchedulers.mainThread())
                .b(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        SpUtils.put("WORKER_ID", bean.getData().getId());
                    } else {
                        ToastUtil.showShortToast(bean.getMsg());
                    }
                }, SalesmanErrorConsumer.INSTANCE);
    }

    /**
     * Failures go to SalesmanErrorConsumer. On success, the raw data value is stored under
     * SALERMAN_ID.
     */
    private void fetchDistributorId() {
        c0.e("/zwx-user/sysDistributorAccount/getDistributorIdByStore")
                .c(BaseBean3.class)
                .g(disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        SpUtils.put("SALERMAN_ID", bean.getData());
                    } else {
                        ToastUtil.showShortToast(bean.getMsg());


                    }
                }, SalesmanErrorConsumer.INSTANCE);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        // Registers this activity as the click handler of all four indicators and adds them in
        // pager order, which initData and onClick rely on when indexing.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        indicators.add(one);
        indicators.add(two);
        indicators.add(three);
        indicators.add(four);

        mViewPage.setPagerEnabled(false);

        mViewPage.setNestedScrollingEnabled(false);
        mViewPage.addOnPageChangeListener(null);


        // Hides the tab bar while the soft keyboard is shown and restores it when the keyboard
        // hides.
        SoftKeyboardWatcher.attach(getWindow().getDecorView(), new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void keyBoardHide(int height) {
                llc_indicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardShow(int height) {
                llc_indicator.setVisibility(View.GONE);
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            MapSearch mapSearch = (MapSearch) data.getSerializableExtra("result");
            changeMapSearch(mapSearch);
            updateStoreLocation(mapSearch.getProvinceName(), mapSearch.getCityName(), mapSearch.getAdName(), mapSearch.getProvinceCode(), mapSearch.getCityCode(), mapSearch.getAdId(), mapSearch.getTitle(), String.valueOf(mapSearch.getLatitude()), String.valueOf(mapSearch.getLongitude()));
        }
    }


    /**
     * Sets the province code to the first two pieces of the split area code plus "0000", and the
     * city code to the first four pieces plus "00". Area codes shorter than four characters keep
     * the codes MapSearch already held.
     */
    private void changeMapSearch(MapSearch search) {
        String adCode = search.getAdId();
        String[] adcodes = adCode.split("");
        if (adcodes.length == 0 || adCode.length() < 4) {

        } else {
            String cityCode = adcodes[0] + adcodes[1] + adcodes[2] + adcodes[3];
            String provinceCode = adcodes[0] + adcodes[1];
            search.setProvinceCode(provinceCode + "0000");
            search.setCityCode(cityCode + "00");
        }
    }

    /**
     * Subscribes to two RxBus streams whose subscriptions are handed to addDisposable.
     * VersionEvent triggers a fresh update check and distributor lookup. RefreshShopcar refreshes
     * the cart badge and the salesman id.
     */
    @Override
    public void initDisable() {


        addDisposable(
                RxBus.getInstance()
                        .toObservable(VersionEvent.class)
                        .i(event -> {
                            // checkUpdate prompts only while UPDATE_AFTER is empty, so removing it
                            // first lets a postponed update be offered again, unless its serial
                            // code was already dismissed.
                            SpUtils.remove(this, "UPDATE_AFTER");
                            checkUpdate();
                            fetchDistributorId();
                        }),

                RxBus.getInstance()
                        .toObservable(RefreshShopcar.class)
                        .i(shopcar -> {
                            // 刷新购物车数量
                            refreshCartCount();
                        })
        );
    }


    @Override//对任意页面滚动时调用
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Cross-fades neighbouring icons while scrolling. For example, at position 0 with offset
        // 0.3, tab 0 gets alpha 0.7 and tab 1 gets 0.3. An offset above 0 implies a next page
        // exists, so position + 1 is in range.
        if (positionOffset > 0) {
            ChangeColorIconWithText left = indicators.get(position);
            ChangeColorIconWithText right = indicators.get(position + 1);
            left.setIconAlpha(1 - positionOffset);
            right.setIconAlpha(positionOffset);
            String positionText = "" + position;

        }
    }

    @Override//任意页面滚动状态改变时调用
    public void onPageScrollStateChanged(int state) {

    }

    @Override//任意页面被选中之后调用
    public void onPageSelected(int position) {

    }

    /**
     * Each tab click clears all icons, lights the chosen one and switches page without animation.
     * While the IS_ADDRESS flag is not true, it also posts the tab's name ("one" to "four") as a
     * String on EventBus.
     */
    @Override
    public void onClick(View v) {
        resetIndicators();
        switch (v.getId()) {
            case R.id.id_indicator_one:
                indicators.get(0).setIconAlpha(1);
                mViewPage.setCurrentItem(0, false);
                if (!(boolean) SpUtils.get("IS_ADDRESS", false)) {
                    EventBus.getDefault().post("one");
                }
                break;
            case R.id.id_indicator_two:
                indicators.get(1).setIconAlpha(1);
                mViewPage.setCurrentItem(1, false);
                if (!(boolean) SpUtils.get("IS_ADDRESS", false)) {
                    EventBus.getDefault().post("two");
                }
                break;
            case R.id.id_indicator_three:
                indicators.get(2).setIconAlpha(1);
                mViewPage.setCurrentItem(2, false);
                if (!(boolean) SpUtils.get("IS_ADDRESS", false)) {
                    EventBus.getDefault().post("three");
                }
                break;

            case R.id.id_indicator_four:
                indicators.get(3).setIconAlpha(1);
                mViewPage.setCurrentItem(3, false);
                if (!(boolean) SpUtils.get("IS_ADDRESS", false)) {
                    EventBus.getDefault().post("four");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Besides dimming every icon, this posts RefreshMe on RxBus, so each tab switch, including
     * ones from EventMainCurrent, sends that refresh signal.
     */
    private void resetIndicators() {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setIconAlpha(0);
        }
        RxBus.getInstance().post(new RefreshMe());

    }


    /**
     * Lets other screens switch tabs through EventBus on the main thread. event.getPos() must be 0
     * to 3. StickyEventUtil.clear() runs afterwards so the same request is not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMainCurrent event) {
        resetIndicators();
        indicators.get(event.getPos()).setIconAlpha(1);
        mViewPage.setCurrentItem(event.getPos(), false);
        StickyEventUtil.clear();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 不恢复已保存的 fragment 状态
        if (savedInstanceState != null) {
            // Clearing the saved fragment state means the support FragmentManager restores no old
            // fragments. initData always creates four new ones for the pager.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        // Push delivery is resumed each time this activity is created.
        JPushInterface.resumePush(this.getApplicationContext());
        // Registration here is paired with unregister in onDestroy. Both are required for the
        // @Subscribe method to receive events without outliving the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the newest edition for this tenant and mobileSystem 0, then caches the app icon,
     * local version name, download address and company name in SpUtils. The update dialog appears
     * only when every condition below holds.
     */
    private void checkUpdate() {

        c0.k("/zwx-system/edition/newest")
                .a(false)
                .a("tenantCode", (Object) SpUtils.getString("Tenant-Code"))
                .a("mobileSystem", 0)
                .c(UpdateBean.class)
                .g(disposable -> {
                }).as(RxLife.asOnMain(this)).subscribe(bean -> {
            if (bean.getCode() == 200 && bean.isSuccess()) {

                if (bean.getData() != null) {
                    updateData = bean.getData();

                    SpUtils.put("APP_LOGO", bean.getData().getAppIcon());
                    // 程序版本号
                    SpUtils.put("APP_CODE", AppUtil.getVersionName(this));
                    // 下载地址
                    SpUtils.put("DOWNLOAD_LINE", bean.getData().getAndroidDownloadAddress());
                    // 公司名称
                    SpUtils.put("COMPANY_NAME", bean.getData().getCompanyName());

                    // Prompts only when compareVersion returns exactly -1 for the local version
                    // against the server edition code, and the user has not postponed
                    // (UPDATE_AFTER empty).
                    if (AppUtil.compareVersion(AppUtil.getVersionName(this), bean.getData().getEditionCode()) == -1 && TextUtils.isEmpty(SpUtils.getString("UPDATE_AFTER"))) {
                        // A postponed edition stores its serial code, so the same serial never
                        // prompts again. Only an edition with a different serial code brings the
                        // dialog back.
                        if (TextUtils.isEmpty(SpUtils.getString("EDITION_SERIAL_CODE")) || !SpUtils.getString("EDITION_SERIAL_CODE").equals(bean.getData().getEditionSerialCode())) {
                            showUpdateDialog(bean.getData().getEditionSerialCode(), bean.getData().getForceUpdate(), bean.getData().getAndroidDownloadAddress(), bean.getData().getUpdateContent());

                        }
                    }
                }

            }
        }, RequestErrorConsumer.INSTANCE);

    }



    /**
     * The callback registers the device for push whatever the result, because the granted flag is
     * not read. It does so with whatever device id AppUtil returns at that point.
     */
    public void requestPermissionsAndInit() {
        new RxPermissions(this)
                .request(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS,
                        Manifest.permission.ACCESS_NETWORK_STATE)
                .i(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        imei = AppUtil.getDeviceId(getSupportActivity());
                        registerPushDevice(imei);
                    }
                });
    }

    /**
     * Called only on first launch. It asks for APP_FIRST_SCREEN adverts and shows the first entry.
     * An empty list shows nothing, and getData() is expected to be non-null on success.
     */
    private void loadFirstScreenAd() {
        c0.k("/zwx-marketing/advertising/app/get")
                .addHeader("Tenant-Code", SpUtils.getString("Tenant-Code"))
                .a("flag", 1)
                .a("terminal", 2)
                .a("location", (Object) "APP_FIRST_SCREEN")   // 广告位置
                .c(ScreenBean.class)
                .g(disposable -> {
                }).as(RxLife.asOnMain(this)).subscribe(bean -> {
            if (bean.getCode() == 200 && bean.isSuccess()) {
                if (bean.getData().size() != 0)
                showAdvert(bean.getData().get(0).getPicUrl(), bean.getData().get(0).getSkipLocation(), bean.getData().get(0).getSkipValue());

            } else {
                ToastUtil.showShortToast(bean.getMsg());
            }
        }, RequestErrorConsumer.INSTANCE);


    }

    /**
     * Registers this device for push with the device id, the registration id cached under
     * cn.jpush.android.REGISTRATION_ID, the app version and the tag "STORE". On success it sets
     * the push alias to USER_ID with sequence 0.
     */
    private void registerPushDevice(String imei) {
        c0.k("/zwx-message/pushdevice/register")
                .a("imei", (Object) imei)
                .a("deviceId", (Object) SpUtils.getString("cn.jpush.android.REGISTRATION_ID"))
                .a("appVersion", (Object) AppUtil.getVersionName(this))
                .a("deviceType", 1)
                .a("tag", (Object) "STORE")
                .c(BaseBean.class)
                .g(disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        String registrationId = SpUtils.getString("cn.jpush.android.REGISTRATION_ID");
                        SpUtils.put("cn.jpush.android.REGISTRATION_ID", registrationId);


                        JPushInterface.setAlias(getApplicationContext(), 0, SpUtils.getString("USER_ID"));
                        SpUtils.getString("USER_ID");
                    } else {
                        ToastUtil.showShortToast(bean.getMsg());

                    }
                }, SaveErrorConsumer.INSTANCE);
    }


    /**
     * Saves the APK into the external cache directory under a millisecond-timestamp name, so
     * repeated attempts never share a file. The clicked button shows progress and the file is
     * installed on completion. On failure, both dialog buttons are re-enabled so the user can
     * retry or postpone.
     */
    private void downloadApk(TextView textView, String downloadPath) {
        String mApkPath = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".apk";
        c0.e(downloadPath)
                .a(mApkPath, progress -> {
                    textView.setText("正在更新" + String.valueOf(progress.b()) + "%");
                }, AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aFile -> {
                    app.updater.core.UpdateManager.install(this, mApkPath, new UpdateInstallCallback(this));
                    textView.setText("下载完成");
                }, e -> {
                    ToastUtil.showShortToast("下载失败");
                    textView.setEnabled(true);
                    View noUpdate = textView.getRootView().findViewById(R.id.tv_no_update);
                    if (noUpdate != null) {
                        noUpdate.setEnabled(true);
                    }

                });
    }

    /**
     * forceUpdate == 1 hides the postpone button. In that case the back key closes every activity
     * through AppManager. Otherwise the back key is consumed and does nothing, and touches outside
     * are ignored, so the dialog closes only through its buttons.
     */
    private void showUpdateDialog(String editionSerialCode, int forceUpdate, String downloadPath, String updateContent) {
        // true means the update is optional. It is false only when forceUpdate equals 1.
        boolean update = forceUpdate == 1 ? false : true;
        new TDialog.Builder(this.getSupportFragmentManager())
                .setLayoutRes(R.layout.popup_update)
                .setScreenWidthAspect(MainActivity.this, 1f)
                .setHeight(-1)
                .setDimAmount(0.3f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder popupHolder) {
                        final TextView tv_context = popupHolder.getView(R.id.tv_context);
                        tv_context.setMovementMethod(ScrollingMovementMethod.getInstance());
                        tv_context.setText(updateContent);

                        if (forceUpdate == 1) {
                            popupHolder.setVisibility(R.id.tv_no_update, View.GONE);
                        }
                    }
                })
                .addOnClickListener(new int[]{R.id.tv_no_update, R.id.tv_now_update})
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder popupHolder, View view, final TDialog popup) {
                        switch (view.getId()) {
                            // Postponing records both the serial code and the UPDATE_AFTER marker.
                            // checkUpdate then stays silent until a VersionEvent clears the marker
                            // and a new serial code arrives.
                            case R.id.tv_no_update:
                                popup.dismiss();
                                SpUtils.put("EDITION_SERIAL_CODE", editionSerialCode);
                                SpUtils.put("UPDATE_AFTER", "UPDATE_AFTER");
                                break;
                            // Both buttons are disabled during the download so it cannot be
                            // started twice or dismissed midway. downloadApk re-enables them if it
                            // fails.
                            case R.id.tv_now_update:
                                downloadApk((TextView) view, downloadPath);
                                view.setEnabled(false);
                                popupHolder.getView(R.id.tv_no_update).setEnabled(false);
                                break;
                        }

                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the first back press counts, because repeat events from holding the
                        // key fall through and return false.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (!update) {
                                AppManager.getInstance().finishAll();
                            }
                            return true;
                        }
                        return false;
                    }
                }).create().show();
    }

    /**
     * Reuses the inflated advert view and replaces the popup on each call. Tapping the image
     * follows its jump target, if one is present, before closing. The close icon just dismisses
     * the popup.
     */
    private void showAdvert(String picUrl, final String skipLocation, final String skipValue) {
        if (advertView == null) {
            advertView = getLayoutInflater().inflate(R.layout.popup_advert, null);
        }
        ImageView advertImg = (ImageView) advertView.findViewById(R.id.iv_advert);


        GlideApp.with(advertView).load(picUrl).apply(new h.f.a.x.g_2().c(new h.f.a.t.q.c.w(8))).into(advertImg);

        ImageView dismiss = (ImageView) advertView.findViewById(R.id.iv_advert_dismiss);
        dismiss.setOnClickListener(v -> advertPopup.dismiss());
        advertImg.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(skipLocation)) {
                handleSkipLocation(skipLocation, skipValue);
            }
            advertPopup.dismiss();
        });
        advertPopup = PopupUtils.showAtLocation(advertView, getWindow().getDecorView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);


    }

    /**
     * Ignores calls that come within 1000 ms of the previous one. lastClickTime also moves on
     * ignored calls, so taps at 0 s, 0.6 s and 1.4 s run only the first. skipLocation must be
     * non-null because the switch uses it; both callers check TextUtils.isEmpty first. Unknown
     * values do nothing.
     */
    private void handleSkipLocation(String skipLocation, String skipValue) {
        // 获取当前时间
        long clickTime = System.currentTimeMillis();
        // 间隔时间 大于 规定间隔时间 走点击事件
        if (clickTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = clickTime;
            switch (skipLocation) {
                case "EXTEND_ORDER_PAGE":
                    // Opens the worker entry screen with skipValue as its id and a fixed status of
                    // 4.
                    Intent intentOne = new Intent(this, EntryWorkerActivity.class);
                    intentOne.putExtra("id", skipValue);
                    intentOne.putExtra("status", 4);
                    startActivity(intentOne);

                    break;
                case "APP_PRODUCT_DETAIL":
                    PurchaseDetailActivity.start(this, skipValue);
                    break;


                //外部路径
                case "APP_EXTERNAL":
                    WebViewActivity.start(this, "", skipValue);
                    break;

                //跳转充值赞豆页面
                case "APP_PEAS_PAGE":
                    BaseReceiverActivity.start(this, ActivityZaDouRechage.class);
                    break;


                case "APP_STORE_VIP":
                    BaseReceiverActivity.start(this, ActivityVip.class);
                    break;

                // 跳转优惠券中心
                case "COUPON_PAGE":
                    CoupontCenterActivity.start(this);
                    break;


                case "SALESMAN_PAGE":
                    BaseReceiverActivity.start(this, SalerWorkerActivity.class);
                    break;
                case "GROUP_PURCHASE_PAGE":
                    // skipValue may be a comma-separated list, and only the first id is opened.
                    // For example, "12,34" opens group buy "12".
                    if (!TextUtils.isEmpty(skipValue)) {
                        String[] idArray = skipValue.split(",");
                        if (idArray != null && idArray.length > 0)
                            GroupBuyDetailActivity.start(this, idArray[0]);
                    }

                    break;

                case "DESIGN_LIST":
                    Intent intent1 = new Intent(this, ExtensionPlanListActivity.class);
                    // The list screen receives the literal text "null" as its data extra, not a
                    // Java null.
                    intent1.putExtra("data", "null");
                    startActivity(intent1);
                    break;
                case "DESIGN_DETAIL":
                    Intent intent = new Intent(this, ExtensionDetailActivity.class);
                    intent.putExtra("data", skipValue);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } else {
            // 规定时间内的第二次点击则不走点击事件
            lastClickTime = clickTime;
        }
    }

    /**
     * Saves the chosen address for the store identified by USER_ID, with latitude and longitude
     * sent as strings. On success it toasts and runs initData again; on failure it toasts "设置失败".
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void updateStoreLocation(String provinceName, String cityName, String areaName, String provinceId, String cityId, String areaId, String address, String lat, String lng) {


        c0.k("/zwx-user/store/updateStoreInfo")
                .a("id", (Object) SpUtils.getString("USER_ID"))
                .a("provinceName", (Object) provinceName)
                .a("cityName", (Object) cityName)
                .a("areaName", (Object) areaName)
                .a("provinceId", (Object) provinceId)
                .a("cityId", (Object) cityId)
                .a("areaId", (Object) areaId)
                .a("detailedAddress", (Object) address)
                .a("lng", (Object) lng)
                .a("lat", (Object) lat)
                .c(RegisterBean.class)
                .g(disposable -> {
                }).as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ToastUtil.showShortToast("设置成功");
                        initData();
                    } else {
                        ToastUtil.showShortToast("设置失败");

                    }
                }, MainEventConsumer.INSTANCE);
    }

    /**
     * On each resume the loading overlay is shown and the owner settings are fetched with
     * configType 2. Success toggles the cart entry; a failed response hides the overlay; request
     * errors go to MainActivityConsumer.
     */
    @Override
    public void onResume() {
        super.onResume();

        rl_loading.setVisibility(View.VISIBLE);


        c0.e("/zwx-user/info/getOwnerSetting")
                .a("configType",2)
                .c(OwnerSettingBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ownerSetting = bean.getData();

                        rl_loading.setVisibility(View.GONE);




                        // The cart entry is shown only when the flag equals 1. Any other value
                        // hides it.
                        if (ownerSetting.getIsShowNavigationShoppingCart() ==1)
                        {
                            if ( rl_shop_cart.getVisibility()==View.GONE)

                            {
                                rl_shop_cart .setVisibility(View.VISIBLE);
                            }

                        }else
                        {
                            rl_shop_cart .setVisibility(View.GONE);

                        }

                    } else {
                        rl_loading.setVisibility(View.GONE);
                    }
                }, new MainActivityConsumer(this));
    }

    /**
     * Public so that error handlers outside this class can hide the overlay and toast the server
     * error message.
     */
    public void hideLoadingWithError(ApiException error) {
        rl_loading.setVisibility(View.GONE);
        ToastUtil.showShortToast(error.getErrorMessage());
    }

    // 购物车数量、门店位置的请求失败时显示异常自身的信息
    public static void showCartError(ApiException error) {
        ToastUtil.showShortToast(error.getCause().getMessage());
    }

    /**
     * Like showCartError, this reads the message of the underlying cause, so the ApiException must
     * carry a non-null cause.
     */
    public static void showStoreError(ApiException error) {
        ToastUtil.showShortToast(error.getCause().getMessage());
    }

    /**
     * Toasts the error message carried by the ApiException itself, not its cause's message.
     */
    public static void showSalesmanError(ApiException error) {
        ToastUtil.showShortToast(error.getErrorMessage());
    }

    public static void showRequestError(ApiException error) {
        ToastUtil.showShortToast(error.getErrorMessage());
    }

    public static void showSaveError(ApiException error) {
        ToastUtil.showShortToast(error.getErrorMessage());
    }


    /**
     * Returns null until checkUpdate has received non-null edition data.
     */
    public static UpdateBean.DataBean getUpdateData(MainActivity activity) { return activity.updateData; }
}
