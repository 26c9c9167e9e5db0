package com.solrodex.util;

import android.util.Log;

/**
 * Debug log of the base library, under one tag.
 */
public class LogUtils2 {

    private static final String TAG = "solrodex";

    public static void log(String msg) {
        // String.valueOf logs a null msg as the text null instead of passing null on.
        Log.d(TAG, String.valueOf(msg));
    }
}
