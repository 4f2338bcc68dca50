/*
 * String helpers for display: an HH:MM:SS duration formatter, converters between Chinese numerals
 * and int, backslash-u escaping and its reverse, comma grouping of numbers, and keyword
 * highlighting with ForegroundColorSpan. The two numeral converters use the same digit and unit
 * tables. The varargs highlightKeywords overload checks its inputs and then forwards to the List
 * overload.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    // Utility class: instantiation is rejected at runtime.
    public StringUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // 格式化时间, takes an integer input representing total duration in seconds,
    // convert it into a formatted time string in the HH:MM:SS format.
    public static String formatDuration(int seconds) {
        // Zero and negative input give "00:00:00". Example: 3725 gives minutes 62, hour 1, minute
        // 2 and second 5, hence "01:02:05". Hours past 99 print with more digits, so 360000 gives
        // "100:00:00".
        if (seconds <= 0) {
            return "00:00:00";
        } else {
            int minutes = seconds / 60;
            long hour = (minutes / 60);
            long minute = (minutes % 60);
            long second = (seconds % 60);
            String hourS = (hour < 10 ? "0" + hour : String.valueOf(hour));
            String minuteS = (minute < 10 ? "0" + minute : String.valueOf(minute));
            String secondS = (second < 10 ? "0" + second : String.valueOf(second));
            return hourS + ":" + minuteS + ":" + secondS;
        }
    }
    // 中文大小转换成数字
    public static Integer chineseNumberToInt(String chineseNumber) throws Exception {
        // Index i of s0 names the unit 10^i, and index i of s1 names the digit i. Strings of one
        // or two chars are first matched whole, so "七" gives 7 and "百万" gives 1000000.
        int result = 0;
        String[] s0 = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿"};
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六","七","八","九"};
        if(chineseNumber.length() == 1 || chineseNumber.length() == 2) {
            for(int i=0;i<10;i++) {
                if(chineseNumber.equals(s1[i])) return i;
            }
            for(int i=1;i<10;i++) {
                if(chineseNumber.equals(s0[i])) return (int)Math.pow(10, i);
            }
        }
        // Removing every 零 lets "一百零五" be read as "一百五", which yields 105.
        chineseNumber = chineseNumber.replaceAll("零", "");
        if(chineseNumber.length() == 0) return 0;
        // Units are tried from largest to smallest. A string that starts with a unit adds that
        // unit once; otherwise the single digit before the unit is multiplied by it. Example
        // "三百二十": at "百" the split gives "三" and "二十", adding 300; at "十" the split gives "二" and
        // an empty rest, so the method returns 320.
        for(int i=s0.length-1;i>0;i--) {
            if(chineseNumber.indexOf(s0[i])==0) {
                result += Integer.valueOf((int) Math.pow(10, i));
                // Without a limit, split drops trailing empty strings, so an array of length 0
                // means nothing followed the unit and the sum so far is returned.
                String[] temp_arr = chineseNumber.split(s0[i]);
                if(temp_arr.length == 0) return result;
                chineseNumber = temp_arr[1];
                if(chineseNumber.length() == 1 || chineseNumber.length() == 2) {
                    for(int j=0;j<10;j++) {
                        if(chineseNumber.equals(s1[j])) return result + j;
                    }
                    for(int j=1;j<10;j++) {
                        if(chineseNumber.equals(s0[j])) return result + Integer.valueOf((int) Math.pow(10, j));
                    }
                }
            } else {
                // The -1 limit keeps a trailing empty string, so "三百" splits into "三" and "", and
                // the method returns 300 at the empty-rest check.
                String[] temp_arr = chineseNumber.split(s0[i], -1);
                if(temp_arr.length > 1) {
                    for(int j=0;j<10;j++) {
                        if(s1[j].equals(temp_arr[0])) {
                            result += Integer.valueOf((int) (j * Math.pow(10, i)));
                            chineseNumber = temp_arr[1];
                            if(chineseNumber.length() == 0) return result;
                            if(chineseNumber.length() == 1 || chineseNumber.length() == 2) {
                                for(int k=0;k<10;k++) {
                                    if(chineseNumber.equals(s1[k])) return result + k;
                                }
                                for(int k=1;k<10;k++) {
                                    if(chineseNumber.equals(s0[k])) return result + Integer.valueOf((int) Math.pow(10, k));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Input that no branch resolves reaches this division by zero, which throws
        // ArithmeticException.
        return 1/0;
    }
    // 解码Unicode
    public static String decodeUnicode(String info) {
        if (info == null) {
            return "";
        }
        String[] strs = info.split("\\\\u");
        StringBuilder result = new StringBuilder();
        for (int i = 1; i < strs.length; i++) {
            result.append((char) Integer.valueOf(strs[i], 16).intValue());
        }
        return result.toString();
    }

    // 编码Unicode
    public static String encodeUnicode(String info) {
        if (info == null) {
            return "";
        }
        char[] chars = info.toCharArray();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            result.append("\\u");
            result.append(Integer.toString(chars[i], 16));
        }
        return result.toString();
    }

    /**
     * 格式化float小数转换位string,例如 "1333" 转换为 "1,333"(具体参照源代码) 缺点是留不住小数点
     */
    public static String formatNumberWithCommas(float f) {
        // The pattern has no fraction part, so the value is rounded to a whole number and grouped
        // by thousands, with the default locale's separator. For example, 1333.6f gives "1,334"
        // where that separator is a comma.
        DecimalFormat df = new DecimalFormat("###,###,###");
        return df.format(f);
    }

    /**
     * 关键字高亮显示
     *
     * @param color   关键字的颜色
     * @param target  需要高亮的文本
     * @param keyword 将text中的keyword以color颜色显示
     */
    public static SpannableString highlightKeywords(int color, String target,
                                                    String... keyword) {

        // An empty or null target, or no keywords, yields an empty SpannableString instead of the
        // target text.
        if (TextUtils.isEmpty(target) || keyword.length <= 0) {
            return new SpannableString("");
        } else {

            return highlightKeywords(color, target, Arrays.asList(keyword));
        }
    }

    /**
     * 关键字高亮显示
     *
     * @param color    关键字的颜色
     * @param target   需要高亮的文本
     * @param keywords 将text中的keywords以color颜色显示
     */
    public static SpannableString highlightKeywords(int color, String target,
                                                    List<String> keywords) {
        // 需要高亮的文字

        SpannableString s = new SpannableString(target);

        // Quoting makes regex metacharacters match literally, and matching ignores case. Every
        // occurrence gets its own span, so overlapping keywords each color their range.
        for (String keyword : keywords) {
            // 在全文中匹配keyword（忽略大小写）这里注意Pattern.quote(keyword)
            // keyword可能会有一些特殊字符会引发异常
            // 比如买1000送30的特殊符号

            Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);

            Matcher m = p.matcher(target);

            while (m.find()) {

                int start = m.start();

                int end = m.end();

                s.setSpan(new ForegroundColorSpan(color), start, end,

                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

        return s;

    }

    public static SpannableString highlightKeywords(int color, SpannableString target,
                                                    List<String> keywords) {
        // 需要高亮的文字
        SpannableString s = new SpannableString(target);

        for (String keyword : keywords) {

            // 在全文中匹配keyword（忽略大小写）这里注意Pattern.quote(keyword)
            // keyword可能会有一些特殊字符会引发异常
            // 比如买1000送30的特殊符号

            Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);

            Matcher m = p.matcher(target);

            while (m.find()) {

                int start = m.start();

                int end = m.end();

                s.setSpan(new ForegroundColorSpan(color), start, end,

                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

        return s;

    }

    // 阿拉伯数字转换成中文
    public static String intToChineseNumber(Integer numberInt) throws Exception {
        // 空值返回空字符串
        if (numberInt == null) {
            return "";
        }
        // Zero needs this early return because the loop appends nothing for a 0 digit.
        if (numberInt == 0) {
            return "零";
        }
        // Only indexes 0 to 4 and 8 of this table are reached.
        String[] s0 = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String numberStr = String.valueOf(numberInt);
        char[] chars = numberStr.toCharArray();
        int length = chars.length;
        // 最终结果
        StringBuilder chineseNumber = new StringBuilder();
        boolean sectionHasDigit = false;
        // Each digit gets the unit for its place within a four-digit group, and a nonzero digit
        // after a 0 gets a leading 零. Example 10005: i=0 appends "一" and then "万" for place 4; the
        // zeros add nothing; i=4 follows a 0 and appends "零五", giving "一万零五".
        for (int i = 0; i < length; i++) {
            // A negative number starts with "-", which Integer.valueOf rejects with
            // NumberFormatException.
            int number = Integer.valueOf("" + chars[i]);
            // 当前位的单位，比如十、百、千...
            String eachDigit = s0[(length - 1 - i) % 4];
            if (number != 0) {
                sectionHasDigit = true;
                // 不是0，需要拼接数字+位数
                if (i == 0) {
                    // 最高位直接拼接
                    chineseNumber.append(s1[number]).append(eachDigit);
                } else {
                    // 其他位数的数字
                    // 上一位数字是0
                    if (chars[i - 1] == '0') {
                        chineseNumber.append("零").append(s1[number]).append(eachDigit);
                    } else {
                        chineseNumber.append(s1[number]).append(eachDigit);
                    }
                }
            }
            // 万、亿 are appended once per four-digit section
            if ((length - 1 - i) % 4 == 0 && length - 1 - i > 0 && sectionHasDigit) {
                // sectionHasDigit keeps an all-zero group from adding its marker. For 100000000,
                // place 8 adds "亿" after "一", but place 4 adds nothing, giving "一亿".
                chineseNumber.append(s0[length - 1 - i]);
                sectionHasDigit = false;
            }
        }
        // 特殊处理10~19等一开头的数字
        String result = chineseNumber.toString();
        // A leading "一十" is cut to "十", so 15 reads "十五".
        if (result.length() > 1) {
            char[] chars1 = result.toCharArray();
            // 判断前两位是不是一十
            if (chars1[0] == '一' && chars1[1] == '十') {
                return result.substring(1);
            }
        }
        return result;
    }

    // 判断字符串是否为空（null 或长度为 0）
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
}
