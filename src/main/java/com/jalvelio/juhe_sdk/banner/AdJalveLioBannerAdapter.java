/*
 * Banner adapter for the network behind AdBannerManager, registered under "diankai_banner". handle
 * creates an AdBannerManager for the model's sid, registers itself as its OnAdListener, and pushes
 * the manager's banner view into the container for the cached key. Only show, failure and click
 * events are forwarded to the callback; the remaining listener methods do nothing. clean releases
 * the banner manager.
 */
package com.jalvelio.juhe_sdk.banner;

import android.app.Activity;
import android.view.View;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.view.banner.AdBannerManager;
import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;

public class AdJalveLioBannerAdapter extends AdViewAdapter implements OnAdListener {

    private AdBannerManager adBannerManager;
    /**
     * Key suffix cached in initAdapter and used for every forwarded event.
     */
    private String key;


    private static String AdType() {
        return "diankai";
    }

    /**
     * Registers the adapter only when the network's banner view class is on the classpath. If it is
     * missing, the error is printed and the type stays unregistered.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            Class c = Class.forName("com.jalvelio.adsdk.view.banner.AdBannerViewPagerView");
            if (c != null)
                registry.registerClass(AdType() + "_banner", AdJalveLioBannerAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
    }

    @Override
    protected void handle() {
        LogUtils.i("Into diankai");
        AdViewManager adViewManager = (AdViewManager) adViewManagerReference
                .get();
        if (adViewManager != null) {
            // The manager's context must be an Activity, or this cast throws ClassCastException.
            Activity context = (Activity) adViewManager.getContext();
            if (context != null) {

                adBannerManager = new AdBannerManager(context, adModel.getSid());

                adBannerManager.setOnAdListener(this);
                View adView = adBannerManager.getBannerView();
                adViewManager.pushSubView(adViewManager.getView(adViewManager, key), adView, adModel);
            }
        }
    }

    @Override
    public void downloadSuccess() {
    }

    @Override
    public void onShow() {
        try {
            super.onAdDisplyed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String toastMessage) {
        // The message is discarded; the callback only learns that the ad failed.
        try {
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Every click type is reported as the same click event.
     */
    @Override
    public void onClick(int clickType) {
        try {
            super.onAdClick(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequest() {
    }

    /**
     * Closing is not forwarded, so onAdClosed never fires for this network.
     */
    @Override
    public void onClose() {
    }

    /**
     * Calls onDestory only if handle created a banner manager, and prints any exception instead of
     * throwing it.
     */
    @Override
    public void clean() {
        try {
            if (adBannerManager != null)
                adBannerManager.onDestory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
