package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Most methods build a new SimpleDateFormat per call in simplified Chinese locale
 * and the device time zone.
 */
public class DateUtils {
    public DateUtils() {
        // Utility class: instantiation is rejected at runtime.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * HH is the 24-hour field.
     */
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_TIME = "HH:mm:ss";
    public static final String FORMAT_HOUR_MINUTE = "HH:mm";
    public static final String FORMAT_MONTH_DAY_TIME = "MM-dd HH:mm";
    public static final String FORMAT_DATE_HOUR_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_COMPACT_DATE = "yyyyMMdd";
    public static final String FORMAT_COMPACT_DATE_MINUTE = "yyyyMMddHHmm";
    public static final String FORMAT_DOTTED_DATE_MINUTE = "yyyy.MM.dd HH:mm";
    // 设置区域为简体中文
    public static final Locale CHINESE_LOCALE = Locale.SIMPLIFIED_CHINESE;
    // 设置默认时间格式
    public static String defaultPattern = "yyyy-MM-dd HH:mm:ss";

    // Per-thread SimpleDateFormat cache, since SimpleDateFormat is not thread-safe
    public static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    // 获取两个日期间的所有日期
    // Get all dates between the start and end dates
    public static List<String> getDatesBetween(String startDate,
                                               String endDate, String dateFormat) {

        // A fresh formatter is created per call, so no state is shared between threads.
        SimpleDateFormat myFormat = new SimpleDateFormat(dateFormat, Locale.SIMPLIFIED_CHINESE);
        List<String> result = new ArrayList<>();

        try {
            Date date1 = myFormat.parse(startDate);
            Date date2 = myFormat.parse(endDate);
            Calendar tempStart = Calendar.getInstance();

            // Both ends are included: equal dates give one element, and an end before the start
            // gives an empty list. A pattern coarser than a day, such as "yyyy-MM", repeats the
            // same string once per day.
            while (date1.getTime() <= date2.getTime()) {
                result.add(myFormat.format(date1));
                tempStart.setTime(date1);
                // Calendar arithmetic advances by calendar days rather than a fixed count of
                // milliseconds.
                tempStart.add(Calendar.DATE, 1);
                date1 = tempStart.getTime();
            }
        } catch (ParseException e) {
            // A parse failure returns whatever was collected, which is an empty list.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Method description: 获得当前日期（加上的一天随后被 setTime 覆盖）
     * <p>
     *
     * @param pattern 输出的日期格式
     * @return String 日期格式化后文字
     */
    public static String formatTomorrow(String pattern) {
        Calendar c = new GregorianCalendar();
        c.add(Calendar.DATE, +1);// 加一天，随后被当前时间覆盖
        c.setTime(new Date());
        return new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE)
                .format(c.getTime());
    }

    /**
     * Method description: 将日期文字转换为日历对象(本地时间转为中国时区时间)
     *
     * @param dateText      日期文字
     * @param sourcePattern 日期文字格式
     * @return Calendar 日历对象
     * @throws ParseException 日期转换异常
     */
    public static Calendar parseToChinaCalendar(String dateText,
                                                String sourcePattern) throws ParseException {
        Date newSourceDate = new SimpleDateFormat(sourcePattern,
                Locale.SIMPLIFIED_CHINESE).parse(dateText);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(newSourceDate);
        // HOUR is the 12-hour field. Values below zero are normalised by the lenient calendar,
        // borrowing from AM/PM and the date: 03:00 becomes 19:00 the day before. The shift does
        // not depend on the device time zone.
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) - 8); // 减去8小时
        return calendar;
    }

    /**
     * Method description: 将日期文字转换为时间对象(本地时间转为中国时区时间)
     *
     * @param dateText      日期文字
     * @param sourcePattern 日期文字格式
     * @return Date 时间对象
     * @throws ParseException 日期转换异常
     */
    public static Date parseToDate(String dateText, String sourcePattern)
            throws ParseException {
        // Carries the same eight-hour shift as parseToChinaCalendar.
        return parseToChinaCalendar(dateText, sourcePattern).getTime();
    }

    /**
     * Method description: 将日期文字转换为时间对象(本地时间转为中国时区时间)
     *
     * @param dateText      日期文字
     * @param sourcePattern 日期文字格式
     * @return long 毫秒数
     * @throws ParseException 日期转换异常
     */
    public static long parseToMillis(String dateText, String sourcePattern)
            throws ParseException {
        // Carries the same eight-hour shift as parseToChinaCalendar.
        return parseToChinaCalendar(dateText, sourcePattern)
                .getTimeInMillis();
    }

    /**
     * Method description: 时间格式标准化
     *
     * @param dateText      日期时间文本
     * @param sourcePattern 源格式
     * @return 源格式的时间文字
     * @throws ParseException 时间解析异常
     */
    public static String normalizeDateString(String dateText,
                                             String sourcePattern) throws ParseException {
        // Because parseToDate applies the eight-hour shift, the result is eight hours earlier than
        // dateText, in the same pattern.
        return new SimpleDateFormat(sourcePattern, Locale.SIMPLIFIED_CHINESE)
                .format(parseToDate(dateText, sourcePattern));
    }

    /**
     * Method description: 格式化毫秒为日期文件（默认格式）
     * <p>
     *
     * @param milliseconds 毫秒数
     * @return String 日期格式化后文字
     */
    public static String formatMillisDefault(long milliseconds) {
        return formatMillis(milliseconds, defaultPattern);
    }

    /**
     * Method description: 默认时间格式解析
     * <p>
     *
     * @param dateText 时间文字
     * @return Date 时间对象
     */
    public static Date parseDefault(String dateText) {
        // Returns null when the text does not match defaultPattern.
        return parseWithChineseLocale(dateText, defaultPattern);
    }

    /**
     * Method description: 获得当前时间默认格式
     * <p>
     *
     * @return String 日期格式化后文字
     */
    public static String formatNow() {
        // formatTomorrow's added day is overwritten, so this returns the current time.
        return formatTomorrow(defaultPattern);
    }

    /**
     * Method description: 时间加月数
     * <p>
     *
     * @param date    时间
     * @param months  月数
     * @param pattern 返回时间格式
     * @return String 日期格式化后文字
     */
    public static String formatAddMonths(Date date, int months,
                                         String pattern)

    {
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        // Calendar clamps to the month's last day: day 31 plus one month lands on the last day of
        // a shorter month.
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).format(c.getTime());

    }

    /**
     * Method description: 将毫秒数转为日期时间
     *
     * @param millis 毫秒数
     * @return Date
     */
    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /**
     * Method description:返回是否是今天
     *
     * @param date 日期文字（yyyy-MM-dd）
     * @return boolean
     */
    public static boolean isToday(String date) throws ParseException {

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        // This uses the per-thread "yyyy-MM-dd" formatter, and parse(String) ignores text after
        // the date part.
        Date date1 = getDateFormat().parse(date);
        cal.setTime(date1);

        // Both year and day-of-year must match, in the device time zone.
        return cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR)) &&
                cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0;

    }

    /**
     * Method description: 按指定格式格式化毫秒数
     * <p>
     *
     * @param milliSeconds 毫秒数
     * @param pattern      日期格式
     * @return String
     */

    public static String formatMillis(long milliSeconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).format
                (new Date(milliSeconds));
    }


    /**
     * 功能：将时间转换为另一种时间格式
     *
     * @param date 时间字符串
     * @param from 源时间格式
     * @param to   目标时间格式
     * @return 目标时间字符串
     */
    public static String convertDateFormat(String date, String from, String to) {
        Date date1 = null;
        try {
            date1 = new SimpleDateFormat(from, Locale.SIMPLIFIED_CHINESE).parse(date);
            return new SimpleDateFormat(to, Locale.SIMPLIFIED_CHINESE).format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null on parse failure. Callers must check for it.
        return null;
    }

    /**
     * Method description: 时间加天数
     * <p>
     *
     * @param date    时间
     * @param days    天数  正负数
     * @param pattern 返回时间格式
     * @return String 日期格式化后文字
     */
    public static String formatAddDays(Date date, int days, String pattern)

    {
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).format(c.getTime());

    }

    /**
     * 功能：按指定格式将日期文字解析为时间对象，失败返回null
     *
     * @param dateText      日期文字
     * @param sourcePattern 日期文字格式
     * @return Date 时间对象
     */
    public static Date parseWithChineseLocale(String dateText, String sourcePattern) {
        Date date = null;
        try {
            date = new SimpleDateFormat(sourcePattern, Locale.SIMPLIFIED_CHINESE).parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null on parse failure.
        return date;
    }

    /**
     * 功能：时间加天数(默认格式)
     *
     * @param date 时间
     * @param days 天数  正负数
     * @return String 日期格式化后文字
     */
    public static String formatAddDaysDefault(Date date, int days) {
        return formatAddDays(date, days, defaultPattern);
    }

    /**
     * 功能：计算两个时间之间相差的天数
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return int
     * @throws ParseException 时间解析异常
     */
    public static int daysBetweenDates(Date start, Date end)
            throws ParseException {
        DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT);
        // 先格式化再解析，去掉时分秒，只比较日期
        Date start2 = df.parse(df.format(start));
        Date end2 = df.parse(df.format(end));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start2);
        long l_start = calendar.getTimeInMillis();
        calendar.setTime(end2);

        long day = Math.round((calendar.getTimeInMillis() - l_start) / (60 * 60 * 1000 * 24.0));

        // The absolute value makes the argument order irrelevant.
        return Math.abs((int) day);
    }

    /**
     * Method description: 根据日历时间戳获得日历实例
     * <p>
     *
     * @param timestamp 日历时间戳
     * @return Calendar日历实例
     */
    public static Calendar calendarOf(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Method description: 任意格式解析
     * <p>
     *
     * @param dateText 时间文字
     * @param pattern  文本格式
     * @return long 毫秒数，解析失败返回0
     */
    public static long parseMillis(String dateText, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE)
                    .parse(dateText).getTime();
        } catch (ParseException e) {
            // Returns 0 on failure, which cannot be told apart from the epoch itself.
            return 0L;
        }
    }

    /**
     * Method description: 默认格式解析
     * <p>
     *
     * @param dateText 时间文字
     * @return long 毫秒数
     */
    public static long parseMillisDefault(String dateText) {
        return parseMillis(dateText, defaultPattern);
    }


    /**
     * Method description: 日期格式化（任意格式）
     * <p>
     *
     * @param date    日期
     * @param pattern 日期格式
     * @return String 日期格式化后文字
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE)
                .format(date);
    }

    /**
     * Method description: 将时间格式化为（默认格式）
     * <p>
     *
     * @param date 时间
     * @return String 日期格式化后文字
     */
    public static String formatDateDefault(Date date) {
        return formatDate(date, defaultPattern);
    }

    /**
     * Method description: 是否在时间后
     * <p>
     *
     * @param date    时间
     * @param oldDate 参数时间
     * @return boolean false为小于等于 true为大于
     */
    public static boolean isAfter(Date date, Date oldDate) {

        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal.setTime(date);
        cal2.setTime(oldDate);
        // Calendars compare by instant, so equal times give false.
        int i = cal.compareTo(cal2);

        return i > 0 ? true : false;

    }


    /**
     * Method description: 把时间转换为相对的时间，例如：刚刚，2分钟前，一小时前；超过一天显示日期
     * <p>
     *
     * @param timeMillis 时间毫秒数
     * @return 相对时间格式化后的字符串
     */
    public static String formatRelativeTime(long timeMillis) {
        // Zero and negative inputs give an empty string.
        if (timeMillis <= 0)
            return "";

        final long minutes = 1000 * 60;
        final long hours = 1000 * 60 * 60;
        final long days = 1000 * 60 * 60 * 24;

        StringBuilder sb = new StringBuilder();

        Date targetDate = new Date(timeMillis);

        Calendar targetTime = Calendar.getInstance();
        targetTime.setTime(targetDate);
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(new Date());

        long timeDiff = nowTime.getTimeInMillis()
                - targetTime.getTimeInMillis();

        // Integer division truncates before abs, so 90 seconds in either direction counts as 1
        // minute.
        long diff_days = Math.abs(timeDiff / days);
        long diff_hours = Math.abs(timeDiff / hours);
        long diff_minutes = Math.abs(timeDiff / minutes);
        long diff_second = Math.abs(timeDiff / 1000);
        // Future times within 24 hours print "刚刚" in the branches below.
        boolean isPast = nowTime.getTimeInMillis() > targetTime.getTimeInMillis();

        if ((diff_days - 1) <= 0 && diff_hours < 24) { // 超过当前时间几小时
            if ((diff_hours - 1) <= 0 && diff_minutes < 60) { // 超过当前时间几分钟
                // Under one minute prints "刚刚". Under one second appends nothing, so the result is
                // empty.
                if ((diff_minutes - 1) <= 0 && diff_second < 60)
                    if ((diff_second - 1) >= 0)
                        sb.append("刚刚");
                    else
                        ;
                else
                    sb.append(isPast ? diff_minutes + "分钟前" : "刚刚");
            } else
                sb.append(isPast ? diff_hours + "小时前" : "刚刚");
        } else {
            // Past 24 hours only the date is shown, in the device time zone.
            sb.append(formatDate(targetDate, "yyyy-MM-dd"));
        }

        return sb.toString();
    }


    /**
     * Checks whether two dates are in the same year.
     *
     * @param cal1 First date.
     * @param cal2 Second date.
     * @return true if both dates are in the same year, false otherwise.
     */
    public static boolean isSameYear(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    // 返回两个时间戳之间间隔的天数
    public static int daysBetweenMillis(long daySpanStartMills, long daySpanEndMills) {
        // The arguments are swapped so the start is never after the end.
        if (daySpanEndMills < daySpanStartMills) {
            return daysBetweenMillis(daySpanEndMills, daySpanStartMills);
        }

        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(daySpanStartMills);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(daySpanEndMills);

        // Get the represented date in days
        int days = endDate.get(Calendar.DAY_OF_YEAR) - startDate.get(Calendar.DAY_OF_YEAR);

        // Calculate number of day till both date is within same year
        while (!isSameYear(startDate, endDate)) {
            days += startDate.getActualMaximum(Calendar.DAY_OF_YEAR);
            startDate.add(Calendar.YEAR, 1);
        }

        return Math.abs(days);
    }

    /**
     * Each thread lazily gets its own formatter, because SimpleDateFormat is not thread-safe. Do
     * not pass the returned instance to another thread, or change its pattern or zone, since later
     * calls on that thread reuse it.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == dateFormatCache.get()) {
            dateFormatCache.set(new SimpleDateFormat(DateUtils.FORMAT_DATE, Locale.CHINA));
        }
        return dateFormatCache.get();
    }

    /**
     * 根据指定的时间戳和时间格式返回格式化字符串（UTC时区）
     *
     * @param milliSeconds 时间戳：自1970年1月1日起的毫秒数
     * @param pattern      时间格式，例 yyyy-MM-dd > 2015-03-09， yyyy-MM-dd HH:mm:ss > 2015-03-09 16:34:57
     * @return 格式化后的字符串
     */
    public static String formatUtc(long milliSeconds, String pattern) {
        // This uses the default locale, not the Chinese one, and formats in UTC with no eight-hour
        // shift.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // 设置成UTC时区
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        return format.format(new Date(milliSeconds));
    }

}
