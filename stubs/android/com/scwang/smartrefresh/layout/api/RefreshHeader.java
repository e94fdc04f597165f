package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.0's RefreshHeader: the header a refresh layout shows while
 * it refreshes.
 */
public interface RefreshHeader {
}
