/*
 * Holds app-wide keys and flags; the mutable scretKey is read by Http.getBasicParam and placed at
 * the front of the MD5 input for each request signature it builds.
 */
package com.caltelor.tsbridge.config;

public class Constants {
    public static final String APP_UPGRADE_KEY = "APP_UPGRADE_KEY";
    public static final String RECEIVER_APP_UPGRADE_ACTION = "com.beiguo.android.RECEIVER_APP_UPGRADE_ACTION";

    public static final String DATA_STRING = "com.hpbr.directhires.DATA_STRING";
    public static final String DATA_ID = "com.hpbr.directhires.DATA_ID";
    public static final String DATA_URL = "DATA_URL";

    /**
     * 秘钥
     */
    public static String scretKey = "YOUR_SECRET_KEY";

    public static final boolean showParentsT = false;

}
