package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：AppApplication adds each activity when it is created and removes it when it
 * is destroyed; finishAll (also clear) finishes every activity still open, e.g. before going
 * back to the home page or when the app exits for an update.
 */
public class AppManager {

    // One stack for the whole app, whichever name reaches it.
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        synchronized (ACTIVITIES) {
            if (!ACTIVITIES.contains(activity)) {
                ACTIVITIES.add(activity);
            }
        }
    }

    public void remove(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
        }
    }

    /**
     * Finishes every activity in the stack, newest first, and empties it.
     */
    public void finishAll() {
        List<Activity> copy;
        synchronized (ACTIVITIES) {
            copy = new ArrayList<>(ACTIVITIES);
            ACTIVITIES.clear();
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void clear() {
        finishAll();
    }
}
