/*
 * App-wide key/value settings backed by one SharedPreferences file. get() lazily creates a single
 * shared SP object that holds no data itself; every read or write fetches the preferences from the
 * App instance. Writes go through apply, so reads see the new value at once while the disk write
 * happens in the background.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltelor.tsbridge.module.App;

/**
 * 应用配置存储，文件名与包名相同（SystemWebView 直接读取该文件）
 */
public class SP {
    private static final String NAME = "com.caltelor.tsbridge";
    private static SP sp;

    private SP() {
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized SP get() {
        if (sp == null) {
            sp = new SP();
        }
        return sp;
    }

    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // 未保存过的键返回 ""
    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
