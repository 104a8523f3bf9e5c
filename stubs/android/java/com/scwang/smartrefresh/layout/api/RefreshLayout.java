/*
 * Stand-in for the SmartRefreshLayout library 1.0.x (not served by any registry): the refresh
 * layout as its listeners and the default header/footer creators see it. Only the members the
 * app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void setPrimaryColorsId(int... primaryColorIds);

    void finishRefresh();

    void finishLoadmore();

    void setLoadmoreFinished(boolean finished);
}
