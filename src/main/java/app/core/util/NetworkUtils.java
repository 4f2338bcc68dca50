package app.core.util;

import com.example.zzproduct.app.AppApplication;

import app.error.ErrorMessages;

/**
 * 网络是否可用, checked on the application context.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return ErrorMessages.isNetworkAvailable(AppApplication.appContext);
    }
}
