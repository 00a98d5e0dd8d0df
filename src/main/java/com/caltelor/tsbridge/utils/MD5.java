/*
 * Hashes the UTF-8 bytes of a string with MD5.
 */
package com.caltelor.tsbridge.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    // 返回 16 字节的摘要
    public static byte[] encode2byte(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this case is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
