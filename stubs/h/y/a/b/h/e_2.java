// Stand-in for SmartRefreshLayout 1.x (not served by any registry): short name of
// OnRefreshLoadMoreListener, called when the user pulls to refresh or to load more.
package h.y.a.b.h;

import h.y.a.b.b.j_2;

public interface e_2 {

    void onRefresh(j_2 refreshLayout);

    void onLoadMore(j_2 refreshLayout);
}
