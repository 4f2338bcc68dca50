/*
 * Detects the soft keyboard opening and closing by watching the height of a view's visible window
 * frame. attach builds a watcher, whose constructor registers a global layout listener and records
 * it in a weak map, then stores the callback. Each layout pass compares the frame height with the
 * last accepted one. A drop above 200 px reports keyBoardShow, and a rise above 200 px reports
 * keyBoardHide. detach looks the listener up by view and unregisters it; the static layoutListener
 * holds the newest watcher's listener until detach removes that same one.
 */
package app.util2;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 软键盘弹出监听类
 */
public class SoftKeyboardWatcher {
    public View rootView;
    /**
     * 0 means no height is recorded yet, and the first layout pass stores the frame height as the
     * baseline. It changes only when a difference exceeds 200 px, so smaller steps add up: from
     * 1800, a pass at 1700 is ignored and a later 1500 reports keyBoardShow(300).
     */
    public int lastHeight;
    /**
     * Static and shared by every watcher. Each new watcher replaces it; detach removes the listener
     * registered for the given view.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    // Weak both ways, so a view that is never detached (a list row) does not keep its screen alive.
    private static final Map<View, WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> listeners = new WeakHashMap<>();
    /**
     * Set by attach only after the constructor has registered the listener. While it is null the
     * listener skips reporting but still accepts the new height.
     */
    public SoftKeyboardListener callback;

    public interface SoftKeyboardListener {
        void keyBoardHide(int height);

        void keyBoardShow(int height);
    }

    public SoftKeyboardWatcher(View rootView) {
        this.rootView = rootView;

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                // The visible display frame excludes the area covered by the keyboard, so its
                // height shrinks when the keyboard opens.
                getRootView(SoftKeyboardWatcher.this).getWindowVisibleDisplayFrame(r);

                int nh = r.height();
                System.out.println("" + nh);
                if (lastHeight == 0) {
                    lastHeight = nh;
                } else if (lastHeight != nh) {
                    //键盘弹起
                    if (lastHeight - nh > 200) {
                        if (getCallback(SoftKeyboardWatcher.this) != null)
                            getCallback(SoftKeyboardWatcher.this).keyBoardShow(lastHeight - nh);

                        lastHeight = nh;
                    }
                    //键盘隐藏
                    else if (nh - lastHeight > 200) {
                        if (getCallback(SoftKeyboardWatcher.this) != null)
                            getCallback(SoftKeyboardWatcher.this).keyBoardHide(nh - lastHeight);
                        lastHeight = nh;
                    }
                }
            }
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        listeners.put(rootView, new WeakReference<>(layoutListener));
    }

    public static SoftKeyboardListener getCallback(SoftKeyboardWatcher watcher) {
        return watcher.callback;
    }

    public static View getRootView(SoftKeyboardWatcher watcher) {
        return watcher.rootView;
    }

    private void setCallback(SoftKeyboardListener callback) {
        this.callback = callback;
    }

    /**
     * 关联listener
     *
     * @param rootView
     * @param listener
     */
    public static void attach(View rootView, SoftKeyboardListener listener) {
        SoftKeyboardWatcher watcher = new SoftKeyboardWatcher(rootView);
        watcher.setCallback(listener);
    }

    public static void detach(View rootView) {
        // remove both forgets the entry and returns it; the reference stays live while the view
        // tree still holds the registered listener.
        WeakReference<ViewTreeObserver.OnGlobalLayoutListener> ref = listeners.remove(rootView);
        ViewTreeObserver.OnGlobalLayoutListener listener = ref == null ? null : ref.get();
        if (listener != null && listener == layoutListener) {
            layoutListener = null;
        }
        // removeOnGlobalLayoutListener exists from API 16; on older versions the listener stays
        // registered.
        if (listener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

}
