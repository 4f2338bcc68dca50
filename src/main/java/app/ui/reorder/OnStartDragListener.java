/*
 * Single-method callback receiving the row holder whose drag should begin.
 */
package app.ui.reorder;

import android.support.v7.widget.RecyclerView;

/**
 * 适配器在条目上按下拖拽手柄时通知页面，由页面的 ItemTouchHelper 开始拖动。
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
