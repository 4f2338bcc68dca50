package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.zzproduct.app.AppApplication;

/**
 * Shows short toasts over the application context. A call from a background thread is handed
 * to the main thread, where Android requires toasts to be made.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 显示短时间的提示
     */
    public static void showShortToast(final CharSequence text) {
        final Context context = AppApplication.appContext;
        // No toast before the Application is created, and none for an empty message.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(CharSequence text) {
        showShortToast(text);
    }

    // 显示字符串资源
    public static void show(int resId) {
        Context context = AppApplication.appContext;
        if (context != null) {
            showShortToast(context.getString(resId));
        }
    }
}
