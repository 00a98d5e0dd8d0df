// Stand-in for the chat SDK (com.hyphenate): conversations kept in memory on the device, no server.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every user who chats on this device has his own conversations, by conversation id (the peer's
 * name, or the group id). A message sent to a user lands, unread, in that user's conversation with
 * the sender; a group message lands in the conversation of every other user who already has it.
 */
public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /**
     * The current user's conversation, or null if he has none with this id.
     */
    public EMConversation getConversation(String id) {
        return conversationsOf(EMClient.getInstance().getCurrentUser()).get(id);
    }

    /**
     * Messages are kept only in their conversation, so they go with it whatever deleteMessages says.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversationsOf(EMClient.getInstance().getCurrentUser()).remove(username) != null;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Stores the message as read for the sender and delivers it; listeners hear of the delivery.
     */
    public void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        message.setFrom(me);
        conversation(me, message.getTo()).addMessage(message, false);

        boolean delivered = false;
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            if (me != null && !me.equals(message.getTo())) {
                conversation(message.getTo(), me).addMessage(message, true);
                delivered = true;
            }
        } else {
            for (Map.Entry<String, Map<String, EMConversation>> entry : conversations.entrySet()) {
                EMConversation group = entry.getValue().get(message.getTo());
                if (!TextUtils.equals(entry.getKey(), me) && group != null) {
                    group.addMessage(message, true);
                    delivered = true;
                }
            }
        }
        if (delivered) {
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageDeliveryAckReceived(Collections.singletonList(message));
            }
        }
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(user, map);
        }
        return map;
    }

    private EMConversation conversation(String user, String id) {
        Map<String, EMConversation> map = conversationsOf(user);
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            map.put(id, conversation);
        }
        return conversation;
    }
}
