/*
 * Returns the display width in pixels for the context's current resources, which follows the
 * current orientation.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    /**
     * 获取屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
