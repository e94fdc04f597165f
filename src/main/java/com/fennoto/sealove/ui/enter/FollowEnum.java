package com.fennoto.sealove.ui.enter;

/**
 * The _USER constants are the search-page variants of the first three follow lists.
 */
public enum FollowEnum {
    FOLLOW_ALL, //关注的所有专家
    FOLLOW_EXPERT, //关注的专家
    FOLLOW_MEMBER, //关注的会员
    FOLLOW_DETAIL_EXPERT, //专家详情

    FOLLOW_FANS, //粉丝

    //搜索页关注
    FOLLOW_ALL_USER,
    FOLLOW_EXPERT_USER,
    FOLLOW_MEMBER_USER,
}
