/*
 * Declares the friend, blacklist, upload and group operations a user presenter must offer, from
 * lookups and searches to member changes and group creation. View declares no methods of its own
 * beyond BaseContract.View.
 */
package com.fennoto.sealove.presenter.user;

import com.fennoto.applib.base.BaseContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface UserContract {
    interface View extends BaseContract.View<Presenter> {
    }

    interface Presenter extends BaseContract.Presenter {
        void getGroupList(String id);

        void getFriendInfo(String userId);

        void setFriendDisplayName(String userId, String displayName);

        void searchFriend(String keywords, int page);

        void searchNewFriend(String blurredMobile);

        void addFriend(String targetUserId, String reason);

        void addBlackList(String userId);

        void removeBlackList(String userId);

        void abortUserAdd(String userId, int type);

        void upload(ArrayList<File> files);

        void deleteFriend(String userId);

        void groupOut(String groupId);

        /**
         * Member ids arrive as a list here, whereas changeExcuse and createGroup take their ids in
         * a single string.
         */
        void deleteGroupMember(String groupId, List<String> ids);

        void addGroupMember(String groupId, List<String> ids);

        void getGroupInfoById(String groupId);

        void getGroupExcuseList(String groupId);

        /**
         * userIds is one comma-separated string, while isSingle decides whether the loading
         * indicator is shown.
         */
        void deleteExcuse(String groupId, String userIds, boolean isSingle);

        void changeExcuse(String groupId, String userIds);

        void setGroupInfo(String groupId, String value, int type);

        void createGroup(String memberIds, String oid, String groupName);
    }
}
