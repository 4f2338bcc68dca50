// Stand-in for SmartRefreshLayout 1.x (not served by any registry): short name of
// com.scwang.smartrefresh.layout.api.RefreshLayout, the layout handed to refresh listeners.
package h.y.a.b.b;

public interface j_2 {

    /** finishRefresh: ends a running refresh. */
    j_2 e();

    /** finishLoadMore: ends a running load-more. */
    j_2 a();
}
