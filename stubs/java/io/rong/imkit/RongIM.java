// Stand-in for RongCloud IMKit's RongIM (the IM service is not rebuilt): it keeps the chats and
// their pin and notification settings in memory, answers every callback on the main thread, and
// opens a chat the way the SDK does, by a rong://<package>/conversation/<type> VIEW intent that
// its plain ConversationActivity answers.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Always CONNECTED here, whereas IMKit reports the live link to its IM server, which can also
     * be connecting, unavailable or kicked offline.
     */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /** Opens the chat with the target, which from now on is a conversation kept here. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        obtain(type, targetId);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Answers the conversation, or null when there has been none with the target. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        answer(callback, conversations.get(key(type, targetId)));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = conversations.get(key(type, targetId));
        answer(callback, conversation == null
                ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        // The pin is kept only in this map and always answers true, whereas IMKit sets it through
        // the service, where a failure reaches the callback's onError.
        obtain(type, targetId).setTop(isTop);
        answer(callback, true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        obtain(type, targetId).setNotificationStatus(status);
        answer(callback, status);
    }

    /** The stand-in sends and stores no messages, so there is nothing to delete: it answers true. */
    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        answer(callback, true);
    }

    private Conversation obtain(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            conversations.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private <T> void answer(final RongIMClient.ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
