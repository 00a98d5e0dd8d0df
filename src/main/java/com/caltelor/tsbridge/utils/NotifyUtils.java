/*
 * Wraps NotificationManager.cancelAll, reached through the App instance, and skips it when the
 * service is unavailable.
 */
package com.caltelor.tsbridge.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.caltelor.tsbridge.module.App;

/**
 * 通知栏工具
 */
public class NotifyUtils {

    // 清除本应用发出的全部通知
    public static void clearNotifications() {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
