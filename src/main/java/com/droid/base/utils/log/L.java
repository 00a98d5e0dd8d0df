/*
 * Static logging helpers over android.util.Log. They write only while a BaseApplication instance
 * exists and its isLogOpen() is true. The forms that take no tag use the tag "L". Messages go
 * through String.valueOf, so a null message is logged as the text "null". t also shows the message
 * as a toast, and out prints to standard output.
 */
package com.droid.base.utils.log;

import android.util.Log;
import android.widget.Toast;

import com.droid.base.BaseApplication;

public class L {

    private static final String TAG = "L";

    /**
     * Also false before the application instance exists, so logging from that early is dropped
     * rather than failing.
     */
    private static boolean isOpen() {
        return BaseApplication.getInstance() != null && BaseApplication.getInstance().isLogOpen();
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isOpen()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isOpen()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Exception e) {
        if (isOpen()) {
            Log.d(tag, String.valueOf(msg), e);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isOpen()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs the message and shows it to the user as a short toast.
     */
    public static void t(String msg) {
        // The toast does not depend on isLogOpen: it appears whenever the application instance
        // exists, even when the log line is skipped.
        i(TAG, msg);
        if (BaseApplication.getInstance() != null) {
            Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void out(String msg) {
        if (isOpen()) {
            // Standard output, not logcat, with the same isOpen gate.
            System.out.println(msg);
        }
    }
}
