/*
 * Lets the rows of a RecyclerView of SelfGoodsPictureBean items be reordered by long-press drag
 * and, if enabled, removed by swipe. getMovementFlags picks the allowed directions from the layout
 * manager. onMove passes each move to the adapter unless the source or the target is the footer
 * item, and onSwiped passes the swiped position to the adapter. Both gestures start disabled with
 * the one-argument constructor. isLongPressDragEnabled and isItemViewSwipeEnabled just return the
 * public flags, so the setters act on the next gesture.
 */
package com.example.zzproduct.mvp.presenter.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.example.zzproduct.mvp.model.bean.SelfGoodsPictureBean;
import com.example.zzproduct.mvp.view.adapter.SelfGoodsImagesAdapter;

public class PictureTouchCallback extends ItemTouchHelper.Callback {

    /**
     * onMove casts each entry of getArray() to SelfGoodsPictureBean, so the adapter's list must
     * hold only that type.
     */
    public final SelfGoodsImagesAdapter mAdapter;

    public boolean isCanDrag =false;
    public boolean isCanSwipe =false;

    public PictureTouchCallback(SelfGoodsImagesAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }


    public PictureTouchCallback(SelfGoodsImagesAdapter mAdapter, boolean isCanDrag, boolean isCanSwipe) {
        this.mAdapter = mAdapter;
        this.isCanDrag = isCanDrag;
        this.isCanSwipe = isCanSwipe;
    }



    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlag = 0;
        int swipeFlag = 0;
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first. In a
        // grid, items drag in all four directions and never swipe.
        if (manager instanceof GridLayoutManager) {
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlag = 0;
        } else if (manager instanceof LinearLayoutManager) {
            final int layoutDirection = ((LinearLayoutManager) manager).getOrientation();
            // In a list, items drag along its axis and swipe across it. Any other layout manager
            // leaves both flags at 0, so no item can move.
            if (layoutDirection == LinearLayoutManager.HORIZONTAL) {
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (layoutDirection == LinearLayoutManager.VERTICAL) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }
        // caution: create a movement flags is made according to recyclerView layoutManager type;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder,
                          RecyclerView.ViewHolder targetViewHolder) {
        // Refuses any move that starts or ends on the footer, so the footer keeps its place.
        // Returning false tells ItemTouchHelper that nothing moved.
        if(((SelfGoodsPictureBean) mAdapter.getArray().get(srcViewHolder.getAdapterPosition())).isFooter()|| ((SelfGoodsPictureBean) mAdapter.getArray().get(targetViewHolder.getAdapterPosition())).isFooter()){
            return false;
        }
        // The adapter reorders its own data. Returning true lets the helper go on dragging from
        // the new position.
        mAdapter.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    /**
     * The swipe direction is dropped. The adapter gets only the position, so it handles every
     * direction the same way.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // like this: left or right or up or down
        mAdapter.onSwipe(viewHolder.getAdapterPosition());
    }

    public void setDragEnable(boolean isCanDrag) {
        this.isCanDrag = isCanDrag;
    }

    public void setSwipeEnable(boolean isCanSwipe) {
        this.isCanSwipe = isCanSwipe;
    }
}
