/*
 * Draws ordinary TextView content turned about the view's centre. The angle comes from the
 * rtv_degrees attribute or from setDegrees, and onDraw rotates the canvas only around the
 * superclass drawing.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.zzproduct.R;

/**
 * A TextView drawn turned about its centre by rtv_degrees (clockwise, 30 by default), like a
 * stamp; used for a coupon's state (已使用, 已过期).
 */
public class RotateTextView extends AppCompatTextView {

    public float degrees = 30f;

    public RotateTextView(Context context) {
        this(context, null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle rather than 0 keeps the theme's default TextView style, such as
        // text size and colour.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
            // The field initialiser's 30 is the fallback when the attribute is absent.
            degrees = a.getFloat(R.styleable.RotateTextView_rtv_degrees, degrees);
            a.recycle();
        }
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
        // Redraws at the new angle; no new layout is requested, because the view's size does not
        // change.
        invalidate();
    }

    public float getDegrees() {
        return degrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The saved count lets restoreToCount undo the rotation, so whatever draws on this canvas
        // afterwards is not turned too.
        int save = canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
