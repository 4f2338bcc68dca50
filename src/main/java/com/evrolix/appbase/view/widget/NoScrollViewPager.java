package com.evrolix.appbase.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages cannot be swiped while paging is off (the default): touches go to the
 * page's own views, and pages change only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    public boolean pagerEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true lets the user swipe between pages again.
     */
    public void setPagerEnabled(boolean enabled) {
        this.pagerEnabled = enabled;
    }

    public boolean isPagerEnabled() {
        return pagerEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagerEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagerEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(android.view.KeyEvent event) {
        // Arrow keys would page as well; they follow the same switch.
        return pagerEnabled && super.executeKeyEvent(event);
    }
}
