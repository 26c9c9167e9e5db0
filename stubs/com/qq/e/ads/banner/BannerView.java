// Stand-in for the GDT ad SDK (com.qq.e.ads): an ad service that is not to be had here.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A GDT banner: a plain placeholder that loads on the main looper after loadAD and reports a
 * click when it is clicked.
 */
public class BannerView extends TextView {

    /** A run sets this to have GDT banners answer no ad. */
    public static boolean noAd;

    private AbstractBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loader = new Runnable() {
        @Override
        public void run() {
            if (noAd) {
                listener.onNoAD(501);
            } else {
                listener.onADReceiv();
            }
        }
    };

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setText("广点通广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1AAD19);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
    }

    /**
     * Ignored in this stub; GDT uses the seconds as the banner's refresh interval.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(loader);
    }

    public void destroy() {
        handler.removeCallbacks(loader);
    }
}
