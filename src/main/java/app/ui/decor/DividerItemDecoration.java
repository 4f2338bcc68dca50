/*
 * A RecyclerView decoration that reserves space after each item and paints a divider drawable
 * there. In VERTICAL mode it reserves the drawable's intrinsic height below each item and draws
 * horizontal lines. Otherwise it reserves the intrinsic width to the right of each item and draws
 * vertical lines. getItemOffsets and onDraw both branch on the same orientation field, so the
 * space and the drawing stay matched.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrolix.appbase.R;

import android.support.v4.content.ContextCompat;

/**
 *  列表分割线
 */

public class DividerItemDecoration
        extends RecyclerView.ItemDecoration {

    /**
     * These are the only two values setOrientation accepts.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public Drawable divider;
    public int orientation;

    /**
     * 默认分隔线
     *
     * @param context     上下文
     * @param orientation 列表方向
     */
    public DividerItemDecoration(Context context, int orientation) {
        // The default divider comes from the app's recycleview_divider drawable resource.
        divider = ContextCompat.getDrawable(context, R.drawable.recycleview_divider);
        setOrientation(orientation);
    }

    /**
     * 自定义分隔线
     *
     * @param context     上下文
     * @param orientation 列表方向
     * @param divider     分隔线图片
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.divider = divider;
        setOrientation(orientation);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved after every item, including the last one, even though drawHorizontal
        // paints no line there.
        if (orientation == VERTICAL) {
            //为水平线留出空间
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            //为竖直线留出空间
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * 设置列表方向
     *
     * @param orientation 列表方向
     */
    public void setOrientation(int orientation) {
        // Any other value, such as 2, throws, so both constructors fail fast on a bad orientation.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * 绘制分隔线
     *
     * @param c      画布对象
     * @param parent 所在列表
     * @param state  列表状态
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Each line spans the list's height inside its padding and starts just past the child's
        // right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // The loop stops one short: with 5 attached children it draws 4 lines and leaves no line
        // below the last one.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
