/*
 * Dims part or all of the screen behind a PopupWindow by adding a separate full-window view
 * through WindowManager just before the popup itself shows, and removing it again in dismiss. The
 * dimmed rectangle starts as the whole screen and is narrowed by anchor views: each anchor setter
 * measures its view with getLocationInWindow and moves one or more of the four bound fields.
 * showOverlay re-measures any still-held anchors, builds non-touchable, non-focusable sub-window
 * params from the anchor's window token, copies the bounds into them and adds the view.
 * overlayShown ties the add in showOverlay to the single remove in dismiss.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zwx.hualian.R;

import java.lang.ref.WeakReference;

public class OverlayPopupWindow extends PopupWindow {

    /**
     * Anchors are held weakly, so a view that has been collected makes get() return null and its
     * apply step is skipped.
     */
    public WeakReference<View> leftAnchor,rightAnchor,bottomAnchor,topAnchor,fullAnchor;

    /**
     * One scratch buffer shared by every anchor setter; each getLocationInWindow call overwrites
     * both entries before they are read.
     */
    public int[] location = new int[2];

    /**
     * Edges of the dimmed rectangle in window pixels, where left and top are inclusive starts and
     * right and bottom are end coordinates.
     */
    public int leftBound, rightBound, bottomBound, topBound;

    public View overlayView;

    public WindowManager windowManager;

    /**
     * -1 marks "no custom style"; resolveAnimation then falls back to the default rising
     * animation.
     */
    public int animationStyle = -1;

    /**
     * True only between the addView in showOverlay and the removeViewImmediate in dismiss, which
     * keeps the view from being added twice or removed when not attached.
     */
    public boolean overlayShown = false;

    public int screenWidth;

    public int screenHeight;

    public OverlayPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // With a null content view, windowManager, overlayView and both screen sizes stay unset,
        // so showOverlay never adds a dim view and setOverlayColor does nothing.
        if (contentView != null) {
            windowManager = (WindowManager) contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
            overlayView = new View(contentView.getContext());
            overlayView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            overlayView.setBackgroundColor(Color.parseColor("#a0000000"));
            // Screen size is read once here, and resetBounds uses it as the full-screen right and
            // bottom edges.
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            resetBounds();
        }
    }

    private WindowManager.LayoutParams createOverlayParams(IBinder token) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.START|Gravity.TOP;
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = adjustFlags(layoutParams.flags);
        // A sub-window carrying the token of the view passed to show, so the dim view is layered
        // against that view's window.
        layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        layoutParams.token = token;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        return layoutParams;
    }

    private int adjustFlags(int flags) {
        int mask;
        // From API 11 on, FLAG_SPLIT_TOUCH is cleared as well. The older mask leaves it out
        // because it is not available there.
        if (Build.VERSION.SDK_INT >= 11) {
            mask = WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            mask = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // Clears every masked bit and then forces NOT_FOCUSABLE and NOT_TOUCHABLE on, so touches
        // and key focus pass through the dim view. For example, flags of 0 come out as exactly
        // those two flags.
        return flags & ~mask | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /**
     * The full anchor runs last, so when it applies, its four bounds replace whatever the
     * single-edge steps set.
     */
    private void applyAnchors() {
        applyRightAnchor();
        applyLeftAnchor();
        applyBottomAnchor();
        applyTopAnchor();
        applyFullAnchor();

    }

    /**
     * Each apply step re-measures its anchor only while a particular bound is 0. This step tests
     * bottomBound, which is also the bound that setTopAnchor writes.
     */
    private void applyTopAnchor() {
        if (topAnchor != null) {
            View anchorView = topAnchor.get();
            if (anchorView != null && bottomBound == 0) {
                setTopAnchor(anchorView);
            }
        }
    }

    private void applyFullAnchor() {
        if (fullAnchor != null) {
            View anchorView = fullAnchor.get();
            // Re-measured when either rightBound or bottomBound is 0, and setFullAnchor then
            // rewrites all four bounds.
            if (anchorView != null && (rightBound == 0 || bottomBound == 0)) {
                setFullAnchor(anchorView);
            }
        }
    }

    private void applyRightAnchor() {
        if (rightAnchor != null) {
            View anchorView = rightAnchor.get();
            if (anchorView != null && rightBound == 0) {
                setRightAnchor(anchorView);
            }
        }
    }

    private void applyLeftAnchor() {
        if (leftAnchor != null) {
            View anchorView = leftAnchor.get();
            if (anchorView != null && leftBound == 0) {
                setLeftAnchor(anchorView);
            }
        }
    }

    private int resolveAnimation() {
        // With no call to setEnterAnimation, animationStyle stays -1 and
        // R.style.Animation_Bottom_Rising is used.
        return animationStyle == -1 ? R.style.Animation_Bottom_Rising : animationStyle;
    }

    private void showOverlay(View anchorView) {
        // isShowing() must still be false, so this has to run before the superclass show. It also
        // needs a content view and no overlay already attached.
        if (!overlayShown && !isShowing() && getContentView() != null) {
            applyAnchors();
            if (overlayView != null) {
                WindowManager.LayoutParams layoutParams = createOverlayParams(anchorView.getWindowToken());
                // Replaces the -1 width and height from createOverlayParams with the rectangle
                // measured from the bounds.
                applyBounds(layoutParams);
                layoutParams.windowAnimations = resolveAnimation();
                // Added before super.show runs, so the dim view is in place by the time the popup
                // appears.
                windowManager.addView(overlayView, layoutParams);
                overlayShown = true;
            }
        }
    }

    private void applyBottomAnchor() {
        if (bottomAnchor != null) {
            View anchorView = bottomAnchor.get();
            if (anchorView != null && topBound == 0) {
                setBottomAnchor(anchorView);
            }
        }
    }

    @Override
    public void dismiss() {
        // The popup closes first, then the dim view is removed only if it was added. Clearing the
        // flag lets the next show add it again.
        super.dismiss();
        if (overlayView != null && overlayShown) {
            windowManager.removeViewImmediate(overlayView);
            overlayShown = false;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Must come before super.showAsDropDown, because once the popup is showing, the isShowing
        // guard in showOverlay skips the overlay.
        showOverlay(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showOverlay(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Returns all bounds to full screen and drops every anchor reference, so later shows dim the
     * whole screen until new anchors are set.
     */
    public void clearAnchors() {
        resetBounds();
        if (leftAnchor != null) {
            leftAnchor.clear();
        }
        if (rightAnchor != null) {
            rightAnchor.clear();
        }
        if (bottomAnchor != null) {
            bottomAnchor.clear();
        }
        if (topAnchor != null) {
            topAnchor.clear();
        }
        if (fullAnchor != null) {
            fullAnchor.clear();
        }
        fullAnchor = null;
        topAnchor = null;
        bottomAnchor = null;
        rightAnchor = null;
        leftAnchor = null;
    }

    public int getOverlayAnimationStyle() {
        return animationStyle;
    }

    public void setEnterAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * The dimmed area ends at the anchor's left edge. For example, an anchor at x 700 gives
     * rightBound 700, and with leftBound 0 the width is 700.
     */
    public void setRightAnchor(View anchorView) {
        this.rightAnchor = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        rightBound = location[0];
    }

    /**
     * The dimmed area becomes exactly the anchor's rectangle. For example, an anchor at (50, 300)
     * sized 400 by 200 gives x 50, y 300, width 400 and height 200.
     */
    public void setFullAnchor(View anchorView) {
        this.fullAnchor = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        leftBound = location[0];
        rightBound = location[0] + anchorView.getWidth();
        bottomBound = location[1] + anchorView.getHeight();
        topBound = location[1];
    }

    private void applyBounds(WindowManager.LayoutParams layoutParams) {
        layoutParams.x = leftBound;
        layoutParams.y = topBound;
        // Bounds never set keep the full-screen values from resetBounds. For example, left 0 and
        // right 1080 give width 1080.
        layoutParams.width = rightBound - leftBound;
        // For example, topBound 500 with the default bottom of 1920 gives a height of 1420.
        layoutParams.height = bottomBound - topBound;
    }

    /**
     * Changes only the dim view's color, not the popup background.
     */
    public void setOverlayColor(int color) {
        if (overlayView != null) {
            overlayView.setBackgroundColor(color);
        }
    }

    /**
     * The popup window's own background (not the dim view's).
     */
    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * The dimmed area starts at the anchor's right edge. For example, x 100 plus width 200 gives
     * leftBound 300, and with rightBound 1080 the width is 780.
     */
    public void setLeftAnchor(View anchorView) {
        this.leftAnchor = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        leftBound = location[0] + anchorView.getWidth();
    }

    /**
     * Also called from the constructor, where the screen size has just been read. Before that,
     * right and bottom would be 0.
     */
    public void resetBounds() {
        leftBound = 0;
        rightBound = screenWidth;
        bottomBound = screenHeight;
        topBound = 0;
    }

    /**
     * The dimmed area ends at the anchor's top edge, so only the region above the view is dimmed.
     */
    public void setTopAnchor(View anchorView) {
        this.topAnchor = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        bottomBound = location[1];
    }

    /**
     * The dimmed area starts at the anchor's bottom edge. For example, y 400 plus height 100 gives
     * topBound 500.
     */
    public void setBottomAnchor(View anchorView) {
        this.bottomAnchor = new WeakReference<>(anchorView);
        anchorView.getLocationInWindow(location);
        topBound = location[1] + anchorView.getHeight();
    }
}
