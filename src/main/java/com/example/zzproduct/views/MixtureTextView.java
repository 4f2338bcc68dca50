package com.example.zzproduct.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import com.example.zzproduct.mvp.view.widget.RoundBgColorSpan;

/**
 * A text that starts with a small coloured label, e.g. [原创] 客厅方案, the label wrapping with the
 * text like one more word.
 */
public class MixtureTextView extends AppCompatTextView {

    /** "bl": blue label */
    public static final int COLOR_BLUE = Color.parseColor("#3C8CFF");
    /** "or": orange label */
    public static final int COLOR_ORANGE = Color.parseColor("#FF9A2E");

    public MixtureTextView(Context context) {
        super(context);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixtureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param color "bl" for a blue label, "or" for an orange one; anything else gives grey
     * @param text  the text after the label
     * @param tag   the label's own text
     */
    public void setTagText(String color, String text, String tag) {
        int bg;
        if ("bl".equals(color)) {
            bg = COLOR_BLUE;
        } else if ("or".equals(color)) {
            bg = COLOR_ORANGE;
        } else {
            bg = Color.GRAY;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tag != null && tag.length() > 0) {
            builder.append(tag);
            builder.setSpan(new RelativeSizeSpan(0.8f), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RoundBgColorSpan(Color.WHITE, bg), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        if (text != null) {
            builder.append(text);
        }
        setText(builder);
    }
}
