// Stand-in for the chat SDK (com.hyphenate): a text message kept on the device.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum ChatType {Chat, GroupChat}

    private String from;
    private final String to;
    private final String text;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    /**
     * A text message to a user or, after setChatType(GroupChat), to a group. The sender is set on send.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }
}
