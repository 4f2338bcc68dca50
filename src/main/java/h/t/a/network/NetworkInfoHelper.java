/*
 * Exposes one static call that returns whatever NetworkUtils.collectNetworkInfo builds for the
 * given context.
 */
package h.t.a.network;

import android.content.Context;

import org.json.JSONObject;

public class NetworkInfoHelper extends NetworkUtils {
    /*网络助手*/

    public static JSONObject getNetworkInfo(Context context) {
        // 网络信息
        return NetworkUtils.collectNetworkInfo(context);
    }
}
