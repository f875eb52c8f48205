/*
 * Sends error and warning text to Logger, always under the single TAG value.
 */
package com.zz.sml.baselibrary.util;

/**
 * 统一TAG的日志
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Logger.e(TAG, msg);
    }

    public static void w(String msg) {
        Logger.w(TAG, msg);
    }
}
