/*
 * Static helpers that style an activity's status bar by API level: making it transparent over the
 * content, colouring it, and switching its text and icons to a dark tint. setStatusBarMode
 * combines them, always applying the colour first and then, for dark mode, using the standard flag
 * on API 23+ or MIUI/Flyme reflection hooks below that, chosen through RomUtils. No state is kept;
 * every call acts directly on the activity's window.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 设置状态栏全透明
     *
     * @param activity 需要设置的activity
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity) {
        // On API 21+ the translucent flag is cleared and the layout may extend under the status
        // bar; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take effect, so
        // the bar becomes a transparent strip over the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            return;
        }
        // On API 19–20 only the translucent flag is available; below 19 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置MIUI  的状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     */
    public static boolean setMiuiDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            // Every lookup here is by reflection on MIUI-only members; on any other ROM one of
            // them throws and the method returns false without touching the window.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);//状态栏黑色字体
            } else {
                // setExtraFlags takes a value and a mask, so a 0 value under the dark-mode mask
                // clears just that bit.
                extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);//清除黑色字体
            }
        } catch (Exception e) {
            return false;
        }
        // On API 23+ the standard flag is set as well; this replaces the whole system UI
        // visibility value rather than adding to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (dark) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            } catch (Exception e) {
            }
        }
        return true;
    }


    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A positive value is taken as a colour resource id; zero or negative is used as the
            // colour itself, e.g. Color.TRANSPARENT (0) or an opaque colour such as 0xFF000000,
            // which is negative as an int.
            if (statusColor > 0) {
                window.setStatusBarColor(activity.getResources().getColor(statusColor));
            } else {
                window.setStatusBarColor(statusColor);
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity);
            // Below API 21 the window cannot colour the bar, so the bar is made translucent and a
            // tint view is drawn behind it.
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            if (statusColor > 0) {
                tintManager.setStatusBarTintResource(statusColor);
            } else {
                tintManager.setStatusBarTintColor(statusColor);
            }
        }
    }

    public static void setStatusBarMode(Activity activity, boolean dark, int statusColor) {
        if (!dark) {
            setStatusBarColor(activity, statusColor);
        } else {
            setStatusBarColor(activity, statusColor);
            // Dark mode on top of the colour: API 23+ uses SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which
            // overwrites any layout flags set earlier; API 19–22 relies on the ROM hooks and
            // leaves other ROMs unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    if (RomUtils.getRomType() == RomUtils.RomType.MIUI) {
                        setMiuiDarkMode(activity, dark);
                    } else if (RomUtils.getRomType() == RomUtils.RomType.Flyme) {
                        setFlymeDarkMode(activity, dark);
                    }
                }
            }
        }
    }

    /**
     * 设置Flyme状态栏黑色字体
     *
     * @param activity 需要设置的activity
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     */
    public static boolean setFlymeDarkMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is a static field, hence the null target; meizuFlags belongs to the
                // LayoutParams instance and only takes effect once the edited params are passed
                // back to setAttributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
}
