/*
 * Logs at info level under one fixed tag; String.valueOf lets null and maps through.
 */
package com.jalvelio.adsdk.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    private static final String TAG = "adsdk";

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
