/*
 * Reads device details for the app: the installed version name, a Wi-Fi MAC address and a channel
 * name kept in a text file on external storage. Each method absorbs its failures and returns a
 * fallback instead of throwing: getVersion and getMacAddress give "" and getChannelFromSD gives
 * null. The methods share no state.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;

/**
 * 设备信息：版本号、MAC 地址、渠道
 */
public class MobileUtil {
    // 外部存储上保存渠道名的文件
    private static final String CHANNEL_FILE = "tsbridge/channel.txt";
    // 6.0 起 WifiInfo 对所有应用返回的固定值
    private static final String FAKE_MAC = "02:00:00:00:00:00";

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Tries WifiInfo first, and falls back to the wlan0 interface when WifiInfo gives nothing or
     * the fixed placeholder; the result is never null.
     */
    public static String getMacAddress(Context context) {
        String mac = null;
        // The application Context is used so the Wi-Fi manager is not tied to a shorter-lived
        // Context such as an Activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            }
        }
        if (mac == null || FAKE_MAC.equals(mac)) {
            try {
                NetworkInterface wlan = NetworkInterface.getByName("wlan0");
                // A missing wlan0 interface or a null hardware address both leave mac unchanged.
                byte[] address = wlan == null ? null : wlan.getHardwareAddress();
                if (address != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        // Each byte becomes two lowercase hex digits, negative bytes included, so
                        // bytes 0x0A and 0xBC give "0a:bc".
                        sb.append(String.format("%02x", b));
                    }
                    mac = sb.toString();
                }
            } catch (Exception e) {
                // Failures are only logged; mac keeps its earlier value, and the last line turns
                // null into "".
                e.printStackTrace();
            }
        }
        return mac == null ? "" : mac;
    }

    // 读取外部存储上渠道文件的第一行；文件不存在或读取失败时返回 null
    public static String getChannelFromSD() {
        // Without mounted external storage there is no file to read.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), CHANNEL_FILE);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            // An empty file yields "" rather than null, so callers can tell an empty file from a
            // missing one.
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the returns inside try, so the reader is always closed
            // once opened.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
