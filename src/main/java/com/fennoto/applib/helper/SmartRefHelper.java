package com.fennoto.applib.helper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Ends the refresh or load-more of a refresh layout when a request has finished.
 */
public class SmartRefHelper {

    private final RefreshLayout refreshLayout;

    public SmartRefHelper(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * count is the number of items the request brought; with none, load-more is switched off
     * until a later request brings some.
     */
    public void reqDataSucc(long count) {
        // Both are finished on every call, since the method is not told whether a refresh or a
        // load-more ended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setEnableLoadmore(count > 0);
    }
}
