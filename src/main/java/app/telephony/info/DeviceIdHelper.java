/*
 * Derives a device identifier from TelephonyManager. It tries the primary id first, then a MEID
 * read through reflection, and then per-slot ids as a fallback. isNumeric filters each candidate,
 * and getDeviceIdentifier and pickValidDeviceId keep or drop a value depending on whether it has
 * only digits. Failed reflective lookups become exceptions that callers catch in order to try the
 * next method name, so a device without one method still reaches the others.
 */
package app.telephony.info;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class DeviceIdHelper {
    /**
     * Matches whole strings of digits only, and the trailing star also accepts the empty string,
     * so callers test for emptiness before calling isNumeric.
     */
    public static Pattern digitsPattern = Pattern.compile("[0-9]*");

    public static String getDeviceIdentifier(Context context) {
        String deviceId = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
        if (manager == null) {
            return null;
        }
        String imei = null;
        try {
            imei = manager.getDeviceId();
            // The primary id is kept only as a fallback result, and only when it is non-empty and
            // contains a non-digit.
            if (!TextUtils.isEmpty(imei) && !isNumeric(imei)) {
                deviceId = imei;
            }
            try {
                // getDeclaredMethod searches only the runtime class itself, so a getMeid declared
                // in a superclass is not found and the slot fallback runs instead.
                Method localMethod = manager.getClass().getDeclaredMethod("getMeid");
                localMethod.setAccessible(true);
                String meid = (String) localMethod.invoke(manager);
                // A MEID with a non-digit wins at once; a digits-only MEID falls through to return
                // the primary id, and the slot fallback is not tried.
                if (!TextUtils.isEmpty(meid) && !isNumeric(meid)) {
                    return meid;
                }
            } catch (Exception e) {
                // This is reached only when the getMeid lookup or call throws; passing false asks
                // pickValidDeviceId for a value that contains a non-digit.
                String slotDeviceId = getSlotDeviceId(manager, false);
                if (!TextUtils.isEmpty(slotDeviceId)) {
                    return slotDeviceId;
                }
            }
        } catch (Exception e) {
        }
        // If getDeviceId itself throws, nothing was kept and null is returned.
        return deviceId;
    }

    public static String getSlotDeviceId(TelephonyManager manager, boolean selectFirst) {
        String imei0 = null;
        String imei1 = null;
        try {
            // Each slot tries getDeviceId(int) and then getDeviceIdGemini(int); if both fail, that
            // slot stays null, which makes pickValidDeviceId return null.
            imei0 = getDeviceIdBySlot(manager, "getDeviceId", 0);
        } catch (Exception e) {
            try {
                imei0 = getDeviceIdBySlot(manager, "getDeviceIdGemini", 0);
            } catch (Exception e2) {
            }
        }
        try {
            imei1 = getDeviceIdBySlot(manager, "getDeviceId", 1);
        } catch (Exception e1) {
            try {
                imei1 = getDeviceIdBySlot(manager, "getDeviceIdGemini", 1);
            } catch (Exception e3) {
            }
        }
        return pickValidDeviceId(imei0, imei1, selectFirst);
    }

    // Chooses between the two slot ids depending on which of them are purely numeric.
    public static String pickValidDeviceId(String ds1, String ds2, boolean selectFirst) {
        String result = ds1;
        // Both slots must be non-empty, even when the chosen id would be the other one.
        if (TextUtils.isEmpty(ds1) || TextUtils.isEmpty(ds2)) {
            return null;
        }
        boolean ds1IsDigit = isNumeric(ds1);
        boolean ds2IsDigit = isNumeric(ds2);
        // With selectFirst true, a digits-only ds1 is returned, else a digits-only ds2, else null;
        // with false, ds1 is returned if it has a non-digit, else ds2 if it has one, else null.
        // For ("123", "A1"), true gives 123 and false gives A1.
        if (selectFirst) {
            if (!ds1IsDigit) {
                if (!ds2IsDigit) {
                    return null;
                }
                result = ds2;
            }
            return result;
        }
        if (ds1IsDigit) {
            if (!ds2IsDigit) {
                return ds2;
            }
            return null;
        }
        return result;
    }

    public static boolean isNumeric(String s) {
        return digitsPattern.matcher(s).matches();
    }

    // Invokes the per-slot variant of the given TelephonyManager method reflectively.
    public static String getDeviceIdBySlot(TelephonyManager manager, String predictedMethodName, int slotID) throws Exception {
        try {
            // Resolving the runtime class by name and calling getMethod finds public methods,
            // inherited ones included, that take one int slot index.
            Method getDeviceIdMethod = Class.forName(manager.getClass().getName()).getMethod(predictedMethodName, new Class[]{Integer.TYPE});
            Object obj = getDeviceIdMethod.invoke(manager, new Object[]{Integer.valueOf(slotID)});
            // A null return stays null rather than becoming the string "null".
            return obj != null ? obj.toString() : null;
        } catch (Exception e) {
            // Any lookup or invocation failure is rethrown with only the method name as its
            // message, and getSlotDeviceId catches it to try the next name.
            throw new Exception(predictedMethodName);
        }
    }
}
