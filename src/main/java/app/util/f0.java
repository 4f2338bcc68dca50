package app.util;

import app.util2.ToastUtils;

/**
 * Toast helper under its short (obfuscated) name: {@code b(text)} shows a short toast.
 */
public class f0 extends ToastUtils {

    public static void b(CharSequence text) {
        showShortToast(text);
    }
}
