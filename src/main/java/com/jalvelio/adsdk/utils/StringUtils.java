/*
 * Percent-encodes non-ASCII characters and spaces as UTF-8 and leaves other ASCII, including ? and
 * &, unchanged; null stays null.
 */
package com.jalvelio.adsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 把地址中的中文等非ASCII字符和空格按UTF-8编码成%XX，其余字符不变
     */
    public static String utf8Encode(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Stepping by code point keeps a surrogate pair together, so it is encoded as one UTF-8
        // sequence.
        for (int i = 0; i < str.length(); i = str.offsetByCodePoints(i, 1)) {
            int codePoint = str.codePointAt(i);
            if (codePoint < 0x80 && codePoint != ' ') {
                sb.append((char) codePoint);
            } else {
                try {
                    // URLEncoder turns a space into +, which becomes %20, so "a b" ends up as
                    // "a%20b".
                    sb.append(URLEncoder.encode(new String(Character.toChars(codePoint)), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
