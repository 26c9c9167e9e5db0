/*
 * Reveals the collapse hint, ad label and close views. It then sets a new BannerCollapseListener
 * on the banner layout, so a later tap there collapses the banner.
 */
package com.jalvelio.adsdk.view.banner;

import android.view.View;

class BannerOpenListener implements View.OnClickListener {
    final AdBannerViewPagerView view;

    BannerOpenListener(AdBannerViewPagerView v) {
        view=v;
    }

    @Override
    public void onClick(View view1) {
        view.collapseHintView.setVisibility(View.VISIBLE);
        view.adLabelView.setVisibility(View.VISIBLE);
        view.closeView.setVisibility(View.VISIBLE);
        view.bannerLayout.setOnClickListener(new BannerCollapseListener(this));
    }
}
