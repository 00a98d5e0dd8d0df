/*
 * Static wrapper over android.util.Base64.encode that returns the encoded bytes rather than a
 * String.
 */
package com.caltelor.tsbridge.utils;

import android.util.Base64;

/**
 * Base64 编码（不换行）
 */
public class Base64Str {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
