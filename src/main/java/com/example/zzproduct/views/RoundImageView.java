/*
 * Clips an ImageView's picture to a rounded rectangle or a centred circle. The constructor reads
 * radius and oval from attributes, and the setters change them and invalidate. On each draw,
 * onDraw rebuilds the clip path from the current size before drawing the image inside it.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.example.zzproduct.R;

/**
 * An ImageView whose picture is cut to a rounded rectangle (riv_radius, 5dp by default), or to a
 * circle when riv_oval is set.
 */
public class RoundImageView extends AppCompatImageView {

    public float radius;
    public boolean oval;
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 5dp converted to pixels, for example 15 px at a density of 3; an riv_radius attribute
        // overrides it.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            radius = a.getDimension(R.styleable.RoundImageView_riv_radius, radius);
            oval = a.getBoolean(R.styleable.RoundImageView_riv_oval, false);
            a.recycle();
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // The reset is needed because the add calls append to the path; without it, each frame
        // would add another shape.
        clipPath.reset();
        if (oval) {
            // Half the shorter side. A 200 x 100 view gets a circle of radius 50 centred at (100,
            // 50), and its left and right ends are cut away.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        // Only the superclass onDraw, which draws the image, is clipped. The background is drawn
        // by View before onDraw and keeps square corners.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
