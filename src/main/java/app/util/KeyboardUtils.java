/*
 * Shows or hides the soft keyboard for an EditText through the input method service of the shared
 * application context; hiding uses the field's window token.
 */
package app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util.core.AppContext;

public class KeyboardUtils {

    /**
     * Always throws, so the class is used only through its static methods.
     */
    public KeyboardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 2);
        imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
