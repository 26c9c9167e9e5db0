/*
 * One banner slot's callbacks for ready, display, click, close and failure, each given the slot
 * key.
 */
package com.jalvelio.juhe_sdk.interfaces;

/**
 * 横幅广告监听，由AdViewManager按方法名反射调用，参数为不带后缀的广告位key
 */
public interface AdViewBannerListener {

    void onAdReady(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdClose(String key);

    void onAdFailed(String key);
}
