/*
 * Follows a banner from AdBannerManager, fed two ads by the server, through its view states. The
 * test waits for both pages and their images and checks the show report for the first ad. It then
 * taps the banner, its second child and the collapsed view to step through hidden, shown,
 * collapsed and expanded controls, checks that ViewPagerAdapter.setData replaces every page, and
 * closes the banner.
 */
package com.jalvelio.adsdk.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jalvelio.adsdk.AdTestBase;
import com.jalvelio.adsdk.model.ADModel;
import com.galratec.readword.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AdBannerTest extends AdTestBase {

    @Test
    public void bannerFillsPagesClosesOpensCollapsesAndExpands() throws Exception {
        // Two ads for slot b1: a3 opens a link and has an image, a4 has only an image.
        server.setAds("b1", "[{aid:'a3',pi:'http://img.ads.example/b1.png',a:1,cu:'www.b.example'},{aid:'a4',pi:'http://img.ads.example/b2.png'}]");
        AdBannerManager manager = new AdBannerManager(activity, "b1");
        manager.setOnAdListener(this);
        AdBannerViewPagerView view = (AdBannerViewPagerView) manager.getBannerView();
        activity.setContentView(view);
        // Waits until both pages exist and the second has its drawable; the first page's drawable
        // is checked right after.
        waitFor(() -> view.adapter.getCount() == 2 && ((ImageView) view.adapter.getList().get(1)).getDrawable() != null);
        // Each page carries its ADModel as a tag under the R.dimen key, here a4 on the second
        // page.
        assertEquals("a4", ((ADModel) view.adapter.getList().get(1).getTag(R.dimen.abc_alert_dialog_button_bar_height)).getAid());
        assertNotNull(((ImageView) view.adapter.getList().get(0)).getDrawable());
        // Only the shown page's ad, a3, is reported once to the s.r host.
        waitFor(() -> server.requests("s.r.ads.example").size() == 1);
        assertEquals("a3", server.requests("s.r.ads.example").get(0).params.get("id"));

        // The first tap gives success, show, then click 1 from a3's action type, while the close
        // view stays hidden.
        tap(view.bannerLayout);
        assertEquals(Arrays.asList("success", "show", "click 1"), events);
        assertEquals(View.GONE, view.closeView.getVisibility());
        // Tapping the banner's second child reveals the close view, the ad label and the collapse
        // hint together.
        tap(view.bannerLayout.getChildAt(1));
        assertEquals(View.VISIBLE, view.closeView.getVisibility());
        assertEquals(View.VISIBLE, view.adLabelView.getVisibility());
        assertEquals(View.VISIBLE, view.collapseHintView.getVisibility());
        // With the hint visible, a tap on the banner collapses it into collapsedView, and tapping
        // that expands it again.
        tap(view.bannerLayout);
        assertEquals(View.GONE, view.bannerLayout.getVisibility());
        assertEquals(View.VISIBLE, view.collapsedView.getVisibility());
        tap(view.collapsedView);
        assertEquals(View.VISIBLE, view.bannerLayout.getVisibility());
        assertEquals(View.GONE, view.collapsedView.getVisibility());

        // new ads replace every page, those the pager shows and the one it held alone
        ViewPager pager = find(view, ViewPager.class);
        // After setData with two pages, both must be the pager's first two children.
        List<View> two = Arrays.asList(new View(activity), new View(activity));
        view.adapter.setData(two);
        assertEquals(two, Arrays.asList(pager.getChildAt(0), pager.getChildAt(1)));
        // Going from one page back to two checks that the lone page is dropped and getList holds
        // exactly the new pair.
        view.adapter.setData(Arrays.asList(new View(activity)));
        view.adapter.setData(two);
        assertEquals(two, view.adapter.getList());

        // Closing hides the whole banner view and adds close as the last event.
        tap(view.closeView);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(Arrays.asList("success", "show", "click 1", "close"), events);
    }
}
