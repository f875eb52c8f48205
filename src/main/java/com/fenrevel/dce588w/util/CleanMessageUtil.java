/*
 * Measures and empties the app's internal cache directory and, when one exists, its external cache
 * directory. Both jobs walk each tree recursively.
 */
package com.fenrevel.dce588w.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部缓存目录 + 外部缓存目录）的大小与清理
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        // Sizes add across both directories before formatting, so the result is one total.
        long size = getFolderSize(context.getCacheDir());
        // Null when external storage is not available; that part is then skipped.
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getFolderSize(external);
        }
        return getFormatSize(size);
    }

    /** 删除缓存目录里的内容，目录本身保留 */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    /**
     * Depth first: a directory's contents are removed before the directory itself, since
     * File.delete fails on a non-empty directory.
     */
    private static void deleteContents(File dir) {
        // Null when dir is not a directory or cannot be read; nothing is removed then.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * Returns the total bytes of the files beneath dir, counted recursively; an unreadable
     * directory counts as 0.
     */
    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    /** 例：0 -> "0.0Byte"，12800 -> "12.50KB"，3355443 -> "3.20MB" */
    private static String getFormatSize(double size) {
        // Below 1 KB the double is printed as is, so 512 bytes shows as "512.0Byte".
        if (size < 1024) {
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        size /= 1024;
        // Divides until the value is under 1024 or TB is reached. For 1048576, one step before the
        // loop gives 1024, one step inside gives 1 with i = 1, so "1.00MB". Sizes past TB stay in
        // TB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Rounded half up to two decimals, and toPlainString keeps large values out of exponent
        // notation.
        return BigDecimal.valueOf(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}
