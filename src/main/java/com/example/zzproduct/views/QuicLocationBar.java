/*
 * Draws the 27 entries of LETTERS spaced evenly over the view's height and turns a touch's y
 * position into one of those cells. choose holds the index under the finger, or -1 when untouched.
 * It drives the pressed background and the highlighted letter in onDraw. The listener and the text
 * dialog are updated only when the index changes, and lifting or cancelling resets everything.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.R;

/**
 * The letter bar beside the city list: # and A to Z from top to bottom. Touching or sliding over it
 * reports the letter under the finger, and shows it large in the text dialog given by
 * setTextDialog until the finger lifts.
 */
public class QuicLocationBar extends View {

    public interface OnTouchLitterChangedListener {
        void onLetterChanged(String letter);
    }

    /**
     * The order here is the cell order: index 0 is the top cell.
     */
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public OnTouchLitterChangedListener listener;
    public TextView textDialog;
    /**
     * -1 means not touched; any other value also makes onDraw fill the pressed background.
     */
    public int choose = -1;
    public int textColor = Color.parseColor("#666666");
    public int pressedColor = Color.parseColor("#33000000");
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuicLocationBar(Context context) {
        this(context, null);
    }

    public QuicLocationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuicLocationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuicLocationBar);
            textColor = a.getColor(R.styleable.QuicLocationBar_qlb_text_color, textColor);
            pressedColor = a.getColor(R.styleable.QuicLocationBar_qlb_pressed_color, pressedColor);
            textSize = a.getDimension(R.styleable.QuicLocationBar_qlb_text_size, textSize);
            a.recycle();
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLitterChangedListener(OnTouchLitterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The view that shows the touched letter; it is made visible while the bar is touched.
     */
    public void setTextDialog(TextView dialog) {
        this.textDialog = dialog;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a width of twice the text size and a height of 1.5 times the text size per letter.
        // For example, 36px text gives 72 by 1458px.
        int wantW = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int wantH = (int) (paint.getTextSize() * 1.5f * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    public float cellHeight() {
        // For example, 810px of content height gives 30px per letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (choose >= 0) {
            canvas.drawColor(pressedColor);
        }
        float cell = cellHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            // ascent is negative, so this moves the baseline down until the glyph's middle sits on
            // the cell centre.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            // The highlighted letter is also drawn bold.
            paint.setColor(i == choose ? Color.parseColor("#FF4440") : textColor);
            paint.setFakeBoldText(i == choose);
            canvas.drawText(LETTERS[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncation maps y 95 with 30px cells to index 3, "C". A touch slightly above the top
        // truncates to 0.
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
        // A finger dragged above or below the bar stays on "#" or "Z" instead of going out of
        // range.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports once per new letter, not on every move event.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(LETTERS[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Consuming the down event is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting choose means the next touch reports its letter again, even if it is
                // the same one.
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
