/*
 * Declares span lookup and assignment by position plus a child-placement callback, with mode
 * constants 0, 1 and 2.
 */
package common.core.base.ui.adapter;

import android.view.View;

public interface GridLayoutHelper {

    int MODE_FIRST = 0;
    int MODE_SECOND = 1;
    int MODE_THIRD = 2;

    int getSpanSize(int position);

    int getSpanSizeAt(int position, int span);

    void setSpan(int position, int span);

    void layoutChild(View content, int position, int childRight, int childBottom);
}
