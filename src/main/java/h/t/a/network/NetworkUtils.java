/*
 * Collects the device's network state into a NetworkInfo2 and returns its JSON. Connectivity
 * readings come from ConnectivityManager, flight mode from the global settings, NFC from the
 * default adapter, and hotspot state from a hidden WifiManager method called by reflection. All
 * readings share one try block, so an exception stops the remaining readings, and the JSON is
 * built from those set before it.
 */
package h.t.a.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 网络信息采集：network type, availability, internet, flight mode, NFC and hotspot state as
 * {@link NetworkInfo2} JSON. A reading that cannot be taken is left out.
 */
public class NetworkUtils {

    public static JSONObject collectNetworkInfo(Context context) {
        NetworkInfo2 info = new NetworkInfo2();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            // getTypeName gives names such as WIFI or MOBILE; having no active network is recorded
            // as NONE.
            info.setType(active == null ? "NONE" : active.getTypeName());
            // Each boolean is stored as the string "true" or "false" by joining it with an empty
            // string.
            info.setNetworkAvailable((active != null && active.isAvailable()) + "");
            boolean internet = false;
            // From API 23, internet means the active network advertises the INTERNET capability;
            // older systems fall back to whether the active network is connected.
            if (cm != null && Build.VERSION.SDK_INT >= 23 && cm.getActiveNetwork() != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                internet = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            } else if (active != null) {
                internet = active.isConnected();
            }
            info.setHaveIntent(internet + "");
            // Any non-zero AIRPLANE_MODE_ON value counts as flight mode; 0 is the default when the
            // setting is missing.
            info.setIsFlightMode((Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0) + "");
            NfcAdapter nfc = NfcAdapter.getDefaultAdapter(context);
            // A device without NFC hardware has no adapter and reports false.
            info.setIsNFCEnabled((nfc != null && nfc.isEnabled()) + "");
            info.setIsHotspotEnabled(isHotspotEnabled(context) + "");
        } catch (Exception e) {
            e.toString();
        }
        return info.build();
    }

    private static boolean isHotspotEnabled(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // isWifiApEnabled is not public API, so it is looked up by name and made accessible.
            // If it is missing or the call fails, the catch reports false.
            Method method = wifi.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifi);
        } catch (Exception e) {
            return false;
        }
    }
}
