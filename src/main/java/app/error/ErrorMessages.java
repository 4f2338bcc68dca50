/*
 * Maps network exceptions to localized resource text. For an unknown host, the text depends on
 * whether the device reports an available active network. Both timeout types share one string, and
 * connect failures get another. Anything else yields null, which ApiException keeps as its default
 * message.
 */
package app.error;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.zzproduct.app.AppApplication;
import com.zwx.hualian.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ErrorMessages {
    public static <T> String getErrorMessage(T error) {
        // -1 means that no case matched, and it becomes a null return instead of a getString call.
        int errorMessage = -1;
        if (error instanceof UnknownHostException) {
            if (!isNetworkAvailable(AppApplication.getInstance())) {
                errorMessage = R.string.network_error;    // 网络错误
            } else {
                errorMessage = R.string.notify_no_network;  // 主机或者服务器错误
            }
        } else if ((error instanceof SocketTimeoutException)||(error instanceof TimeoutException)) {
            errorMessage = R.string.time_out_please_try_again_later;  // 超时
        } else if (error instanceof ConnectException) {
            errorMessage = R.string.esky_service_exception;
        }

        return (errorMessage == -1) ? null : AppApplication.getInstance().getString(errorMessage);
    }
    /**
     * Returns false for a null context or when getActiveNetworkInfo gives null, so an absent
     * network counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context){
        if(context!=null){
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info=connectivityManager.getActiveNetworkInfo();
            if(info!=null){
                return info.isAvailable();
            }
        }
        return false;
    }
}
