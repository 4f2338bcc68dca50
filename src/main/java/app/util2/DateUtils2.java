/*
 * Formats, parses and compares dates through static helpers built on SimpleDateFormat and
 * Calendar. Many helpers build a new SimpleDateFormat on each call, while a few reuse the shared
 * static DATE_TIME_FORMAT, DATE_FORMAT and TIME_FORMAT instances. Convenience overloads pass a
 * null pattern so that formatDate and parseDate fall back to DATE_TIME_PATTERN. The week and month
 * helpers start from getCalendar, which uses Locale.CHINESE and a Monday-first week; the other
 * helpers use Calendar.getInstance with the default locale.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import android.text.TextUtils;

/**
 * 日期工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils2 {

    /**
     * Fallback pattern that formatDate and parseDate apply when given a null or empty pattern, so
     * every overload that passes null produces or expects this layout.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static final String DOT_DATE_PATTERN = "yyyy.MM.dd";

    public static final String TIME_PATTERN = "HH:mm:ss";

    /**
     * Used by formatMillisTimestamp; hyphens separate every field, including the three-digit
     * millisecond count.
     */
    public static final String MILLIS_PATTERN = "yyyy-MM-dd-HH-mm-ss-SSS";

    public static final String CHINESE_MONTH_DAY_PATTERN = "MM月dd日 HH:mm";

    public static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

    public static final String DOT_DATE_TIME_PATTERN = "yyyy.MM.dd HH:mm:ss";

    /**
     * Shared formatter with the same layout as DATE_TIME_PATTERN, used by parseDateTime,
     * formatCurrentDateTime and formatDateTimeShared, and cloned by parseDateTimeWithPattern
     * before its pattern is changed.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shared time-only formatter behind formatCurrentTime, formatTime and parseTime.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");


    /***
     * 格式化Calendar
     *
     * @param calendar
     * @return
     */
    public static String formatCalendar(Calendar calendar) {

        // The null pattern travels through formatCalendar(Calendar, String) to formatDate, which
        // swaps in DATE_TIME_PATTERN.
        return formatCalendar(calendar, null);
    }

    public static String formatDay(long millis) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // The long is read as epoch milliseconds and rendered in the default time zone, so the
        // same value can print as different days in different zones.
        return dateFormat.format(millis);
    }

    /***
     * 格式化Date
     *
     * @param msgTime
     * @return
     */
    public static String formatDateTime(Date msgTime) {

        // A null pattern makes formatDate use DATE_TIME_PATTERN, and a null date yields null
        // rather than an exception.
        return formatDate(msgTime, null);
    }

    /***
     * 解析Calendar
     *
     * @param dateString
     * @return
     */
    public static Calendar parseCalendar(String dateString, String pattern) {

        // parseDate returns null for null, empty or unparseable input, and that null is passed on
        // instead of building a Calendar.
        Date date = parseDate(dateString, pattern);
        if (date == null) return null;

        // Calendar.getInstance uses the default locale rather than the Monday-first calendar from
        // getCalendar; only the instant matters here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar;
    }

    /***
     * 解析时间
     *
     * @param date
     * @param dateFormat
     * @return
     */
    public static Date parseDate(String date, String dateFormat) {
        if (date == null || date.length() == 0) {
            return null;
        }
        // An empty pattern is treated the same as null.
        if (dateFormat == null || dateFormat.length() == 0) {
            dateFormat = DATE_TIME_PATTERN;
        }

        SimpleDateFormat dataFormat = new SimpleDateFormat(
                dateFormat);
        Date resultDate = null;
        // SimpleDateFormat is lenient by default, so out-of-range fields roll into the next unit
        // instead of failing, and text after a complete match is ignored. Any exception is printed
        // and swallowed, leaving null as the result.
        try {
            resultDate = dataFormat.parse(date);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * 返回当天是这一年的第几天
     *
     * @return
     */
    public static int getDayOfYear() {
        // Counts from 1 for the first day of the year, based on the current instant.
        Calendar calendar = getCalendar();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 返回月的第一天零时
     *
     * @return
     */
    public static Date getFirstDayOfMonth() {
        Calendar calendar = getCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //当前月的1号0点，也是上月最后一天24点

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 按默认格式解析为Calendar
     *
     * @param dateString
     * @return
     */
    public static Calendar parseCalendarDefault(String dateString) {

        // A null pattern means parseDate expects the yyyy-MM-dd HH:mm:ss layout.
        return parseCalendar(dateString, null);
    }


    /**
     * 解析日期
     *
     * @param dateString
     * @return
     */
    public static Date parseDate(String dateString) {
        // parseDate(String, String) already returns null for null or empty input, so this check
        // only reaches the same result sooner.
        if (dateString == null) {
            return null;
        }
        return parseDate(dateString, null);
    }



    public static Date getLastDayOfMonth() {
        // Goes to midnight on the 1st of this month, adds one month, then sets MILLISECOND to -1.
        // The lenient calendar normalizes both steps: December rolls into January of the next
        // year, and the -1 steps back into the previous day. The result is 23:59:59.999 on the
        // last day of the current month.
        Calendar calendar = getCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+1);
        calendar.set(Calendar.MILLISECOND,-1);
        return calendar.getTime();
    }

    /**
     * 当前毫秒级时间
     *
     * @return
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    /**
     * 当前月度
     *
     * @return
     */
    public static int getMonth() {
        Calendar calendar = getCalendar();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }


    /***
     * 获取当前时间
     *
     * @return
     */
    public static Date now() {
        return new Date();
    }

    public static Date getSaturday() {
        // Resolved within the Monday-first week from getCalendar, so Saturday and Sunday are the
        // days that end the current week.
        return getDateOfWeek(Calendar.SATURDAY);
    }

    public static Date getSunday() {
        return getDateOfWeek(Calendar.SUNDAY);
    }

    /**
     * 格式化Calendar
     *
     * @param c
     * @param format
     * @return
     */
    public static String formatCalendar(Calendar c, String format) {
        // A null calendar returns null; otherwise formatDate's empty-pattern fallback applies.
        if (c == null) {
            return null;
        }
        Date date = c.getTime();
        return formatDate(date, format);
    }


    /**
     * 是否是今日
     *
     * @param date
     * @param dateFormat
     * @return
     */
    public static boolean isSameDay(Date date, String dateFormat) {
        // Compares the formatted strings of date and now, so equality is only as fine as the
        // pattern. yyyy-MM-dd tests the calendar day, while a time-only pattern such as HH:mm:ss
        // ignores the day entirely.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        String dateString = formatter.format(date);
        Date currentTime = new Date();
        String nowDateTime = formatter.format(currentTime);
        if (dateString.equals(nowDateTime)) {

            return true;
        }
        return false;
    }


    public static String formatNow(String format) {
        // Formats the current instant; a null or empty format gives the yyyy-MM-dd HH:mm:ss
        // layout.
        Calendar c = Calendar.getInstance();
        return formatCalendar(c, format);
    }


    /**
     * 比较两个Date是否相等
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isEqual(Date d1, Date d2) {
        // compareTo compares millisecond values, so two dates one millisecond apart are not equal.
        return d1.compareTo(d2) == 0;
    }

    public static Date getFriday() {
        return getDateOfWeek(Calendar.FRIDAY);
    }


    /**
     * 获取当前时间  年-月-日-时-分-秒
     *
     * @return 当前时间
     */
    public static String getCurrentDateTimeString() {
        // The numbers are appended without zero padding, so 7 hours 5 minutes 3 seconds ends in
        // -7:5:3, and month and day can also be a single digit.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder datetime = new StringBuilder();
        datetime.append(year)
                .append("-").append(month)
                .append("-").append(day)
                .append("-").append(hour)
                .append(":").append(minute)
                .append(":").append(second);
        return datetime.toString();
    }

    /**
     * 格式化Date
     *
     * @param date
     * @param dateFormat
     * @return
     */
    public static String formatDate(Date date, String dateFormat) {
        if (date == null) {
            return null;
        }

        // A new formatter is built for every call.
        if (dateFormat == null || dateFormat.length() == 0) {
            dateFormat = DATE_TIME_PATTERN;
        }
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        String dateString = format.format(date);

        return dateString;
    }


    public static Date parseDateTime(String dateString) throws ParseException {
        // Uses the shared DATE_TIME_FORMAT and throws ParseException, where parseDate would return
        // null.
        return DATE_TIME_FORMAT.parse(dateString);
    }

    /**
     * 取得年
     *
     * @param date
     * @return
     */
    public static int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    public static String formatDateTimeMillis(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);

        return dateFormat.format(timeMillis);
    }

    /***
     * 格式化为精确到毫秒的时间字符串
     *
     * @param timeMillis
     * @return
     */
    public static String formatMillisTimestamp(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(MILLIS_PATTERN);

        return dateFormat.format(timeMillis);
    }

    /**
     * 按指定格式格式化毫秒时间戳字符串，空时返回空串
     *
     * @param timeStamp
     * @param timeFormat
     * @return
     */
    public static String formatTimestamp(String timeStamp, String timeFormat) {

        // Null or empty input gives an empty string. A non-numeric string lets
        // NumberFormatException escape, and the number is treated as milliseconds.
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        Long time = Long.parseLong(timeStamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
        return dateFormat.format(time);
    }


    /**
     * 当前时间的时分秒
     *
     * @return
     */
    public static String formatCurrentTime() {
        return TIME_FORMAT.format(now());
    }


    // 格式化为小时分钟
    public static String formatHourMinute(String time) {
        // Stays null when the input does not match yyyy-MM-dd HH:mm:ss, so callers get null
        // instead of an exception; on success only HH:mm is kept.
        String resultTime = null;
        // 输入日期的字符串形式
        String inputDate = time;
        // 创建一个日期格式化对象，与输入日期的格式一致
        SimpleDateFormat inputFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            // 使用格式化对象将字符串日期解析为Date对象
            Date date = inputFormat.parse(inputDate);

            // 创建一个新的日期格式化对象，用于输出日期
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
            resultTime = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }


    public static Date parseDateWithPattern(String dateString, String pattern) {
        // Unlike parseDate there is no fallback pattern; a ParseException is printed and null is
        // returned.
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /***
     * 格式化当前时间
     *
     * @return
     */
    public static String formatCurrentDateTime() {
        return DATE_TIME_FORMAT.format(now());
    }


    /**
     * 取得本周的某一天
     *
     * @param dayOfWeek
     * @return
     */
    public static Date getDateOfWeek(int dayOfWeek) {
        // Sets DAY_OF_WEEK on today's calendar, whose week starts on Monday, so the result stays
        // inside the current Monday-to-Sunday week and keeps the current time of day. On a
        // Wednesday, getSunday gives the Sunday four days ahead.
        Calendar c = getCalendar();
        c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return c.getTime();
    }

    /**
     * 中国日期和时间格式
     *
     * @param timestamp
     * @return
     */
    public static String formatChineseDateTime(long timestamp) {
        // Expects a timestamp in seconds, which is multiplied by 1000 and then formatted as month,
        // day, hour and minute without the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat(CHINESE_MONTH_DAY_PATTERN);
        //默认时间戳是10位数字
        java.util.Date date = new java.util.Date(timestamp * 1000);
        dateFormat.format(date);
        return dateFormat.format(date);
    }


    /**
     * 是否是今日
     *
     * @param date 日期
     * @return
     */
    public static boolean isToday(Date date) {
        // Formats both date and now with yyyy-MM-dd, so only the calendar day is compared.
        String dateFormat = DATE_PATTERN;
        return isSameDay(date, dateFormat);
    }


    /**
     * 与今日比较天数   正数为向后  负数为向前
     * 未来的天数 正数
     * 无结果 错误返回
     *
     * @param dateString
     * @return
     */
    public static int daysFromToday(String dateString) {
        // Today is cut to midnight, and the parsed date already sits at midnight because the
        // pattern has no time fields. Unparseable input returns -999.
        int result;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);

        long retTime1 = todayCalendar.getTimeInMillis();
        try {
            todayCalendar.setTime(sdf.parse(dateString));
            long retTime2 = todayCalendar.getTimeInMillis();
            // Dividing the gap by 86400000.0 and rounding absorbs 23- or 25-hour days around
            // daylight-saving changes, so a date two days ahead gives 172800000 / 86400000.0 = 2.
            // The long from round reaches int through its decimal string.
            result = Integer.parseInt(String.valueOf(Math.round((retTime2 - retTime1) / (1000 * 3600 * 24.0))));

        } catch (ParseException e) {
            return -999;
        }
        return result;
    }

    /**
     * 获取日期中的月份
     *
     * @param targetDate
     * @return
     */
    public static int getMonth(Date targetDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(targetDate);

        return cal.get(Calendar.MONTH) + 1;
    }


    /***
     * 解析时分秒
     *
     * @param timeString
     * @return
     * @throws ParseException
     */
    public static Date parseTime(String timeString) throws ParseException {
        // Uses the shared TIME_FORMAT, so the date fields of the result default to the epoch start
        // and only hours, minutes and seconds carry meaning.
        return TIME_FORMAT.parse(timeString);
    }

    public static String formatTimeAgo(long timestamp) {
        // timestamp is in seconds. The thresholds are strict: exactly 86400 seconds falls to the
        // hour branch and prints 24小时前, while 90000 seconds prints 1天前. A future timestamp gives a
        // negative difference and prints 刚刚.
        long currentTime = System.currentTimeMillis() / 1000;
        long secondsAgo = currentTime - timestamp;

        if (secondsAgo > 86400) { // 1 day ago
            return secondsAgo / 86400 + "天前";
        } else if (secondsAgo > 3600) { // 1 hour ago
            return secondsAgo / 3600 + "小时前";
        } else if (secondsAgo > 60) { // 1 minute ago
            return secondsAgo / 60 + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 按照pattern格式解析日期
     *
     * @param input
     * @param pattern
     * @return
     * @throws ParseException
     */
    public static Date parseDateTimeWithPattern(String input, String pattern) throws ParseException {

        // Cloning keeps applyPattern from changing the shared DATE_TIME_FORMAT that the other
        // helpers use.
        SimpleDateFormat format = DateUtils2.DATE_TIME_FORMAT;
        format = (SimpleDateFormat) format.clone();
        format.applyPattern(pattern);
        return format.parse(input);
    }

    /**
     * 获得周数
     *
     * @param date
     * @return
     */
    public static int getWeekOfYear(Date date) {
        // Uses the default-locale calendar rather than getCalendar, so week numbers follow the
        // locale's first day of week rather than a Monday start.
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /***
     * 格式化日期为通用日期
     *
     * @param date
     * @return
     */
    public static String formatDateTimeShared(Date date) {
        return DATE_TIME_FORMAT.format(date);
    }

    public static String formatTime(Date time) {
        return TIME_FORMAT.format(time);
    }

    public static int getDayOfMonth() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfWeek() {
        // DAY_OF_WEEK still returns the Calendar constants, SUNDAY = 1 through SATURDAY = 7, even
        // though the week is set to start on Monday.
        return getCalendar().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Both dates are cut to midnight before subtracting, so only calendar days count. From 23:00
     * one day to 01:00 the next gives 1, and an endTime before startTime gives a negative count.
     * Rounding absorbs daylight-saving days of 23 or 25 hours.
     */
    public static int daysBetween(Date startTime, Date endTime) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startTime);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endTime);
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MILLISECOND, 0);

        Date startDate = startCal.getTime();
        Date endDate = endCal.getTime();
        long timeDifferenceInMillis = endDate.getTime() - startDate.getTime();
        // convert to days
        long days = Math.round(timeDifferenceInMillis / (24 * 60 * 60 * 1000.0));
        return (int) days;
    }

    public static boolean isAfter(Date dateTime, Date dateTime2) {
        // Strict comparison: equal instants return false, as in isBefore.
        return dateTime.after(dateTime2);
    }

    public static boolean isBefore(Date dateTime, Date dateTime2) {
        return dateTime.before(dateTime2);
    }


    public static Calendar getCalendar() {
        // Locale.CHINESE supplies the locale, and the first day of the week is then set to Monday,
        // which getDateOfWeek relies on.
        Calendar c = GregorianCalendar.getInstance(Locale.CHINESE);
//设置每周的第一天为星期一
        c.setFirstDayOfWeek(Calendar.MONDAY);
        return c;
    }

    public static Date parseDay(String date) throws ParseException {
        return DATE_FORMAT.parse(date);
    }

    public static boolean isBetween(Date date, Date start, Date end) {
        // Both ends are exclusive, so a date equal to start or end returns false.
        if (date.before(end) && date.after(start)) {
            return true;
        }
        return false;
    }

    /***
     * 对比前后日期  前者早返回1  前者晚返回-1  相同或出错返回0
     *
     * @param date1
     * @param date2
     * @param dateFormat
     * @return
     */
    public static int compareDates(String date1, String date2, String dateFormat) {
        // The sign is the reverse of compareTo: an earlier first date gives 1 and a later one
        // gives -1. A parse failure is printed and reported as 0, the same as for equal dates.
        try {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            Date dt1 = format.parse(date1);
            Date dt2 = format.parse(date2);
            if (dt1.getTime() < dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() > dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static String formatDuration(int seconds) {
        // Only the largest whole unit is kept and the rest is truncated: 3700 gives 1时, 90000
        // gives 1天, and 59 gives 59秒.
        if (seconds >= 60 * 60 * 24) {
            return (seconds / (60 * 60 * 24)) + "天";
        }
        if (seconds >= 60 * 60) {
            return (seconds / (60 * 60)) + "时";
        }
        if (seconds >= 60) {
            return (seconds / 60) + "分";
        }
        return seconds + "秒";
    }

    /**
     * Instance method, unlike the rest of the class, so it needs a DateUtils2 object.
     */
    public int getDayOfMonthOf(Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return c.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 获取时间差（返回类型为Long型的数组）
     *
     * @param t1
     * @param t2
     * @return [天, 时, 分, 秒]
     */
    public static Long[] getTimeDifference(Date t1, Date t2) {
        if (t1 == null || t2 == null) {
            // Null input gives an array of four null Longs, not zeros.
            return new Long[4];
        }
        Long[] differenceTimeArray = new Long[4]; //存放差异时间
        // The difference is split by integer division: 93784500 ms is 1 day, 2 hours, 3 minutes
        // and 4 seconds, with the 500 ms dropped.
        long dateDifferenceTime = t1.getTime() - t2.getTime(); //获取时间差
        long day = dateDifferenceTime / (1000 * 60 * 60 * 24); //计算差多少天
        dateDifferenceTime = dateDifferenceTime - day * (1000 * 60 * 60 * 24); //计算完天数将天数减去
        long hour = dateDifferenceTime / (1000 * 60 * 60); //计算差多少小时
        dateDifferenceTime = dateDifferenceTime - hour * (1000 * 60 * 60); //计算完小时将小时减去
        long minute = dateDifferenceTime / (1000 * 60); //计算差多少分钟
        dateDifferenceTime = dateDifferenceTime - minute * (1000 * 60); //计算完分钟将分钟减去
        long second = dateDifferenceTime / (1000); //计算差多少秒
        // When t1 is before t2, every part is zero or negative because division truncates toward
        // zero, so these clamps turn the result into all zeros.
        if (day < 0) {
            day = 0;
        }
        if (hour < 0) {
            hour = 0;
        }
        if (minute < 0) {
            minute = 0;
        }
        if (second < 0) {
            second = 0;
        }
        //将计算的值放入数组中
        differenceTimeArray[0] = day;
        differenceTimeArray[1] = hour;
        differenceTimeArray[2] = minute;
        differenceTimeArray[3] = second;

        return differenceTimeArray;
    }

    /**
     * 将字符串位数不足2位数的，左边添加0；如 5——>05
     *
     * @param in 需要转换为两位数字的时间值
     * @return
     */
    public static String padTwoDigits(int in) {
        // Values below 10 get a single leading zero, so 5 becomes 05 and 12 stays 12.
        if (in >= 10) {
            return String.valueOf(in);
        } else {
            return "0" + String.valueOf(in);
        }
    }

    /**
     * 以指定日期为基准，往前推若干周后取周一或周日并格式化
     *
     * @param formatter   显示格式
     * @param date        基准日期
     * @param index
     * @param intervalFlg 0-取周一,其他-取周日
     * @param warnDay
     * @return
     */
    public static String formatWeekRange(String formatter, Date date, int index,
                                         int intervalFlg, int warnDay) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int dayOfWeeek = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so after the shift Monday is 1 and Sunday
        // is 7. On a Wednesday (3) the Monday offset is -2 days and the Sunday offset is +4.
        dayOfWeeek -= 1;
        if (dayOfWeeek == 0) {
            dayOfWeeek = 7;
        }
        //0取周一，否则取周日
        int warnWeek = intervalFlg == 0 ? (1 - dayOfWeeek) : (7 - dayOfWeeek);
        // On the Monday branch, index and warnDay together set how many weeks to step back; on the
        // Sunday branch only warnDay does. On a Wednesday with index 1 and warnDay 0, the Monday
        // branch adds -2 days. With intervalFlg 1 and warnDay 1, the Sunday branch adds 4 - 7 = -3
        // days, which is the previous Sunday.
        if (intervalFlg == 0) {
            c.add(Calendar.DATE, warnWeek - (index - 1 + warnDay) * 7);
        } else {
            c.add(Calendar.DATE, warnWeek - warnDay * 7);
        }
        result = sdf.format(c.getTime());
        return result;
    }

    /***
     * 前于某事件
     *
     * @param nowTime
     * @param expiredDate
     * @return
     */
    public static boolean isEarlier(Date nowTime, Date expiredDate) {
        // Strict comparison: equal instants return false.
        return nowTime.getTime() < expiredDate.getTime();
    }

    /***
     * 解析日期，失败返回当前时间
     *
     * @param date
     * @param formatStr
     * @return
     */
    public static Date parseDateOrNow(String date, String formatStr) {
        // A ParseException yields the current time, so callers cannot tell a failed parse from
        // input that names the present.
        Date result = null;
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        try {
            result = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            result = new Date();
        }
        return result;
    }

    /**
     * dateStr 与 当前时间对比
     *
     * @param dateStr
     * @return 1  超前   0  普通   -1  过去了
     */
    public static int compareWithNow(String dateStr) {
        // Compares strings, not instants, against now formatted as yyyy-MM-dd HH:mm:ss. The order
        // matches time only when dateStr uses the same zero-padded layout; a date-only string for
        // today is a prefix of now's string, so it sorts first and returns -1.
        int resu = dateStr.compareTo(formatDateTime(new Date()));
        if (resu > 0) {
            return 1;
        } else if (resu == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 是否在范围内
     *
     * @param target
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isWithin(Date target, Date startTime, Date endTime) {
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTime(target);

        Calendar startOfDay = Calendar.getInstance();
        startOfDay.setTime(startTime);

        Calendar endOfDay = Calendar.getInstance();
        endOfDay.setTime(endTime);

        // Exclusive at both ends, like isBetween, but done through Calendar comparisons.
        if (targetTime.after(startOfDay) && targetTime.before(endOfDay)) {
            return true;
        } else {
            return false;
        }
    }

    public static Date getNextDay(Date currentDate) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // add carries into the month and year, so the last day of a month moves to the 1st of the
        // next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();

    }
}
