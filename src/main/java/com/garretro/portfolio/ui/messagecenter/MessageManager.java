/*
 * A single instance that answers one question: whether the RongIM client is connected right now.
 */
package com.garretro.portfolio.ui.messagecenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The app's side of the RongIM client: whether the chat connection is up.
 */
public class MessageManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final MessageManager INSTANCE = new MessageManager();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnect() {
        // A null RongIM instance gives false. Calling equals on the constant also makes a null
        // status give false.
        return RongIM.getInstance() != null && RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                .equals(RongIM.getInstance().getCurrentConnectionStatus());
    }
}
