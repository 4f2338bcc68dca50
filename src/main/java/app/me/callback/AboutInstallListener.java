/*
 * Shows a short installing toast when the APK installer reports the start of installation, then
 * calls AppManager's finishAll; installation failures are ignored.
 */
package app.me.callback;

import android.widget.Toast;

import com.example.zzproduct.ui.activity.Me.AboutActivity;

import app.update.ApkInstaller;
import app.util.AppManager;

// 功能说明：安装回调，提示正在安装并关闭所有页面。
public class AboutInstallListener implements ApkInstaller.InstallListener {
    public final AboutActivity activity;

    public AboutInstallListener(AboutActivity act) {
        this.activity = act;
    }

    @Override
    public void onStart() {
        Toast.makeText(activity, "正在安装程序", Toast.LENGTH_SHORT).show();
        AppManager.getInstance().finishAll();
    }

    @Override
    public void onFailure(Exception error) {

    }
}
