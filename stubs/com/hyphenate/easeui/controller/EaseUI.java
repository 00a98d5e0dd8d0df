// Stand-in for the chat SDK's UI kit (com.hyphenate.easeui): holds the user profile provider.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static EaseUI instance;
    private EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * The screens are built in code and need no set-up.
     */
    public void init(Context context, EMOptions options) {
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
