/*
 * Pairs a view that can display user info with a presenter that loads the profile, logs out, and
 * posts or edits topic replies.
 */
package com.fennoto.sealove.presenter.mine;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.module.UserInfoModel;

/**
 * 功能描述:获取个人信息
 */
public interface MineContract {
    interface View extends BaseContract.View<Presenter> {
        void showUserInfo(UserInfoModel info);
    }

    interface Presenter extends BaseContract.Presenter {
        void getUserInfo();

        void logOut();

        void replyTopic(String topicId, String commentId, String content);

        void editReplyTopic(String topicId, String content);
    }
}
