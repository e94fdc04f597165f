package com.fennoto.sealove.presenter.common;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.sealove.module.CommonModule;

/**
 * Contract of the post lists (home tabs, search, collections, my posts, an expert's posts), the
 * expert profile and the history screen. Codes: 10053 liked, 10054 collected, 10058 post deleted,
 * 10062 follow toggled, 10063 expert profile, 10072 history page, 10073 history cleared,
 * 10074 reply posted, 10075 reply edited, 10080 friend request sent.
 */
public interface CommonContract {
    interface View extends BaseContract.View<Presenter> {

        /**
         * isRefresh is the flag passed to getListData, handed back unchanged.
         */
        void showListData(boolean isRefresh, BaseListModule<CommonModule> data);

        /**
         * This receives the isCancelAbout given to aboutUser, not a state read from the reply.
         */
        void aboutSuccess(boolean isCancelAbout);
    }

    interface Presenter extends BaseContract.Presenter {

        /**
         * userId is only used for EXPERT_PUBLISH; search is "" outside the search screen.
         */
        void getListData(String search, String userId, boolean isRefresh, int page, EntranceEnum type);

        void collectOrCancel(String id, int type);

        void supportOrCancel(String id, int type);

        void aboutUser(String uid, boolean isCancelAbout);

        void deleteTopic(String id);

        void getExpertDetail(String userId);

        void addFriend(String userId, String message);

        /**
         * This sends the same request as aboutUser, but reports through getSuccess under 10062
         * with the reply data.
         */
        void cancelOrAbout(String userId);

        void replyTopic(String topicId, String commentId, String content);

        void editReplyTopic(String commentId, String content);

        /**
         * Pages hold 15 entries and are reported under 10072.
         */
        void getHistoryList(int page);

        void clearHis();
    }
}
