/*
 * Updater install callback: on install it records the new edition code under UPDATE_CODE, shows an
 * installing toast and finishes the MainActivity; install errors are not acted on.
 */
package app.base;

import android.widget.Toast;

import com.example.zzproduct.MainActivity;

import app.util2.SpUtils;
import app.updater.core.UpdateManager;

public class UpdateInstallCallback implements UpdateManager.InstallCallback {

    public final MainActivity activity;

    public UpdateInstallCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstall() {
        // The stored code comes from the activity's current update data.
        SpUtils.put("UPDATE_CODE",
                MainActivity.getUpdateData(activity).getEditionCode());
        Toast.makeText(activity, "正在安装程序", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onError(Exception e) {

    }

}
