/*
 * Builds a log tag naming the calling class, method and source line, and writes messages under it
 * when logging is enabled. Each logging method checks the shared enabled switch, then derives the
 * tag from the stack; the logWtf overloads pass tag and message to Log.wtf.
 */
package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * Prefix joined to each caller tag with ":"; null or empty leaves the bare tag.
     */
    public static String LOG_TAG = "undroid_log";

    /**
     * Read first by every logging method; when false they return before walking the stack.
     */
    public static boolean enabled = true;

    public LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    @SuppressLint("DefaultLocale")
    static public String getCallerTag() {
        StackTraceElement[] trace = (new Throwable()).getStackTrace();
        // Index 2 skips getCallerTag (0) and the logging method that called it (1), landing on
        // that method's caller; calling getCallerTag directly shifts this by one frame.
        StackTraceElement element = trace[2];

        String name = element.getClassName();
        // Keeps the simple class name; a nested class keeps its "$" part.
        int i = name.lastIndexOf(".");
        if (i != -1) {
            name = name.substring(i + 1);
        }

        String tag = String.format("%s.%s(L:%d)", name, element.getMethodName(), element.getLineNumber());
        if (!TextUtils.isEmpty(LOG_TAG)) {
            tag = LOG_TAG + ":" + tag;
        }
        return tag;
    }

    static public void logVerbose(String msg) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logDebug(String msg) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logInfo(String msg) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logWarning(String msg) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logWtf(String msg) {
        if (!enabled) {
            return;
        }
        String tag = getCallerTag();
        // Writes at the wtf level under the derived tag.
        Log.wtf(tag, msg);
    }

    static public void logVerbose(String msg, Throwable thrown) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logDebug(String msg, Throwable thrown) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logInfo(String msg, Throwable thrown) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logWarning(String msg, Throwable thrown) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logWtf(String msg, Throwable thrown) {
        if (!enabled) {
            return;
        }
        String tag = getCallerTag();
        Log.wtf(tag, msg, thrown);
    }

    static public void logWtf(Throwable thrown) {
        if (!enabled) {
            return;
        }
        String tag = getCallerTag();
        Log.wtf(tag, thrown);
    }

    static public void logTrace(String msg) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logTrace(String msg, Throwable thrown) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }

    static public void logTrace(Throwable thrown) {
        if (!enabled) {
            return;
        }
        getCallerTag();
    }
}
