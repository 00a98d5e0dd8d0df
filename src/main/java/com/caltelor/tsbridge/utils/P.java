/*
 * Writes a line to standard output through System.out.
 */
package com.caltelor.tsbridge.utils;

/**
 * 控制台输出
 */
public class P {

    public static void systemOut(String msg) {
        System.out.println(msg);
    }
}
