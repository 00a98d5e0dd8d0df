// Stand-in for the chat SDK's UI kit (com.hyphenate.easeui): supplier of custom chat rows (none are used).
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
