package com.example.zzproduct.mvp.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in textColor on a rounded box of bgColor (e.g. the digits of a countdown), with a
 * little room around the text; the line height is left as it is.
 */
public class RoundBgColorSpan extends ReplacementSpan {

    public int textColor;
    public int bgColor;
    public final RectF rect = new RectF();

    public RoundBgColorSpan(int textColor, int bgColor) {
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    public float padding(Paint paint) {
        return paint.getTextSize() / 5f;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + padding(paint) * 4);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float pad = padding(paint);
        float textWidth = paint.measureText(text, start, end);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int oldColor = paint.getColor();
        // the box: one padding apart from its neighbours, one padding around the text
        rect.set(x + pad, y + fm.ascent - pad / 2, x + pad * 3 + textWidth, y + fm.descent + pad / 2);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, pad, pad, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + pad * 2, y, paint);
        paint.setColor(oldColor);
    }
}
