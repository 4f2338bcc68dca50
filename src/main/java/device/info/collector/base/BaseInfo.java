package device.info.collector.base;

import org.json.JSONObject;

/**
 * Base of the device-info readings: a subclass puts its fields into jsonObject in build() and
 * returns super.build(), the finished JSON.
 */
public class BaseInfo {

    public JSONObject jsonObject = new JSONObject();

    public JSONObject build() {
        return jsonObject;
    }

    // 空值写为 ""
    public String pString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
