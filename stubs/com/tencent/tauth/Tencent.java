// Stand-in for QQ's open SDK Tencent (com.tencent.tauth), only what this app uses.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * There is no QQ here: a share ends as cancelled by the user, unless a test sets {@link #shared},
 * then it completes.
 */
public class Tencent {

    public static boolean shared = false;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        report(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        report(listener);
    }

    private void report(IUiListener listener) {
        if (shared) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
    }
}
