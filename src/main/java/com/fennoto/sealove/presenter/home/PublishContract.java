/*
 * Contract for a presenter that uploads files and creates or edits topics and replies. Uploads
 * report through showUpFileSuccess, and the other operations rely on the base view's callbacks.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.sealove.module.UploadModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface PublishContract {
    interface Presenter extends BaseContract.Presenter
    {

        /**
         * Each file becomes a separate part of one upload request.
         */
        void uploadFile(List<File> files);

        /**
         * The four strings are forwarded by position, so their order must match
         * ApiService.publicTopic.
         */
        void publicTopic(String content, String photoIds, String shareId, String forumType);
        void editTopic(String content, String photoIds, String topicId);

        void replyTopic(String shareId, String commentId, String reply);

        void editReplyTopic(String commentId, String reply);

        /**
         * Takes no commentId; the presenter supplies a fixed one itself.
         */
        void replyNew(String shareId,String reply);

        void editNew(String commentId, String reply);

    }
    interface View extends BaseContract.View<Presenter>
    {

        /**
         * Receives the server's UploadModule list for the whole batch.
         */
        void showUpFileSuccess(ArrayList<UploadModule> data);
    }
}
