/*
 * Receives drags from a start to an end position, and swipes by position.
 */
package common.core.base.ui.adapter;

/**
 * 拖动时回调接口
 */
public interface ItemTouchCallback {

    void onMove(int start, int end);

    void onSwipe(int position);
}
