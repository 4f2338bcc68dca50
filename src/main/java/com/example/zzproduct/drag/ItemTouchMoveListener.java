package com.example.zzproduct.drag;

/**
 * 拖拽排序的适配器实现它：StoreRenovationTouchHelperCallback 把移动和滑动删除交给它。
 */
public interface ItemTouchMoveListener {

    /**
     * 条目从 fromPosition 拖到 toPosition
     *
     * @return 是否已移动
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 条目被滑动删除
     *
     * @return 是否已删除
     */
    boolean onItemRemove(int position);
}
