/*
 * Handles the outcome of an APK install started from the guide screen: on success it saves the new
 * edition code, shows an installing toast and closes the guide.
 */
package app.shop.navigation;

import android.widget.Toast;

import com.example.zzproduct.ui.activity.ActivityGuide;

import app.util2.SpUtils;
import app.update.ApkInstaller;

public class GuideUpdateCallback implements ApkInstaller.InstallCallback {

    public final ActivityGuide guide;

    public GuideUpdateCallback(ActivityGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onSuccess() {
        // The edition code is read and saved before finish() is called, so the value is stored
        // before the guide screen goes away.
        SpUtils.put("UPDATE_CODE", ActivityGuide.getUpdateData(guide).getEditionCode());
        Toast.makeText(guide, "正在安装程序", Toast.LENGTH_SHORT).show();
        guide.finish();
    }

    @Override
    public void onFailure(Exception e) {
    }
}
