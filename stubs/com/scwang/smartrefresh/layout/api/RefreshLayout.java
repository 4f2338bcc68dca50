// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the layout handed to refresh
// listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more. */
    RefreshLayout finishLoadMore();
}
