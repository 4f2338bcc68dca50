/*
 * Sets up process-wide state when the app starts. It publishes itself and its context in static
 * fields, copies build-time manifest meta-data into SpUtils, and initialises the image, network,
 * context and refresh helpers and the shared ImagePicker. Two lifecycle observers are registered:
 * one mirrors created and destroyed activities into ActivityStack, and the other counts started
 * activities and posts a VersionEvent each time the app comes to the foreground. ApiConfig.init
 * and AppContext.init run only after all the meta-data writes.
 */
package com.example.zzproduct.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.zzproduct.data.sent.VersionEvent;
import com.lzy.imagepicker.view.CropImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import lib.base.core.ActivityStack;
import app.util.core.AppContext;
import h.d0.a.c.util.RefreshConfig;
import com.lzy.imagepicker.ImagePicker;
import app.image.GlideImageLoader;
import lib.shop.common.image.ImageModule;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.net.api.ApiConfig;

/**
 * 自定义 Application
 */

public class AppApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null if called before that.
     */
    public static AppApplication instance;
    public static Context appContext;

    public IWXAPI wxApi;

    //客户渠道编码（Tenant-Code）
    public String tenantCode = null;
    public String servicePhone = null; //客服电话
    public String alipayId = null; //阿里账号ID
    public String serviceWechat = null; //客服微信


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        ImageModule.init();

        //从 meta-data 读取配置并保存
        tenantCode = getMetaDataString(appContext,"tenantcode");
        // Some values are stored with their first and last characters removed, so a six-character
        // meta-data value keeps its middle four. This needs the key to be present with at least
        // two characters: a null from getMetaDataString or a shorter string throws here and stops
        // startup.
        SpUtils.put("Tenant-Code",tenantCode.substring(1,tenantCode.length()-1));
        // Values written without trimming are stored exactly as getMetaDataString returns them,
        // which is null when the key is missing.
        SpUtils.put("WECHAT_ID", getMetaDataString(appContext,"webchatappid"));
        alipayId = getMetaDataString(appContext,"alipayid");
        SpUtils.put("ALIPAY_ID",alipayId.substring(1,alipayId.length()-1));
        SpUtils.put("WECHAT_SHARE_ID", getMetaDataString(appContext,"webchatShareid")); //微信分享ID
        SpUtils.put("APP_NAME", getMetaDataString(appContext,"appname")); //APP 名称
        SpUtils.put("COMPANY_NAME", getMetaDataString(appContext,"company")); //公司全称
        SpUtils.put("START_PIC", getMetaDataString(appContext,"start_pic")); //APP启动页
        SpUtils.put("WELCOME_PIC", getMetaDataString(appContext,"welcome_pic")); //APP进入页
        servicePhone = getMetaDataString(appContext,"service_phone");
        SpUtils.put("SERVICE_PHONE",servicePhone.substring(1,servicePhone.length()-1)); //获取客服电话
        serviceWechat = getMetaDataString(appContext,"service_webchat");
        SpUtils.put("SERVICE_WEBCHAT",serviceWechat.substring(1,serviceWechat.length()-1)); //获取客服微信
        SpUtils.put("MINI_ID",getMetaDataString(appContext,"mini_id")); //小程序ID
        ApiConfig.init(appContext);

        AppContext.init(this);

        //注册Activity生命周期回调
        registerActivityCallbacks();

        RefreshConfig.create().applyDefault();

        // app modules init
        initImagePicker();

        // A second observer, separate from the ActivityStack one registered above. Both receive
        // every lifecycle event.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    public static synchronized AppApplication getInstance(){
        return instance;
    }
    
    
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //显示拍照按钮
        imagePicker.setCrop(false);                     //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(true);
        // Multi-select mode caps each pick at six images. Cropping is turned off, and the crop and
        // output sizes are all 1000 pixels.
        imagePicker.setSelectLimit(6);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(1000);                          //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(1000);                         //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                   //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);

    }

    /**
     * Keeps ActivityStack in step with live activities by adding each one on create and removing
     * it on destroy.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 将 activity 添加到堆栈中
                ActivityStack.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 从堆栈中移除 activity
                ActivityStack.getInstance().remove(activity);
            }
        });
    }
    //记录 Activity 的数量
    public int activityCount = 0;
    /**
     * activityCount is the number of started activities minus stopped ones, and the step from 0 to
     * 1 marks a return to the foreground that posts a VersionEvent. For example: A starts (0 to 1,
     * posts), B starts (1 to 2), A stops (2 to 1), B stops (1 to 0), and the next start posts
     * again. Moving between activities does not reach 0, because the new activity starts before
     * the old one stops.
     */
    public ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }
        @Override
        public void onActivityStarted(Activity activity) {
            // 当 activity 开始时，增加计数
            if (activityCount == 0) {
                //查询版本信息
                RxBus.getInstance().post(new VersionEvent());
            }
            activityCount++;
        }
        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 当 activity 停止时，减少计数
            activityCount--;

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * 获取 App 的 meta-data
     * @param context 上下文
     * @param key meta 的名称
     * @return 返回
     */
    public static String getMetaDataString(Context context, String key) {
        // Returns null when the package lookup fails, when the manifest declares no meta-data (the
        // null metaData dereference is caught below), or when the key is absent.
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
