// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), not served by the registry:
// the refresh layout's interface, with the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether the content moves down with the header while pulling (off: the header covers it). */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh();

    /** Ends the refresh; success false tells of a failed one. */
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    /** Ends the load-more; success false tells of a failed one. */
    RefreshLayout finishLoadMore(boolean success);

    /** Starts a refresh as if pulled: shows the header and calls the refresh listener. */
    boolean autoRefresh();

    /** Starts a load-more as if the end was reached: shows the footer and calls the listener. */
    boolean autoLoadMore();
}
