/*
 * Tracks whether the device is offline, on Wi-Fi or on mobile data, and keeps the answer in static
 * fields that any caller can read. init reads the active network once. After that, each broadcast
 * delivered to onReceive recomputes the type and clears the stored Wi-Fi name and address; on
 * Wi-Fi it reads them again. An active network of any other type, such as Ethernet, counts as
 * none.
 */
package com.caltelor.tsbridge.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.LText;
import com.droid.base.utils.log.L;

/**
 * 网络监视广播
 * 用来区分没网、WIFI、移动网络
 */
public class NetTypeReceiver extends BroadcastReceiver {

    private static final String tag = NetTypeReceiver.class.getName();

    /**
     * Local codes, distinct from ConnectivityManager's type values; currentNetType only ever holds
     * one of these three.
     */
    public static final int NET_TYPE_NONE = 8000;
    public static final int NET_TYPE_WIFI = 8001;
    public static final int NET_TYPE_MOBILE = 8002;

    /**
     * volatile so that a write from onReceive is visible to readers on other threads.
     */
    private static volatile int currentNetType = NET_TYPE_NONE;

    private static String wifiSSID = null;
    private static String wifiBSSID = null;

    private static boolean isInit = false;

    public static void init(Context appContext) {
        // Only the first call looks up the network; afterwards onReceive keeps the value current.
        if (isInit) {
            return;
        }
        isInit = true;

        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which maps to NET_TYPE_NONE.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            int intType = activeNetInfo.getType();
            if (intType == ConnectivityManager.TYPE_WIFI) {
                currentNetType = NET_TYPE_WIFI;
            } else if (intType == ConnectivityManager.TYPE_MOBILE) {
                currentNetType = NET_TYPE_MOBILE;
            } else {
                currentNetType = NET_TYPE_NONE;
            }
        } else {
            currentNetType = NET_TYPE_NONE;
        }

        L.i(tag, "当前网络类型为：" + currentNetType);
    }

    /**
     * 是否网络连接
     */
    public static boolean getHasNetStatus() {
        // True only for Wi-Fi or mobile; any other connected type reads as offline.
        if (currentNetType == NET_TYPE_WIFI || NET_TYPE_MOBILE == currentNetType) {
            return true;
        }
        return false;
    }

    public static int getCurrentNetType() {
        return currentNetType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = null;
        if (connectivityManager != null) {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        }

        if (activeNetInfo != null) {
            int intType = activeNetInfo.getType();
            if (intType == ConnectivityManager.TYPE_WIFI) {
                currentNetType = NET_TYPE_WIFI;
            } else if (intType == ConnectivityManager.TYPE_MOBILE) {
                currentNetType = NET_TYPE_MOBILE;
            } else {
                currentNetType = NET_TYPE_NONE;
            }
        } else {
            currentNetType = NET_TYPE_NONE;
        }

        L.i(tag, "当前网络类型：" + currentNetType);

        handleNetChanged();
    }

    private void handleNetChanged() {
        wifiSSID = null; // Wi-Fi 的名称和地址只在 Wi-Fi 下有
        wifiBSSID = null;
        if (currentNetType == NET_TYPE_NONE) {
            handleNoneNet();
        } else if (currentNetType == NET_TYPE_MOBILE) {
            handleMobileNet();
        } else if (currentNetType == NET_TYPE_WIFI) {
            // The Wi-Fi identity is read before the Wi-Fi handler runs, so it is available there.
            initWifiInfo();
            handleWifiNet();
        }
    }

    //网络状态处理
    private void handleNoneNet() {
        L.i(tag, "无网络连接");
    }

    private void initWifiInfo() {
        // Rechecks the type so the fields stay null unless the current network is Wi-Fi.
        if (getCurrentNetType() == NetTypeReceiver.NET_TYPE_WIFI) {
            WifiInfo wifiInfo = null;

            // Any failure getting the WifiManager or its connection info is swallowed, which
            // leaves both fields null.
            try {
                WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {
            }

            if (wifiInfo != null) {
                wifiSSID = wifiInfo.getSSID();
                wifiBSSID = wifiInfo.getBSSID();
            }
        }
    }

    public static final String getWifiSSID() {
        // Values that LText.empty rejects come back as an empty string, and the BSSID getter does
        // the same.
        if (LText.empty(wifiSSID)) {
            return "";
        }

        return wifiSSID;
    }

    public static final String getWifiBSSID() {
        if (LText.empty(wifiBSSID)) {
            return "";
        }

        return wifiBSSID;
    }

    private void handleMobileNet() {
        L.i(tag, "移动网络连接");
        handleHasNet();
    }

    private void handleWifiNet() {
        L.i(tag, "WIFI网络连接");
        handleHasNet();
    }

    /**
     * Shared step for Wi-Fi and mobile connections; its body is empty.
     */
    private void handleHasNet() {
    }
}
