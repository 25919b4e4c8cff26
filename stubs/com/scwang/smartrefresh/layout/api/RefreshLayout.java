// A small working replacement of SmartRefreshLayout 1.x's RefreshLayout interface: the calls a
// refresh/load-more listener makes back on the container.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** The refresh is over. */
    RefreshLayout finishRefresh();

    /** Loading more is over. */
    RefreshLayout finishLoadMore();

    /** Loading more is over, after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
