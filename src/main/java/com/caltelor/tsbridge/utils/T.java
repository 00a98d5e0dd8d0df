/*
 * Shows short or long Toasts with the App context or a given Activity. show calls makeText
 * directly on the main thread and otherwise posts it to the main Looper, so a call from a
 * background thread returns before the toast appears.
 */
package com.caltelor.tsbridge.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.caltelor.tsbridge.module.App;

/**
 * Toast 工具，可在任意线程调用
 */
public class T {

    public static void ss(String msg) {
        show(App.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void ss(Activity activity, String msg) {
        show(activity, msg, Toast.LENGTH_SHORT);
    }

    public static void sl(String msg) {
        show(App.getInstance(), msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        // Toast.makeText needs a thread with a Looper, so off the main thread the work is posted
        // to the main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
