/*
 * Bridges RecyclerView's ItemTouchHelper to a BaseListAdapter2. Two switches gate long-press
 * dragging and swiping, getMovementFlags picks the allowed directions from the layout manager, and
 * finished drags and swipes are forwarded to the adapter as adapter positions. Both switches start
 * off unless the three-argument constructor or the setters turn them on.
 */
package h.d0.a.c.swipe;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import common.core.base.ui.adapter.BaseListAdapter2;

public class ItemTouchCallback extends ItemTouchHelper.Callback {


    public boolean dragEnabled = false;
    public boolean swipeEnabled = false;

    public final BaseListAdapter2 listener;

    public ItemTouchCallback(BaseListAdapter2 listener) {
        this.listener = listener;
    }

    public ItemTouchCallback(BaseListAdapter2 listener,boolean dragEnabled,boolean swipeEnabled) {
        this.listener = listener;
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    public void setDragEnable(boolean enable) {
        this.dragEnabled = enable;
    }

    public void setSwipeEnable(boolean enable){
        this.swipeEnabled = enable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * A grid may be dragged in all four directions but not swiped. A vertical list drags up and
     * down and swipes left or right, a horizontal list the reverse. Any other layout manager, or
     * none, gets 0, so nothing can move.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this check must come first or grids
        // would get list flags.
        if (layoutManager instanceof GridLayoutManager) {
            //如果是Grid布局，支持四个方向拖动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // 如果是List线性布局，判断它是垂直还是水平的方向
            final int linearOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
            final int dragFlags, swipeFlags;
            if (linearOrientation == LinearLayoutManager.HORIZONTAL) {
                //如果是水平方向，那么左右拖动，上下滑动
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

            } else if (linearOrientation == LinearLayoutManager.VERTICAL) {
                //如果是垂直方向，那么上下拖动，左右滑动
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

            } else {
                dragFlags = 0;
                swipeFlags = 0;
            }
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }

        return 0;
    }

    /**
     * Both adapter positions go to the adapter's onMove; returning true tells ItemTouchHelper that
     * the item now sits at the target's position.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Only the swiped item's adapter position is passed on, not the direction.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwipe(viewHolder.getAdapterPosition());
    }
}
