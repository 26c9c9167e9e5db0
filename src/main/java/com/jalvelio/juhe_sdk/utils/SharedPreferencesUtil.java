/*
 * Stores and reads values as strings in a private preferences file named "juhe_sdk".
 */
package com.jalvelio.juhe_sdk.utils;

import android.content.Context;

/**
 * 缓存广告配置等字符串数据
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "juhe_sdk";

    public static void saveData(Context context, String key, Object data) {
        // apply writes to disk asynchronously. Any object is stored as its String.valueOf text, so
        // null is saved as "null".
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(data)).apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        // Always returns a String; for a missing key it returns the default's text form.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, String.valueOf(defValue));
    }
}
