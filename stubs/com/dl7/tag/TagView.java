// Stand-in for dl7 TagLayout (not served by any registry): one rounded text tag that can be
// checked; checked tags are drawn in the accent colour.
package com.dl7.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    /** Click on a tag: its position, its text and its checked state before the click (1 or 0). */
    public interface OnTagClickListener {
        void onTagClick(int position, String text, int tagMode);
    }

    private static final int CHECKED_COLOR = 0xFFE94440;
    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int BORDER_COLOR = 0xFFDDDDDD;

    private boolean checked;

    public TagView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * density);
        background.setColor(checked ? 0x1AE94440 : 0xFFF7F7F7);
        background.setStroke((int) Math.max(1, density), checked ? CHECKED_COLOR : BORDER_COLOR);
        setBackground(background);
        setTextColor(checked ? CHECKED_COLOR : NORMAL_COLOR);
    }
}
