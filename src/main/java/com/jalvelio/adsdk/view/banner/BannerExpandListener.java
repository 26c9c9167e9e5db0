/*
 * Reverse of the collapse handler: hides the collapsed view and shows the full banner layout
 * again.
 */
package com.jalvelio.adsdk.view.banner;

import android.view.View;

class BannerExpandListener implements View.OnClickListener {
    final AdBannerViewPagerView view;

    BannerExpandListener(AdBannerViewPagerView v) {
        view=v;
    }

    public void onClick(View v) {
        view.collapsedView.setVisibility(View.GONE);
        view.bannerLayout.setVisibility(View.VISIBLE);
    }
}
