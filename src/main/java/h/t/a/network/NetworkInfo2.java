/*
 * Holds network and hotspot readings as strings and turns them into JSON. Callers fill the public
 * fields directly or through the setters, then call build(). build() writes each field into the
 * inherited jsonObject under a key equal to its field name, then returns the base build() result.
 * The getters and setters only read and write the fields, with no conversion or checking.
 */
package h.t.a.network;

import device.info.collector.base.BaseInfo;

import org.json.JSONObject;

public class NetworkInfo2 extends BaseInfo {
    /*实体类*/
    public static final String TAG = NetworkInfo2.class.getSimpleName();

    public String type;// 网络类型
    public String networkAvailable;// 网络链接是否可用
    public String haveIntent;
    public String isFlightMode;// 飞行模式是否开启
    public String isNFCEnabled;// 是否开启NFC
    public String isHotspotEnabled;// 是否开启热点
    public String hotspotSSID;// 热点SSID
    public String hotspotPwd;// 热点PWD
    public String encryptionType;// 热点加密类型

    @Override
    public JSONObject build() {
        // Every value passes through pString before it is stored, so whatever pString does with
        // null or empty strings applies to all nine keys alike. The keys are literal strings, so
        // renaming a field does not change the JSON unless its key string is changed too.
        try {
            jsonObject.put("type", pString(type));
            jsonObject.put("networkAvailable", pString(networkAvailable));
            jsonObject.put("haveIntent", pString(haveIntent));
            jsonObject.put("isFlightMode", pString(isFlightMode));
            jsonObject.put("isNFCEnabled", pString(isNFCEnabled));
            jsonObject.put("isHotspotEnabled", pString(isHotspotEnabled));
            jsonObject.put("hotspotSSID", pString(hotspotSSID));
            jsonObject.put("hotspotPwd", pString(hotspotPwd));
            jsonObject.put("encryptionType", pString(encryptionType));
        } catch (Exception e) {
            e.toString();
        }
        return super.build();
    }

    public String getType() {
        return type;
    }

    public String getNetworkAvailable() {
        return networkAvailable;
    }

    public String getHaveIntent() {
        return haveIntent;
    }

    public String getIsFlightMode() {
        return isFlightMode;
    }

    public String getIsNFCEnabled() {
        return isNFCEnabled;
    }

    public String getIsHotspotEnabled() {
        return isHotspotEnabled;
    }

    public String getHotspotSSID() {
        return hotspotSSID;
    }

    public String getHotspotPwd() {
        return hotspotPwd;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    /**
     * Setters store the value as given, including null; conversion to the JSON form happens only
     * in build().
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setNetworkAvailable(String networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public void setHaveIntent(String haveIntent) {
        this.haveIntent = haveIntent;
    }

    public void setIsFlightMode(String isFlightMode) {
        this.isFlightMode = isFlightMode;
    }

    public void setIsNFCEnabled(String isNFCEnabled) {
        this.isNFCEnabled = isNFCEnabled;
    }

    public void setIsHotspotEnabled(String isHotspotEnabled) {
        this.isHotspotEnabled = isHotspotEnabled;
    }

    public void setHotspotSSID(String hotspotSSID) {
        this.hotspotSSID = hotspotSSID;
    }

    public void setHotspotPwd(String hotspotPwd) {
        this.hotspotPwd = hotspotPwd;
    }

    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }
}
