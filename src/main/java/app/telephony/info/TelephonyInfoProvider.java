/*
 * getSimInfo builds a fresh SimInfo on each call, so the shared instance keeps no state between
 * calls. From API 24 it walks the active subscriptions, filling imsi1 and imsi2 by slot and
 * setting defaultDataSlot to the slot of the data subscription. Earlier versions read a single
 * IMSI into imsi1.
 */
package app.telephony.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 双卡信息：the IMSI of each SIM slot and the slot used for mobile data. Needs READ_PHONE_STATE;
 * a reading the system refuses stays null (slot 0 for data).
 */
public class TelephonyInfoProvider {

    private static final TelephonyInfoProvider INSTANCE = new TelephonyInfoProvider();

    public static TelephonyInfoProvider getInstance() {
        return INSTANCE;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public SimInfo getSimInfo(Context context) {
        SimInfo info = new SimInfo();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return info;
        }
        try {
            // From API 24, each subscription gets its own TelephonyManager through
            // createForSubscriptionId. Before that, only the default manager's single IMSI is
            // read.
            if (Build.VERSION.SDK_INT >= 24) {
                SubscriptionManager subscriptions = (SubscriptionManager)
                        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> active = subscriptions == null ? null : subscriptions.getActiveSubscriptionInfoList();
                // If no active subscription matches the default data id, defaultDataSlot stays 0,
                // which looks the same as slot 0.
                int dataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
                if (active != null) {
                    for (SubscriptionInfo sub : active) {
                        if (sub.getSubscriptionId() == dataSubId) {
                            info.defaultDataSlot = sub.getSimSlotIndex();
                        }
                        String imsi;
                        try {
                            imsi = manager.createForSubscriptionId(sub.getSubscriptionId()).getSubscriberId();
                        } catch (SecurityException e) {
                            imsi = null;
                        }
                        // Only slots 0 and 1 store an IMSI. A subscription in slot 2 can still set
                        // defaultDataSlot to 2 but leaves both IMSIs untouched.
                        if (sub.getSimSlotIndex() == 0) {
                            info.imsi1 = imsi;
                        } else if (sub.getSimSlotIndex() == 1) {
                            info.imsi2 = imsi;
                        }
                    }
                }
            } else {
                info.imsi1 = manager.getSubscriberId();
            }
        } catch (Exception e) {
            e.toString();
        }
        return info;
    }

    public static class SimInfo {
        public String imsi1;
        public String imsi2;
        public int defaultDataSlot;

        public String getImsi1() {
            return imsi1;
        }

        public String getImsi2() {
            return imsi2;
        }

        public int getDefaultDataSlot() {
            return defaultDataSlot;
        }

        // 指定卡槽的 IMSI
        public String getImsi(int slot) {
            // Every slot except 1 reads imsi1, so getImsi(0), getImsi(2) and getImsi(-1) all
            // return imsi1.
            return slot == 1 ? imsi2 : imsi1;
        }
    }
}
