/*
 * Holds one lazily created instance; the synchronized getInstance keeps concurrent first calls
 * from creating two.
 */
package com.caltelor.tsbridge.module.chat;

public class ChatHelper {

    private static ChatHelper instance;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

}
