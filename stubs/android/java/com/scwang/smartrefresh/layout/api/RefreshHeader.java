/*
 * Stand-in for the SmartRefreshLayout library 1.0.x (not served by any registry): marks a view
 * that SmartRefreshLayout shows above its content while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
