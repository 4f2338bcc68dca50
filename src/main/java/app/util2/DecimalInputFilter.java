package app.util2;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts only digits and dots; returning "" rejects the typed text.
 */
public class DecimalInputFilter implements InputFilter {

    // 最大长度
    public static final int MAX_LENGTH = 200;
    // 最小长度
    public static final int MIN_LENGTH = 0;
    // 默认的小数点
    public static final String DOT = ".";
    // 首位为零
    public static final String ZERO = "0";
    // 正则表达式：用于筛选
    public Pattern NUMBER_PATTERN = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        String sourceString = source.toString();
        String destString = dest.toString();

        // Deletions arrive with an empty source and are returned unchanged.
        if (TextUtils.isEmpty(sourceString)) {
            return "";
        }
        Matcher matcher = NUMBER_PATTERN.matcher(source);
        if (destString.contains(DOT)) {
            if (!matcher.matches()) { // 小数点后输入非法字符
                return "";
            } else {
                // Only one dot is allowed in the field.
                if (DOT.equals(source)) { // 已存在一个小数点，故不能再输入
                    return "";
                }
                // 光标在小数点之后时不允许输入
                int index = destString.indexOf(DOT);
                int cursorPositon = dend;
                // Edits that end after the dot are rejected by returning the replaced text. With
                // "12." and dend 3, the dot index is 2, so 3 - 2 > 0 and the edit is refused.
                if (cursorPositon - index > 0) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A dot cannot be the first character.
                if (DOT.equals(source) && TextUtils.isEmpty(destString)) { // 首位输入小数点
                    return "";
                }
                // When the field is exactly "0", only a dot may follow, so "0" plus "5" is
                // refused.
                if (ZERO.equals(destString) && !DOT.equals(sourceString)) { // 首位为零
                    return "";
                }
            }
        }
        double sumText = Double.parseDouble(destString + sourceString);
        // For a plain insertion dstart equals dend, so this returns just the source.
        return dest.subSequence(dstart, dend) + sourceString;
    }

}
