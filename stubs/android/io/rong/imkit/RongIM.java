// Stand-in for RongCloud IMKit's RongIM: the kit's entry point over the in-memory store of RongIMClient
// (no server). Results go to the callbacks on the main thread. start*Chat/startConversation open the
// conversation screen with an ACTION_VIEW intent on
// rong://<app package>/conversation/<type name>?targetId=<id>&title=<title>, which the app's manifest routes
// to its own conversation activity (hosting io.rong.imkit.fragment.ConversationFragment).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static GroupInfoProvider sGroupInfoProvider;
    private static boolean sCacheUserInfo;
    private static boolean sCacheGroupInfo;

    private final RongIMClient client = RongIMClient.getInstance();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();
    private final Map<IUnReadMessageObserver, Runnable> unreadObservers = new HashMap<>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /** The token is taken as the user id of the connected user. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            if (callback != null) RongIMClient.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        RongIMClient.getInstance().setCurrentUserId(token);
        success(callback, token);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
        sCacheGroupInfo = isCacheGroupInfo;
    }

    private static <T> void success(final RongIMClient.ResultCallback<T> callback, final T value) {
        if (callback == null) return;
        RongIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void success(final RongIMClient.OperationCallback callback) {
        if (callback == null) return;
        RongIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Disconnects the current user (the store is kept). */
    public void logout() {
        client.setCurrentUserId(null);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        synchronized (this) {
            titles.put(type + "/" + targetId, title);
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /** Name of the conversation: group/user info (cache, then provider), else the title it was opened with, else the id. */
    private String titleOf(Conversation.ConversationType type, String targetId) {
        String name = null;
        if (type == Conversation.ConversationType.GROUP) {
            Group group;
            synchronized (this) {
                group = groups.get(targetId);
            }
            if (group == null && sGroupInfoProvider != null) {
                group = sGroupInfoProvider.getGroupInfo(targetId);
                if (group != null && sCacheGroupInfo) synchronized (this) {
                    groups.put(targetId, group);
                }
            }
            if (group != null) name = group.getName();
        } else if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo user;
            synchronized (this) {
                user = users.get(targetId);
            }
            if (user == null && sUserInfoProvider != null) {
                user = sUserInfoProvider.getUserInfo(targetId);
                if (user != null && sCacheUserInfo) synchronized (this) {
                    users.put(targetId, user);
                }
            }
            if (user != null) name = user.getName();
        }
        if (name == null) {
            synchronized (this) {
                name = titles.get(type + "/" + targetId);
            }
        }
        return name == null ? targetId : name;
    }

    /** Conversations of the given types (all when none given), pinned first, with their titles filled in. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        List<Conversation> list = client.getConversationList(types);
        for (Conversation c : list) {
            c.setConversationTitle(titleOf(c.getConversationType(), c.getTargetId()));
        }
        success(callback, list);
    }

    /** Answers null when the conversation does not exist. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        Conversation c = client.getConversation(type, targetId);
        if (c != null) c.setConversationTitle(titleOf(type, targetId));
        success(callback, c);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c = client.getConversation(type, targetId);
        success(callback, c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.getNotificationStatus());
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        synchronized (client) {
            client.obtainConversation(type, targetId).setTop(isTop);
        }
        client.notifyChanged();
        success(callback, true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (client) {
            client.obtainConversation(type, targetId).setNotificationStatus(status);
        }
        client.notifyChanged();
        success(callback, status);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        if (client.clearMessagesUnreadStatus(type, targetId)) client.notifyChanged();
        success(callback, true);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        client.clearMessages(type, targetId);
        client.notifyChanged();
        success(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        client.removeConversation(type, targetId);
        client.notifyChanged();
        success(callback, true);
    }

    /** Stores the message as sent by the connected user; fails with NOT_CONNECTED when nobody is connected. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (client.getCurrentUserId() == null) {
            if (callback != null) RongIMClient.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
                }
            });
            return;
        }
        client.storeSentMessage(message);
        if (callback != null) RongIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        success(callback, client.isInBlacklist(userId)
                ? RongIMClient.BlacklistStatus.IN_BLACK_LIST : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        client.setInBlacklist(userId, true);
        success(callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        client.setInBlacklist(userId, false);
        success(callback);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (this) {
            users.put(userInfo.getUserId(), userInfo);
        }
        client.notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        synchronized (this) {
            groups.put(group.getId(), group);
        }
        client.notifyChanged();
    }

    /** The observer is told the total unread count of the given types now and after every change. */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     final Conversation.ConversationType... types) {
        Runnable watcher = new Runnable() {
            @Override
            public void run() {
                int count = 0;
                for (Conversation c : client.getConversationList(types)) count += c.getUnreadMessageCount();
                observer.onCountChanged(count);
            }
        };
        synchronized (this) {
            unreadObservers.put(observer, watcher);
        }
        client.addChangeWatcher(watcher);
        RongIMClient.post(watcher);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        Runnable watcher;
        synchronized (this) {
            watcher = unreadObservers.remove(observer);
        }
        if (watcher != null) client.removeChangeWatcher(watcher);
    }
}
