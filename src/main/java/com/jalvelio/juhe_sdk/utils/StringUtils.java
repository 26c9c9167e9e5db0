package com.jalvelio.juhe_sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 方法概述：将非ASCII字符按UTF-8编码，其余字符不变
     */
    public static String utf8Encode(String str) {
        if (isEmpty(str)) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            try {
                sb.append(ch < 0x80 ? String.valueOf(ch) : URLEncoder.encode(String.valueOf(ch), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
