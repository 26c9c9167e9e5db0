/*
 * Native slot callbacks. Only onAdRecieved carries the loaded ads, as a raw List.
 */
package com.jalvelio.juhe_sdk.interfaces;

import java.util.List;

/**
 * 原生广告监听，由AdViewManager按方法名反射调用，参数为不带后缀的广告位key
 */
public interface AdViewNativeListener {

    void onAdRecieved(String key, List ads);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdFailed(String key);
}
