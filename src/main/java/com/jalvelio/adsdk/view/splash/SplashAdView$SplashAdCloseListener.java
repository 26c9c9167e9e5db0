package com.jalvelio.adsdk.view.splash;

public interface SplashAdView$SplashAdCloseListener {
    void onAdClick();

    void onAdClose();

    void onAdDisplay();
}
