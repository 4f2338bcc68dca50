package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Validates the text as it would read after replacing dstart..dend with the source.
 */
public class MaxLengthInputFilter implements InputFilter {
    public final int maxLength;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(dest);
        //补充为完成输入状态
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        //不能出现两个0
        if (builder.length() > 1 && builder.charAt(0) == '0' && builder.charAt(1) == '0') {
            return "";
        }
        //不能全是空
        if (builder.length() == 0) {
            return "";
        }
        //首位不能为小数点
        if (builder.charAt(0) == '.') {
            return "";
        }
        //首位为0，但是第二位不是小数点，不合法，禁止输入
        if (builder.length() > 1 && builder.charAt(0) == '0' && builder.charAt(1) != '0') {
            if (builder.charAt(1) == '.' && builder.length() <= maxLength) {
                return source;
            } else {
                return "";
            }
        }
        // Compares the resulting length. With maxLength 5, dest "1234" plus source "56" gives 6, which is
        // rejected.
        if (builder.length() > maxLength) {
            return "";
        }
        return source;
    }

}
