/*
 * RecyclerView whose scrolling can be switched off at runtime: while the flag is false it neither
 * intercepts nor handles touches, so gestures go to its children or back up to its parent. The
 * flag is read on each event, so a change applies from the next event.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.annotation.Nullable;

public class NestRecycleview extends RecyclerView {
    public static final String TAG = "NestRecycleview";
    /**
     * Public and defaulting to true, so it can be set directly as well as through setScroll.
     */
    public boolean scrollEnabled = true;

    public NestRecycleview(Context context) {
        super(context);
    }

    public NestRecycleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecycleview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String s = "dispatchTouchEvent: " + scrollEnabled;
        // Dispatch always delegates whatever the flag, so child views still receive touches when
        // scrolling is off.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        String s = "onInterceptTouchEvent: " + scrollEnabled;
        // When scrolling is off, never intercept, so child views keep whole gestures; touches they
        // leave unconsumed are declined by onTouchEvent below.
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!scrollEnabled) {
            // Returning false marks the event unconsumed, so Android passes it to the parent view
            // instead.
            return false;
        }
        return super.onTouchEvent(e);
    }

    public void setScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

}
