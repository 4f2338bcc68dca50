package com.example.zzproduct.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.zzproduct.R;

/**
 * A TextView whose text is painted in a horizontal gradient running through the colours of
 * setmColorList from left to right (start and end colours can also come from the layout).
 */
public class GradientHColorTextView extends AppCompatTextView {

    public int[] mColorList;

    public GradientHColorTextView(Context context) {
        this(context, null);
    }

    public GradientHColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GradientHColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientHColorTextView);
            if (a.hasValue(R.styleable.GradientHColorTextView_ghc_start_color)
                    && a.hasValue(R.styleable.GradientHColorTextView_ghc_end_color)) {
                mColorList = new int[]{
                        a.getColor(R.styleable.GradientHColorTextView_ghc_start_color, 0),
                        a.getColor(R.styleable.GradientHColorTextView_ghc_end_color, 0)};
            }
            a.recycle();
        }
    }

    /**
     * At least two colours give a gradient; null or fewer paint the text in its plain colour.
     */
    public void setmColorList(int[] colors) {
        this.mColorList = colors;
        invalidate();
    }

    public int[] getmColorList() {
        return mColorList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColorList != null && mColorList.length >= 2 && getWidth() > 0) {
            float textWidth = getPaint().measureText(getText().toString());
            float left = getCompoundPaddingLeft();
            float right = Math.min(getWidth() - getCompoundPaddingRight(), left + textWidth);
            if (right <= left) {
                right = left + 1;
            }
            getPaint().setShader(new LinearGradient(left, 0, right, 0, mColorList, null, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
