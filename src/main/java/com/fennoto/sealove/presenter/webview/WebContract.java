/*
 * Pairs a presenter that fetches an item by id, toggles its collection state, and posts, edits or
 * deletes comments, with a view that adds no methods beyond its base contract.
 */
package com.fennoto.sealove.presenter.webview;

import com.fennoto.applib.base.BaseContract;

public interface WebContract {

    interface Presenter extends BaseContract.Presenter {
        void getCollectData(String id);

        void collectOrCancel(String id, boolean isColl);

        void replyTopic(String topicid, String clickid, String commentContent);

        void editReplyTopic(String commentid, String commentContent);

        void deleteComment(String id);
    }


    interface View extends BaseContract.View<Presenter> {

    }
}
