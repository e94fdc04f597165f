package com.fennoto.sealove.ui.enter;

/**
 * Tells a shared expert view whether it was opened from a personal home page or from search.
 */
public enum ExpertEnum {
    HOME, //个人主页
    SEARCH; //搜索页
}
