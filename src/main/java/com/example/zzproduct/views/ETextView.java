package com.example.zzproduct.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.example.zzproduct.R;

/**
 * A one-line TextView for values of unknown length (computed quantities, units): when the text is
 * wider than the view, its size shrinks step by step down to etv_min_text_size (10sp by default)
 * so the whole value stays readable; the text size set in the layout is the largest one used.
 */
public class ETextView extends AppCompatTextView {

    public float maxTextSize;
    public float minTextSize;
    /**
     * Still null while the TextView constructor sets the first text.
     */
    public final TextPaint measurePaint = new TextPaint();

    public ETextView(Context context) {
        this(context, null);
    }

    public ETextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ETextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ETextView);
            minTextSize = a.getDimension(R.styleable.ETextView_etv_min_text_size, minTextSize);
            a.recycle();
        }
        setSingleLine(true);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    public void fitText(int viewWidth) {
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize <= 0 || measurePaint == null) {
            return;
        }
        CharSequence text = getText();
        measurePaint.set(getPaint());
        float size = maxTextSize;
        measurePaint.setTextSize(size);
        while (size > minTextSize && measurePaint.measureText(text, 0, text.length()) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        size = Math.max(size, minTextSize);
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }
}
