/*
 * Writes debug-level log lines under one fixed tag.
 */
package com.ly.multi.utils.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "MultiSdk";

    public static void log(String msg) {
        // String.valueOf logs a null message as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object value) {
        Log.d(TAG, tag + ": " + value);
    }
}
