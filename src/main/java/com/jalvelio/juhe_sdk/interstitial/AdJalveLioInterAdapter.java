/*
 * Adapts the jalvelio InterstitialAdManager to the AdViewAdapter lifecycle: initAdapter stores the
 * key suffix and the manager's context for it, and handle creates the manager with the model's
 * sid, registers this object as OnAdListener and loads. The listener methods translate success,
 * failure, show, click and close into the base class's reports. The isRecieved flag, set in
 * onSuccess, works with the inherited isShow flag so that a loaded ad is shown once, either by
 * showInstl or on arrival after an earlier request. Display is reported only from onShow.
 */
package com.jalvelio.juhe_sdk.interstitial;

import android.content.Context;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.view.interstitial.InterstitialAdManager;
import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;

/**
 * Interstitial adapter for the jalvelio ad library, registered under the "diankai_instl" key.
 */
public class AdJalveLioInterAdapter extends AdViewAdapter implements OnAdListener {

    private Context mContext;
    private String key;
    private InterstitialAdManager interstitialAdManager;
    /**
     * Acts as the ready flag: true from onSuccess until the ad is shown.
     */
    private boolean isRecieved = false;
    private static String AdType() {
        return "diankai";
    }

    public AdJalveLioInterAdapter() {

    }

    public static void load(AdViewAdRegistry registry) {
        try {
            // Registers "diankai_instl" only if this class name resolves; otherwise the exception
            // is printed and nothing is registered.
            Class<?> c = Class.forName("com.jalvelio.adsdk.view.interstitial.InterstitialAdView");
            if (c != null) {
                registry.registerClass(AdType() + "_instl", AdJalveLioInterAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        // Unlike the other interstitial adapters, this one does not cast the context to Activity,
        // so any Context works here.
        mContext = adViewManager.getAdRationContext(key);
    }

    @Override
    protected void handle() {
        interstitialAdManager = new InterstitialAdManager(mContext,
                adModel.getSid());
        interstitialAdManager.setOnAdListener(this);
        interstitialAdManager.loadAd();
    }

    @Override
    public void showInstl(Context context) {
        try {
            if (isRecieved) {
                isRecieved = false;
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when show throws, since the catch covers only the show step.
        super.showInstl(context);
    }

    private void show() {
        try {
            interstitialAdManager.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess() {
        LogUtils.i(">>>>>>>>>>>>>>onSuccess");
        try {
            isRecieved = true;
            super.onAdRecieved(key, adModel);
            if (isShow) {
                isShow = false;
                isRecieved = false;
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        try {
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void onClick(int clickType) {
        try {
            super.onAdClick(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClose() {
        try {
            super.onAdClosed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void downloadSuccess() {
    }


}
