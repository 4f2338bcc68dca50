/*
 * Holds eight SIM readings as strings, set one at a time. toJson writes all eight keys on every
 * call and turns null into "". The fields are public and stay null until set; PhoneInfoEnricher
 * relies on this to fill operator names only where nothing is present yet.
 */
package app.telephony.info;

import org.json.JSONObject;

/**
 * Collects the SIM readings of {@link BasePhoneInfo} and writes them as JSON; a reading never set
 * is written as "".
 */
public class PhoneInfoJsonBuilder {

    public String simPresent;
    public String imsi1;
    public String imsi2;
    public String dataOperator;
    public String dataSlot;
    public String operator1;
    public String operator2;
    public String deviceId;

    public void setSimPresent(String simPresent) {
        this.simPresent = simPresent;
    }

    public void setImsi1(String imsi1) {
        this.imsi1 = imsi1;
    }

    public void setImsi2(String imsi2) {
        this.imsi2 = imsi2;
    }

    public void setDataOperator(String dataOperator) {
        this.dataOperator = dataOperator;
    }

    public void setDataSlot(String dataSlot) {
        this.dataSlot = dataSlot;
    }

    public void setOperator1(String operator1) {
        this.operator1 = operator1;
    }

    public void setOperator2(String operator2) {
        this.operator2 = operator2;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Every key is always present, so the JSON has a fixed shape. With only imsi1 set, the
            // other seven keys hold "".
            json.put("simPresent", text(simPresent));
            json.put("imsi1", text(imsi1));
            json.put("imsi2", text(imsi2));
            json.put("dataOperator", text(dataOperator));
            json.put("dataSlot", text(dataSlot));
            json.put("operator1", text(operator1));
            json.put("operator2", text(operator2));
            json.put("deviceId", text(deviceId));
        } catch (Exception e) {
            e.toString();
        }
        return json;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
