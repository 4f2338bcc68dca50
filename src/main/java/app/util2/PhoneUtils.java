/*
 * Checks phone numbers and passwords against the fixed patterns above and opens the dialer for the
 * stored service phone. Each check rejects null or empty text before matching, and matches()
 * requires the whole text to fit.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import app.util.IntentUtils;

/**
 * 手机号、密码格式校验，拨打客服电话。
 */
public class PhoneUtils {

    // 手机号：1 开头的 11 位数字，第二位 3-9
    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // 座机：区号 3-4 位（0 开头），可带 "-"，号码 7-8 位
    public static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
    // 密码：6-20 位数字或字母或字母跟数字的组合
    public static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && MOBILE.matcher(number).matches();
    }

    // 联系电话：手机号或座机号
    public static boolean isPhoneNumber(String number) {
        // The mobile pattern is tried first, and landlines with or without the dash also pass,
        // e.g. 010-12345678 and 01012345678.
        return isMobileNumber(number) || (!TextUtils.isEmpty(number) && LANDLINE.matcher(number).matches());
    }

    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * 拨打客服电话：opens the dialer with the service phone stored at start-up (SERVICE_PHONE).
     */
    public static void callPhone(Context context) {
        // With no stored number, the user gets a toast and the dialer does not open.
        String phone = SpUtils.getString("SERVICE_PHONE");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("暂无客服电话");
            return;
        }
        context.startActivity(IntentUtils.getDialIntent(phone));
    }
}
