/*
 * Builds the keypad in code: a white 36dp bar holding a chevron, above a three-column GridView
 * whose twelve cells come from valueList through VirtualKeyboardAdapter. The view only lays out
 * and shows the keys. Callers get the bar, the grid and the list through the getters and attach
 * their own tap handling, using the position constants to tell the blank and delete cells from the
 * digits.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter.VirtualKeyboardAdapter;

/**
 * The digit keypad of the password views: a bar with a "hide" arrow (getLayoutBack) over a
 * 3 x 4 grid of keys 1-9, blank, 0 and delete, drawn by app.adapter.VirtualKeyboardAdapter.
 * Position 9 is the blank key and 11 the delete key.
 */
public class VirtualKeyboardView extends LinearLayout {

    /**
     * These are indexes into valueList and grid positions, and they match the loop below: index 9
     * and index 11 get empty names, and index 10 gets "0".
     */
    public static final int POSITION_BLANK = 9;
    public static final int POSITION_DELETE = 11;

    public RelativeLayout layoutBack;
    public GridView gridView;
    public ArrayList<Map<String, String>> valueList = new ArrayList<>();

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#e0e0e0"));

        layoutBack = new RelativeLayout(context);
        layoutBack.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the bar are taken by it and not passed to views behind it; the tap
        // handler is set by whoever calls getLayoutBack.
        layoutBack.setClickable(true);
        RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(dp(24), dp(24));
        arrowLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutBack.addView(new ArrowView(context), arrowLp);
        addView(layoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));

        // i runs from 1 to 12 and lands at index i - 1. Values 1-9 give the names "1"-"9", 10
        // gives the blank at index 9, 11 gives "0" at index 10, and 12 gives the empty-named
        // delete cell at index 11.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", "0");
            } else {
                map.put("name", "");
            }
            valueList.add(map);
        }
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        // One-pixel gaps between cells, through which this layout's grey background can show as
        // dividers.
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setGravity(Gravity.CENTER);
        // A transparent selector removes the GridView's default pressed highlight.
        gridView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(new VirtualKeyboardAdapter(context, valueList));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels and truncates the result; for example, 36dp at density 2.75 gives 99.
     */
    public int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The bar above the keys; a tap on it should hide the keypad.
     */
    public RelativeLayout getLayoutBack() {
        return layoutBack;
    }

    public GridView getGridView() {
        return gridView;
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    /**
     * A downward chevron.
     */
    public static class ArrowView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ArrowView(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#999999"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The two strokes meet at the bottom centre to form a V. In a 48 px box they run from
            // (9.6, 16.8) down to (24, 31.2) and back up to (38.4, 16.8).
            canvas.drawLine(w * 0.2f, h * 0.35f, w * 0.5f, h * 0.65f, paint);
            canvas.drawLine(w * 0.5f, h * 0.65f, w * 0.8f, h * 0.35f, paint);
        }
    }
}
