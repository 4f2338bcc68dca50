package app.ui.popup;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * item 间距
 */
public class SpaceItemDecoration extends ItemDecorationBase {

    public int space = 0;
    public int itemposition;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    // 默认：横向 10dp 的间距
    public SpaceItemDecoration() {
        this((int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f), 0);
    }

    /**
     * @param horizontalSpace 列与列之间的间距
     * @param verticalSpace   行与行之间的间距
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace, false);
    }

    // includeEdge 为 true 时列表的外边缘也留出间距
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, boolean includeEdge) {
        super(horizontalSpace, verticalSpace, includeEdge);
    }

    /**
     * 主要是返回item的偏移量
     *
     * @param outRect 控制item的上下左右的偏移
     * @param view    需要偏移的item
     * @param parent  item所属的RecyclerView
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Built with explicit row and column gaps: the spacing of ItemDecorationBase applies.
        if (useSpacing) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        // Every item, including the first row, gets the full gap above it.
        outRect.top = space;

        //下面这种写法只能适用于两列的
        //计算这个child 处于第几个位置
        itemposition = parent.getChildAdapterPosition(view);

        //由于每行都只有两个，所以第一个都是2的倍数，把左边距设为整个间距，右边距设为整个间距的二分之一
        if (itemposition % 2 == 0) {
            outRect.left = space;
            // Assumes two columns. With space 20, even positions get left 20 and right 10, and odd
            // ones get left 10 and right 20, so the centre gap is also 20.
            outRect.right = outRect.left/2;
        }
        //由于每行都只有两个，所以第二个都是奇数，把左边距设为整个间距的二分之一，右边距设为整个间距
        if (itemposition % 2 == 1) {
            outRect.left =space/2;
            outRect.right = space;
        }
    }
}
