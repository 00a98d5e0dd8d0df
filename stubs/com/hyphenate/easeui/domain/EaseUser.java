// Stand-in for the chat SDK's UI kit (com.hyphenate.easeui): profile of a chat user.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Text shown in place of the avatar picture.
     */
    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    /**
     * The chat rows show no avatar pictures (see getInitialLetter).
     */
    public void setAvatar(String avatar) {
    }
}
