package com.fennoto.sealove.ui.enter;

/**
 * Entry points for comment screens; each constant tags which screen opened the shared view.
 */
public enum CommentEnum {
    TOPIC_DETAIL, // 评论详情
    MY_REPLAY, // 我的回复
    EXPERT_REPLY, // 专家回复
    SYSTEM_MESSAGE, //系统通知
}
