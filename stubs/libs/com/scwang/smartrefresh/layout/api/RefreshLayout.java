/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): RefreshLayout, the interface
 * screens hold the pull-to-refresh view by. Implemented by SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a running refresh. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more. */
    RefreshLayout finishLoadMore();

    /** false turns pulling up for more off. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * Starts a refresh after delayed ms, as if pulled; animationOnly true skips the refresh
     * listener. duration and dragRate only shape the pull animation.
     */
    boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly);
}
