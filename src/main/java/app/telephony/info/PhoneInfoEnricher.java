package app.telephony.info;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Fills operator readings the IMSIs could not give from the operator code the system reports
 * for the SIM (same CM / CU / CT names as {@link BasePhoneInfo#getOperatorName}).
 */
public class PhoneInfoEnricher {

    public static void enrich(Context context, PhoneInfoJsonBuilder builder) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return;
        }
        String simOperator = BasePhoneInfo.getOperatorName(manager.getSimOperator());
        if (simOperator == null) {
            return;
        }
        if (builder.dataOperator == null) {
            builder.setDataOperator(simOperator);
        }
        if (builder.operator1 == null) {
            builder.setOperator1(simOperator);
        }
    }
}
