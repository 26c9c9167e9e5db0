/*
 * Forwards a click on the countdown label to the splash view's close listener, if one is set.
 */
package com.jalvelio.adsdk.view.splash;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SplashAdView splashAdView;

    CloseClickListener(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so clearing it stops further close callbacks.
        if (this.splashAdView.closeListener != null) {
            this.splashAdView.closeListener.onAdClose();
        }
    }
}
