/*
 * Contract that gathers search history and hot tags, categories, single-file upload, beingExpert,
 * topic replies and profile edits under one presenter. Its view adds no methods, so every result
 * comes back through the base view callbacks.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BaseContract;

import java.io.File;

public interface SearchContract {
    interface Presenter extends BaseContract.Presenter
    {
        void getHisTag();

        void getHotTag();

        void getCategory();

        /**
         * isBack is returned with the upload result rather than sent to the server.
         */
        void upFile( boolean isBack, File file);

        void beingExpert(String identifyFront, String identifyBack, String category);

        void replyTopic(String shareId, String commentId, String reply);

        void editReplyTopic(String commentId, String reply);

        void deleteHisSearch(int type);

        void changeUserInfo(String oid, String nickName, String name, String brand, String company, String position, String email, String qqId, String qqName, String wxId, String wxName);


    }
    interface View extends BaseContract.View<Presenter>
    {


    }
}
