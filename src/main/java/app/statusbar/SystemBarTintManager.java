/*
 * The constructor adds a hidden view to the top of the window's decor view, sized to the status
 * bar height. The setters then show or hide it and set its colour or background resource.
 */
package app.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色（Android 4.4 透明状态栏时）：puts a view of the status bar's height at the top of the
 * window's decor view and colours it.
 */
public class SystemBarTintManager {

    public final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        // The decor view is a FrameLayout, so FrameLayout params with TOP gravity pin the view to
        // the top edge.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // Starts hidden; nothing is drawn until setStatusBarTintEnabled(true).
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int colorRes) {
        statusBarTintView.setBackgroundResource(colorRes);
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }

    private static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // If the platform dimension is not found, the id is 0 and the height is 0, so the view
        // stays invisible even when enabled.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
