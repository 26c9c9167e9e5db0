package com.jalvelio.adsdk.view.splash;

import android.webkit.JavascriptInterface;

public class SplashAdView$JavaScriptInterface {
    final SplashAdView splashAdView;

    public SplashAdView$JavaScriptInterface(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @JavascriptInterface
    public void onAdClick() {
        // WebView在它自己的线程上调用，点击交给主线程
        this.splashAdView.post(new Runnable() {
            @Override
            public void run() {
                if (splashAdView.closeListener != null) {
                    splashAdView.closeListener.onAdClick();
                }
            }
        });
    }
}
