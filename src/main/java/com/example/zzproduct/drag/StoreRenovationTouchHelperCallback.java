/*
 * Configures ItemTouchHelper for a RecyclerView so items can be reordered by long-press drag but
 * not swiped away. A grid layout allows dragging in four directions, and any other layout manager
 * allows only vertical dragging. Each move is passed to the adapter when it implements
 * ItemTouchMoveListener. Swipe removal goes to the listener supplied at construction.
 */
package com.example.zzproduct.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class StoreRenovationTouchHelperCallback extends ItemTouchHelper.Callback {
    private ItemTouchMoveListener moveListener;

    public StoreRenovationTouchHelperCallback(ItemTouchMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    // 允许长按拖拽
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    // 拖拽或滑动结束时调用
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    // 这个方法返回不同的标志来指示item的滑动和拖动方向。
    // 当拖动标志为0，滑动标志为0时，viewHolder不执行任何动作
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags, swipeFlags;
        // GridLayoutManager is checked first. Because it extends LinearLayoutManager, a grid would
        // otherwise fall into the vertical-only branch.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 如果是GridView，允许4个方向拖拽
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // 不允许滑动删除
            swipeFlags = 0;
        } else {
            // 如果是ListView，允许上下拖拽
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //不允许滑动删除
            swipeFlags = 0;
        }
        //通过调用makeMovementFlags()方法来构建move标志。
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    // 拖拽条目时调用，通知适配器交换位置
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Adapter positions are read before notifying the adapter; for example, dragging the third
        // item onto the first gives onItemMove(2, 0).
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // The listener is taken from the adapter rather than the field. true is returned even when
        // the adapter does not implement it, and the helper then treats the move as done.
        if (recyclerView.getAdapter() instanceof ItemTouchMoveListener) {
            ItemTouchMoveListener moveListener = (ItemTouchMoveListener) recyclerView.getAdapter();
            moveListener.onItemMove(fromPosition, toPosition);
        }
        return true;
    }

    // 当用户删除一个item时，会调用这个方法。
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Unlike onMove, this uses the listener passed to the constructor, not the adapter.
        moveListener.onItemRemove(viewHolder.getAdapterPosition());
    }
}
