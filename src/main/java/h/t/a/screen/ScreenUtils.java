/*
 * Gathers screen facts into a ScreenInfo and returns its JSON. getScreenInfo reads display metrics
 * and system settings from the context, then calls the helpers below for navigation-bar presence,
 * full-screen state and bar heights. Last, it asks the notch detector to report through a callback
 * that writes into the same ScreenInfo. Each group runs in its own try block, so one failure
 * leaves only that group's fields unset. Several helpers give a real answer only when the context
 * is an Activity and return false otherwise.
 */
package h.t.a.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import device.info.collector.screen.notch.NotchCallback;
import device.info.collector.screen.notch.NotchDetector;

import org.json.JSONObject;

public class ScreenUtils {
    /*工具类*/
    public static final String TAG = "c";

    /**
     * The window is needed only for notch detection; pass null to skip it. Width and height come
     * from the context's resource display metrics, which may be smaller than the physical screen
     * when bars take up space.
     */
    public static JSONObject getScreenInfo(final Context context, Window window) {
        /*获取屏幕信息*/
        final ScreenInfo screenInfo = new ScreenInfo();
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenInfo.setDensityScale(dm.density + "");
            screenInfo.setDensityDpi(dm.densityDpi + "");
            screenInfo.setWidth(dm.widthPixels + "");
            screenInfo.setHeight(dm.heightPixels + "");
            // Settings.System.getInt without a default throws SettingNotFoundException when a key
            // is absent. The catch then skips only the remaining setting fields; the bar fields
            // and notch data are collected in their own blocks below.
            int screenAuto = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            int screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            int screenAutoChange = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            // Brightness mode is compared against the automatic constant and rotation against 1,
            // so each becomes "true" or "false". Brightness is stored as its raw integer.
            screenInfo.setIsScreenAuto((screenAuto == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) + "");
            screenInfo.setScreenBrightness(screenBrightness + "");
            screenInfo.setIsScreenAutoChange((screenAutoChange == 1) + "");
        } catch (Exception e) {
            e.toString();
        }
        try {
            // hasNavigationBar returns false for a non-Activity context, while isFullScreen can
            // still be true through the context's theme.
            screenInfo.setCheckHasNavigationBar(hasNavigationBar(context) + "");
            screenInfo.setCheckHideStatusBar(isFullScreen(context) + "");
        } catch (Exception e) {
            e.toString();
        }
        try {
            // The two height lookups sit in separate blocks, so a missing resource for one bar
            // does not stop the other from being recorded.
            screenInfo.setStatusBarHeight(getStatusBarHeight(context) + "");
        } catch (Exception e) {
            e.toString();
        }
        try {
            screenInfo.setNavigationBarHeight(getNavigationBarHeight(context) + "");
        } catch (Exception e) {
            e.toString();
        }
        try {
            //刘海屏检测
            if (window != null) {
                // The callback writes into the final screenInfo. Its values reach the JSON only if
                // it has run by the time build() is called below; otherwise the notch fields keep
                // false and 0.
                NotchDetector.detect(window, new NotchCallback() {
                    @Override
                    public void onNotchResult(boolean isNotch, int notchHeight) {
                        screenInfo.setWindowNotch(isNotch);
                        screenInfo.setWindowNotchHeight(notchHeight);
                    }
                });
            }
        } catch (Exception e) {
            e.toString();
        }
        // Runs even after an exception; each step above is caught separately, so a failure
        // leaves only that step's fields unset.
        return screenInfo.build();
    }

    /*******************检测底部虚拟按键*******************************************************************************************************************************************************************************************************************************************************/
    /**
     * 获取是否存在NavigationBar 虚拟键
     *
     * @param context
     * @return
     */
    public static boolean hasNavigationBar(Context context) {
        // Compares the full physical size with the size left for the app. If either real dimension
        // is larger, that space is taken to be a navigation bar. Example: real 1080x2340 and
        // usable 1080x2214 give a height difference of 126, so the result is true.
        boolean hasNavigationBar = false;
        if (context instanceof Activity) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            // Below API 17 getRealMetrics is not called, so the real metrics stay 0, both
            // differences are negative and the result is false.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealMetrics(realDisplayMetrics);
            }
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        }
        return hasNavigationBar;
    }

    /*******************检测windowFullscreen*******************************************************************************************************************************************************************************************************************************************************/
    /**
     * 根据主题的android:windowFullscreen判断是否全屏
     *
     * @param context
     * @return
     */
    public static boolean hasWindowFullscreen(Context context) {
        // Reads windowFullscreen from the context's theme without resolving references. Only a
        // non-zero boolean value counts as full screen, so an absent attribute or a reference type
        // gives false.
        boolean hasWindowFullscreen = false;
        Resources.Theme theme = context.getTheme();
        if (theme != null) {
            TypedValue typedValue = new TypedValue();
            if (theme.resolveAttribute(android.R.attr.windowFullscreen, typedValue, false)) {
                typedValue.coerceToString();
                if (typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0) {
                    hasWindowFullscreen = true;
                }
            }
        }
        return hasWindowFullscreen;
    }

    /*******************是否全屏*******************************************************************************************************************************************************************************************************************************************************/
    /**
     * 是否全屏
     * 是否隐藏状态栏
     *
     * @param context
     * @return
     */
    public static boolean isFullScreen(Context context) {
        // 依次判断主题全屏、View的SystemUiVisibility、Window的FLAG_FULLSCREEN
        return hasWindowFullscreen(context) || isStatusBarHidden(context) || isActivityFullScreen(context);
    }

    /**
     * 检查activity的Window是否设置了FLAG_FULLSCREEN
     *
     * @param context
     * @return
     */
    public static boolean isActivityFullScreen(Context context) {
        // Checks whether the window's layout flags contain the FLAG_FULLSCREEN bit; for example,
        // flags 0x500 include it and give true. Non-Activity contexts return false.
        boolean isActivityFullScreen = false;
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            int flags = params.flags;
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            boolean statusBarHidden = (flags & flag) == flag;// = 1024
            if (statusBarHidden) {
                isActivityFullScreen = true;
            }
        }
        return isActivityFullScreen;
    }

    /*******************Bar的高度*******************************************************************************************************************************************************************************************************************************************************/
    /**
     * 获取NavigationBar 虚拟键高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform dimension by name. If the name is absent, getIdentifier returns 0
        // and getDimensionPixelSize throws Resources.NotFoundException; getScreenInfo catches it
        // and leaves the field unset. The value is the resource's size, whether or not a bar is
        // shown.
        int navigationBarHeight = 0;
        Resources resources = context.getResources();
        int resour = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        navigationBarHeight = resources.getDimensionPixelSize(resour);
        return navigationBarHeight;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Same lookup as the navigation bar height, using status_bar_height; the result is in
        // pixels for the current density.
        int statusBarHeight = 0;
        Resources resources = context.getResources();
        int resour = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        //获取状态栏的高度
        statusBarHeight = resources.getDimensionPixelSize(resour);
        return statusBarHeight;
    }

    /*******************状态栏是否隐藏*******************************************************************************************************************************************************************************************************************************************************/
    /**
     * 状态栏是否隐藏
     *
     * @param context
     * @return
     */
    public static boolean isStatusBarHidden(Context context) {
        // Tests the decor view's system UI visibility for SYSTEM_UI_FLAG_FULLSCREEN. This catches
        // a request made through that view rather than through the theme or window flags checked
        // elsewhere. A missing window or decor view gives false.
        boolean isStatusBarHidden = false;
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    int vis = decorView.getSystemUiVisibility();
                    isStatusBarHidden = (vis & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
            }
        }
        return isStatusBarHidden;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        // Uses the system resources, so no context is needed; the width follows the current
        // orientation and may exclude system bars.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
