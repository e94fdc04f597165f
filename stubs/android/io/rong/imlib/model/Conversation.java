// Stand-in for RongCloud IMLib's Conversation model: one chat (type + target id) with its pin and mute flags,
// unread count and latest message, as kept by the in-memory RongIMClient.
package io.rong.imlib.model;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
    private int unreadMessageCount;
    private MessageContent latestMessage;
    private long sentTime;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public enum ConversationType {
        /**
         * Values differ from RongCloud, where GROUP is 3, SYSTEM 6, APP_PUBLIC_SERVICE 7 and
         * PUBLIC_SERVICE 8, and types such as DISCUSSION and CHATROOM are missing.
         */
        PRIVATE(1, "private"), GROUP(2, "group"), SYSTEM(3, "system"),
        PUBLIC_SERVICE(4, "public_service"), APP_PUBLIC_SERVICE(5, "app_public_service");

        private final int value;
        private final String tag;

        ConversationType(int value, String tag) {
            this.value = value;
            this.tag = tag;
        }

        public int getValue() {
            return value;
        }

        /** Lower-case name, used as URI query key and as the last path segment of the conversation URI. */
        public String getName() {
            return tag;
        }

        /** The type with this value, or null when none has it. */
        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) return type;
            }
            return null;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
