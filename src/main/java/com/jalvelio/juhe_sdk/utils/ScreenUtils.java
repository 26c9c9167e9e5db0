/*
 * Reads the context's current display metrics: width and height in pixels, and the density scale.
 */
package com.jalvelio.juhe_sdk.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        // The dp-to-px factor: 2.0 means 50 dp spans 100 px.
        return context.getResources().getDisplayMetrics().density;
    }
}
