/*
 * Connects page loading to SplashAdView: each time a page in the web view finishes loading, after
 * the base handling, the owning view's injectClickScript runs.
 */
package com.jalvelio.adsdk.view.splash;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SplashAdWebViewClient extends WebViewClient {
    final SplashAdView splashAdView;

    SplashAdWebViewClient(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 页面加载完后给广告图片加上点击脚本
        this.splashAdView.injectClickScript();
    }
}
