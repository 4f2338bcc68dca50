/*
 * A text view that paints a rounded rectangle behind its text, either filled or as an outline, in
 * bgColor. Style comes from the RoundRectStyle attributes when inflated, or from the chained with*
 * setters in code. onSizeChanged caches the view size that onDraw later uses to place the
 * rectangle. withFill, withRadius and withBgColor only store their field, so their effect appears
 * on the next draw.
 */
package com.evrolix.appbase.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.evrolix.appbase.R;

import android.support.v7.widget.AppCompatTextView;

public class RoundRectTextView extends AppCompatTextView {

    /**
     * Set only in onSizeChanged and zero before the first size change, so a draw before layout
     * would give a rectangle with negative right and bottom edges.
     */
    public int viewWidth;
    public int viewHeight;
    public int bgColor;
    public int radius;
    public boolean fill;
    public int strokeWidth;

    public RoundRectTextView(Context context) {
        super(context);
    }

    /**
     * This and the three-argument constructor read the styled attributes; the one-argument
     * constructor leaves every style field at zero or false.
     */
    public RoundRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectStyle);
        bgColor = ta.getColor(R.styleable.RoundRectStyle_round_bg_color, Color.RED);
        // Read as a pixel dimension, with 8 pixels when the attribute is absent.
        radius = ta.getLayoutDimension(R.styleable.RoundRectStyle_round_radius_size, 8);
        fill = ta.getBoolean(R.styleable.RoundRectStyle_round_is_fill, true);
        // Read as a plain integer rather than a dimension, so the stroke width is in raw pixels
        // with a default of 3.
        strokeWidth = ta.getInteger(R.styleable.RoundRectStyle_round_paint_size, 3);
        // The TypedArray must not be touched after recycling, so every read happens above.
        ta.recycle();
    }

    public RoundRectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public RoundRectTextView withTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    public RoundRectTextView withFill(boolean fill) {
        this.fill = fill;
        return this;
    }

    /**
     * The single-argument setTextSize treats the value as scaled pixels (sp).
     */
    public RoundRectTextView withTextSize(int txtSize) {
        super.setTextSize(txtSize);
        return this;
    }

    public RoundRectTextView withRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public RoundRectTextView withBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    // Draws the rounded background inset by the stroke width, then the text on top.
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        // The inset keeps an outlined stroke inside the view; a 100 by 40 view with stroke 3 gives
        // a rectangle from (3,3) to (97,37).
        RectF rectF = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Drawing the text after the background keeps the text visible on top of it.
        super.onDraw(canvas);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
