package app.util;

import app.util2.ToastUtils;

/**
 * Message toasts of the base screens and dialogs; {@code show} comes from {@link ToastUtils}.
 */
public class MessageToaster extends ToastUtils {

    public static void showMessage(CharSequence text) {
        showShortToast(text);
    }
}
