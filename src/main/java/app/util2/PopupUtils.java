package app.util2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.ui.popup.OverlayPopupWindow;

/**
 * 弹窗工具：builds an {@link OverlayPopupWindow} (the screen behind it is dimmed while it shows)
 * around a content view. A tap outside closes it; a focusable popup lets its input fields take
 * the keyboard.
 */
public class PopupUtils {

    /**
     * Builds the popup without showing it.
     */
    public static OverlayPopupWindow createPopup(View contentView, int width, int height, boolean focusable) {
        OverlayPopupWindow popup = new OverlayPopupWindow(contentView, width, height);
        popup.setFocusable(focusable);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popup;
    }

    /**
     * Builds the popup and shows it in the window of parent at the given gravity.
     */
    public static OverlayPopupWindow showAtLocation(View contentView, View parent, int width, int height, int gravity) {
        OverlayPopupWindow popup = createPopup(contentView, width, height, true);
        popup.showAtLocation(parent, gravity, 0, 0);
        return popup;
    }

    public static OverlayPopupWindow showPopup(View contentView, View parent, int width, int height, int gravity) {
        return showAtLocation(contentView, parent, width, height, gravity);
    }
}
