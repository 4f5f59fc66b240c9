// Stand-in for RongCloud IM's Conversation model (the service is not rebuilt): one chat, its type
// and target, and the pin and notification settings that RongIM's stand-in keeps in memory.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * The SDK has more types, such as GROUP, DISCUSSION, CHATROOM and SYSTEM.
         */
        PRIVATE, CUSTOMER_SERVICE
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private ConversationType conversationType;
    private String targetId;
    private boolean isTop;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
