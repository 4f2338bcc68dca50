package app.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的 APK：hands the file to the system package installer. From Android 7 the file is
 * shared through the FileProvider "<package>.fileprovider" (declared in the manifest). The
 * callback hears that the installer was opened, or the reason it could not be.
 */
public class ApkInstaller {

    public static final String MIME_APK = "application/vnd.android.package-archive";

    public static void install(Context context, String apkPath, InstallListener listener) {
        try {
            startInstaller(context, apkPath);
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(e);
            }
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
    }

    public static void install(Context context, String apkPath, final InstallCallback callback) {
        install(context, apkPath, new InstallListener() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    private static void startInstaller(Context context, String apkPath) {
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            throw new IllegalArgumentException("安装包不存在: " + apkPath);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, MIME_APK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("没有可用的安装程序");
        }
        context.startActivity(intent);
    }

    /**
     * onStart: the installer is open; onFailure: it could not be opened.
     */
    public interface InstallListener {
        void onStart();

        void onFailure(Exception error);
    }

    /**
     * onSuccess: the installer is open; onFailure: it could not be opened.
     */
    public interface InstallCallback {
        void onSuccess();

        void onFailure(Exception error);
    }
}
