// Stand-in for the chat SDK (com.hyphenate): client options.
package com.hyphenate.chat;

public class EMOptions {

    /**
     * There are no invitations here (no contacts or group invites), so there is nothing to accept.
     */
    public void setAcceptInvitationAlways(boolean value) {
    }
}
