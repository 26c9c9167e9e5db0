/*
 * Hides the banner layout and shows the collapsed view in its place, reaching the view through the
 * BannerOpenListener that installed this handler.
 */
package com.jalvelio.adsdk.view.banner;

import android.view.View;

class BannerCollapseListener implements View.OnClickListener {
    final BannerOpenListener openListener;

    BannerCollapseListener(BannerOpenListener openListener) {
        this.openListener=openListener;
    }

    @Override
    public void onClick(View v) {
        openListener.view.bannerLayout.setVisibility(View.GONE);
        openListener.view.collapsedView.setVisibility(View.VISIBLE);
    }
}
