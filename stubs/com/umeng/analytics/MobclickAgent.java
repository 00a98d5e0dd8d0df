// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:analytics), only what this app uses.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** There is no analytics service here: page sessions are only written to the log (tag MobclickAgent). */
public class MobclickAgent {

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "onPause " + context.getClass().getName());
    }
}
