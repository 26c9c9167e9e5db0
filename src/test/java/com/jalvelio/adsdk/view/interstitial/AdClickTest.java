/*
 * Checks that each ad action type starts the matching system action and is reported, across banner
 * pages, the splash page's script interface and the interstitial's image. The ad list covers
 * action types 1 to 6: open a link, dial, send a text, send mail, download an APK and open a
 * market URL. onClick is overridden so a click delivered off the main thread is marked in events.
 * The server's request logs for the c.r and d.r hosts show that click and download reports arrive
 * once per ad.
 */
package com.jalvelio.adsdk.view.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvelio.adsdk.AdTestBase;
import com.jalvelio.adsdk.view.banner.AdBannerManager;
import com.jalvelio.adsdk.view.banner.adapter.ViewPagerAdapter;
import com.jalvelio.adsdk.view.splash.SplashAd;
import com.jalvelio.adsdk.view.splash.SplashAdView;
import com.jalvelio.adsdk.widget.MyADWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class AdClickTest extends AdTestBase {
    /**
     * Six ads, one per action type: c2 and c3 share a number, c3 and c4 add a message body, c5
     * names an APK file.
     */
    private static final String ADS = "[{aid:'c1',a:1,cu:'www.x.example',pi:'http://img.ads.example/c.png'},"
            + "{aid:'c2',a:2,ph:'10086'},{aid:'c3',a:3,ph:'10086',me:'hi'},{aid:'c4',a:4,em:'mailto:m@x.example',me:'hi'},"
            + "{aid:'c5',a:5,cu:'http://dl.ads.example/c5.apk',an:'c5.apk'},{aid:'c6',a:6,cu:'market://details?id=x'}]";

    @Test
    public void clicksReportOnceAndStartTheirActions() throws Exception {
        server.setAds("b", ADS);
        AdBannerManager banner = new AdBannerManager(activity, "b");
        banner.setOnAdListener(this);
        // The pager's adapter holds one page per ad, in the order the server lists them.
        ViewPagerAdapter adapter = (ViewPagerAdapter) find(banner.getBannerView(), ViewPager.class).getAdapter();
        waitFor(() -> adapter.getCount() == 6);
        List<View> pages = adapter.getList();
        pages.get(0).performClick();
        assertStarted(Intent.ACTION_VIEW, "http://www.x.example");
        pages.get(0).performClick();
        assertStarted(Intent.ACTION_VIEW, "http://www.x.example");
        pages.get(1).performClick();
        assertStarted(Intent.ACTION_DIAL, "tel:10086");
        pages.get(2).performClick();
        // Type 3 sends the message as sms_body on an smsto URI, while type 4 puts it in EXTRA_TEXT
        // on the mailto URI.
        assertEquals("hi", assertStarted(Intent.ACTION_SENDTO, "smsto:10086").getStringExtra("sms_body"));
        pages.get(3).performClick();
        assertEquals("hi", assertStarted(Intent.ACTION_SENDTO, "mailto:m@x.example").getStringExtra(Intent.EXTRA_TEXT));
        // Two clicks on the APK ad give one DownloadManager request, since the second finds the
        // task pending, yet the listener gets both clicks.
        pages.get(4).performClick();
        pages.get(4).performClick();
        assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        pages.get(5).performClick();
        assertStarted(Intent.ACTION_VIEW, "market://details?id=x");
        // The listener gets every click, repeats included, after success and show.
        assertEquals(Arrays.asList("success", "show", "click 1", "click 1", "click 2", "click 3", "click 4", "click 5", "click 5", "click 6"), events);
        // Eight page clicks give six click reports, one per ad, and a single download report for
        // c5.
        waitFor(() -> server.requests("c.r.ads.example").size() == 6 && server.requests("d.r.ads.example").size() == 1);
        assertEquals("c5", server.requests("d.r.ads.example").get(0).params.get("id"));

        // A splash ad of type 5 with its own APK; a click on it arrives through the page's script
        // interface.
        server.setAds("s", "[{aid:'s5',a:5,cu:'http://dl.ads.example/s5.apk',an:'s5.apk',pi:'http://img.ads.example/s.png'}]");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAd(activity, container, "s").setOnAdListener(this);
        waitFor(() -> container.getChildCount() == 1);
        SplashAdView.JavaScriptInterface script = (SplashAdView.JavaScriptInterface)
                shadowOf(find(container, MyADWebView.class)).getJavascriptInterface("adClickListener");
        // the ad page calls the script interface on the WebView's own thread
        Thread page = new Thread(() -> {
            // Two clicks from a thread other than the main one, as the ad page would make them.
            script.onAdClick();
            script.onAdClick();
        });
        page.start();
        page.join();
        // Two requests in all: c5 from above plus one for s5, so the second script click adds no
        // download.
        waitFor(() -> shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() == 2);
        // Events from index 10 on come from the splash; no suffix means onClick reached the
        // listener on the main thread even though the script ran elsewhere.
        assertEquals(Arrays.asList("click 5", "click 5"), events.subList(10, events.size()));

        // loadedViews is static and outlives a test, so it is emptied before this load.
        InterstitialAdManager.loadedViews.clear();
        InterstitialAdManager interstitial = new InterstitialAdManager(activity, "b");
        interstitial.loadAd();
        waitFor(() -> InterstitialAdManager.loadedViews.size() == 1);
        interstitial.showAd();
        // The dialog's image view belongs to the first ad of slot b, c1.
        View image = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), InterstitialAdView.class).getAdimageView();
        image.performClick();
        image.performClick();
        assertStarted(Intent.ACTION_VIEW, "http://www.x.example");
        // Afterwards one report reaches c.r.adserver.example, the c.r.ads.example count grows from
        // six to seven, and showAd's request for the next ad refills loadedViews to one.
        waitFor(() -> server.requests("c.r.adserver.example").size() == 1 && server.requests("c.r.ads.example").size() == 7
                && InterstitialAdManager.loadedViews.size() == 1);
    }

    @Test
    public void interstitialCallAdOpensTheDialScreen() throws Exception {
        InterstitialAdManager.loadedViews.clear();
        // A call ad with an image, so the interstitial has something to show.
        server.setAds("i", "[{aid:'i2',a:2,ph:'10086',pi:'http://img.ads.example/i.png'}]");
        InterstitialAdManager interstitial = new InterstitialAdManager(activity, "i");
        interstitial.loadAd();
        waitFor(() -> InterstitialAdManager.loadedViews.size() == 1);
        interstitial.showAd();
        // Idling lets the dialog lay out, so the image has a size and tap aims at a real centre.
        shadowOf(Looper.getMainLooper()).idle();
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), InterstitialAdView.class).getAdimageView());
        assertStarted(Intent.ACTION_DIAL, "tel:10086");
    }

    /** Records the click, marked when it did not come on the main thread. */
    @Override
    public void onClick(int clickType) {
        // Compares loopers, so a call from a thread without a looper also counts as off the main
        // thread.
        events.add("click " + clickType + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
    }

    /**
     * Returns the popped intent so callers can check its extras as well.
     */
    private Intent assertStarted(String action, String data) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
        return intent;
    }
}
