/*
 * Validates 11-digit mobile numbers against the PHONE pattern; null input is rejected rather than
 * throwing.
 */
package com.caltelor.tsbridge.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {
    // 11 位手机号：1 开头，第二位 3-9
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    // 忽略首尾空格后校验
    public static boolean checkPhone(String phone) {
        return phone != null && isPhoneNumber(phone.trim());
    }
}
