// Stand-in for the GDT ad SDK (com.qq.e.ads): an ad service that is not to be had here.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A GDT interstitial: loads on the main looper after loadAD, shows a plain placeholder in a
 * popup dialog, reports a click when it is clicked and a close when the popup closes.
 */
public class InterstitialAD {

    /** A run sets this to have GDT interstitials answer no ad. */
    public static boolean noAd;

    private final Activity activity;
    private AbstractInterstitialADListener listener;
    private Dialog popup;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noAd) {
                    // Always 501 here; the GDT SDK passes a code that depends on why no ad came.
                    listener.onNoAD(501);
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        TextView adView = new TextView(activity);
        adView.setText("广点通插屏广告");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(0xFF1AAD19);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        popup = new Dialog(activity);
        popup.setContentView(adView);
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClosed();
            }
        });
        popup.show();
    }

    public void closePopupWindow() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
