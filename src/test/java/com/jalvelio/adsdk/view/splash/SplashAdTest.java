/*
 * Follows SplashAd from its ad request through the WebView page and the countdown to its close,
 * then a call ad destroyed while its page loads, and a slot with no ads. The page is driven by
 * hand through the shadow's WebViewClient and WebChromeClient: the view stays invisible until
 * progress reaches 100, then the timer counts down and a tap on it closes the ad. Events must read
 * show and close once each, even when progress is reported twice.
 */
package com.jalvelio.adsdk.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.AdTestBase;
import com.jalvelio.adsdk.widget.MyADWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashAdTest extends AdTestBase {

    @Test
    public void splashShowsCountsDownAndClosesOnce() throws Exception {
        server.setAds("s1", "[{aid:'a1',pi:'http://img.adserver.example/s1.png',a:1,cu:'x.example'}]");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAd(activity, container, "s1").setOnAdListener(this);
        waitFor(() -> container.getChildCount() == 1);
        // The ad request to ga.a.adserver.example carries the slot as as and the app name as pid.
        Map<String, String> asked = server.requests("ga.a.adserver.example").get(0).params;
        assertEquals("s1", asked.get("as"));
        assertEquals("readword", asked.get("pid"));

        SplashAdView view = (SplashAdView) container.getChildAt(0);
        MyADWebView web = (MyADWebView) view.getChildAt(0);
        ShadowWebView page = shadowOf(web);
        // The ad image is written into HTML loaded with a base URL rather than loaded by its own
        // URL.
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("id=\"ad\" src=\"http://img.adserver.example/s1.png\""));
        // Page finish injects a javascript: URL but leaves the view invisible until progress
        // completes.
        page.getWebViewClient().onPageFinished(web, null);
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:"));
        assertEquals(View.INVISIBLE, view.getVisibility());

        // Progress 100 twice must still show once; the events checked below hold a single show.
        page.getWebChromeClient().onProgressChanged(web, 100);
        page.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, view.getVisibility());
        TextView timer = (TextView) view.getChildAt(1);
        // The countdown runs as posted main-looper tasks, so the test moves the looper clock on by
        // two seconds instead of sleeping.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("4 | 关闭", timer.getText().toString());
        waitFor(() -> server.requests("s.r.adserver.example").size() == 1);
        assertEquals("a1", server.requests("s.r.adserver.example").get(0).params.get("id"));

        // A tap on the timer closes the ad; five more seconds let the countdown reach 0 without a
        // second close.
        timer.performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals("0 | 关闭", timer.getText().toString());
        assertEquals(Arrays.asList("show", "close"), events);

        // a call ad opens the dial screen; destroyed while its page loads, it leaves and never shows
        server.setAds("s2", "[{aid:'a2',pi:'http://img.adserver.example/s2.png',a:2,ph:'10086'}]");
        // A second splash in the same container, with no listener, so events do not change.
        SplashAd call = new SplashAd(activity, container, "s2");
        waitFor(() -> container.getChildCount() == 2);
        web = find(container.getChildAt(1), MyADWebView.class);
        ((SplashAdView.JavaScriptInterface) shadowOf(web).getJavascriptInterface("adClickListener")).onAdClick();
        // The script call posts its work to the main looper; idling runs it and starts the dial
        // screen.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
        // destory removes this splash, and a late full-progress callback does not bring it back,
        // so only the first splash stays.
        call.destory();
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(1, container.getChildCount());

        // A slot with no ads reports failure error code 1 to the listener.
        new SplashAd(activity, new FrameLayout(activity), "none").setOnAdListener(this);
        waitFor(() -> events.contains("failure error code 1"));
    }
}
