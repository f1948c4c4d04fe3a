/*
 * Adds up file sizes recursively under the internal and external cache directories and formats the
 * total with one decimal. It can also delete everything beneath both directories while keeping the
 * directories themselves.
 */
package com.example.administrator.qixing.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    /**
     * For example "0.0KB", "512.0KB" or "1.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir() can return null, which getFolderSize counts as 0.
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Starts in KB and divides by 1024 while the value is at least 1024, stopping at GB:
        // 1,572,864 bytes gives 1536 KB, then 1.5MB.
        size = size / 1024;
        while (size >= 1024 && unit < units.length - 1) {
            size = size / 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Deletes children first, since File.delete fails on a non-empty directory; results of
            // failed deletes are ignored.
            deleteContents(file);
            file.delete();
        }
    }
}
