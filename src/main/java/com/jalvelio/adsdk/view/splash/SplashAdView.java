/*
 * Builds the splash layout: a full-size ad WebView, a countdown and close label at top right, a
 * small ad image at bottom right and a logo at bottom left. It reports three events to one
 * SplashAdCloseListener: display when the page load completes through the chrome client, close
 * when the label is clicked, and ad click when the page element with id "ad" is clicked through
 * the JavaScript bridge registered as adClickListener.
 */
package com.jalvelio.adsdk.view.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.widget.MyADWebView;

@SuppressLint("SetJavaScriptEnabled")
public class SplashAdView extends RelativeLayout {

    private MyADWebView webView;
    private TextView timerText;
    private ImageView adImageView;
    private ImageView logoView;
    /**
     * Set by AdDisplayChromeClient the first time loading completes; keeps display from being
     * reported twice.
     */
    boolean displayed = false;
    /**
     * Read by the helper classes at event time; while it is null their events are dropped.
     */
    SplashAdCloseListener closeListener;

    public SplashAdView(Context context) {
        super(context);
        initView();
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        webView = new MyADWebView(getContext());
        webView.setWebChromeClient(new AdDisplayChromeClient(this));
        webView.setWebViewClient(new SplashAdWebViewClient(this));
        // The name adClickListener must match window.adClickListener in injectClickScript.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "adClickListener");

        LayoutParams wvLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, wvLp);

        timerText = new TextView(getContext());
        timerText.setTextSize(16);
        timerText.setPadding(5, 5, 5, 5);
        timerText.setBackgroundColor(Color.GRAY);
        timerText.setAlpha(0.5f);
        LayoutParams tdLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tdLp.addRule(ALIGN_PARENT_RIGHT);
        tdLp.addRule(ALIGN_PARENT_TOP);
        tdLp.topMargin = 10;
        tdLp.rightMargin = 10;
        addView(timerText, tdLp);
        timerText.setOnClickListener(new CloseClickListener(this));

        // The sizes here and for the logo (40 by 42) are raw pixels, not dp.
        LayoutParams ivAdLp = new LayoutParams(50, 26);
        adImageView = new ImageView(getContext());
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ivAdLp.addRule(ALIGN_PARENT_RIGHT);
        ivAdLp.addRule(ALIGN_PARENT_BOTTOM);

        addView(adImageView, ivAdLp);

        LayoutParams logoLp = new LayoutParams(40, 42);
        logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        logoLp.addRule(ALIGN_PARENT_LEFT);
        logoLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(logoView, logoLp);
    }

    public void setSplashAdCloseListener(SplashAdCloseListener splashAdCloseListener) {
        closeListener = splashAdCloseListener;
    }

    public void setAdContent(String content) {
        webView.setIconImage(content);
    }

    public ImageView getIvAd() {
        if (adImageView != null) {
            return adImageView;
        }
        return null;
    }

    public ImageView getLogo() {
        if (logoView != null) {
            return logoView;
        }
        return null;
    }

    public void setTvDownTimer(String time) {
        // Shows the seconds followed by the close text, as in "5 | 关闭".
        timerText.setText(String.format("%s | 关闭", time));
    }

    /**
     * Assumes the loaded page has an element with id ad; without one the script fails in the page
     * and no click is wired. Running it again replaces the handler instead of adding a second.
     */
    final void injectClickScript() {
        String js = "javascript:(function(){" +
                "var obj = document.getElementById(\"ad\");     " +
                "obj.onclick=function(){window.adClickListener.onAdClick();}" +
                "})()";
        webView.loadUrl(js);
    }

    public interface SplashAdCloseListener {
        void onAdClick();

        void onAdClose();

        void onAdDisplay();
    }

    public static class JavaScriptInterface {
        final SplashAdView splashAdView;

        public JavaScriptInterface(SplashAdView splashAdView) {
            this.splashAdView = splashAdView;
        }

        @JavascriptInterface
        public void onAdClick() {
            // WebView在它自己的线程上调用，点击交给主线程
            this.splashAdView.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked when the posted task runs, so one cleared in between
                    // receives nothing.
                    if (splashAdView.closeListener != null) {
                        splashAdView.closeListener.onAdClick();
                    }
                }
            });
        }
    }
}
