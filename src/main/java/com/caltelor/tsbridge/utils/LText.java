/*
 * Null-tolerant string helpers for emptiness, equality and integer parsing.
 */
package com.caltelor.tsbridge.utils;

/**
 * 字符串工具
 */
public class LText {

    public static boolean empty(String text) {
        return text == null || text.length() == 0;
    }

    // 两个都为 null 也视为相等
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // 不是整数时返回 0
    public static int getInt(String text) {
        try {
            // Trims before parsing, so " 42 " gives 42; null, "4.2" or a value past int range ends
            // in the catch and gives 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
