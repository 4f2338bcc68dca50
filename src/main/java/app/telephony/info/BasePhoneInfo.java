/*
 * Collects SIM and telephony details into a JSON object. buildPhoneInfo first records whether a
 * SIM seems present. Only when READ_PHONE_STATE is granted does it read per-slot IMSIs from
 * TelephonyInfoProvider, map each to a two-letter operator code through getOperatorName, and add
 * an identifier from DeviceIdHelper before PhoneInfoEnricher adds further fields. The builder is
 * filled one step at a time, so a failure partway through still returns the fields set so far.
 */
package app.telephony.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class BasePhoneInfo {

    public static final String sdkTag = "e";

    /**
     * Five-digit MCC+MNC prefixes that getOperatorName matches against the start of an IMSI; this
     * group maps to the code CM.
     */
    public static final String CMCC_46000 = "46000";
    public static final String CMCC_46002 = "46002";
    public static final String CMCC_46004 = "46004";
    public static final String CMCC_46007 = "46007";

    // 联通
    public static final String UNICOM_46001 = "46001";
    public static final String UNICOM_46006 = "46006";
    public static final String UNICOM_46009 = "46009";

    // 电信
    public static final String TELECOM_46003 = "46003";
    public static final String TELECOM_46005 = "46005";
    public static final String TELECOM_46011 = "46011";

    public static JSONObject buildPhoneInfo(Context context) {
        PhoneInfoJsonBuilder builder = new PhoneInfoJsonBuilder();
        try {
            boolean hasvSim = hasSimCard(context);
            builder.setSimPresent("" + hasvSim);
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyInfoProvider.SimInfo simInfo = TelephonyInfoProvider.getInstance().getSimInfo(context.getApplicationContext());
                builder.setImsi1(simInfo.getImsi1());
                builder.setImsi2(simInfo.getImsi2());
                // The data operator comes from the IMSI of the default data slot, so with two SIMs
                // it matches only one of operator1 and operator2.
                int subId = simInfo.getDefaultDataSlot();
                builder.setDataOperator(getOperatorName(simInfo.getImsi(subId)));
                builder.setDataSlot("" + subId);
                builder.setOperator1(getOperatorName(simInfo.getImsi1()));
                builder.setOperator2(getOperatorName(simInfo.getImsi2()));
                builder.setDeviceId(DeviceIdHelper.getDeviceIdentifier(context));
                PhoneInfoEnricher.enrich(context, builder);
            }
        } catch (Exception e) {
            // The exception is dropped, and toJson below still returns whatever fields were set
            // before it.
            e.toString();
        }
        return builder.toJson();
    }

    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simStatus = telephonyManager.getSimState();
            // Only ABSENT and UNKNOWN count as no SIM, so states such as a locked or not-ready
            // card report true.
            return !(simStatus == TelephonyManager.SIM_STATE_ABSENT || simStatus == TelephonyManager.SIM_STATE_UNKNOWN);
        } catch (Exception e) {
            // A failed service lookup or state query also reports a SIM as present.
            return true;
        }
    }

    public static String getOperatorName(String operator) {

        // Null or empty input yields null, as does any IMSI whose prefix is not listed.
        if (TextUtils.isEmpty(operator)) {
            return null;
        }
        // Matching looks at the leading characters, so an IMSI such as 460021234567890 starts with
        // 46002 and yields CM.
        if (operator.startsWith(CMCC_46000)
                || operator.startsWith(CMCC_46002)
                || operator.startsWith(CMCC_46004)
                || operator.startsWith(CMCC_46007)) {
            return "CM";
        }
        if (operator.startsWith(UNICOM_46001)
                || operator.startsWith(UNICOM_46006)
                || operator.startsWith(UNICOM_46009)) {
            return "CU";
        }
        if (operator.startsWith(TELECOM_46003)
                || operator.startsWith(TELECOM_46005)
                || operator.startsWith(TELECOM_46011)) {
            return "CT";
        }
        return null;
    }
}
