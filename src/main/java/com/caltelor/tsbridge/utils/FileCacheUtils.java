/*
 * Measures and empties the app's cache directories. getFolderSize adds up the lengths of all files
 * below a path, recursively, and getFormatSize turns that byte count into a short label. The two
 * clean methods remove everything inside the internal cache and, only while external storage is
 * mounted, the external cache. Both keep the cache directories themselves.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清除
 */
public class FileCacheUtils {

    // 清除 /data/data/包名/cache 下的内容
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    // 清除 /sdcard/Android/data/包名/cache 下的内容
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesIn(context.getExternalCacheDir());
        }
    }

    // 目录（含子目录）下所有文件的字节数；null 或不存在时为 0
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an I/O error, and that folder then counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    // 字节数格式化为 B/K/M/G
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            // For example, 512 bytes gives "512B".
            return (long) size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Locale.US keeps "." as the decimal point: 1536 bytes gives "1.50K".
            return String.format(Locale.US, "%.2fK", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            // For example, 5242880 bytes gives "5.00M".
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", gb);
    }

    // 删除目录下的文件和子目录，目录本身保留
    private static void deleteFilesIn(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children go first because File.delete fails on a directory that is not empty.
                deleteFilesIn(f);
            }
            f.delete();
        }
    }
}
