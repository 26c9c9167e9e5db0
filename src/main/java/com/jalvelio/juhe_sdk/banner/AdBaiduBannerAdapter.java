/*
 * Banner adapter for the Baidu SDK. load registers it under "baidu_banner" when the Baidu AdView
 * class can be loaded. initAdapter caches the key suffix and sets the app id from the model's pid;
 * handle then creates a Banner-size AdView for the model's sid, listens to it itself, and hands it
 * to the manager's container through pushSubView. The SDK's listener callbacks are mapped onto the
 * base forwarding methods using the cached keySuffix and adModel.
 */
package com.jalvelio.juhe_sdk.banner;

import android.app.Activity;
import android.content.Context;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class AdBaiduBannerAdapter extends AdViewAdapter implements AdViewListener {
    private AdService adService = null;
    private AdView adView = null;

    private static String adType() {
        return "baidu";
    }

    public static void load(AdViewAdRegistry registry) {
        try {
            // Class.forName throws rather than returning null, so registration depends only on the
            // class being present.
            Class c = Class.forName("com.baidu.mobads.AdView");
            if (c != null)
                registry.registerClass(adType() + "_banner",
                        AdBaiduBannerAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    private String keySuffix;

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        Context context = adViewManager.getContext();
        keySuffix = adModel.getKeySuffix();
        // Must run before handle creates the AdView; handleAd keeps that order by calling
        // initAdapter first.
        AdView.setAppSid(context, adModel.getPid());
    }

    @Override
    public void handle() {
        LogUtils.i("Into Baidu");
        AdViewManager adViewManager = (AdViewManager) adViewManagerReference
                .get();

        if (adViewManager != null) {
            // The manager's context must be an Activity, or this cast throws ClassCastException.
            Activity context = (Activity) adViewManager.getContext();
            if (context != null) {

                adView = new AdView(context, AdSize.Banner, adModel.getSid());

                // 广告状态/动作监听类
                adView.setListener(this);
                adViewManager.pushSubView(adViewManager.getView(adViewManager, keySuffix), adView, adModel);

            }
        }
    }

    /**
     * Each listener callback wraps its work in try/catch, so a failure (for example a null info
     * here) is printed instead of being thrown back into the SDK.
     */
    @Override
    public void onAdClick(JSONObject info) {
        try {
            LogUtils.i("Baidu  onAdClick>>>>>>>>>>"
                    + info.toString());
            super.onAdClick(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        try {
            LogUtils.i("AdViewListener.onAdFailed, reason="
                    + reason);
            super.onAdFailed(keySuffix, adModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The manager check repeats the one in the base method and only controls whether the log line
     * is written.
     */
    @Override
    public void onAdReady(AdView view) {
        try {
            AdViewManager adViewManager = (AdViewManager) adViewManagerReference
                    .get();
            if (adViewManager != null) {
                LogUtils.i("onAdReady");
                super.onAdReady(keySuffix, adModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShow(JSONObject info) {
        try {
            LogUtils.i("onAdShow");
            LogUtils.i("onshow===="
                    + info.toString());
            super.onAdDisplyed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logged; no event is forwarded.
     */
    @Override
    public void onAdSwitch() {
        LogUtils.i("onAdSwitch");
    }

    /**
     * info is ignored; only the close event itself is forwarded.
     */
    @Override
    public void onAdClose(JSONObject info) {
        try {
            super.onAdClosed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clean() {
        try {
            LogUtils.i("clean");
            if (adService != null)
                adService.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
