/*
 * Queries phone state through the App instance: the airplane-mode setting, whether the SIM is
 * ready, and whether any Activity would accept an Intent. Each call reads the system afresh;
 * nothing is cached.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.caltelor.tsbridge.module.App;

/**
 * 手机状态：飞行模式、SIM 卡、能否响应 Intent
 */
public class PhoneStatusUtils {

    public static boolean isAirplaneMode() {
        // A missing setting counts as 0, that is, not in airplane mode.
        return Settings.Global.getInt(App.getInstance().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    // SIM 卡不可用（无卡、锁定等）时返回 true
    public static boolean isSimMode() {
        TelephonyManager manager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as no usable SIM, the same as any state other than
        // SIM_STATE_READY.
        return manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    // 设备上有能处理该 Intent 的 Activity 时返回 true
    public static boolean checkResponseIntent(Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities accepting CATEGORY_DEFAULT, the ones
        // startActivity can resolve an implicit Intent to.
        return !App.getInstance().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
