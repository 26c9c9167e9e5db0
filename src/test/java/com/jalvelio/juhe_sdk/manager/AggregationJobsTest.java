/*
 * Runs the aggregation SDK's banner, interstitial and native managers for real against
 * AdServerStandIn, which serves each slot's network list and records report requests. One dynamic
 * proxy implements all three listener interfaces and logs each call as its method name and first
 * argument, so a whole flow is checked as one list. restart clears the managers' static config
 * list and the request helper by reflection to imitate a new app start, and tearDown resets the
 * noAd flags the rotation test sets. Each test inits a manager, waits until its config is held,
 * requests an ad, then checks events, views and server logs.
 */
package com.jalvelio.juhe_sdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.jalvelio.adsdk.view.banner.AdBannerViewPagerView;
import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewInterListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.DeviceUtils;
import com.jalvelio.juhe_sdk.utils.HttpRequest;
import com.jalvelio.juhe_sdk.view.AdViewLayout;
import com.qq.e.ads.banner.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdServerStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The aggregation SDK's jobs, through the real managers, adapters and registry against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AggregationJobsTest {
    /**
     * A single network entry with priority 10 used by several tests; its aid is what reports send
     * as id, as the aid:3 test shows.
     */
    static final String BAIDU = "{na:'baidu',pr:10,pid:'app',sid:'place',aid:1}";

    AdServerStandIn server;
    Activity activity;
    /**
     * One configuration shared by every manager in a test; setUp gives it the app key that reports
     * send as pid.
     */
    SDKConfiguration config = new SDKConfiguration();
    final List<String> events = new CopyOnWriteArrayList<String>();
    /**
     * Cast to whichever listener interface a manager's requestAd expects.
     */
    final Object listener = recorder(events);

    /** A listener of every kind that writes each call down as "method key". */
    static Object recorder(List<String> events) {
        // The first argument is the slot key in every callback checked here, giving words such as
        // "onAdReady b1".
        return Proxy.newProxyInstance(AggregationJobsTest.class.getClassLoader(),
                new Class[]{AdViewBannerListener.class, AdViewInterListener.class, AdViewNativeListener.class},
                (proxy, method, args) -> events.add(method.getName() + " " + args[0]));
    }

    @Before
    public void setUp() throws Exception {
        server = AdServerStandIn.start();
        server.reset();
        // Clears in-memory configs and the request helper before each test so none carries over
        // from an earlier one.
        restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config.appKey = "appkey";
    }

    @After
    public void tearDown() {
        // The noAd flags are static on AdView and BannerView, so they are cleared after every
        // test; otherwise later tests would get no ads.
        AdView.noAd = false;
        BannerView.noAd = false;
    }

    /** A new start of the app: the configs held in memory and the request helper are gone. */
    static void restart() throws Exception {
        // Nulling the static AdRationList drops every config held in memory, so the next init has
        // to load it again.
        java.lang.reflect.Field rations = AdViewManager.class.getDeclaredField("AdRationList");
        rations.setAccessible(true);
        rations.set(null, null);
        // Nulling the static httpRequest field drops the request helper along with the configs.
        java.lang.reflect.Field request = HttpRequest.class.getDeclaredField("httpRequest");
        request.setAccessible(true);
        request.set(null, null);
    }

    /**
     * Like AdTestBase.waitFor but idles before sleeping and gives up after 500 rounds of 10 ms,
     * about five seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    <M extends AdViewManager> M init(M manager, String key, String networks) throws Exception {
        // The networks are registered on the server before init, so the config request finds them.
        server.setNetworks(key, networks);
        if (manager instanceof AdViewBannerManager) {
            ((AdViewBannerManager) manager).init(config, key);
        } else if (manager instanceof AdViewInterManager) {
            ((AdViewInterManager) manager).init(config, key);
        } else {
            ((AdViewNativeManager) manager).init(config, key);
        }
        // A config is held under the slot plus its ad-type suffix; checking all three suffixes
        // lets one wait serve every manager kind.
        await(() -> manager.hasConfig(key + "_banner") || manager.hasConfig(key + "_instl") || manager.hasConfig(key + "_native"));
        return manager;
    }

    @Test
    public void bannerPlacesTheChosenNetworksAdInTheLayout() throws Exception {
        // With CANCLOSED the layout gets a second child, a text close control next to the
        // network's view.
        config.bannerSwitcher = SDKConfiguration.BannerSwitcher.CANCLOSED;
        AdViewBannerManager manager = init(new AdViewBannerManager(activity), "b1", "[" + BAIDU + "]");
        manager.requestAd(activity, "b1", (AdViewBannerListener) listener);
        await(() -> events.contains("onAdDisplay b1"));
        AdViewLayout layout = manager.getView(manager, "b1_banner");
        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertEquals("关闭", ((android.widget.TextView) layout.getChildAt(1)).getText().toString());
        // Clicking the ad and then the close control hides the layout and adds onAdClick then
        // onAdClose.
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        assertEquals(android.view.View.GONE, layout.getVisibility());
        assertEquals(Arrays.asList("onAdReady b1", "onAdDisplay b1", "onAdClick b1", "onAdClose b1"), events);

        // An entry whose sid is the slot own served by setAds, so the layout holds the SDK's own
        // AdBannerViewPagerView.
        server.setAds("own", "[{aid:'a1',pi:'http://img.ads.example/own.png'}]");
        init(manager, "b2", "[{na:'diankai',pr:10,pid:'app',sid:'own',aid:1}]");
        manager.requestAd(activity, "b2", (AdViewBannerListener) listener);
        await(() -> events.contains("onAdDisplay b2"));
        assertTrue(manager.getView(manager, "b2_banner").getChildAt(0) instanceof AdBannerViewPagerView);
    }

    @Test
    public void aNetworkWithoutAdsIsRotatedAwayUntilNoWeightIsLeft() throws Exception {
        // With both networks returning no ad, each failure sets that network's pr to 0 and the
        // request moves on; onAdFailed comes only when every pr is 0, and nothing else is
        // reported.
        AdView.noAd = true;
        BannerView.noAd = true;
        AdViewBannerManager manager = init(new AdViewBannerManager(activity), "r1",
                "[{na:'baidu',pr:2,pid:'a',sid:'s',aid:1},{na:'gdt',pr:1,pid:'a',sid:'s',aid:1}]");
        manager.requestAd(activity, "r1", (AdViewBannerListener) listener);
        await(() -> events.contains("onAdFailed r1"));
        for (AdModel model : manager.getAdRation("r1_banner").getRationList()) {
            assertEquals(0, model.getPr());
        }
        assertEquals(Arrays.asList("onAdFailed r1"), events);
    }

    @Test
    public void interstitialShowsAsSoonAsItArrivesWhenAskedBefore() throws Exception {
        AdViewInterManager manager = init(new AdViewInterManager(activity), "i1",
                "[{na:'gdt',pr:10,pid:'app',sid:'place',aid:1}]");
        manager.requestAd(activity, "i1", (AdViewInterListener) listener);
        // one main-looper task at a time, up to the one where the adapter asks its network
        for (int i = 0; i < 500 && manager.getAdViewAdapter("i1_instl") == null; i++) {
            Thread.sleep(10);
            // Runs one task at a time instead of idling, so the loop stops as soon as the adapter
            // exists and before its ad has arrived.
            if (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
        // showAd before the ad arrives opens nothing; idling delivers the ad and the dialog
        // appears at once because a show was already asked for.
        manager.showAd(activity, "i1");
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the dialog's content reports the click and then dismisses the dialog.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdRecieved i1", "onAdDisplay i1", "onAdClick i1", "onAdDismiss i1"), events);
        assertFalse(dialog.isShowing());

        // A second slot on the same manager: asked after the ad arrived, showAd opens a new dialog
        // at once and onAdDisplay is the last event.
        init(manager, "i2", "[" + BAIDU + "]");
        manager.requestAd(activity, "i2", (AdViewInterListener) listener);
        await(() -> events.contains("onAdRecieved i2"));
        manager.showAd(activity, "i2");
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("onAdDisplay i2", events.get(events.size() - 1));
    }

    @Test
    public void aSlotWithoutConfigFailsAndAnAnsweredConfigIsReadFromCacheOnTheNextStart() throws Exception {
        AdViewBannerManager manager = new AdViewBannerManager(activity);
        // A slot with no networks on the server yields no config, so requestAd fails with a
        // message starting Can not find the config and no view is made.
        manager.init(config, "none");
        manager.requestAd(activity, "none", (AdViewBannerListener) listener);
        await(() -> events.size() == 1);
        assertTrue(events.get(0).startsWith("onAdFailed Can not find the config"));
        assertNull(manager.getView(manager, "none_banner"));

        init(manager, "c1", "[" + BAIDU + "]");
        // reset empties the server and restart the memory, so the config the new manager finds can
        // only come from the cache written when c1 was answered.
        server.reset();
        restart();
        AdViewBannerManager restarted = new AdViewBannerManager(activity);
        restarted.init(config, "c1");
        // Read right after init with no wait, so the cached config is loaded during init itself.
        assertEquals("baidu", restarted.getAdRation("c1_banner").getRationList().get(0).getNa());
    }

    @Test
    public void displayAndClickReachTheReportHostsWithTheMd5Token() throws Exception {
        // the device id is refused despite the permission: the MAC address is sent instead
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The entry's aid 3 must appear as id 3 in both the show and the click report.
        AdViewBannerManager manager = init(new AdViewBannerManager(activity), "p1",
                "[{na:'baidu',pr:10,pid:'app',sid:'place',aid:3}]");
        manager.requestAd(activity, "p1", (AdViewBannerListener) listener);
        await(() -> events.contains("onAdDisplay p1"));
        manager.getView(manager, "p1_banner").getChildAt(0).performClick();
        await(() -> server.requests("c.r.adsdk.example").size() == 1);
        for (String host : new String[]{"s.r.adsdk.example", "c.r.adsdk.example"}) {
            Map<String, String> report = server.requests(host).get(0).params;
            assertEquals(Arrays.asList("3", "ececfff2183faa8392dd75db2e187f6c", "p1", "1", "appkey"),
                    Arrays.asList(report.get("id"), report.get("ic"), report.get("as"), report.get("at"), report.get("pid")));
            // The token is only checked for the form of an MD5 hex digest: 32 lowercase hex
            // digits.
            assertTrue(report.get("token").matches("[0-9a-f]{32}"));
            // sn carries the MAC address from DeviceUtils because the device id is refused.
            assertEquals(DeviceUtils.getMAC(activity), report.get("sn"));
        }
    }

    @Test
    public void nativeRequestPicksANetworkButNoAdapterIsRegisteredForIt() throws Exception {
        AdViewNativeManager manager = init(new AdViewNativeManager(activity), "n1", "[" + BAIDU + "]");
        manager.requestAd(activity, "n1", 1, (AdViewNativeListener) listener);
        // The manager still picks the network and logs Unsupported ration type for its native key,
        // yet registers no adapter.
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Unsupported ration type: baidu_native")));
        assertEquals("baidu", manager.getAcitveAd("n1_native").getNa());
        assertNull(manager.getAdViewAdapter("n1_native"));
        // an adapter's returned ads reach the listener, whatever List they come in
        new AdViewManager.AdInnerCallBack().onAdReturned(manager, manager.getAcitveAd("n1_native"), "n1_native", Arrays.asList("ad"));
        // Calling AdInnerCallBack.onAdReturned directly, with no adapter registered, still reaches
        // the listener as onAdRecieved n1.
        assertTrue(events.contains("onAdRecieved n1"));
    }
}
