package com.fennoto.sealove.ui.enter;

/**
 * Tells the shared rank view whether it came from the user's own ranking or the rank list.
 */
public enum RankEnum {
    Mine_COLLECT,// 从 我的排名
    RANK_LIST; //从排名列表
}
