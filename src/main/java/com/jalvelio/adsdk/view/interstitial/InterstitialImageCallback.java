package com.jalvelio.adsdk.view.interstitial;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalvelio.adsdk.utils.AsyncImageLoader;

class InterstitialImageCallback implements AsyncImageLoader.ViewCallback {
    final InterstitialAdManager manager;

    final ImageView imageView;
    final String url;
    final InterstitialAdView adView;

    InterstitialImageCallback(InterstitialAdManager mng, ImageView v,String uri,InterstitialAdView inAdw) {
        manager=mng;
        imageView=v;
        url=uri;
        adView=inAdw;
    }

    @Override
    public void imageLoaded(BitmapDrawable d) {
        imageView.setImageDrawable(d);
        manager.imageLoader.setDrawableToCache(url, d);

        InterstitialAdManager.loadedViews.add(adView);
    }
}
