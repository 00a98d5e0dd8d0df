// Stand-in for the chat SDK (com.hyphenate): client options.
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
