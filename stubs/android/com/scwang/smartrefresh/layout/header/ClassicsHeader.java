package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshLayout 1.0's ClassicsHeader: the header the application's creator
 * hands out.
 */
public class ClassicsHeader implements RefreshHeader {

    public ClassicsHeader(Context context) {
    }
}
