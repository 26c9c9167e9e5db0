/*
 * Callback for images that are cached but not displayed. When the loader finishes, it stores the
 * drawable in the manager's cache under the original URL, where showAd later looks it up.
 */
package com.jalvelio.adsdk.view.interstitial;

import android.graphics.drawable.BitmapDrawable;

import com.jalvelio.adsdk.utils.AsyncImageLoader;

class CacheImageCallback implements AsyncImageLoader.ViewCallback {
    final InterstitialAdManager manager;

    final String url;

    CacheImageCallback(InterstitialAdManager mngr,String url) {
        manager=mngr;
        this.url=url;
    }

    @Override
    public void imageLoaded(BitmapDrawable d) {
        manager.imageLoader.setDrawableToCache(url, d);
    }
  }
