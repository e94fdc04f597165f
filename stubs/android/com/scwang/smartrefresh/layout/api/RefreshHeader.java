package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.0's RefreshHeader: the view shown above the content
 * while a refresh runs.
 */
public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);
}
