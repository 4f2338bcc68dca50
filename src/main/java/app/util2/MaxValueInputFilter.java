package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit after which the number in the field would be above the maximum value.
 * Decimal places are left to the filters beside it (see {@link DecimalInputFilter}).
 */
public class MaxValueInputFilter implements InputFilter {

    // 最大值
    public final double maxValue;
    // 是否允许等于最大值
    public final boolean includeMax;

    public MaxValueInputFilter(double maxValue) {
        this(maxValue, true);
    }

    public MaxValueInputFilter(double maxValue, boolean includeMax) {
        this.maxValue = maxValue;
        this.includeMax = includeMax;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend,
                source.subSequence(start, end).toString()).toString();
        // 空内容或单独的小数点不做判断
        if (result.isEmpty() || ".".equals(result)) {
            return null;
        }
        double value;
        try {
            value = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            return "";
        }
        if (value > maxValue || (!includeMax && value == maxValue)) {
            return "";
        }
        return null;
    }
}
