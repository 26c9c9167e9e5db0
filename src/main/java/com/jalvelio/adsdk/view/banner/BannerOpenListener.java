package com.jalvelio.adsdk.view.banner;

import android.view.View;

class BannerOpenListener implements View.OnClickListener {
    final AdBannerViewPagerView view;

    BannerOpenListener(AdBannerViewPagerView v) {
        view=v;
    }

    @Override
    public void onClick(View view1) {
        view.thirdRevealedView.setVisibility(View.VISIBLE);
        view.secondRevealedView.setVisibility(View.VISIBLE);
        view.firstRevealedView.setVisibility(View.VISIBLE);
        view.bannerLayout.setOnClickListener(new BannerCollapseListener(this));
    }
}
