/*
 * Close-button handler: asks the banner view to dismiss itself, then calls its ad listener's
 * onClose if one is set.
 */
package com.jalvelio.adsdk.view.banner;

import android.view.View;

class BannerCloseListener implements View.OnClickListener {
    final AdBannerViewPagerView view;

    BannerCloseListener(AdBannerViewPagerView v) {
        view=v;
    }

    @Override
    public void onClick(View v) {
        view.dimiss();
        if (view.adListener != null){
            view.adListener.onClose();
        }
    }
}
