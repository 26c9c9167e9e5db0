/*
 * Receives a downloaded image for one URL, caches it in the SplashAd's image loader under that URL
 * and shows it in the target view, so a later loadImage for the same path skips the download.
 */
package com.jalvelio.adsdk.view.splash;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalvelio.adsdk.utils.AsyncImageLoader;
import com.jalvelio.adsdk.utils.LogUtils;

class SplashImageCallback implements AsyncImageLoader.ViewCallback {
    final SplashAd splashAd;
    final String webPath;
    final ImageView targetView;

    SplashImageCallback(SplashAd splashAd, String webPath, ImageView imageView) {
        this.splashAd = splashAd;
        this.webPath = webPath;
        this.targetView = imageView;
    }

    @Override
    public void imageLoaded(BitmapDrawable bitmapDrawable) {
        LogUtils.i("path===" + this.webPath);
        this.splashAd.imageLoader.setDrawableToCache(this.webPath, bitmapDrawable);
        this.targetView.setImageDrawable(bitmapDrawable);
    }
}
