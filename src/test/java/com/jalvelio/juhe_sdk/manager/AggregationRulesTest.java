package com.jalvelio.juhe_sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeListener;
import com.jalvelio.juhe_sdk.interfaces.RequestListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdRation;
import com.jalvelio.juhe_sdk.utils.HttpRequest;
import com.jalvelio.juhe_sdk.utils.JSONUtils;
import com.jalvelio.juhe_sdk.utils.SharedPreferencesUtil;
import com.jalvelio.juhe_sdk.view.AdViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The rules the aggregation jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AggregationRulesTest {
    AdServerStandIn server;
    Activity activity;
    /**
     * One config object per test instance; pushSubViewSizesTheAdAsConfigured changes its adSize
     * after init and expects each later push to follow the change.
     */
    SDKConfiguration config = new SDKConfiguration();
    AdViewBannerManager manager;

    @Before
    public void setUp() throws Exception {
        server = AdServerStandIn.start();
        server.reset();
        AggregationJobsTest.restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new AdViewBannerManager(activity);
        manager.init(config, "rules");
    }

    /**
     * Builds a model with only its name and weight set, which is all these tests need.
     */
    static AdModel network(String name, int weight) {
        AdModel model = new AdModel();
        model.setNa(name);
        model.setPr(weight);
        return model;
    }

    @Test
    public void weightedChoiceTakesOnlyWeightedNetworksAndDropsThePickByTenPercent() {
        AdModel weighted = network("baidu", 100);
        AdModel unweighted = network("gdt", 0);
        AdRation ration = new AdRation();
        ration.setRationList(Arrays.asList(unweighted, weighted));
        // Each pick takes ten percent off the chosen weight and rounds down: 100 becomes 90, then
        // 81, then 72, since 81 times 0.9 is 72.9.
        int[] dropped = {90, 81, 72};
        for (int weight : dropped) {
            assertSame(weighted, manager.getAdModel(ration));
            assertEquals(weight, weighted.getPr());
        }
        // At weight 1 the drop leaves 0, because 0.9 rounds down, so the network is picked once
        // more and after that no network has weight and the choice returns null.
        weighted.setPr(1);
        assertSame(weighted, manager.getAdModel(ration));
        assertEquals(0, weighted.getPr());
        assertNull(manager.getAdModel(ration));
        // a single network is taken as it is
        ration.setRationList(Arrays.asList(unweighted));
        assertSame(unweighted, manager.getAdModel(ration));
        // Its weight stays at 0 and does not go lower.
        assertEquals(0, unweighted.getPr());
    }

    @Test
    public void keysCarryTheirTypeSuffix() {
        // The recorder helper's listener is cast here to the banner listener type; this test never
        // reads the list it is given.
        AdViewBannerListener listener = (AdViewBannerListener) AggregationJobsTest.recorder(new ArrayList<String>());
        manager.setAdListener("k", "_banner", listener);
        assertSame(listener, manager.getAdInteface("k", "_banner"));
        // The lookup finds the listener whether the key comes bare or already carries the suffix,
        // but not under another suffix.
        assertSame(listener, manager.getAdInteface("k_banner", "_banner"));
        assertNull(manager.getAdInteface("k", "_instl"));
        assertEquals("k", manager.removeSuffix("k_instl"));
        assertSame(AdViewNativeListener.class, manager.getClassType("_native"));
        // Parsing a config tags each network model with the key plus the suffix and with its own
        // name plus the suffix; a body that is not a JSON object gives null.
        AdModel model = JSONUtils.getModelByJson("{code:0,p:[{na:'gdt'}]}", "k", "_instl").getP().get(0);
        assertEquals(Arrays.asList("k_instl", "gdt_instl"), Arrays.asList(model.getKeySuffix(), model.getNaSuffix()));
        assertNull(JSONUtils.getModelByJson("1", "k", "_instl"));
    }

    @Test
    public void pushSubViewSizesTheAdAsConfigured() {
        AdViewLayout layout = new AdViewLayout(activity, manager);
        // Expected width and height for each ad size, indexed by the enum's ordinal: the first
        // size fills the parent's width with content height, and the others are fixed sizes.
        int[][] sizes = {{RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT},
                {720, 112}, {960, 150}, {1458, 180}};
        for (SDKConfiguration.AdSize size : SDKConfiguration.AdSize.values()) {
            config.adSize = size;
            View ad = new View(activity);
            manager.pushSubView(layout, ad, network("baidu", 1));
            // There is still one child after every push, so each push replaces the ad view left by
            // the one before.
            assertEquals(1, layout.getChildCount());
            int[] expected = sizes[size.ordinal()];
            assertEquals(Arrays.asList(expected[0], expected[1]), Arrays.asList(ad.getLayoutParams().width, ad.getLayoutParams().height));
        }
    }

    @Test
    public void aCachedConfigServesAtOnceAndAFreshAnswerWaitsForTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<String>();
        RequestListener listener = new RequestListener() {
            @Override
            public void onSuccess(AdRation response) {
                answers.add(response.getKey() + " " + response.getRationList().get(0).getNa());
            }

            @Override
            public void onError(String error) {
                answers.add(error);
            }
        };
        SharedPreferencesUtil.saveData(app, "k_banner", "{code:0,p:[{na:'baidu',pr:5}]}");
        server.setNetworks("k", "[{na:'gdt',pr:5}]");
        HttpRequest.getHttpRequest(app).doPostAsyn("http://s.a.adsdk.example/", "appkey", "k", "_banner", listener);
        // The listener has already been called with the stored copy by the time doPostAsyn
        // returns, before any server reply.
        assertEquals(Arrays.asList("k_banner baidu"), answers);
        // The server's reply reaches storage in the background, so the test waits until gdt
        // appears there.
        AggregationJobsTest.await(() -> SharedPreferencesUtil.getData(app, "k_banner", "").toString().contains("gdt"));
        // The fresh answer only replaces the stored copy; the listener is not called a second
        // time.
        assertEquals(Arrays.asList("k_banner baidu"), answers);

        // With code 2, the stored answer's message goes to onError instead of onSuccess.
        SharedPreferencesUtil.saveData(app, "k_banner", "{code:2,message:'closed'}");
        HttpRequest.getHttpRequest(app).doPostAsyn("http://s.a.adsdk.example/", "appkey", "k", "_banner", listener);
        assertEquals(Arrays.asList("k_banner baidu", "closed"), answers);
    }
}
