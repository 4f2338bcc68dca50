package app.util;

import android.widget.DatePicker;

/**
 * Static helpers for DatePicker. The constructor throws.
 */
public class DatePickerUtils {
    // Utility class: instantiation is rejected at runtime.
    public DatePickerUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Method description: 将DatePicker选中的日期格式化为 yyyy-MM-dd
     *
     * @param DatePicker 日期选择器
     * @return StringBuilder
     */
    public static StringBuilder formatDatePicker(DatePicker DatePicker) {
        int y = DatePicker.getYear();
        // getMonth is zero-based, so +1. Month and day are padded to two digits: month index 0 and
        // day 5 give "-01-05".
        int m = DatePicker.getMonth() + 1;
        int d = DatePicker.getDayOfMonth();
        return new StringBuilder().append(y).append("-")
                .append((m > 9 ? "" : "0") + m).append("-")
                .append((d <= 9 ? "0" : "") + d);
    }

    /**
     * Method description: 将DatePicker选中的日期格式化为 yyyy-MM-dd 00:00:00
     *
     * @param DatePicker 日期选择器
     * @return StringBuilder
     */

    public static StringBuilder formatDatePickerWithTime(DatePicker DatePicker) {
        // The time part is always midnight, whatever the picker holds.
        return formatDatePicker(DatePicker).append(" 00:00:00");

    }
}
