package app.util2;

import android.os.Build;

import java.nio.charset.Charset;

/**
 * 汉字转拼音（用于城市列表按首字母分组）。From Android 10 the system's Han-Latin transliteration
 * gives the full pinyin without tones; before that each common (GB2312 level-1) character gives
 * the first letter of its pinyin, found from its place in the GB2312 table, which is in pinyin
 * order. Other characters are kept as they are.
 */
public class PinyinHelper {

    // GB2312 一级汉字各拼音首字母的起始区位码，与 LETTERS 一一对应；最后一项为一级汉字结束
    private static final int[] STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };

    public String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                String latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII")
                        .transliterate(text);
                return latin.replace(" ", "").toLowerCase();
            } catch (Exception e) {
                // fall back to the GB2312 initials below
            }
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            builder.append(initial(c));
        }
        return builder.toString();
    }

    private static char initial(char c) {
        if (c < 0x80) {
            return Character.toLowerCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return c;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return code < STARTS[STARTS.length - 1] ? LETTERS[i] : c;
            }
        }
        return c;
    }
}
