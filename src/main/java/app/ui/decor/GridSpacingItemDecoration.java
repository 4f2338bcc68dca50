/*
 * Sets each grid cell's offsets from its column, so the spacing is shared evenly across spanCount
 * columns. includeEdge also adds spacing on the outer left, right and top edges; otherwise only
 * the gaps between cells get spacing. The result is set only in getItemOffsets, so these fields
 * should be set before layout.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距装饰
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Stays 0 without an adapter; it is used only to give the last item no right offset.
        int parentCount = 0;
        RecyclerView.Adapter parentAdapter = parent.getAdapter();
        if (parentAdapter != null) {
            parentCount = parent.getAdapter().getItemCount();
        }
        // item position
        int position = parent.getChildAdapterPosition(view);
        // item column
        int column = position % spanCount;

        // With spanCount 3 and spacing 30, columns get left/right of 30/10, 20/20 and 10/30, so
        // each column loses the same 40.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount;
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;
            // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            outRect.right = parentCount == (position + 1) ? 0 : spacing - (column + 1) * spacing / spanCount;
            // Without edges the first row has no top spacing; the columns get left/right of 0/20,
            // 10/10 and 20/0, and the last item's right offset is always 0.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
