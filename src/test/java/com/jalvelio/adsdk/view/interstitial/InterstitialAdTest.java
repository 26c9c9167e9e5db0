/*
 * Loads one interstitial for slot i1, waits for its view and its logo in the image cache, then
 * shows it in a dialog and closes it. It checks the logo and ad mark images that showAd adds, the
 * show report for a2, and that closing dismisses the dialog while a new ad is loaded into the
 * static loadedViews pool.
 */
package com.jalvelio.adsdk.view.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalvelio.adsdk.AdTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class InterstitialAdTest extends AdTestBase {

    @Test
    public void showAdOpensTheDialogAndCloseDismissesIt() throws Exception {
        // The pool is static and shared with other tests, so it starts empty here.
        InterstitialAdManager.loadedViews.clear();
        server.setAds("i1", "[{aid:'a2',pi:'http://img.ads.example/i1.png',alogo:'http://img.ads.example/logo.png',a:1,cu:'x'}]");
        InterstitialAdManager manager = new InterstitialAdManager(activity, "i1");
        manager.setOnAdListener(this);
        manager.loadAd();
        // Also waits for the logo in the manager's image cache, which the logo child added by
        // showAd draws.
        waitFor(() -> InterstitialAdManager.loadedViews.size() == 1
                && manager.imageLoader.getDrawableFromCache("http://img.ads.example/logo.png") != null);
        InterstitialAdView view = InterstitialAdManager.loadedViews.get(0);

        manager.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(view.getAdimageView().getDrawable());
        // children: text, ad image, close, then the logo and the ad mark that showAd adds
        assertEquals(5, view.getChildCount());
        // Bitmap widths tell the two added images apart: 20 pixels for the logo at index 3, 30 for
        // the ad mark at index 4.
        assertEquals(20, width((ImageView) view.getChildAt(3)));
        assertEquals(30, width((ImageView) view.getChildAt(4)));
        waitFor(() -> server.requests("s.r.ads.example").size() == 1);
        assertEquals("a2", server.requests("s.r.ads.example").get(0).params.get("id"));

        view.getCloseButton().performClick();
        assertFalse(dialog.isShowing());
        // showAd asked for the next ad when it took the last one
        waitFor(() -> InterstitialAdManager.loadedViews.size() == 1);
        // request comes twice before show, once for loadAd and once when showAd takes the last ad;
        // where close falls is not fixed, so only its presence is checked.
        assertEquals(Arrays.asList("request", "success", "request", "show"), events.subList(0, 4));
        assertTrue(events.contains("close"));
    }

    /**
     * Width of the drawable's bitmap; the cast assumes the image view holds a BitmapDrawable.
     */
    private static int width(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }
}
