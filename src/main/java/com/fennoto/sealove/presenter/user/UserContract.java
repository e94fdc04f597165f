package com.fennoto.sealove.presenter.user;

import com.fennoto.applib.base.BaseContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Contract for friend, blacklist, group and upload operations; its View adds no methods, so
 * results go through the base view callbacks.
 */
public interface UserContract {
    interface View extends BaseContract.View<Presenter> {
    }

    interface Presenter extends BaseContract.Presenter {
        void getGroupList(String id);

        void getFriendInfo(String userId);

        void setFriendDisplayName(String userId, String displayName);

        void searchFriend(String keywords, int fromType);

        void searchNewFriend(String blurredMobile);

        void addFriend(String targetUserId, String reason);

        void addBlackList(String userId);

        void removeBlackList(String userId);

        void abortUserAdd(String userId, int fromType);

        void upload(ArrayList<File> files);

        void deleteFriend(String userId);

        void groupOut(String groupId);

        void deleteGroupMember(String groupId, List<String> ids);

        void addGroupMember(String groupId, List<String> ids);

        void getGroupInfoById(String groupId);

        void getGroupExcuseList(String groupId);

        /**
         * isAccept is a string rather than a boolean, while isMine selects between the caller's
         * own request and others'.
         */
        void deleteExcuse(String excuseId, String isAccept, boolean isMine);

        void changeExcuse(String excuseId, String reason);

        void setGroupInfo(String groupId, String name, int sortMembers);

        /**
         * The member list goes as a single string, unlike the List-based member add and delete
         * calls.
         */
        void createGroup(String name, String userList, String avatar);
    }
}
