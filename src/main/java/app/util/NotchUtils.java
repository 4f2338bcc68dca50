/*
 * Detects whether the screen has a display cutout and, when it does, lays an Activity's window out
 * full screen around it. isNotchScreen asks the display itself on API 29 and later; on older
 * releases it tries three vendor checks in turn, two calling vendor helper classes by reflection
 * and one querying a package-manager system feature. The reflective checks and getHuaweiNotchSize
 * load classes through the shared application context and turn any failure into false or a {0, 0}
 * size, so a device without those classes reports no cutout.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import app.util.core.AppContext;

public class NotchUtils {

  /**
   * Feature id passed to the reflective isFeatureSupport call in hasVivoNotch.
   */
  public static final int VIVO_NOTCH_FLAG = 0x00000020;//是否有凹槽	标识

  public static final int NOTCH_FLAG_OTHER = 0x00000008;

  /**
   * Always throws, so the class is used only through its static methods.
   */
  public NotchUtils() {
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  public static void applyNotchScreen(Activity activity) {
    try {
      if (isNotchScreen()) {
        // Must run before the Activity sets its content view; called later it throws, the catch
        // prints it and the window is left unchanged.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attr2 = activity.getWindow().getAttributes();
        // layoutInDisplayCutoutMode exists only from API 28, so older releases get only the
        // full-screen UI flags below.
        if (Build.VERSION.SDK_INT >= 28) {
          // 选择在短边显示凹口的模式
          attr2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The attributes are edited in place and written back so the window applies them.
        activity.getWindow().setAttributes(attr2);
        int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Added to the existing flags: content is laid out under the system bars and the status
        // and navigation bars are hidden.
        visibility |= (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each call returns a new array, so callers may change it freely.
   */
  public static int[] getFixedNotchSize1() {
    return new int[]{324, 80};
  }

  public static int[] getFixedNotchSize2() {
    return new int[]{100, 27};
  }

  /**
   * 判断是否是华为刘海屏手机
   */
  public static boolean hasHuaweiNotch() {
    try {
      ClassLoader classLoader = AppContext.context.getClassLoader();
      Class notchClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method hasNotch = notchClass.getMethod("hasNotchInScreen");
      // Static method call: the receiver passed to invoke is ignored.
      return (boolean) hasNotch.invoke(notchClass);
    } catch (ClassNotFoundException e) {
      LogUtils.logVerbose("Notch : hasNotchAtHuaWei ClassNotFoundException");
    } catch (NoSuchMethodException e) {
      LogUtils.logVerbose("Notch : hasNotchAtHuaWei NoSuchMethodException");
    } catch (Exception e) {
      LogUtils.logVerbose("Notch : hasNotchAtHuaWei Exception");
    } catch (Throwable e) {
      // 其他错误同样视为没有凹槽
    }
    // Every failure path, including errors caught as Throwable, ends here as no cutout.
    return false;
  }

  /**
   * 判断是否是oppo刘海屏手机
   */
  public static boolean hasOppoNotch() {
    // A plain feature lookup, so no reflection or catch is needed.
    return AppContext.context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
  }

  /**
   * 判断是否是vivo刘海屏手机
   */
  public static boolean hasVivoNotch() {
    try {
      ClassLoader classLoader = AppContext.context.getClassLoader();
      Class notchClass = classLoader.loadClass("android.util.FtFeature");
      Method hasNotch = notchClass.getMethod("isFeatureSupport", int.class);
      // The int flag is boxed for the reflective call; a null result would throw on unboxing and
      // be caught below.
      return (boolean) hasNotch.invoke(notchClass, VIVO_NOTCH_FLAG);
    } catch (ClassNotFoundException e) {
      LogUtils.logVerbose("Notch : hasNotchAtVivo ClassNotFoundException");
    } catch (NoSuchMethodException e) {
      LogUtils.logVerbose("Notch : hasNotchAtVivo NoSuchMethodException");
    } catch (Exception e) {
      LogUtils.logVerbose("Notch : hasNotchAtVivo Exception");
    } catch (Throwable e) {
      // 其他错误同样视为没有凹槽
    }
    return false;
  }

  public static boolean isNotchScreen() {
    // From API 29 the display itself tells whether it has a cutout. Older releases, API 28
    // included, ask the vendor checks.
    if (Build.VERSION.SDK_INT >= 29) {
      return ((WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getCutout() != null;
    }
    // Stops at the first vendor check that reports true.
    return hasHuaweiNotch() || hasVivoNotch() || hasOppoNotch();
  }

  /**
   * 获取华为刘海屏大小
   *
   * @return 刘海尺寸数组，获取失败时为 {0, 0}
   */
  public static int[] getHuaweiNotchSize() {
    // Returned on every failure; a successful call returns the helper's own array instead.
    int ret[] = {0, 0};
    try {
      ClassLoader classLoader = AppContext.context.getClassLoader();
      Class NotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method getNotchSize = NotchSizeUtil.getMethod("getNotchSize");
      return (int[]) getNotchSize.invoke(NotchSizeUtil);
    } catch (ClassNotFoundException e) {
      LogUtils.logVerbose("Notch : hasNotchAtHuaWei ClassNotFoundException");
    } catch (NoSuchMethodException e) {
      LogUtils.logVerbose("Notch : hasNotchAtHuaWei NoSuchMethodException");
    } catch (Exception e) {
      LogUtils.logVerbose("Notch : hasNotchAtHuaWei Exception");
    } catch (Throwable e) {
      // 其他错误同样返回默认大小
    }
    return ret;

  }

}
