/*
 * Adapts the Baidu interstitial SDK to the AdViewAdapter lifecycle: initAdapter resolves the key
 * suffix and Activity and sets the app sid, and handle loads an InterstitialAd with this object as
 * its listener. Baidu callbacks become the base class's received, failed, click and close reports
 * under the stored key. The ready flag links onAdReady and showInstl, so a loaded ad is shown
 * either when showInstl finds it ready or on arrival after a show was already requested. Outside
 * UNSPECIFIED instlControlMode the ad is shown as soon as it loads, and a contentLayout is kept
 * for getContentView.
 */
package com.jalvelio.juhe_sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

/**
 * 百度广告
 */
public class AdBaiduInterAdapter extends AdViewAdapter implements
        InterstitialAdListener {

    /**
     * Cast from the manager's context for the key, so that context must be an Activity; it is used
     * both to load and to show the ad.
     */
    private Activity activity;
    private String key;

    private InterstitialAd interstitialAd;
    /**
     * Set by onAdReady and cleared before each show that showInstl or onAdReady makes.
     */
    private boolean ready = false;
    /**
     * Created only outside UNSPECIFIED mode; show expects it to nest RelativeLayouts down to a
     * WebView.
     */
    private RelativeLayout contentLayout = null;
    private static String getAdType() {
        return "baidu";
    }

    /**
     * Registers "baidu_instl" only when the Baidu listener class loads; otherwise the exception is
     * printed and nothing is registered.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> c = Class
                    .forName("com.baidu.mobads.InterstitialAdListener");
            if (c != null) {
                registry.registerClass(getAdType() + "_instl", AdBaiduInterAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs initAdapter first for the activity; the results arrive through onAdReady or
     * onAdFailed.
     */
    @Override
    protected void handle() {
        interstitialAd = new InterstitialAd(activity, adModel.getSid());
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        activity = (Activity) adViewManager.getAdRationContext(key);
        AdView.setAppSid(activity, adModel.getPid());
    }

    @Override
    public void showInstl(Context context) {
        // If no ad is ready, nothing is shown here; onAdReady later checks the inherited isShow
        // flag.
        if (ready) {
            ready = false;
            if (AdViewManager.getConfiguration().instlControlMode != SDKConfiguration.InstlControlMode.UNSPECIFIED) {
                if (contentLayout == null) {
                    contentLayout = new RelativeLayout(context);
                }
            }
            show();
        }
        super.showInstl(context);
    }

    public void show() {
        try {
            interstitialAd.showAd(activity);
            if (AdViewManager.getConfiguration().instlControlMode != SDKConfiguration.InstlControlMode.UNSPECIFIED) {
                if (this.contentLayout != null) {
                    // Takes the first child at each level down to a WebView; a missing or
                    // different child throws, and the catch prints it after showAd has already
                    // run.
                    RelativeLayout baseView = (RelativeLayout) this.contentLayout.getChildAt(0);
                    RelativeLayout realLayout = (RelativeLayout) baseView.getChildAt(0);
                    WebView browser = (WebView) realLayout.getChildAt(0);
                    // Move events are consumed, while other touch actions are only logged and
                    // still reach the WebView.
                    browser.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            LogUtils.i("reportImpressionAd");
                            return event.getAction() == MotionEvent.ACTION_MOVE;
                        }
                    });
                }
            } else {
                // Only UNSPECIFIED mode reports display here; the other modes rely on
                // reportImpression.
                super.onAdDisplyed(key, adModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDismissed() {
        try {
            LogUtils.i("onAdDismissed");
            super.onAdClosed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        try {
            // The reason is only logged.
            LogUtils.i("onAdFiled  " + reason);
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportClick(String keySuffix) {
        try {
            super.onAdClick(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportImpression(String keySuffix) {
        try {
            super.onAdDisplyed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        try {
            // Outside UNSPECIFIED mode the layout is returned only while ready is set, and null
            // otherwise.
            if (ready || (AdViewManager.getConfiguration().instlControlMode == SDKConfiguration.InstlControlMode.UNSPECIFIED)) {
                return contentLayout;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onAdReady() {
        try {
            LogUtils.i("onAdReady");
            ready = true;
            super.onAdRecieved(key, adModel);
            // In any mode other than UNSPECIFIED, the ad is shown as soon as it is ready, and a later
            // showInstl does not show it again. In UNSPECIFIED mode it is shown only if a show was
            // already requested.
            if (AdViewManager.getConfiguration().instlControlMode != SDKConfiguration.InstlControlMode.UNSPECIFIED) {
                if (contentLayout == null) {
                    contentLayout = new RelativeLayout(activity);
                }
                ready = false;
                show();
                LogUtils
                        .i("You've setted USERCONTROL Mode,please care about onRecieved interface's result or handle getContentView() method");
            } else {
                if (isShow) {
                    ready = false;
                    isShow = false;
                    show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, because display is reported from show or reportImpression.
     */
    @Override
    public void onAdPresent() {

    }

    @Override
    public void onAdClick(InterstitialAd ad) {
        try {
            LogUtils.i("onAdClick");
            super.onAdClick(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
