package device.info.collector.screen.notch;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * 刘海屏检测：reads the window's display cutout (Android 9+) once the decor view is laid out and
 * reports it to the callback; older systems report no notch.
 */
public class NotchDetector {

    public static void detect(Window window, final NotchCallback callback) {
        final View decorView = window.getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                boolean isNotch = false;
                int notchHeight = 0;
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                    if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                        isNotch = true;
                        notchHeight = cutout.getSafeInsetTop();
                    }
                }
                callback.onNotchResult(isNotch, notchHeight);
            }
        });
    }
}
