/*
 * Declares the roles for a detail screen: the presenter loads paged comment and share lists and
 * topic details, and sends replies, edits, deletions, and support and collect toggles. The view
 * adds nothing to the base view.
 */
package com.fennoto.sealove.presenter.detail;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.sealove.ui.enter.CommentEnum;

public interface DetailContract {
    interface View extends BaseContract.View<Presenter> {

    }

    interface Presenter extends BaseContract.Presenter {
        void getDetailList(String id, int page, CommentEnum type );

        void getShareList(String id, int page);

        void deleteComment(String id);

        void getTopicDetail(String id);

        void replyTopic(String topicId, String commentId, String content);

        void editReplyTopic(String commentId, String content);

        void supportOrCancel(String id, int type);

        void collectOrCancel(String id, int type);
    }
}
