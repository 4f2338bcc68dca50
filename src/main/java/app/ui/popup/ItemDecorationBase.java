/*
 * Computes per-item offsets for a RecyclerView from two gaps, branching on the layout manager
 * type. Grids split the column gap across the spans, linear lists put the gap after each item
 * except, without edge spacing, the last one, and any other manager gets the gap on every item's
 * right and bottom. The includeEdge flag also adds the gap around the outside of the list.
 */
package app.ui.popup;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the items of a list: a gap between columns and a gap between rows, worked
 * out for the list's layout manager (linear, grid, or any other, such as a chips layout).
 */
public class ItemDecorationBase extends RecyclerView.ItemDecoration {

    public int horizontalSpace;
    public int verticalSpace;
    // 是否在列表外边缘也留间距
    public boolean includeEdge;
    // Only a decoration built with explicit gaps uses the spacing below.
    protected boolean useSpacing;

    public ItemDecorationBase() {
    }

    public ItemDecorationBase(int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
        this.useSpacing = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items being removed or not yet laid out have no adapter position, and no offsets are set
        // for them here.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int count = state.getItemCount();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // Treats every item as taking one span; the column is simply the position modulo the
            // span count.
            int column = position % spanCount;
            if (includeEdge) {
                // With edges, a column's left and right add up to the gap plus one share: for a
                // gap of 30 and 3 spans, column 0 gets 30 and 10, column 1 gets 20 and 20, column
                // 2 gets 10 and 30, so neighbours still meet with 30 between them.
                outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
                outRect.right = (column + 1) * horizontalSpace / spanCount;
                if (position < spanCount) {
                    outRect.top = verticalSpace;
                }
                outRect.bottom = verticalSpace;
            } else {
                // Without edges the outer columns touch the list border: a gap of 30 over 3 spans
                // gives column 0 left 0 and right 20, column 1 left 10 and right 10, column 2 left
                // 20 and right 0.
                outRect.left = column * horizontalSpace / spanCount;
                outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
                if (position >= spanCount) {
                    outRect.top = verticalSpace;
                }
            }
        } else if (manager instanceof LinearLayoutManager) {
            boolean horizontal = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
            boolean last = position == count - 1;
            if (horizontal) {
                if (includeEdge && position == 0) {
                    outRect.left = horizontalSpace;
                }
                if (!last || includeEdge) {
                    outRect.right = horizontalSpace;
                }
                if (includeEdge) {
                    outRect.top = verticalSpace;
                    outRect.bottom = verticalSpace;
                }
            } else {
                if (includeEdge && position == 0) {
                    outRect.top = verticalSpace;
                }
                if (!last || includeEdge) {
                    outRect.bottom = verticalSpace;
                }
                if (includeEdge) {
                    outRect.left = horizontalSpace;
                    outRect.right = horizontalSpace;
                }
            }
        } else {
            // 流式布局等：每个 item 右边和下边留间距
            outRect.right = horizontalSpace;
            outRect.bottom = verticalSpace;
        }
    }
}
