// Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push), only what this app uses.
package com.umeng.message;

import android.content.Context;

/** There is no push service here: registering always fails. */
public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "push service unavailable");
    }
}
