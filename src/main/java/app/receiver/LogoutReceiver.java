/*
 * Handles a logout broadcast by clearing local login state and opening the login screen. It starts
 * removal of this device's push registration, stops JPush, clears the session through
 * SessionHelper, then starts ActivityLogin. Errors from the removal go to ResetConsumer, which
 * forwards API errors to onRemoveDeviceError.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;

import app.error.ApiException;
import app.util.SessionHelper;
import app.util2.AppUtil;
import app.util2.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import q.j.f.c0;

//登出
public class LogoutReceiver extends BroadcastReceiver {
    /**
     * CheckResult is suppressed because the value returned by the call chain is not kept.
     */
    @SuppressLint("CheckResult")
    private void removePushDevice() {
        // The chain receives the removal path, the device id under "imei", BaseBean as the result
        // class, a consumer of the Disposable that does nothing, then the result lambda and
        // ResetConsumer.INSTANCE.
        c0.k("/zwx-message/pushdevice/remove")
                // 设备id
                .a("imei", (Object) AppUtil.getDeviceId(AppApplication.appContext))
                .c(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .b(bean -> {
                    // 删除推送设备的结果
                    if (bean.getCode() == 200) {
                        bean.isSuccess();
                    }
                    // The stored "Zafix-Auth" entry is removed whatever code the response carries.
                    SpUtils.remove(AppApplication.appContext, "Zafix-Auth");
                }, ResetConsumer.INSTANCE);
    }

    /**
     * 接收广播消息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        SpUtils.put("", false);
        removePushDevice();
        //停止极光推送
        JPushInterface.stopPush(AppApplication.getInstance().getApplicationContext());
        SessionHelper.getInstance().clearSession();
        //跳转到登录界面
        context.startActivity(new Intent(context, ActivityLogin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // 删除推送设备出错时不做处理
    public static void onRemoveDeviceError(ApiException apiException) throws Exception {
    }
}
