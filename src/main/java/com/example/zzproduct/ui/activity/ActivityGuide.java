/*
 * Runs the launch screen. On the first launch it shows a consent dialog, and if that is declined,
 * a second privacy dialog. Only after agreement does it start the push, WeChat and X5 SDKs and
 * check the app version. On later launches it loads a splash ad first and then checks the version.
 * The version check either shows an update dialog, whose dismissal starts the jump timers, or
 * calls requestDistributorId, which starts them unless the server answers 401. The timers then
 * leave for MainActivity when dataReady is true, or for the login screen otherwise. dataReady,
 * skipLocation and skipValue are set by loadSplashScreen and read by those exit handlers.
 */
package com.example.zzproduct.ui.activity;

import com.rxjava.rxlife.RxLife;
import app.util.AppManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean3;
import com.example.zzproduct.data.bean.ScreenBean;
import com.example.zzproduct.data.bean.UpdateBean;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import app.base.BasePresenterActivity;
import app.image.GlideApp;
import app.error.ApiException;
import app.shop.navigation.GuideNavigator;
import app.shop.navigation.GuideUpdateCallback;
import app.util2.AppUtil;
import app.util2.CountdownObservable;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import j.a.b0;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

/**
 * Screen state here is shared between the network callbacks, which are bound to the main thread
 * through RxLife.asOnMain, and the tap and timer handlers in startJumpTimers.
 */
public class ActivityGuide extends BasePresenterActivity {
    public static final long EXIT_INTERVAL_MILLIS = 1000L;//在 1.0 秒内连续点击，就认为是快速的。
    @Bind(R.id.iv_splash_screen)
    public ImageView iv_splash_screen;
    @Bind(R.id.tv_next)
    public TextView tvNext;
    @Bind(R.id.rl_next2)
    public RelativeLayout rlNext2;
    /**
     * skipValue and skipLocation hold the skip target of the first splash ad. They stay null when
     * no ad is returned, and jumpToMain passes them to MainActivity.startWithSkip unchanged.
     */
    public String skipValue;
    /**
     * Chooses the destination of every exit: true goes to MainActivity and false to the login
     * screen. It becomes true whenever the splash request returns any response, even a non-200
     * one, and false on a request error. It stays false on the first-run path, where
     * loadSplashScreen is never called.
     */
    public boolean dataReady = false; // 数据是否准备好
    public String skipLocation;
    /**
     * Set by checkAppVersion only when the response has code 200, success and non-null data; it is
     * read through getUpdateData.
     */
    public UpdateBean.DataBean updateData; // 存更新
    public IWXAPI wxApi;

    /**
     * Both the creation and the registration read the id stored under WECHAT_ID, so that value
     * must already be in SpUtils when the user agrees.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, SpUtils.getString("WECHAT_ID"), true);
        wxApi.registerApp(SpUtils.getString("WECHAT_ID"));
    }

    /**
     * 隐私弹框
     */
    private void initdialog() {
        // This dialog appears only after the first consent dialog is declined. Agreeing runs the
        // same initialization chain as the first dialog, while declining finishes the activity
        // without starting any SDK.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_agreement2)
                .setScreenWidthAspect(this, 1f)
                .setHeight(-1)
                .setDimAmount(0.3f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        TextView tv_context3 = holder.getView(R.id.tv_context3);
                        tv_context3.setText("您需要同意本隐私政策，才能继续使用" + SpUtils.getString("APP_NAME") + "，否则非常遗憾我们无法继续为您提供服务");
                        TextView look2 = holder.getView(R.id.look);
                        look2.setText("《" + SpUtils.getString("APP_NAME") + "隐私政策》");
                        look2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // App and company names are encoded with Uri.encode so spaces or
                                // Chinese characters survive in the query. COMPANY_NAME is written
                                // by checkAppVersion, which on the first-run path has not yet run
                                // when this link can be tapped.
                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append("https://static.app-host.example/web/user-privacy-policy.html?");
                                stringBuffer.append("app_name=").append(Uri.encode(SpUtils.getString("APP_NAME"))).append("&company=").append(Uri.encode(SpUtils.getString("COMPANY_NAME")));
                                String urlS = stringBuffer.toString();
                                WebViewActivitySecret.start(ActivityGuide.this, "隐私政策", stringBuffer.toString());
                            }
                        });
                    }
                })
                .addOnClickListener(new int[]{R.id.tv_no_agree, R.id.tv_agree})
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, TDialog task) {
                        int viewId = view.getId();
                        if (viewId == R.id.tv_agree) {
                            // IS_FIRST is stored before the dialog closes and the SDKs start, so
                            // the next launch takes the loadSplashScreen branch of initData.
                            SpUtils.put("IS_FIRST", "1");
                            task.dismiss();
                            // In this file these SDK starts are reached only from the two agree
                            // handlers. checkAppVersion comes last and continues to
                            // requestDistributorId or the update dialog.
                            initJPush();
                            initWxApi();
                            initX5();
                            checkAppVersion();
                        } else if (viewId == R.id.tv_no_agree) {
                            finish();
                            task.dismiss();
                        }
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        // The first back press (repeat count 0) is consumed, so back cannot close
                        // the consent dialog. Repeated key events return false and are not
                        // consumed here.
                        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                            return true;
                        }
                        return false;
                    }
                })
                .create()
                .show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        super.initData();
        // An empty IS_FIRST marks a launch before consent. Only then is the agreement dialog
        // shown, and the splash request is skipped on this path.
        if (TextUtils.isEmpty(SpUtils.getString("IS_FIRST"))) {
            dataReady = false;

            new TDialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_agreement)
                    .setScreenWidthAspect(this, 1f)
                    .setHeight(-1)
                    .setDimAmount(0.3f)
                    .setCancelableOutside(false)
                    .setGravity(Gravity.CENTER)
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder holder) {
                            String textContext = "我们依据最新的监管要求更新了" + SpUtils.getString("APP_NAME") + "《隐私政策》，请您充分了解在使用本软件过程中我们可能收集、使用或共享您个人信息的情形。希望您着重关注：" +
                                    "1.为了您便捷浏览和搜索，我们可能会收集或使用您的购买记录、浏览记录等信息。\n" +
                                    "2.为了完成您订单的支付、配送或售后我们可能会收集您订单中的信息相关必要信息可能会需要共享给支付物流等第三方合作方。你可以阅读：";
                            // No spans are attached to this SpannableString, so the text shows as
                            // plain text.
                            SpannableString spannableString = new SpannableString(textContext);
                            TextView tv_context = holder.getView(R.id.tv_context);
                            tv_context.setText(spannableString);
                            TextView fuwuxieyi = holder.getView(R.id.fuwuxieyi);
                            TextView yinsizhengce = holder.getView(R.id.yinsizhengce);
                            fuwuxieyi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    // The service agreement link uses the same encoded app_name
                                    // and company query as the privacy link; only the page
                                    // differs.
                                    stringBuffer.append("https://static.app-host.example/web/user-services-protocol.html?");
                                    stringBuffer.append("app_name=").append(Uri.encode(SpUtils.getString("APP_NAME"))).append("&company=").append(Uri.encode(SpUtils.getString("COMPANY_NAME")));
                                    String urlS = stringBuffer.toString();
                                    WebViewActivitySecret.start(ActivityGuide.this, "用户服务协议", stringBuffer.toString());
                                }
                            });
                            yinsizhengce.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    stringBuffer.append("https://static.app-host.example/web/user-privacy-policy.html?");
                                    stringBuffer.append("app_name=").append(Uri.encode(SpUtils.getString("APP_NAME"))).append("&company=").append(Uri.encode(SpUtils.getString("COMPANY_NAME")));
                                    String urlS = stringBuffer.toString();
                                    WebViewActivitySecret.start(ActivityGuide.this, "隐私政策", stringBuffer.toString());
                                }
                            });
                            TextView title = holder.getView(R.id.title);
                            title.setText("感谢您下载" + SpUtils.getString("APP_NAME"));
                        }
                    })
                    .addOnClickListener(new int[]{R.id.tv_no_agree, R.id.tv_agree})
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder holder, View view, TDialog task) {
                            int viewId = view.getId();
                            if (viewId == R.id.tv_agree) {
                                SpUtils.put("IS_FIRST", "1");
                                task.dismiss();
                                initJPush();
                                initWxApi();
                                initX5();
                                checkAppVersion();
                            } else if (viewId == R.id.tv_no_agree) {
                                // Declining here does not close the app; it replaces this dialog
                                // with the second one from initdialog.
                                task.dismiss();
                                initdialog();
                            }
                        }

                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    })
                    .create()
                    .show();

        } else {
            loadSplashScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initDisable() {
    }


    /**
     * Fetches the newest edition for the tenant with mobileSystem 0, caches the logo, the
     * installed version name, the download address and the company name, then chooses between the
     * update dialog and requestDistributorId. Request errors go to GuideNavigator.
     */
    private void checkAppVersion() {
        q.j.f.c0.k("/zwx-system/edition/newest")
                .a(false)
                .a("tenantCode", (Object) SpUtils.getString("Tenant-Code"))
                .a("mobileSystem", 0)
                .c(UpdateBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess() && bean.getData() != null) {
                        updateData = bean.getData();
                        SpUtils.put("APP_LOGO", bean.getData().getAppIcon());
                        SpUtils.put("APP_CODE", AppUtil.getVersionName(this));
                        SpUtils.put("DOWNLOAD_LINE", bean.getData().getAndroidDownloadAddress());
                        SpUtils.put("COMPANY_NAME", bean.getData().getCompanyName());
                        int i = AppUtil.compareVersion(AppUtil.getVersionName(this),
                                bean.getData().getEditionCode());
                        // A compareVersion result of -1 is the branch treated as a newer server
                        // edition; any other result continues the launch.
                        if (i == -1) {//有新版本了
                            // UPDATE_AFTER is stored once the user picks "later" and is never
                            // cleared in this file. From then on every newer edition skips the
                            // dialog and goes straight to requestDistributorId.
                            if (TextUtils.isEmpty(SpUtils.getString("UPDATE_AFTER"))) {
                                showUpdateDialog(bean.getData().getForceUpdate(), bean.getData().getAndroidDownloadAddress(),
                                        bean.getData().getUpdateContent());

                            } else {
                                requestDistributorId();

                            }
                        } else {//无新版本
                            requestDistributorId();
                        }

                    } else {
                        // A non-200, unsuccessful or data-less response still continues the launch
                        // flow.
                        requestDistributorId();
                    }
                }, new GuideNavigator(this));
    }

    /**
     * Push logging is switched off before init, and the client is tagged with the single tag
     * "produce" using sequence 0.
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Set<String> tagSet = new HashSet<>();
        tagSet.add("produce");
        JPushInterface.setTags(this, 0, tagSet);
    }

    //x5内核初始化接口
    private void initX5() {
        // Both callbacks are empty, so X5 initialization runs without this activity waiting for or
        // reacting to its result.
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    /**
     * Caches the store's distributor id under SALERMAN_ID. A success and a business failure both
     * start the jump timers; the failure shows the server message first.
     */
    public void requestDistributorId() {
        q.j.f.c0.e("/zwx-user/sysDistributorAccount/getDistributorIdByStore")
                .c(BaseBean3.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        SpUtils.put("SALERMAN_ID", baseBean.getData());

                        startJumpTimers();
                    } else {
                        ToastUtils.showShortToast(baseBean.getMsg());
                        startJumpTimers();
                    }
                }, (io.reactivex.functions.Consumer<Throwable>) e -> {
                    // An error whose localized message is "401" opens login and returns before
                    // startJumpTimers, so no timer can navigate a second time. Other errors show a
                    // toast and continue.
                    if ("401".equals(e.getLocalizedMessage())) {
                        ActivityLogin.start(this);
                        finish();
                        return;
                    }
                    ToastUtils.showShortToast(e.getMessage());
                    startJumpTimers();
                });

    }

    /**
     * Reads the application label resource through PackageManager. Any exception, for example when
     * labelRes is 0 and getString throws, is printed and yields null.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void loadSplashScreen() {
        // Requests ads for location APP_SPLASH_SCREEN with flag 1 and terminal 2, sending the
        // tenant code as a header. Only the first ad returned is ever used.
        q.j.f.c0.k("/zwx-marketing/advertising/app/get")
                .addHeader("Tenant-Code", SpUtils.getString("Tenant-Code"))
                .a("flag", 1)
                .a("terminal", 2)
                .a("location", (Object) "APP_SPLASH_SCREEN")
                .c(ScreenBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {

                    String s = String.valueOf(bean.getCode());
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // With no ad, the bundled app_start image is shown and the skip container
                        // is hidden. skipLocation and skipValue keep their earlier values, which
                        // are null on a fresh activity.
                        if (bean.getData().size() == 0) {
                            GlideApp.with(ActivityGuide.this).a(R.drawable.app_start).a(iv_splash_screen);
                            rlNext2.setVisibility(View.GONE);
                        } else {
                            rlNext2.setVisibility(View.VISIBLE);
                            // The skip target of item 0 is kept for jumpToMain, which runs when
                            // the ad image is tapped.
                            skipLocation = bean.getData().get(0).getSkipLocation();
                            skipValue = bean.getData().get(0).getSkipValue();
                            GlideApp.with(ActivityGuide.this).a(bean.getData().get(0).getPicUrl()).a(iv_splash_screen);
                        }
                    } else {
                        GlideApp.with(ActivityGuide.this).a(R.drawable.app_start).a(iv_splash_screen);
                        rlNext2.setVisibility(View.GONE);
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                    // Both branches above end here: any response counts as ready, and the version
                    // check follows however the ad request went.
                    dataReady = true;
                    checkAppVersion();
                }, e -> {
                    // On a request error the user counts as not ready, so later exits lead to the
                    // login screen; the version check still runs.
                    dataReady = false;
                    GlideApp.with(ActivityGuide.this).a(R.drawable.app_start).a(iv_splash_screen);
                    rlNext2.setVisibility(View.GONE);
                    checkAppVersion();
                });
    }

    /**
     * Time of the last ignored tap in jumpToMain. It starts at 0, so the first tap always sees a
     * gap larger than EXIT_INTERVAL_MILLIS.
     */
    public long lastClickTime = 0L;

    /**
     * Navigates only when more than EXIT_INTERVAL_MILLIS have passed since lastClickTime. Example:
     * with lastClickTime 10000 and a tap at 10500, timeD is 500, so nothing opens and
     * lastClickTime becomes 10500. A tap at 11600 gives timeD 1100 and navigates.
     */
    private void jumpToMain(String skipLocation, String skipValue) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > EXIT_INTERVAL_MILLIS) {
            if (dataReady) {
                MainActivity.startWithSkip(getSupportActivity(), 0, skipLocation, skipValue);
            } else {
                ActivityLogin.start(this);
            }
            finish();
            dispose();
        } else {
            lastClickTime = time;
        }
    }

    /**
     * Handles an API error by simply starting the jump timers; the error itself is not used.
     */
    public void onJumpEvent(ApiException o) throws Exception {
        startJumpTimers();
    }

    /**
     * updateType 1 hides the "later" button and makes a back press close every activity through
     * AppManager. Any other value keeps "later" and ignores back. In the shown code the dialog is
     * dismissed only through "later", and dismissal starts the jump timers.
     */
    private void showUpdateDialog(int updateType, String androidDowloadUrl, String updateContent) {
        boolean isNecessaryUpdate = (updateType != 1);
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.popup_update)
                .setScreenWidthAspect(this, 1f)
                .setHeight(-1)
                .setDimAmount(0.3f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        TextView content = holder.getView(R.id.tv_context);
                        content.setMovementMethod(ScrollingMovementMethod.getInstance());
                        content.setText(updateContent);
                        if (updateType == 1) holder.setVisibility(R.id.tv_no_update, View.GONE);
                    }
                })
                .addOnClickListener(new int[]{R.id.tv_no_update, R.id.tv_now_update})
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, TDialog task) {
                        switch (view.getId()) {
                            case R.id.tv_no_update:
                                // Remembering "later" suppresses this dialog on all future
                                // launches; see checkAppVersion.
                                SpUtils.put("UPDATE_AFTER", "UPDATE_AFTER");
                                task.dismiss();
                                break;
                            case R.id.tv_now_update:
                                // The tapped button becomes the progress display. Both buttons are
                                // then disabled, so a second download cannot start and "later" can
                                // no longer dismiss the dialog.
                                downloadApk((TextView) view,
                                        androidDowloadUrl);
                                view.setEnabled(false);
                                holder.getView(R.id.tv_no_update).setEnabled(false);
                                break;
                        }
                    }
                })

                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        startJumpTimers();

                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (!isNecessaryUpdate) AppManager.getInstance().finishAll();
                            return true;
                        }

                        return false;
                    }
                })
                .create()
                .show();
    }


    private void downloadApk(TextView view, String androidDowloadUrl) {
        // The save path is the external cache directory plus the current milliseconds, for example
        // <cache>/<millis>.apk. The progress callback writes "正在更新N%" into the tapped button. On
        // success that same path goes to ApkInstaller.install with a GuideUpdateCallback; on
        // failure only a toast appears.
        String apkSavePath = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".apk";
        q.j.f.c0.e(androidDowloadUrl)
                .a(apkSavePath, progress -> view.setText("正在更新" + progress.b() + "%"),
                        AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(file -> {
                    app.update.ApkInstaller.install(ActivityGuide.this, apkSavePath,
                            new GuideUpdateCallback(ActivityGuide.this));

                    view.setText("下载完成");
                }, throwable -> {
                    ToastUtils.showShortToast("下载失败");
                });
    }

    /**
     * Adds four subscriptions in one addDisposable call: a countdown from 2 that labels the skip
     * view, a skip-label handler, a third chain created with 2000 milliseconds, and an ad-image
     * handler that goes through jumpToMain. Every exit routes by dataReady and finishes the
     * activity.
     */
    public void startJumpTimers() {
        addDisposable(
                CountdownObservable.countdown(2)
                        .i(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // Only positive values are shown: 2 gives "跳过2" and 1 gives "跳过1".
                                // A value of 0 or below leaves the last label in place.
                                if (integer > 0) {
                                    String str = "跳过" + integer;
                                    tvNext.setText(str);
                                }
                            }
                        }),

                o_2.e(tvNext)
                        .k(1, TimeUnit.SECONDS)
                        .i(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Plain MainActivity.start is used here, so a skip-label exit
                                // ignores the ad's skip target, unlike an exit through the image.
                                if (dataReady) {
                                    MainActivity.start(getSupportActivity(), 0);
                                } else {
                                    ActivityLogin.start(ActivityGuide.this);
                                }
                                finish();
                                dispose();
                            }
                        }),
                b0.r(2000, TimeUnit.MILLISECONDS) .a(AndroidSchedulers.mainThread()).i(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // Same routing as the skip label, but this path does not call dispose().
                        if (dataReady) {
                            MainActivity.start(getSupportActivity(), 0);
                        } else {
                            ActivityLogin.start(ActivityGuide.this);
                        }
                        finish();
                    }

                }),
                o_2.e(iv_splash_screen).k(1,
                        TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // An image exit carries the ad's target to MainActivity and is subject to
                        // the EXIT_INTERVAL_MILLIS check.
                        jumpToMain(skipLocation, skipValue);
                    }

                })


        );

    }

    /**
     * Returns null until checkAppVersion has stored a valid response.
     */
    public static UpdateBean.DataBean getUpdateData(ActivityGuide activity) { return activity.updateData; }
}
