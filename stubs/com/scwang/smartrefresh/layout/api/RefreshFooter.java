// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a load-more footer view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    /** The view shown below the content while pulling up and loading. */
    View getView();

    /** Called with the pull distance in pixels and whether a load is running. */
    void onMoving(int offset, int triggerHeight, boolean loading);

    /** Tells the footer that no more data can be loaded. */
    void setNoMoreData(boolean noMoreData);
}
