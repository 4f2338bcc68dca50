/*
 * Holds display, brightness, bar and notch readings for one screen snapshot and turns them into
 * JSON. ScreenUtils.getScreenInfo fills it through the setters, and the notch fields are set from
 * a detector callback. It then calls build(), which copies each field into the inherited
 * jsonObject and returns the base build() result. Most fields are strings already formatted by the
 * caller; only the notch flag and height keep their native types until build().
 */
package h.t.a.screen;

import device.info.collector.base.BaseInfo;

import org.json.JSONObject;

public class ScreenInfo extends BaseInfo {
    /*实体类*/
    public static final String TAG = ScreenInfo.class.getSimpleName();

    public String densityScale;// 密度【DisplayMetrics.density】
    public String densityDpi;// 密度DPI【DisplayMetrics.densityDpi】
    public String width;// 宽
    public String height;// 高
    public String isScreenAuto;// 是否自动亮度
    public String isScreenAutoChange;// 是否自动翻转
    public String screenBrightness;// 亮度
    public String checkHideStatusBar;// 是否隐藏状态栏
    public String checkHasNavigationBar;// 底部虚拟按键是否存在
    /**
     * Despite the get prefix these two are plain fields, written by setStatusBarHeight and
     * setNavigationBarHeight, and their names are reused as JSON keys.
     */
    public String getStatusBarHeight;// 状态栏高度
    public String getNavigationBarHeight;// 底部虚拟按键高度
    /**
     * Both notch fields default to false and 0 and keep those values unless the notch callback
     * runs before build().
     */
    public boolean isWindowNotch;// 是否是刘海屏 需要Window
    public int windowNotchHeight;// 刘海高度 需要Window

    /**
     * Called from the notch callback in ScreenUtils together with setWindowNotch.
     */
    public void setWindowNotchHeight(int windowNotchHeight) {
        this.windowNotchHeight = windowNotchHeight;
    }

    public void setWindowNotch(boolean windowNotch) {
        isWindowNotch = windowNotch;
    }

    @Override
    public JSONObject build() {
        // Keys mirror the field names, including the get prefixes, so consumers of the JSON depend
        // on these exact strings.
        try {
            jsonObject.put("densityScale", pString(densityScale));
            jsonObject.put("densityDpi", pString(densityDpi));
            jsonObject.put("width", pString(width));
            jsonObject.put("height", pString(height));
            jsonObject.put("isScreenAuto", pString(isScreenAuto));
            jsonObject.put("isScreenAutoChange", pString(isScreenAutoChange));
            jsonObject.put("screenBrightness", pString(screenBrightness));
            jsonObject.put("checkHideStatusBar", pString(checkHideStatusBar));
            jsonObject.put("checkHasNavigationBar", pString(checkHasNavigationBar));
            jsonObject.put("getStatusBarHeight", pString(getStatusBarHeight));
            jsonObject.put("getNavigationBarHeight", pString(getNavigationBarHeight));
            jsonObject.put("isWindowNotch", pString(isWindowNotch));
            // The int becomes text by concatenation, so a notch height of 80 is passed as
            // pString("80"). The flag on the line above is passed as a boolean instead.
            jsonObject.put("windowNotchHeight", pString("" + windowNotchHeight));
        } catch (Exception e) {
            e.toString();
        }
        return super.build();
    }

    public boolean isWindowNotch() {
        return isWindowNotch;
    }

    public int getWindowNotchHeight() {
        return windowNotchHeight;
    }

    public String getDensityScale() {
        return densityScale;
    }

    public String getDensityDpi() {
        return densityDpi;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getIsScreenAuto() {
        return isScreenAuto;
    }

    public String getIsScreenAutoChange() {
        return isScreenAutoChange;
    }

    public String getScreenBrightness() {
        return screenBrightness;
    }

    public String getCheckHideStatusBar() {
        return checkHideStatusBar;
    }

    public String getCheckHasNavigationBar() {
        return checkHasNavigationBar;
    }

    public String getStatusBarHeight() {
        return getStatusBarHeight;
    }

    public String getNavigationBarHeight() {
        return getNavigationBarHeight;
    }

    public void setDensityScale(String densityScale) {
        this.densityScale = densityScale;
    }

    public void setDensityDpi(String densityDpi) {
        this.densityDpi = densityDpi;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIsScreenAuto(String isScreenAuto) {
        this.isScreenAuto = isScreenAuto;
    }

    public void setIsScreenAutoChange(String isScreenAutoChange) {
        this.isScreenAutoChange = isScreenAutoChange;
    }

    public void setScreenBrightness(String screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    public void setCheckHideStatusBar(String checkHideStatusBar) {
        this.checkHideStatusBar = checkHideStatusBar;
    }

    public void setCheckHasNavigationBar(String checkHasNavigationBar) {
        this.checkHasNavigationBar = checkHasNavigationBar;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        getStatusBarHeight = statusBarHeight;
    }

    public void setNavigationBarHeight(String navigationBarHeight) {
        getNavigationBarHeight = navigationBarHeight;
    }
}
