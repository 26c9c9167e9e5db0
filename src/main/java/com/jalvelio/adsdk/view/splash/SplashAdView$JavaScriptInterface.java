package com.jalvelio.adsdk.view.splash;

import android.webkit.JavascriptInterface;

public class SplashAdView$JavaScriptInterface {
    final SplashAdView splashAdView;

    public SplashAdView$JavaScriptInterface(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @JavascriptInterface
    public void onAdClick() {
        if (this.splashAdView.closeListener != null) {
            this.splashAdView.closeListener.onAdClick();
        }
    }
}
