/*
 * Offers an empty check and a UTF-8 encoder that delegates to the ad SDK's StringUtils.
 */
package com.jalvelio.juhe_sdk.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // Only null and zero length count; "  " is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 方法概述：将非ASCII字符和空格按UTF-8编码，同广告SDK
     */
    public static String utf8Encode(String str) {
        return com.jalvelio.adsdk.utils.StringUtils.utf8Encode(str);
    }
}
