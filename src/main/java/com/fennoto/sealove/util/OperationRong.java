/*
 * Both helpers send a request to the RongIM client and return at once without waiting for the
 * result. Success does nothing further, and only an error surfaces, as a toast.
 */
package com.fennoto.sealove.util;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Pins a conversation or mutes its notifications; a failure is shown as a toast.
 */
public class OperationRong {

    /**
     * isTop true pins the conversation to the top of the list and false unpins it; type and
     * targetId together name the conversation.
     */
    public static void setConversationTop(Context context, Conversation.ConversationType type, String targetId, boolean isTop) {
        RongIM.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The failure toast is the same for pinning and unpinning.
                ToastUtil.show("设置置顶失败");
            }
        });
    }

    /**
     * mute true sets DO_NOT_DISTURB, false NOTIFY.
     */
    public static void setConverstionNotif(Context context, Conversation.ConversationType type, String targetId, boolean mute) {
        Conversation.ConversationNotificationStatus status = mute
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, status,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // One message covers both muting and unmuting failures.
                        ToastUtil.show("设置免打扰失败");
                    }
                });
    }
}
