/*
 * Stand-in for the SmartRefreshLayout library 1.0.x (not served by any registry): told when the
 * user (or autoRefresh) starts a refresh and when the user pulls up for more.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
