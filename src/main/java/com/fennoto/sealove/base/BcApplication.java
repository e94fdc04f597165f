package com.fennoto.sealove.base;

import android.net.Uri;
import android.text.TextUtils;

import com.fennoto.applib.base.BaseApplication;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.EmotionHelper;
import com.fennoto.sealove.db.DBManager;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.Groups;
import com.fennoto.sealove.engin.SealUserInfoManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * The app: sets up the emoji table and the IM kit, whose names and avatars of users and groups
 * come from the stored login and the local friend and group tables.
 */
public class BcApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        EmotionHelper.init(this);
        RongIM.init(this);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                UserInfoModel me = UserInfoManager.getInstance().getUserInfo();
                // The signed-in user is answered from the stored login, before the friend table is
                // checked. me is null when no login is stored.
                if (me != null && userId.equals(me.getId())) {
                    return new UserInfo(userId, me.getNickname(), uri(me.getAvatar()));
                }
                Friend friend = SealUserInfoManager.getInstance().getFriendByID(userId);
                if (friend == null) {
                    // A user who is neither the signed-in user nor in the local friend table gets
                    // no info.
                    return null;
                }
                String name = friend.isExitsDisplayName() ? friend.getNickName() : friend.getName();
                return new UserInfo(userId, name, uri(friend.getPhoto()));
            }
        }, false);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                // A group not yet in the local table, for example before syncGroups has stored it,
                // gets null.
                Groups groups = DBManager.getInstance().getDaoSession().getGroupsDao().load(groupId);
                return groups == null ? null : new Group(groupId, groups.getName(), uri(groups.getPortraitUri()));
            }
        }, false);
    }

    private static Uri uri(String url) {
        // Both null and empty URLs give no Uri, so an avatar without a URL is never parsed.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /**
     * Connects the IM with the stored login (the user's id serves as the IM token) and syncs the friends and groups.
     */
    public static void weatherConnect() {
        UserInfoModel user = UserInfoManager.getInstance().getUserInfo();
        // Nothing connects or syncs unless there is a login flag and a stored user.
        if (UserInfoManager.getInstance().isLogin() && user != null) {
            // The callback is null, so the result of the connection is not observed here.
            RongIM.connect(user.getId(), null);
            // These syncs fill the friend and group tables that the info providers above read.
            SealUserInfoManager.getInstance().syncFriends();
            SealUserInfoManager.getInstance().syncGroups();
        }
    }
}
