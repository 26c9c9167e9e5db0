/*
 * Reports connectivity from ConnectivityManager's active network. It also finds a local IPv4
 * address by walking the network interfaces.
 */
package com.jalvelio.juhe_sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态工具类
 */
public class NetUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both give null; the callers read that as not
        // connected and not Wi-Fi.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checks only the network type, not whether it is connected yet.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 方法概述：本机第一个非回环的IPv4地址，没有时返回空串
     */
    public static String getIP() {
        try {
            // Interfaces and addresses are read in the order the system lists them, and the first
            // match returns. With several networks up, which address comes back depends on that
            // order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged and fall through to the empty string.
            LogUtils.i(e.getMessage());
        }
        return "";
    }
}
