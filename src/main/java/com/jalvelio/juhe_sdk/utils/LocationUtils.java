/*
 * Reads a cached location from the network provider and falls back to GPS; it never asks for a
 * fresh fix.
 */
package com.jalvelio.juhe_sdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 位置工具类
 */
public class LocationUtils {

    /**
     * 方法概述：最近一次的网络或GPS位置，没有位置权限或没有位置时返回null
     */
    public static Location getLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // GPS is asked only when the network provider has no cached fix.
            return location != null ? location : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            LogUtils.i(e.getMessage());
            return null;
        }
    }
}
