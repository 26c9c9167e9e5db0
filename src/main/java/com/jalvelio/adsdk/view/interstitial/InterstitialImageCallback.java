/*
 * Finishes an interstitial's main image download: shows the drawable in the ad's ImageView, caches
 * it under its URL, then appends the ad view to the shared loadedViews queue. That append is what
 * makes the ad available to showAd.
 */
package com.jalvelio.adsdk.view.interstitial;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalvelio.adsdk.utils.AsyncImageLoader;

class InterstitialImageCallback implements AsyncImageLoader.ViewCallback {
    final InterstitialAdManager manager;

    final ImageView imageView;
    final String url;
    final InterstitialAdView adView;

    InterstitialImageCallback(InterstitialAdManager mng, ImageView imageView,String url,InterstitialAdView adView) {
        manager=mng;
        this.imageView=imageView;
        this.url=url;
        this.adView=adView;
    }

    @Override
    public void imageLoaded(BitmapDrawable d) {
        imageView.setImageDrawable(d);
        manager.imageLoader.setDrawableToCache(url, d);

        InterstitialAdManager.loadedViews.add(adView);
    }
}
