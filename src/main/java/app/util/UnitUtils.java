package app.util;

import app.util.core.AppContext;

/**
 * Unit conversions. The constructor throws. The dp and sp helpers need AppContext.context set
 * first.
 */
public class UnitUtils {
    // Utility class: instantiation is rejected at runtime.
    public UnitUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Converts input string to full-width characters.
     * 将英文半角字符串变成 全角字符串
     */
    public static String toFullWidth(String source) {
        // A null source throws NullPointerException.
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                // Space (32) maps to the ideographic space 12288 instead of taking the offset.
                chars[i] = (char) 12288;
            } else if (chars[i] < 127) {
                // Other chars below 127 are shifted by 65248: 'A' (65) becomes 65313. Chars from
                // 127 up are left unchanged.
                chars[i] += 65248;
            }
        }
        return new String(chars);
    }

    /**
     * Formats a number as a wan (ten thousand) number string.
     *
     * @param realNumber The number to format.
     * @return The formatted number string.
     */
    public static String formatWanNumber(float realNumber) {
        // Values of 10000 and up keep one rounded decimal: 12345 gives "1.2万" and 10000 gives
        // "1.0万". Smaller values are truncated: 9999.9 gives "9999".
        return realNumber >= 10000
                ? (Math.round((realNumber / 10000) * 10) / (float) 10 + "万")
                : String.valueOf((int) (realNumber));
    }

    /**
     * Converts pixels (px) to density-independent pixels (dp) based on the device's screen density.
     *
     * @param pxValue The value in pixels to be converted.
     * @return The value in density-independent pixels (dp).
     */
    public static int pxToDp(float pxValue) {
        final float scale = AppContext.context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative results half up: 3 px at density 2 gives
        // 1.5 + 0.5, which is 2.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Converts pixels (px) to scaled pixels (sp) based on the device's scaled density.
     *
     * @param pxValue The value in pixels to be converted.
     * @return The value in scaled pixels (sp).
     */
    public static int pxToSp(float pxValue) {
        final float fontScale = AppContext.context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Converts scalable pixels (sp) to pixels (px) based on the device's scaled density.
     *
     * @param spValue The value in scalable pixels (sp) to be converted.
     * @return The value in pixels (px).
     */
    public static int spToPx(float spValue) {
        final float fontScale = AppContext.context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Converts density-independent pixels (dp) to pixels (px) based on the device's screen density.
     *
     * @param dpValue The value in density-independent pixels (dp) to be converted.
     * @return The value in pixels (px).
     */
    public static int dpToPx(float dpValue) {
        final float scale = AppContext.context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
