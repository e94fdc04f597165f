// Stand-in for RongCloud IMLib's RongIMClient. There is no IM server here: this class is an in-process store
// kept in memory (conversations with their messages, unread counts, pin and mute flags, the blacklist, the
// connected user). RongIM (IMKit stand-in) works on it; callbacks and change notices run on the main thread.
// receiveMessage(...) is the one way to put a message from another user into a conversation (tests use it).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private final List<Runnable> watchers = new ArrayList<>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /** Runs the task on the main thread (later, through the main looper). */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    /** The stored conversation, or null when there is none. */
    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    /** The stored conversation, created empty when there is none. */
    public synchronized Conversation obtainConversation(Conversation.ConversationType type, String targetId) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) {
            c = new Conversation(type, targetId);
            conversations.put(key(type, targetId), c);
            messages.put(key(type, targetId), new ArrayList<Message>());
        }
        return c;
    }

    /** Conversations of the given types (all types when none given): pinned first, then latest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types == null || types.length == 0
                ? Conversation.ConversationType.values() : types);
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (wanted.contains(c.getConversationType())) list.add(c);
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /** A copy of the conversation's messages, oldest first (empty when there is no conversation). */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public synchronized void removeConversation(Conversation.ConversationType type, String targetId) {
        conversations.remove(key(type, targetId));
        messages.remove(key(type, targetId));
    }

    /** Drops every message of the conversation; the conversation itself (pin, mute) stays. */
    public synchronized void clearMessages(Conversation.ConversationType type, String targetId) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) return;
        messages.get(key(type, targetId)).clear();
        c.setLatestMessage(null);
        c.setUnreadMessageCount(0);
    }

    /** Sets the unread count to 0; true when it was above 0. */
    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null || c.getUnreadMessageCount() == 0) return false;
        c.setUnreadMessageCount(0);
        return true;
    }

    public synchronized boolean isInBlacklist(String userId) {
        return blacklist.contains(userId);
    }

    public synchronized void setInBlacklist(String userId, boolean in) {
        if (in) blacklist.add(userId);
        else blacklist.remove(userId);
    }

    private Message add(Message message, String senderUserId) {
        message.setSenderUserId(senderUserId);
        message.setSentTime(System.currentTimeMillis());
        Conversation c = obtainConversation(message.getConversationType(), message.getTargetId());
        messages.get(key(message.getConversationType(), message.getTargetId())).add(message);
        c.setLatestMessage(message.getContent());
        c.setSentTime(message.getSentTime());
        return message;
    }

    /** Records a message the connected user sends. */
    public Message storeSentMessage(Message message) {
        synchronized (this) {
            add(message, currentUserId);
        }
        notifyChanged();
        return message;
    }

    /**
     * Records a message that arrives from another user and raises the conversation's unread count
     * (private chat: targetId is normally the sender; group: targetId is the group id). A private message
     * from a user in the blacklist is dropped and null is returned.
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                  MessageContent content) {
        Message message;
        synchronized (this) {
            if (type == Conversation.ConversationType.PRIVATE && blacklist.contains(senderUserId)) return null;
            message = add(Message.obtain(targetId, type, content), senderUserId);
            Conversation c = getConversation(type, targetId);
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        notifyChanged();
        return message;
    }

    /** Deletes the conversation's messages sent at or before recordTime. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           final OperationCallback callback) {
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            if (c != null) {
                List<Message> list = messages.get(key(type, targetId));
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getSentTime() <= recordTime) list.remove(i);
                }
                c.setLatestMessage(list.isEmpty() ? null : list.get(list.size() - 1).getContent());
                c.setUnreadMessageCount(Math.min(c.getUnreadMessageCount(), list.size()));
            }
        }
        notifyChanged();
        // This stub never calls onError, because the deletion is in memory only. RongCloud runs it
        // on the server and can report a failure through onError.
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** The watcher runs on the main thread after every change of the store. */
    public synchronized void addChangeWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public synchronized void removeChangeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    public void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                List<Runnable> copy;
                synchronized (RongIMClient.this) {
                    copy = new ArrayList<>(watchers);
                }
                for (Runnable watcher : copy) watcher.run();
            }
        });
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public enum ErrorCode {
        /**
         * Only one code here; RongCloud's ErrorCode has many more, so code that checks for any
         * other code never matches against this stub.
         */
        NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Result of RongIM.connect: onSuccess with the user id, onTokenIncorrect for an empty token. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
