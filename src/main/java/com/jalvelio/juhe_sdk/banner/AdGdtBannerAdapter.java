/*
 * Banner adapter for the GDT BannerView. load registers it under "gdt_banner" when the BannerView
 * class can be loaded, and initAdapter caches the key suffix. handle builds the BannerView from
 * the model's pid and sid, sets a refresh interval of 30, and attaches a listener that maps no-ad,
 * receive and click events to the base forwarding methods. It then starts loading and adds the
 * view to the manager's container for that suffix.
 */
package com.jalvelio.juhe_sdk.banner;

import android.app.Activity;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

public class AdGdtBannerAdapter extends AdViewAdapter {
    private BannerView bannerView;
    String keySuffix;
    /**
     * Once a click has been forwarded, later receive events, such as those from a refresh, no
     * longer report ready or displayed. This class never resets it.
     */
    boolean clicked = false;

    private static String adType() {
        return "gdt";
    }

    public static void load(AdViewAdRegistry registry) {
        try {
            Class c = Class.forName("com.qq.e.ads.banner.BannerView");
            if (c != null)
                registry.registerClass(adType() + "_banner",
                        AdGdtBannerAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handle() {
        LogUtils.i("handle GDT");
        AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
        if (adViewManager != null) {
            // The Activity comes from the container view's context rather than from the manager's
            // getContext, so that container must belong to an Activity.
            final Activity context = (Activity) adViewManager.getView(adViewManager, keySuffix).getContext();
            if (context != null) {
                bannerView = new BannerView(context,
                        ADSize.BANNER, adModel.getPid(), adModel.getSid());
                bannerView.setRefresh(30);
                bannerView.setADListener(new AbstractBannerADListener() {
                    @Override
                    public void onNoAD(int errorCode) {
                        // The error code is only logged; the callback gets the same failure event
                        // for every code.
                        LogUtils.i("onNoAD===" + errorCode);
                        try {
                            onAdFailed(keySuffix, adModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onADReceiv() {
                        LogUtils.i("onADReceiv===");
                        try {
                            // Each receive reports ready and then displayed in one step, as long
                            // as nothing has been clicked yet.
                            if (!clicked) {
                                onAdReady(keySuffix, adModel);
                                onAdDisplyed(keySuffix, adModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        LogUtils.i("onADClicked===");
                        super.onADClicked();
                        try {
                            onAdClick(keySuffix, adModel);
                            // Set only after onAdClick returns normally; if forwarding throws,
                            // later receives are still reported.
                            clicked = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Loading starts before the view is attached. addSubView takes the key suffix,
                // whereas the other adapters pass the model to pushSubView.
                bannerView.loadAD();
                adViewManager.addSubView(adViewManager.getView(adViewManager, keySuffix), bannerView, keySuffix);
            }
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.keySuffix = adModel.getKeySuffix();
    }

    @Override
    public void clean() {
        // Destroys the BannerView if handle created one; any exception from the SDK is printed,
        // not thrown.
        super.clean();
        try {
            if (bannerView != null)
                bannerView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
