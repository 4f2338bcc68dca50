/*
 * Exposes the inherited ScreenUtils.getScreenInfo under another name; a null window skips notch
 * detection while the other readings still run.
 */
package h.t.a.screen;

import android.content.Context;
import android.view.Window;

import org.json.JSONObject;

public class ScreenInfoHelper extends ScreenUtils {
    /*屏幕助手*/
    public static JSONObject getScreenInfo2(Context context, Window window) {
        // 屏幕信息
        return getScreenInfo(context, window);
    }
}
