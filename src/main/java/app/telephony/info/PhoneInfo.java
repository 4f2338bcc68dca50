package app.telephony.info;

import android.content.Context;

import org.json.JSONObject;

/**
 * Provides device-specific information from telephony system, such as IMEI.
 */
public class PhoneInfo extends BasePhoneInfo {

    /**
     * All fields come from BasePhoneInfo.buildPhoneInfo.
     */
    public static JSONObject getPhoneInfo(Context context) {
        return BasePhoneInfo.buildPhoneInfo(context);
    }
}
