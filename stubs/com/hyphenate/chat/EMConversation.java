// Stand-in for the chat SDK (com.hyphenate): the messages with one peer or group, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    void addMessage(EMMessage message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadMsgCount++;
        }
    }
}
