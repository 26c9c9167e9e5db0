/*
 * Hashes a string with MD5 into lowercase hex. It also builds a checksum over a parameter map by
 * joining the map's values and hashing the result.
 */
package com.jalvelio.juhe_sdk.utils;

import java.security.MessageDigest;
import java.util.Map;

/**
 * MD5工具类
 */
public class MD5Utils {

    /**
     * 方法概述：字符串的MD5，32位小写十六进制
     */
    public static String GetMD5Code(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so byte 0x0a gives "0a", and 16 bytes always give 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("GetMD5Code " + e.getMessage());
            // Any failure gives an empty string instead of a hash.
            return "";
        }
    }

    /**
     * 方法概述：请求参数的校验值，按参数顺序连接各参数值后取MD5
     */
    public static String toMD5Str(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // Values are joined in the map's iteration order with no separator; a null value adds
        // "null". A LinkedHashMap keeps insertion order; a HashMap gives no set order.
        for (Object value : params.values()) {
            sb.append(value);
        }
        return GetMD5Code(sb.toString());
    }
}
