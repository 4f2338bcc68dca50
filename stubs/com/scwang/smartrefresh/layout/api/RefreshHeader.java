// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a refresh header view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The view shown above the content while pulling and refreshing. */
    View getView();

    /** Called with the pull distance in pixels and whether a refresh is running. */
    void onMoving(int offset, int triggerHeight, boolean refreshing);
}
