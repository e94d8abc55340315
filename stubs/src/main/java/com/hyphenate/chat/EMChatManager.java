package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob IM SDK's chat manager: keeps the messages the app sends, in memory, as
 * sent, and holds the message listeners (no one else sends here, so they are never called).
 */
public class EMChatManager {
    private final List<EMMessage> mMessages = new ArrayList<>();
    private final List<EMMessageListener> mMessageListeners = new ArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!mMessageListeners.contains(listener)) {
            mMessageListeners.add(listener);
        }
    }

    public void sendMessage(EMMessage message) {
        mMessages.add(message);
        message.sent();
    }

    /**
     * Conversations live in memory only, so there is nothing stored to load.
     */
    public void loadAllConversations() {
    }
}
