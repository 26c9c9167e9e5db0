/*
 * Drives the splash countdown label: each tick shows the whole seconds left, and the finish shows
 * 0 and closes the ad through the ad's listener, sharing the adClose flag with SplashAd.onAdClose
 * so onClose fires at most once.
 */
package com.jalvelio.adsdk.view.splash;

import android.os.CountDownTimer;

class SkipCountDownTimer extends CountDownTimer {
    final SplashAd splashAd;

    public SkipCountDownTimer(SplashAd splashAd, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splashAd = splashAd;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 5400 ms left shows 5.
        this.splashAd.adView.setTvDownTimer(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        this.splashAd.adView.setTvDownTimer(String.valueOf(0));
        if (this.splashAd.onAdListener != null && !this.splashAd.adClose) {
            this.splashAd.adClose = true;
            this.splashAd.onAdListener.onClose();
        }
    }
}
