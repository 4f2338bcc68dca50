/*
 * A vertical wheel picker drawn by hand. setData fills the list and centres its middle option, and
 * onDraw paints the rows around mCurrentSelected, shifted by mMoveLen. onTouchEvent turns a drag
 * into steps of mCurrentSelected plus a leftover offset of at most half a row. On release, settle
 * animates that offset back to zero and reports the option through performSelect, while
 * setSelected reports it at once. mCurrentSelected, mMoveLen and mSettle are the state shared by
 * drawing, touch handling and selection.
 */
package com.example.zzproduct.mvp.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.PickersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of options: the selected option sits large in the middle, its neighbours above and
 * below get smaller and paler. Dragging turns the wheel; on release it settles on the nearest
 * option and tells the listener, as does setSelected.
 */
public class PickerScrollView extends View {

    /**
     * Called with the option and its index whenever a selection is reported, including after a
     * drag that ends on the option already selected.
     */
    public interface onSelectListener {
        void onSelect(PickersBean pickers, int position);
    }

    public List<PickersBean> mDataList = new ArrayList<>();
    /**
     * Index into mDataList of the option drawn in the middle. setData, setSelected and the drag
     * loops keep it inside the list, and it is 0 for an empty list.
     */
    public int mCurrentSelected;
    public onSelectListener mSelectListener;
    /**
     * The middle option uses the maximum size and the farthest rows use the minimum, which is half
     * of it; drawItem blends between the two by distance.
     */
    public float mMaxTextSize;
    public float mMinTextSize;
    public int mTextColor = Color.parseColor("#999999");
    public int mSelectedTextColor = Color.parseColor("#333333");
    /**
     * How far the wheel is dragged from the selected option, in pixels (down is positive).
     */
    public float mMoveLen;
    /**
     * The Y of the previous touch event. Each move adds only the difference since that event, so
     * the offset grows step by step.
     */
    public float mLastDownY;
    /**
     * The running settle animation. The next touch-down cancels it so it cannot overwrite the new
     * drag's offset.
     */
    public ValueAnimator mSettle;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The row height and the measured height are both derived from this size, so changing it
        // rescales the whole wheel.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mMinTextSize = mMaxTextSize / 2;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PickerScrollView);
            mTextColor = a.getColor(R.styleable.PickerScrollView_psv_text_color, mTextColor);
            mSelectedTextColor = a.getColor(R.styleable.PickerScrollView_psv_selected_text_color, mSelectedTextColor);
            a.recycle();
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<PickersBean> datas) {
        mDataList = datas == null ? new ArrayList<>() : datas;
        // A new list starts at its middle: 5 options select index 2, and 4 options also select
        // index 2. No listener call is made here.
        mCurrentSelected = mDataList.isEmpty() ? 0 : mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Puts the option at selected in the middle and reports it to the listener.
     */
    public void setSelected(int selected) {
        // With an empty list there is nothing to select and the listener is not called.
        if (mDataList.isEmpty()) {
            return;
        }
        // Out-of-range indexes are clamped: with 5 options, -3 becomes 0 and 9 becomes 4.
        mCurrentSelected = Math.max(0, Math.min(mDataList.size() - 1, selected));
        mMoveLen = 0;
        performSelect();
        invalidate();
    }

    /**
     * Selects the first option whose showContent equals the text. If nothing matches, the
     * selection stays as it was and the listener is not called.
     */
    public void setSelected(String showContent) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getShowContent() != null && mDataList.get(i).getShowContent().equals(showContent)) {
                setSelected(i);
                return;
            }
        }
    }

    public void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected), mCurrentSelected);
        }
    }

    public float itemHeight() {
        // A row is 2.2 times the largest text size. For example, if 18sp comes to 36 px, a row is
        // 79.2 px.
        return mMaxTextSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding; resolveSize respects an exact or at-most height given
        // by the parent.
        int wantH = (int) (itemHeight() * 5) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Rows drawn on each side of the middle: half of the rows that fit, plus two, so rows that
        // come partly into view during a drag are drawn too. A 396 px view with 79.2 px rows fits
        // 5 rows, which gives 2 + 2 = 4 rows on each side.
        int visible = (int) (getHeight() / itemHeight()) / 2 + 2;
        for (int i = -visible; i <= visible; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            // Row i sits i rows away from the centre, and every row is shifted by the drag offset.
            float y = centerY + i * itemHeight() + mMoveLen;
            drawItem(canvas, mDataList.get(index).getShowContent(), x, y, Math.abs(y - centerY));
        }
    }

    public void drawItem(Canvas canvas, String text, float x, float y, float distance) {
        // 1 in the middle, 0 two and a half rows away
        float scale = Math.max(0f, 1f - distance / (itemHeight() * 2.5f));
        // The size blends from the minimum to the maximum. With 79.2 px rows, a row 79.2 px away
        // gets scale 1 - 1/2.5 = 0.6, so its size is min + 0.6 × (max - min).
        mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
        mPaint.setColor(distance < itemHeight() / 2 ? mSelectedTextColor : mTextColor);
        // Alpha runs from 255 in the middle down to 80 at scale 0. It is set after setColor
        // because setColor also replaces the alpha.
        mPaint.setAlpha((int) (80 + 175 * scale));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Moves the baseline by half of (ascent + descent), so the text is centred vertically on y
        // instead of resting on it.
        canvas.drawText(text == null ? "" : text, x, y - (fm.ascent + fm.descent) / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no options, touches go to the default View handling and the wheel does not take the
        // drag.
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    mSettle.cancel();
                }
                mLastDownY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float h = itemHeight();
                // moving down past half a row brings the previous option to the middle
                while (mMoveLen > h / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    // Each step keeps the rows where they appear on screen: the offset loses one
                    // row while the index moves by one row. For example, an offset of 50 px with
                    // 79.2 px rows becomes -29.2 px, with the previous option now in the middle.
                    mMoveLen -= h;
                }
                while (mMoveLen < -h / 2 && mCurrentSelected < mDataList.size() - 1) {
                    // The same stepping for an upward drag, which brings the next option to the
                    // middle.
                    mCurrentSelected++;
                    mMoveLen += h;
                }
                // no further than half a row past either end
                mMoveLen = Math.max(-h / 2, Math.min(h / 2, mMoveLen));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel settle the wheel, so an interrupted drag still lands on an
                // option.
                settle();
                return true;
            default:
                // Other actions are consumed too, so the whole gesture stays with the wheel.
                return true;
        }
    }

    public void settle() {
        // Animates from the leftover offset, at most half a row, back to 0 over 150 ms.
        // mCurrentSelected was already changed during the drag, so the report below names the
        // final option before the animation ends.
        mSettle = ValueAnimator.ofFloat(mMoveLen, 0f);
        mSettle.setDuration(150);
        mSettle.addUpdateListener(animation -> {
            mMoveLen = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSettle.start();
        mMoveLen = 0;
        performSelect();
    }
}
