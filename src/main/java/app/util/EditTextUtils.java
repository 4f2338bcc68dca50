/*
 * Static helpers that configure an Android EditText: input filters that drop a whole insertion,
 * switching between masked and plain display, cursor placement, and the soft keyboard through the
 * input method service taken from AppContext.context. Each filter setter replaces the field's
 * entire filter array, so calling one after another keeps only the last one's filters.
 */
package app.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util.core.AppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EditTextUtils {

    public static void showPlainText(EditText editText) {
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Drops the entire insertion if any of its chars is a UTF-16 surrogate half, as for characters
     * outside the Basic Multilingual Plane such as most emoji. Returning an empty string discards
     * the insertion; returning null accepts it. A maxLength of -1 adds no length limit.
     */
    public static void setLengthFilterNoSurrogate(EditText editText, int maxLength) {
        InputFilter excludeTaiShuFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                char inputChar = source.charAt(i);
                int charType = Character.getType(inputChar);
                if (charType == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        };
        if (maxLength != -1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), excludeTaiShuFilter});
        } else {
            editText.setFilters(new InputFilter[]{excludeTaiShuFilter});
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        String content = editText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            // The cursor goes to the full length of the text, which is its true end.
            editText.setSelection(content.length());
        }
    }

    /**
     * Any transformation other than HideReturnsTransformationMethod, including none, switches to
     * plain text, so the first call on a field with no transformation leaves it visible. After
     * that, calls alternate between masked and plain.
     */
    public static void togglePasswordVisibility(EditText editText) {
        if (editText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        moveCursorToEnd(editText);
    }

    /**
     * Needs AppContext.context to be set before the call.
     */
    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses the given view's window token, so the view must belong to the window whose keyboard
     * should close.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager keex = (InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keex.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Rejects the whole inserted text if it holds any listed ASCII or full-width punctuation, so
     * pasting "a!b" inserts nothing.
     */
    public static void setSpecialCharFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            Matcher matcher = pattern.matcher(source.toString());
            return matcher.find() ? "" : null;
        }});
    }

    /**
     * Returns true at the first char for which isInvalidXmlChar holds; an empty string gives
     * false.
     */
    public static boolean containsInvalidChar(String xmlString) {
        int length = xmlString.length();
        for (int i = 0; i < length; i++) {
            char currentChar = xmlString.charAt(i);
            if (isInvalidXmlChar(currentChar)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The whole inserted text must be Latin letters or chars in U+4E00–U+9FA5, or nothing is
     * inserted; pasting "ab1" inserts nothing. A deletion passes an empty source, which fails the
     * match, but the returned empty replacement still removes the range.
     */
    public static void setLetterOnlyFilter(EditText editText, int maxLength) {
        InputFilter letterFilter = (source, start, end, dest, dstart, dend) -> {
            String nameReg = "^[A-Za-z\\u4e00-\\u9fa5]+$";
            Pattern pattern = Pattern.compile(nameReg);
            Matcher matcher = pattern.matcher(source.toString());
            return matcher.matches() ? null : "";
        };
        if (maxLength != -1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), letterFilter});
        } else {
            editText.setFilters(new InputFilter[]{letterFilter});
        }
    }

    public static boolean isInvalidXmlChar(char currentChar) {
        // Returns true for chars 0–8, 11, 12 and 14–31, and for chars 55296–57343, 65534 and 65535.
        // Tab, LF, CR and chars 32–55295 and 57344–65533 give false.
        return (currentChar != 9) && (currentChar != 10) && (currentChar != 13) && ((currentChar < 32) || (currentChar > 55295)) && !(((currentChar >= 57344) && (currentChar <= 65533)) || ((currentChar >= 65536) && (currentChar <= 1114111)));
    }
}
