/*
 * Watches the ad WebView's load progress and, the first time it reaches 100, marks the splash view
 * as displayed and tells its close listener that the ad is showing.
 */
package com.jalvelio.adsdk.view.splash;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvelio.adsdk.utils.LogUtils;

class AdDisplayChromeClient extends WebChromeClient {
    final SplashAdView splashAdView;

    AdDisplayChromeClient(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtils.i("newProgress=====" + newProgress);
        // The displayed flag keeps a later reload that reaches 100 again from reporting display a
        // second time.
        if (newProgress == 100 && !this.splashAdView.displayed) {
            this.splashAdView.displayed = true;
            if (this.splashAdView.closeListener != null) {
                this.splashAdView.closeListener.onAdDisplay();
            }
        }
    }
}
