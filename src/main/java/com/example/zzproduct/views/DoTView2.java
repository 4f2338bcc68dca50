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
 * Page indicator of the poster list: one small pill per page; the current one is longer and in
 * the selected colour. Sizes are in pixels. The two a(...) methods are the short names its caller
 * uses for setDotStyle and initDots.
 */
public class DoTView2 extends LinearLayout {

    public int selectedColor = Color.parseColor("#FF4440");
    public int normalColor = Color.parseColor("#DDDDDD");
    public int dotWidth = 9;
    public int dotHeight = 9;
    public int selectedWidth = 18;
    public int dotMargin = 6;
    public int dotCount;
    public int currentPosition;

    public DoTView2(Context context) {
        this(context, null);
    }

    public DoTView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoTView2);
            selectedColor = a.getColor(R.styleable.DoTView2_dot_selected_color, selectedColor);
            normalColor = a.getColor(R.styleable.DoTView2_dot_normal_color, normalColor);
            a.recycle();
        }
    }

    /**
     * Width and height of a dot, width of the selected dot and the gap between dots.
     */
    public void setDotStyle(int width, int height, int selectedWidth, int margin) {
        this.dotWidth = width;
        this.dotHeight = height;
        this.selectedWidth = selectedWidth;
        this.dotMargin = margin;
        if (getChildCount() > 0) {
            initDots(getChildCount(), currentPosition);
        }
    }

    public void a(int width, int height, int selectedWidth, int margin) {
        setDotStyle(width, height, selectedWidth, margin);
    }

    /**
     * Builds count dots (replacing any present) with the dot at selected marked.
     */
    public void initDots(int count, int selected) {
        removeAllViews();
        dotCount = count;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotWidth, dotHeight);
            lp.leftMargin = dotMargin;
            lp.rightMargin = dotMargin;
            addView(dot, lp);
        }
        setSelectPosition(selected);
    }

    public void a(int count, int selected) {
        initDots(count, selected);
    }

    public void setSelectPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == position;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dotHeight / 2f);
            bg.setColor(selected ? selectedColor : normalColor);
            dot.setBackground(bg);
            LayoutParams lp = (LayoutParams) dot.getLayoutParams();
            lp.width = selected ? selectedWidth : dotWidth;
            dot.setLayoutParams(lp);
        }
    }

    /**
     * Index of the selected dot.
     */
    public int getCurrentposition() {
        return currentPosition;
    }
}
