/*
 * One interstitial slot's callbacks for received, display, click, dismiss and failure, each given
 * the key.
 */
package com.jalvelio.juhe_sdk.interfaces;

/**
 * 插屏广告监听，由AdViewManager按方法名反射调用，参数为不带后缀的广告位key
 */
public interface AdViewInterListener {

    void onAdRecieved(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdDismiss(String key);

    void onAdFailed(String key);
}
