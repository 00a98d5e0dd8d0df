// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:analytics), only what this app uses.
package com.umeng.analytics;

import android.content.Context;

/** There is no analytics service here: page sessions are not recorded. */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
