/*
 * Wallet screen that shows a balance, a rule text and labels built from a server-provided name,
 * with links to a detail list and a recharge screen. initView fetches the name used in the title
 * and balance label. initData shows a loading dialog, then fetches the wallet detail and the rule
 * text. A RefreshMe event on RxBus re-runs initData. The recharge tap passes the last wallet
 * response stored in walletBean. Static helpers also launch another installed app by package name:
 * startApp combines getPackageContext with getLaunchIntent and starts the app only when both
 * succeed.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.RxBus;
import app.util2.ToastUtil;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BizuserwalletBean;
import com.example.zzproduct.data.bean.bizuserRuleBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.jakewharton.rxbinding2.view.RxView;

import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import q.j.f.c0;

public class ActivityMyZaDou extends BasePresenterReceiverActivity {
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_rule)
    public TextView tv_rule;
    @Bind(R.id.tv_1)
    public TextView tv_1;
    @Bind(R.id.tv_amount)
    public TextView tv_amount;

    @Bind(R.id.tv_zadou_detail)
    public TextView tv_zadou_detail;
    @Bind(R.id.rl_zadou_recharge)
    public RelativeLayout rl_zadou_recharge;

    /**
     * Starts this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityMyZaDou.class);
        context.startActivity(intent);
    }


    /**
     * Last wallet response, or null until the first one arrives. A recharge tap before then passes
     * null to the recharge screen.
     */
    public BizuserwalletBean walletBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_za_dou;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initData() {
        super.initData();
        // Shown before the wallet fetch. It is dismissed through AppUtil.loadingDialog in both the
        // success consumer and dismissAndShowError.
        AppUtil.showLoadingDialog(this);
        c0.e("/zwx-payment/bizuserwallet/app/detail")
                .c(BizuserwalletBean.class)//返回数据的实体类
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BizuserwalletBean>() {
                    @Override
                    public void accept(BizuserwalletBean data) throws Exception {
                        AppUtil.loadingDialog.dismiss();


                        ActivityMyZaDou.this.walletBean = data;
                        // The amount is divided by 100.0 before formatting; 12345 becomes "123.45"
                        // before formatMoneyString. An exact 0.0 skips formatting and shows "￥0".
                        tv_amount.setText("￥" + (data.getData().getPeas() == 0.0 ? "0" :
                                AppUtil.formatMoneyString(String.valueOf(data.getData().getPeas() / 100.0))));

                    }
                }, ActivityMyZaDou::dismissAndShowError);



        // Only a response with code 200 and isSuccess true writes the rule content. Other
        // responses toast their message.
        c0.e("/zwx-payment/bizstoredvaluerecord/rule")
                .c(bizuserRuleBean.class)//返回数据的实体类
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<bizuserRuleBean>() {
                    @Override
                    public void accept(bizuserRuleBean data) throws Exception {
                        if (data.getCode() == 200 && data.isSuccess()) {
                            tv_rule.setText(data.getData().getContent());
                        } else {
                            ToastUtil.showShortToast(data.getMsg());
                        }

                    }
                }, ActivityMyZaDou::showRuleError);

    }

    @Override
    public void initDisable() {
        addDisposable(
                RxBus.getInstance().toObservable(RefreshMe.class)
                        .i(new Consumer<RefreshMe>() {
                            @Override
                            public void accept(RefreshMe refreshMe) throws Exception {
                                // Re-running initData shows the dialog again and repeats both
                                // fetches, not the title fetch in initView.
                                initData();
                            }
                        }),
                RxView.clicks(iv_back)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                finish();
                            }
                        }),

                RxView.clicks(tv_zadou_detail)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                ActivityZaDouDetail.start(ActivityMyZaDou.this);
                            }
                        }),
                RxView.clicks(rl_zadou_recharge)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {


                                // Hands the last stored wallet response to the recharge screen.
                                BasePresenterReceiverActivity.start(ActivityMyZaDou.this, ActivityZaDouRechage.class,
                                        walletBean);

                            }
                        })
        );


    }

    @Override
    public void initView() {

        // A successful response's content is reused as a name. With content X the title becomes
        // "我的X" and the label becomes "X余额(元)".
        c0.e("/zwx-payment/stored/value/rule/detail")
                .c(bizuserRuleBean.class)//返回数据的实体类
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<bizuserRuleBean>() {
                    @Override
                    public void accept(bizuserRuleBean data) throws Exception {


                        if (data.getCode() == 200 && data.isSuccess()) {
                            tv_title.setText("我的" + data.getData().getContent());
                            tv_1.setText(data.getData().getContent() + "余额(元)");
                        } else {

                            ToastUtil.showShortToast(data.getMsg());
                        }

                    }
                }, ActivityMyZaDou::showDetailError);
    }

    public static void showDetailError(ApiException error) throws Exception {
        ToastUtil.showShortToast(error.getErrorMsg());
    }

    /**
     * Builds a launcher intent for the given package, or null if it has no launcher activity.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // The query matches every launcher activity on the device; the first one whose package
        // equals packageName supplies the class name.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK is needed because startApp starts this intent from a package
        // context rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        String className = null;
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                className = info.activityInfo.name;
                break;
            }
        }
        // isEmpty also covers a null className, which means no launcher activity matched.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    /**
     * Returns true only when both the package context and the launch intent exist and the activity
     * was started; otherwise it starts nothing and returns false.
     */
    public static boolean startApp(Context context, String packageName) {
        Context packageContext = getPackageContext(context, packageName);
        Intent intent = getLaunchIntent(context, packageName);
        if (packageContext != null && intent != null) {
            packageContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. That case
     * yields false, and any found package yields true.
     */
    private boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * A packageName equal to this app's own returns the given context unchanged. Otherwise a
     * context for that package is created, and null is returned when the package is not found.
     */
    public static Context getPackageContext(Context context, String packageName) {
        if (!context.getPackageName().equals(packageName)) {
            try {
                context = context.createPackageContext(packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                context = null;
            }
        }
        return context;
    }

    public static void showRuleError(ApiException error) throws Exception {
        ToastUtil.showShortToast(error.getErrorMsg());
    }

    /**
     * Error consumer for the wallet fetch. It closes the dialog opened in initData before showing
     * the message.
     */
    public static void dismissAndShowError(ApiException error) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtil.showShortToast(error.getErrorMsg());
    }


    /**
     * Delegates to showDetailError, so it shows the same toast.
     */
    public static void showErrorMessage(ApiException e) throws Exception { showDetailError(e); }

    /**
     * Delegates to showRuleError, so it shows the same toast.
     */
    public static void showRequestError(ApiException e) throws Exception { showRuleError(e); }
}
