/*
 * Shows the about screen for the app whose name, company and tenant code come from SpUtils, and
 * runs its in-app update flow. Throttled clicks either close the screen, open the agreement or
 * privacy page in WebViewActivity with encoded query values, or start checkUpdate. checkUpdate
 * asks the server for the newest edition and, when the local version compares as older, opens a
 * dialog whose update button calls downloadApk. The APK is written to the external cache and is
 * handed to ApkInstaller only if hasSameSigner finds its signatures match the installed app's;
 * otherwise the file is deleted.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.UpdateBean;
import com.example.zzproduct.ui.activity.WebViewActivity;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.me.callback.AboutAction;
import app.me.callback.AboutInstallListener;
import app.util2.AppUtil;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import com.jakewharton.rxbinding2.view.RxView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import rxhttp.wrapper.param.RxHttp;
import app.update.ApkInstaller;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * @describe 关于页面
 **/

public class AboutActivity extends BasePresenterReceiverActivity {
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_app_name)
    public TextView tv_app_name;
    @Bind(R.id.tv_version)
    public TextView tv_version;
    @Bind(R.id.tv_app_detail)
    public TextView tv_app_detail;
    @Bind(R.id.ll_update)
    public LinearLayout ll_update;

    @Bind(R.id.ll_user_agreement)
    public LinearLayout ll_user_agreement;
    @Bind(R.id.ll_user_policy)
    public LinearLayout ll_user_policy;

    /**
     * Appended directly after the app name in initView, so the text reads as a sentence whose
     * subject is the app name.
     */
    public String appDescription = "是一套针对家居建材实体零售所开发的服务系统，围绕售前、售中、售后3大环节，实现创客引流、一键分销，商品智能化管理、一键扫码下单，配送安装高效跟踪处理，让实体零售化简，提高人效，突破销售瓶颈，为实体门店零售提供轻盈实效的解决方案。";
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initDisable() {
        // Each click stream keeps only the first click per second, so a double tap cannot open two
        // pages or fire two update requests; all four subscriptions are handed to addDisposable.
        addDisposable(
                RxView.clicks(iv_back)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            finish();
                        }),
                RxView.clicks(ll_update)
                        .throttleFirst(1,TimeUnit.SECONDS)
                        .subscribe(o -> {
                            checkUpdate();
                        }),
                RxView.clicks(ll_user_agreement)
                        .throttleFirst(1,TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // App name and company are each passed through Uri.encode before going
                            // into the query, so Chinese text, spaces or an '&' in a stored value
                            // cannot break the URL; the page title uses the raw name.
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("https://static.example/web/user-services-protocol.html?");
                            stringBuffer.append("app_name=");
                            stringBuffer.append(Uri.encode(SpUtils.getString("APP_NAME")));
                            stringBuffer.append("&company=");
                            stringBuffer.append(Uri.encode(SpUtils.getString("COMPANY_NAME")));
                            WebViewActivity.start(AboutActivity.this,SpUtils.getString("APP_NAME") + "用户协议",stringBuffer.toString());
                        }),
                RxView.clicks(ll_user_policy)
                        .throttleFirst(1,TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Built the same way as the agreement link, but pointing at the
                            // privacy policy page and with a different title suffix.
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("https://static.example/web/user-privacy-policy.html?");
                            stringBuffer.append("app_name=");
                            stringBuffer.append(Uri.encode(SpUtils.getString("APP_NAME")));
                            stringBuffer.append("&company=");
                            stringBuffer.append(Uri.encode(SpUtils.getString("COMPANY_NAME")));
                            WebViewActivity.start(AboutActivity.this,SpUtils.getString("APP_NAME") + "隐私政策",stringBuffer.toString());
                        })
        );
    }

    @Override
    public void initView() {
        // Every text on this screen except the version comes from the stored APP_NAME, so an empty
        // stored name leaves only the fixed prefixes and the description.
        tv_title.setText("关于"+SpUtils.getString("APP_NAME"));
        tv_app_name.setText(SpUtils.getString("APP_NAME"));
        tv_version.setText("版本号：" + AppUtil.getVersionName(this));
        tv_app_detail.setText(SpUtils.getString("APP_NAME") + appDescription);
    }

    /*检查更新*/
    private void checkUpdate() {
        // Sends the tenant code and mobileSystem 0 as form fields and parses the reply as
        // UpdateBean; RxLife.asOnMain delivers the result on the main thread and binds the request
        // to this activity's lifecycle.
        RxHttp.postForm("/zwx-system/edition/newest")
                .add("tenantCode",
                        SpUtils.getString("Tenant-Code"))
                .add("mobileSystem", 0)
                .asClass(UpdateBean.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).as(RxLife.asOnMain(this))
                .subscribe(updateBean -> {
                    // Both the numeric code 200 and the success flag must hold; any other reply
                    // only toasts the server's message.
                    if (updateBean.getCode() == 200 && updateBean.isSuccess()) {
                        // Only a result of -1 from compareVersion (local versus server edition
                        // code) opens the update dialog; 0 or any other value is reported as
                        // already up to date.
                        int code = AppUtil.compareVersion(AppUtil.getVersionName(this), updateBean.getData().getEditionCode());
                        // 需要更新
                        if (code == -1) {
                            showUpdateDialog(updateBean.getData().getForceUpdate(),updateBean.getData().getAndroidDownloadAddress(),updateBean.getData().getUpdateContent());
                        } else {
                            ToastUtils.showShortToast("版本已经最新");
                        }
                    } else {
                        ToastUtils.showShortToast(updateBean.getMsg());
                    }
                }, AboutAction.INSTANCE);

    }

    public static void showError(ApiException t) throws Exception {
        ToastUtils.showShortToast(t.getMessage());
    }

    /**
     * 弹出更新的dialog
     * @param forceUpdate 是否强制升级。1表示强制升级
     */
    private void showUpdateDialog(int forceUpdate, String downLoadUrl, String updateContext) {
        // The dialog spans the full screen width and cannot be closed by tapping outside, so the
        // user has to press one of its two buttons; with forceUpdate equal to 1 the "not now"
        // button is hidden, leaving only the update button.
        TDialog mInstance = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.popup_update)
                .setScreenWidthAspect(this, 1f)
                .setHeight(-1)
                .setDimAmount(0.3f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        TextView tv_content = (TextView) holder.getView(R.id.tv_context);
                        // The scrolling movement method lets long release notes scroll inside the
                        // fixed text view.
                        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                        tv_content.setText(updateContext);
                        if (forceUpdate  == 1) {
                            holder.setVisibility(R.id.tv_no_update,View.GONE);
                        }

                    }
                })
                .addOnClickListener(new int[]{R.id.tv_no_update, R.id.tv_now_update})
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, TDialog dialog) {
                        switch (view.getId()) {
                            case R.id.tv_no_update:
                                dialog.dismiss();
                                break;
                            case R.id.tv_now_update:
                                // The update button itself is passed along so its text can show
                                // download progress; both buttons are then disabled so a second
                                // tap cannot start a parallel download and the dialog cannot be
                                // dismissed through the button while downloading.
                                startDownload(AboutActivity.this, (TextView) view, downLoadUrl);
                                view.setEnabled(false);
                                holder.getView(R.id.tv_no_update).setEnabled(false);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        mInstance.show();

    }

    /*下载apk*/
    private void downloadApk(TextView view, String url) {

        // The current time in milliseconds names the file, so each download gets its own file in
        // the external cache directory.
        String cachePath = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".apk";

        RxHttp.get(url)
                .asDownload(cachePath, progress -> {
                    // Progress callbacks are observed on the main thread, which is why the button
                    // text can be set here directly.
                    view.setText("正在更新" + progress.getProgress() + "%");
                }, AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The downloaded package is installed only when its signatures match the
                    // installed app; on a mismatch the file is deleted and the user sees the same
                    // message as a failed download.
                    if (!hasSameSigner(cachePath)) {
                        new File(cachePath).delete();
                        ToastUtils.showShortToast("下载失败");
                        return;
                    }
                    ApkInstaller.install(AboutActivity.this, cachePath, new AboutInstallListener(AboutActivity.this));
                    view.setText( "下载完成");
                }, throwable -> {
                    ToastUtils.showShortToast("下载失败");
                });
    }

    /**
     * Static entry that forwards to the given activity's downloadApk; the dialog's click handler
     * goes through it.
     */
    public static void startDownload(AboutActivity activity,TextView view, String url){
        activity.downloadApk(view,url);
    }

    /*校验安装包签名与当前应用一致*/
    private boolean hasSameSigner(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the signatures of the downloaded archive and of this installed package; an
            // unparseable archive, or either side having no signatures, counts as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Signatures are compared as sets, so order and repeats do not matter: archive {A, B}
            // against installed {B, A} matches, while {A} against {A, B} does not.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, the archive is treated as not matching.
            return false;
        }
    }

}
