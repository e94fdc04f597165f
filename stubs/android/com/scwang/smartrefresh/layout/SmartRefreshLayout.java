package com.scwang.smartrefresh.layout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;

/**
 * Stand-in for SmartRefreshLayout 1.0: only the app-wide header creator that the application sets
 * at its start. The app creates no refresh layout of this kind.
 */
public class SmartRefreshLayout {

    private static DefaultRefreshHeaderCreater headerCreater;

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }
}
