package com.example.zzproduct.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.example.zzproduct.R;

/**
 * Dot indicator of a banner: a row of round dots, one per page, the selected one drawn in the
 * selected colour. Sizes are in pixels.
 */
public class DoTView extends LinearLayout {

    public int selectedColor = Color.WHITE;
    public int normalColor = Color.parseColor("#80FFFFFF");
    public int dotSize = 20;
    public int dotMargin = 5;
    public int dotCount;
    public int selectPosition;

    public DoTView(Context context) {
        this(context, null);
    }

    public DoTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoTView);
            selectedColor = a.getColor(R.styleable.DoTView_dot_selected_color, selectedColor);
            normalColor = a.getColor(R.styleable.DoTView_dot_normal_color, normalColor);
            a.recycle();
        }
    }

    /**
     * Dot diameter and the gap between dots, in pixels; applies from the next initDots.
     */
    public void setDotStyle(float size, float margin) {
        this.dotSize = Math.round(size);
        this.dotMargin = Math.round(margin);
    }

    /**
     * Same as setDotStyle.
     */
    public void setDotSize(float size, float margin) {
        setDotStyle(size, margin);
    }

    /**
     * Builds count dots (replacing any present) with the dot at selected marked.
     */
    public void initDots(int count, int selected) {
        removeAllViews();
        dotCount = count;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotMargin;
            lp.rightMargin = dotMargin;
            addView(dot, lp);
        }
        setSelectPosition(selected);
    }

    /**
     * Same as initDots.
     */
    public void setDotCount(int count, int selected) {
        initDots(count, selected);
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(i == position ? selectedColor : normalColor);
            getChildAt(i).setBackground(bg);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
