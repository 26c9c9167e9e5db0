// Stand-in for the Baidu ad SDK (com.baidu.mobads): an ad service that is not to be had here.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * A Baidu banner: a plain placeholder that fills on the main looper after it is built, reports
 * ready and shown, and a click when it is clicked.
 */
public class AdView extends TextView {

    /** A run sets this to have Baidu banners and interstitials answer no ad. */
    public static boolean noAd;

    private AdViewListener listener;

    public AdView(Context context, AdSize size, String adPlaceId) {
        super(context);
        setText("百度广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF2F6FD6);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(new JSONObject());
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noAd) {
                    listener.onAdFailed("no fill");
                } else {
                    listener.onAdReady(AdView.this);
                    listener.onAdShow(new JSONObject());
                }
            }
        });
    }

    /** The stand-in serves every app id alike. */
    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
