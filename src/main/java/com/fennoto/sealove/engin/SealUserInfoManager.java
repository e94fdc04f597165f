/*
 * Keeps the user's friends, groups, group members and blacklist in the local database reached
 * through DBManager, and fills it from the server. syncFriends and syncGroups fetch the lists,
 * clear the matching tables, write the rows back through the same add methods the rest of the app
 * uses, and then broadcast so screens reload. Lookups that take a ResultCallback go through
 * runAsync, which queries on the io scheduler and reports on the main thread. The other methods
 * hit the database on the caller's thread. One shared instance is created lazily.
 */
package com.fennoto.sealove.engin;

import android.net.Uri;
import android.text.TextUtils;

import com.fennoto.applib.base.BaseApplication;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.db.BlackList;
import com.fennoto.sealove.db.DBManager;
import com.fennoto.sealove.db.DaoSession;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.db.GroupMemberDao;
import com.fennoto.sealove.db.Groups;
import com.fennoto.sealove.network.pinyin.CharacterParser;
import com.fennoto.sealove.util.RongGenerate;


import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Local store of the user's friends, groups, group members and blacklist (through DBManager).
 * Reads with a ResultCallback run on the io scheduler and deliver on the main thread; the others
 * run on the caller's thread.
 */
public class SealUserInfoManager {

    private static SealUserInfoManager instance;

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized SealUserInfoManager getInstance() {
        if (instance == null) {
            instance = new SealUserInfoManager();
        }
        return instance;
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(String errString);
    }

    /**
     * Fetched on every call rather than kept, so each operation uses whatever session DBManager
     * returns at that moment.
     */
    private DaoSession session() {
        return DBManager.getInstance().getDaoSession();
    }

    /**
     * In RxJava 2, fromCallable treats a null result as an error. A missing row therefore ends in
     * onError, not in onSuccess(null). Errors reach onError with the throwable's message, which
     * may itself be null.
     */
    private <T> void runAsync(Callable<T> task, final ResultCallback<T> callback) {
        Observable.fromCallable(task).compose(RxSchedulers.<T>io_main()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                callback.onSuccess(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                callback.onError(e.getMessage());
            }
        });
    }

    /** After a login: the local friend table takes the user's friends from the server, and the lists reload. */
    public void syncFriends() {
        Network.getRetrofit().create(ApiService.class).getFriendList()
                .compose(RxSchedulers.<BaseRspModel<BaseListModule<Friend>>>io_main())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<Friend>>>(null) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<Friend>> t) {
                        // A failed response leaves the stored friends untouched; the table is
                        // cleared only on success.
                        if (!isSuccess(t)) return;
                        // Clearing first drops friends the server no longer lists; insertOrReplace
                        // alone would keep them.
                        session().getFriendDao().deleteAll();
                        CharacterParser parser = CharacterParser.getInstance();
                        for (Friend f : t.getData().getList()) {
                            // Each friend is rebuilt with its photo parsed to a Uri and with
                            // spellings of the name and nickname from CharacterParser. The eighth
                            // argument is stored as null.
                            addFriend(new Friend(f.getUserId(), f.getName(), Uri.parse(f.getPhoto()), f.getNickName(),
                                    f.getStatus(), f.getPhone(), f.getIsIdentified(), null,
                                    parser.getSpelling(f.getName()), parser.getSpelling(f.getNickName())));
                        }
                        // Sent after the loop, so receivers read the complete table.
                        BroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast("update_friend");
                    }
                });
    }

    /** After a login: the local group tables take the user's groups and their members from the server. */
    public void syncGroups() {
        Network.getRetrofit().create(ApiService.class).getGroupList()
                .compose(RxSchedulers.<BaseRspModel<BaseListModule<Groups>>>io_main())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<Groups>>>(null) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<Groups>> t) {
                        if (!isSuccess(t)) return;
                        // Groups and members are both cleared, so members of a group that is gone
                        // do not linger.
                        session().getGroupsDao().deleteAll();
                        session().getGroupMemberDao().deleteAll();
                        for (Groups g : t.getData().getList()) {
                            addGroup(g);
                            // Each group's members are written right after the group row, in one
                            // transaction per group.
                            addGroupMembers(g.getMembers());
                        }
                        BroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast("GROUP_LIST_UPDATE");
                    }
                });
    }

    /** The stored friend, or null when the user is not a friend. */
    public Friend getFriendByID(String userId) {
        // A primary-key lookup by userId.
        return session().getFriendDao().load(userId);
    }

    public boolean isFriendsRelationship(String userId) {
        return getFriendByID(userId) != null;
    }

    public void addFriend(Friend friend) {
        session().getFriendDao().insertOrReplace(friend);
    }

    public void deleteFriend(Friend friend) {
        // Only the userId key matters; the other fields of friend are ignored.
        session().getFriendDao().deleteByKey(friend.getUserId());
    }

    public void addBlackList(BlackList blackList) {
        session().getBlackListDao().insertOrReplace(blackList);
    }

    public void deleteBlackList(String userId) {
        session().getBlackListDao().deleteByKey(userId);
    }

    /** Delivers the stored group; when there is none, the callback gets an error. */
    public void getGroupsByID(final String groupId, ResultCallback<Groups> callback) {
        runAsync(new Callable<Groups>() {
            @Override
            public Groups call() {
                return session().getGroupsDao().load(groupId);
            }
        }, callback);
    }

    public void getGroups(ResultCallback<List<Groups>> callback) {
        runAsync(new Callable<List<Groups>>() {
            @Override
            public List<Groups> call() {
                return session().getGroupsDao().loadAll();
            }
        }, callback);
    }

    /** Inserts the group or replaces the stored one with the same id. */
    public void addGroup(Groups groups) {
        session().getGroupsDao().insertOrReplace(groups);
    }

    public void deleteGroups(Groups groups) {
        session().getGroupsDao().deleteByKey(groups.getGroupsId());
    }

    /** The group's members in the order they were stored. */
    public List<GroupMember> getGroupMembers(String groupId) {
        // Ordering by rowid gives the order in which the rows were written.
        return session().getGroupMemberDao().queryBuilder()
                .where(GroupMemberDao.Properties.GroupId.eq(groupId)).orderRaw("rowid").list();
    }

    public void getGroupMembers(final String groupId, ResultCallback<List<GroupMember>> callback) {
        runAsync(new Callable<List<GroupMember>>() {
            @Override
            public List<GroupMember> call() {
                // The async form runs this synchronous query on the io thread.
                return getGroupMembers(groupId);
            }
        }, callback);
    }

    public void addGroupMembers(List<GroupMember> members) {
        session().getGroupMemberDao().insertOrReplaceInTx(members);
    }

    public void deleteGroupMembers(String groupId, List<String> userIds) {
        // Removes only the listed users of this one group. Rows are deleted in the database
        // without detaching entities already loaded in the session.
        session().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.GroupId.eq(groupId),
                GroupMemberDao.Properties.UserId.in(userIds)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteGroupMembers(String groupId) {
        session().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.GroupId.eq(groupId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** The member's portrait, else the friend's photo, else a generated default avatar. */
    public String getPortraitUri(GroupMember member) {
        String uri = member.getPortraitUri().toString();
        // TextUtils.isEmpty treats null and "" alike, so a friend with no photo also falls through
        // to the generated avatar.
        if (TextUtils.isEmpty(uri)) {
            Friend friend = getFriendByID(member.getUserId());
            uri = friend != null ? friend.getPhoto() : null;
        }
        // Example: a member with an empty portrait who is a friend with photo P gets P. A
        // non-friend gets the avatar generated from name and userId.
        return TextUtils.isEmpty(uri) ? RongGenerate.generateDefaultAvatar(member.getName(), member.getUserId()) : uri;
    }
}
