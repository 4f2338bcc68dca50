// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a pull-to-refresh container
// around one content child. Pulling the content down past the header's height (or autoRefresh)
// calls onRefresh; pulling it up at the end of the list calls onLoadMore; finishRefresh and
// finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Builds the header of each new layout. */
    public interface DefaultRefreshHeaderCreator {
        RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
    }

    /** Builds the footer of each new layout. */
    public interface DefaultRefreshFooterCreator {
        RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
    }

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private static final int IDLE = 0, PULL_DOWN = 1, REFRESHING = 2, PULL_UP = 3, LOADING = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int minTrigger;
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private int offset;
    private float downY;
    private ValueAnimator animator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Shows the header and calls onRefresh as if the user had pulled. */
    public boolean autoRefresh() {
        if (state == REFRESHING || state == LOADING) return false;
        ensureChildren();
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header slides back at once, with no finished state; SmartRefreshLayout itself first
        // tells the header that the refresh ended and waits for the delay it returns.
        if (state == REFRESHING || state == PULL_DOWN) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == LOADING || state == PULL_UP) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    private void startRefresh() {
        state = REFRESHING;
        animateTo(triggerHeight(header));
        handler.post(() -> {
            if (state == REFRESHING && listener != null) listener.onRefresh(this);
        });
    }

    private void startLoadMore() {
        state = LOADING;
        animateTo(-triggerHeight(footer));
        handler.post(() -> {
            if (state == LOADING && listener != null) listener.onLoadMore(this);
        });
    }

    /**
     * Any child that is not the header or footer made here becomes the content, so a header or
     * footer view declared as a child in XML would be taken as content here; SmartRefreshLayout
     * itself recognises RefreshHeader and RefreshFooter children and places them as header and
     * footer.
     */
    private void ensureChildren() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((header == null || child != header.getView())
                        && (footer == null || child != footer.getView())) {
                    content = child;
                    break;
                }
            }
        }
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : null;
            if (header == null) header = new MaterialHeader(getContext());
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : null;
            if (footer == null) footer = new ClassicsFooter(getContext());
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureChildren();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private int triggerHeight(Object part) {
        View v = part instanceof RefreshHeader ? ((RefreshHeader) part).getView()
                : part instanceof RefreshFooter ? ((RefreshFooter) part).getView() : null;
        return Math.max(minTrigger, v == null ? 0 : v.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentH = 0, contentW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int wSpec = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
            if (child == content) {
                int hMode = MeasureSpec.getMode(heightMeasureSpec);
                int hSpec = hMode == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(innerH, child.getLayoutParams() != null
                        && child.getLayoutParams().height == LayoutParams.WRAP_CONTENT
                        ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
                child.measure(wSpec, hSpec);
                contentH = child.getMeasuredHeight();
                contentW = child.getMeasuredWidth();
            } else {
                child.measure(wSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(contentW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(),
                    top + offset + Math.min(content.getMeasuredHeight(), bottom - top));
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top + offset - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top + offset);
            v.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(left, bottom + offset, left + v.getMeasuredWidth(), bottom + offset + v.getMeasuredHeight());
            v.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void setOffset(int value) {
        offset = value;
        if (header != null && value >= 0) header.onMoving(value, triggerHeight(header), state == REFRESHING);
        if (footer != null && value <= 0) footer.onMoving(-value, triggerHeight(footer), state == LOADING);
        requestLayout();
        invalidate();
    }

    private void animateTo(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureChildren();
        if (state != IDLE || content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    /** Starts a pull when the finger has moved past the slop and the content is at its edge. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && isEnabled() && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
            downY = ev.getY();
            return true;
        }
        // Nothing here checks whether there is more data, so pulling up still starts a load and
        // calls onLoadMore after the footer's setNoMoreData(true); SmartRefreshLayout itself stops
        // calling onLoadMore once it has been told there is no more data.
        if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            state = PULL_UP;
            downY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == IDLE && content != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) startDrag(ev);
            return true;
        }
        if (state != PULL_DOWN && state != PULL_UP) return false;
        float dy = (ev.getY() - downY) * 0.5f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(state == PULL_DOWN ? (int) Math.max(0, dy) : (int) Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= triggerHeight(header)) {
                    startRefresh();
                } else if (state == PULL_UP && -offset >= triggerHeight(footer)) {
                    startLoadMore();
                } else {
                    state = IDLE;
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
