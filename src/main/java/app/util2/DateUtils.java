package app.util2;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the coupon and worker screens: {@link DateUtils2} plus the server date-time
 * text ("yyyy-MM-dd HH:mm:ss") shown as "yyyy.MM.dd" (formatDate) or "yyyy.MM.dd HH:mm:ss"
 * (formatDateTime), and today in the same form as formatDate.
 */
public class DateUtils extends DateUtils2 {

    public static String formatDate(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? "" : formatDate(date, DOT_DATE_PATTERN);
    }

    public static String formatDateTime(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? "" : formatDate(date, DOT_DATE_TIME_PATTERN);
    }

    // 今天，格式同 formatDate
    public static String getTodayDate() {
        return formatDate(new Date(), DOT_DATE_PATTERN);
    }

    public static Date getNowDate() {
        return new Date();
    }

    /**
     * 某月的最后一天，"yyyy-MM-dd"；month 从 1 开始。
     */
    public static String getMonthEnd(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(calendar.getTime(), DATE_PATTERN);
    }
}
