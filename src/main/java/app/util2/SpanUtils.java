package app.util2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本：create(text) starts a builder; append(text) adds a new piece; a style call such as
 * foregroundColor applies to the piece added last; build() gives the styled text.
 */
public class SpanUtils {

    public static SpanBuilder create(CharSequence text) {
        return new SpanBuilder().append(text);
    }

    public static class SpanBuilder {

        public final SpannableStringBuilder builder = new SpannableStringBuilder();
        // 当前片段的起止位置
        public int start;
        public int end;

        public SpanBuilder append(CharSequence text) {
            start = builder.length();
            builder.append(text == null ? "" : text);
            end = builder.length();
            return this;
        }

        public SpanBuilder foregroundColor(int color) {
            if (end > start) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder build() {
            return builder;
        }
    }
}
