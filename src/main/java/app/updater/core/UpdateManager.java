package app.updater.core;

import android.content.Context;

import app.update.ApkInstaller;

/**
 * Installs a downloaded update through {@link ApkInstaller}, reporting to an InstallCallback:
 * onInstall when the installer is open, onError when it could not be opened.
 */
public class UpdateManager {

    public static void install(Context context, String apkPath, final InstallCallback callback) {
        ApkInstaller.install(context, apkPath, new ApkInstaller.InstallListener() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onInstall();
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public interface InstallCallback {
        void onInstall();

        void onError(Exception e);
    }
}
