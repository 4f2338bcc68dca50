/*
 * Clips an ImageView's picture so that only its two top corners are rounded. The radius comes from
 * trv_radius or setRadius. On each draw, onDraw fills an eight-value corner array and a path from
 * the current size, then draws the image inside that clip.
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
 * An ImageView for the top of a card: its two top corners are rounded (trv_radius, 5dp by
 * default), the bottom ones stay square so the picture joins the text below.
 */
public class TopRoundImageView extends AppCompatImageView {

    public float radius;
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();
    /**
     * Holds an x and a y radius for each corner, in clockwise order from top-left, as
     * Path.addRoundRect expects; it is reused on every draw.
     */
    public final float[] radii = new float[8];

    public TopRoundImageView(Context context) {
        this(context, null);
    }

    public TopRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopRoundImageView);
            radius = a.getDimension(R.styleable.TopRoundImageView_trv_radius, radius);
            a.recycle();
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // top-left, top-right rounded; bottom-right, bottom-left square
        radii[0] = radii[1] = radii[2] = radii[3] = radius;
        // Zero radii give the two bottom corners square edges.
        radii[4] = radii[5] = radii[6] = radii[7] = 0;
        // Cleared first because addRoundRect appends to the path on each frame.
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip is undone after the image is drawn, so later drawing on the shared canvas is
        // not cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
