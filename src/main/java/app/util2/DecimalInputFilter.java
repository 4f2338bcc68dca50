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
    // 小数位数（-1 表示不限）
    public int digits = -1;
    // 最大值（-1 表示不限）
    public double maxValue = -1;
    // 是否允许等于最大值
    public boolean includeMax = true;
    // Set by the constructors below: the edit is then checked by checkRange instead.
    private boolean ranged;

    public DecimalInputFilter() {
    }

    /**
     * @param digits 小数点后最多几位
     */
    public DecimalInputFilter(int digits) {
        this.digits = digits;
        this.ranged = true;
    }

    /**
     * @param maxValue   最大值
     * @param includeMax 是否允许输入最大值本身
     */
    public DecimalInputFilter(double maxValue, boolean includeMax) {
        this.maxValue = maxValue;
        this.includeMax = includeMax;
        this.ranged = true;
    }

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        if (ranged) {
            return checkRange(source, start, end, dest, dstart, dend);
        }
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
                if (sourceString.contains(DOT)) { // 已存在一个小数点，故不能再输入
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
                if (DOT.equals(sourceString) && TextUtils.isEmpty(destString)) { // 首位输入小数点
                    return "";
                }
                // When the field is exactly "0", only a dot may follow, so "0" plus "5" is
                // refused.
                if (ZERO.equals(destString) && !DOT.equals(sourceString)) { // 首位为零
                    return "";
                }
            }
        }
        try {
            double sumText = Double.parseDouble(destString + sourceString);
        } catch (NumberFormatException e) {
            return "";
        }
        // The source replaces whatever text lies between dstart and dend.
        return sourceString;
    }

    /**
     * Checks the text as it would read after the edit: a plain decimal number with no leading
     * zeros, at most {@link #digits} decimals and not above {@link #maxValue}. Returns null to
     * accept the edit and "" to refuse it.
     */
    private CharSequence checkRange(CharSequence source, int start, int end, Spanned dest,
                                    int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend,
                source.subSequence(start, end).toString()).toString();
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        if (!result.matches("[0-9]*(\\.[0-9]*)?") || result.startsWith(DOT)) {
            return "";
        }
        // 首位为零时后面只能是小数点
        if (result.length() > 1 && result.startsWith(ZERO) && result.charAt(1) != '.') {
            return "";
        }
        int dot = result.indexOf(DOT);
        if (dot >= 0 && digits >= 0 && result.length() - dot - 1 > digits) {
            return "";
        }
        if (maxValue >= 0) {
            double value = Double.parseDouble(dot == result.length() - 1 ? result + ZERO : result);
            if (value > maxValue || (!includeMax && value == maxValue)) {
                return "";
            }
        }
        return null;
    }
}
