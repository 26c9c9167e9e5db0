/*
 * Checks the ad SDK's helpers for HTTP, image loading, files, view coverage and telephony, then
 * the failure rules of the banner and interstitial managers. Each test runs on AdTestBase's
 * activity and server. The test registers itself as the ad listener, and its calls land in the
 * shared events list in the order they happen.
 */
package com.jalvelio.adsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvelio.adsdk.utils.DeviceUtils;
import com.jalvelio.adsdk.utils.DisplayUtils;
import com.jalvelio.adsdk.utils.FileUtils;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.ImageLoaderUtils;
import com.jalvelio.adsdk.view.banner.AdBannerManager;
import com.jalvelio.adsdk.view.interstitial.InterstitialAdManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Passing this to setOnAdListener puts callbacks in the events list as text such as "failure error
 * code 1".
 */
public class AdRulesTest extends AdTestBase {

    @Test
    public void joinParasJoinsInOrderAndGivesNullForNoParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        // A null map and an empty map both give null, not an empty string.
        assertNull(HttpUtils.joinParas(null));
        assertNull(HttpUtils.joinParas(params));
        params.put("as", "s1");
        params.put("t", 2);
        // The LinkedHashMap keeps insertion order, and the Integer value 2 is written as its text.
        assertEquals("as=s1&t=2", HttpUtils.joinParas(params));
    }

    @Test
    public void getAndPostSendEncodedValuesAndReadTheBody() {
        // The slot value holds a space, an ampersand, an equals sign and a non-ASCII character.
        // The ad is found only if every one survives the query encoding, once by GET and once by
        // POST.
        server.setAds("s 1&t=中", "[{aid:'a1'}]");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("as", "s 1&t=中");
        String query = HttpUtils.joinParas(params);
        assertTrue(HttpUtils.doGet("http://ga.a.ads.example/?" + query).contains("a1"));
        assertTrue(HttpUtils.doPost("http://ga.a.ads.example/", query).contains("a1"));
    }

    @Test
    public void twoImagesLoadedTogetherReachTheirOwnViews() throws Exception {
        ImageView first = new ImageView(activity);
        ImageView second = new ImageView(activity);
        ImageLoaderUtils.get().load("http://img.ads.example/1.png").into(first);
        // Both loads start before any waiting, so each view must get its own image even though the
        // loads overlap.
        ImageLoaderUtils.get().load("http://img.ads.example/2.png").into(second);
        waitFor(() -> first.getDrawable() != null && second.getDrawable() != null);
    }

    @Test
    public void fileUtilsConvertsBytesAndSplitsNames() {
        // Big-endian and unsigned: 0x01, 0xFF gives 1*256+255=511, and 0,0,1,2 gives 1*256+2=258.
        // intToByte writes 258 into four bytes from offset 1 and leaves byte 0 as it was.
        assertEquals(511, FileUtils.bytes2ToInt(new byte[]{1, (byte) 0xFF}));
        assertEquals(258, FileUtils.bytes4ToInt(new byte[]{0, 0, 1, 2}));
        assertArrayEquals(new byte[]{9, 0, 0, 1, 2}, FileUtils.intToByte(258, new byte[]{9, 0, 0, 0, 0}, 1));
        int[] bits = FileUtils.int2bit(1);
        // For 1, only index 31 is set, so the most significant bit comes first.
        assertEquals(1, bits[31]);
        assertEquals(1, Arrays.stream(bits).sum());
        assertEquals("apk", FileUtils.getSuffix("dir/x.apk"));
        // A name that starts with its only dot, or has no dot, has no suffix.
        assertEquals("", FileUtils.getSuffix(".bashrc"));
        assertEquals("", FileUtils.getSuffix("x"));
        // The folder runs through the last separator of either kind. A separator at position 0
        // gives an empty folder.
        assertEquals("a/b\\", FileUtils.getFolder("a/b\\c.txt"));
        assertEquals("", FileUtils.getFolder("/c.txt"));
        assertEquals("x.apk", FileUtils.getShortName("dir/x.apk"));
        assertEquals("x", FileUtils.getShortNameNoSuffix("dir/x.apk"));
        assertEquals("x", FileUtils.getShortNameNoSuffix("dir/x"));
        // A dot in the folder name is not taken as a suffix.
        assertEquals("x", FileUtils.getShortNameNoSuffix("com.app/x"));
    }

    @Test
    public void unzipPassesFoldersMakesNestedOnesAndRefusesAnEntryThatClimbsOut() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File out = new File(dir, "out");
        // Covers a plain file, a folder entry, another plain file and a file under two folders
        // that have no entries of their own. a.png comes out as a_png, b.txt keeps its name, and
        // c/d is created on the way.
        assertTrue(FileUtils.unzip(zip(dir, "a.png", "sub/", "b.txt", "c/d/e.txt"), out.getPath()));
        assertTrue(new File(out, "a_png").exists());
        assertTrue(new File(out, "b.txt").exists());
        assertTrue(new File(out, "c/d/e.txt").exists());
        // An entry climbing out with ../ makes unzip return false, and nothing is written beside
        // the output folder.
        assertFalse(FileUtils.unzip(zip(dir, "../evil.txt"), out.getPath()));
        assertFalse(new File(dir, "evil.txt").exists());
    }

    private static String zip(File dir, String... names) throws Exception {
        File file = File.createTempFile("zip", ".zip", dir);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Folder entries get no bytes; each file holds its own name.
                zip.write(name.endsWith("/") ? new byte[0] : name.getBytes());
                zip.closeEntry();
            }
        }
        return file.getPath();
    }

    @Test
    public void copyToDataAndCacheSizeOfAPlainFile() throws Exception {
        File file = File.createTempFile("data", ".bin");
        // 1048576 bytes is 1 MiB, which the size string shows as "1.00M" with two decimals.
        Files.write(file.toPath(), new byte[1048576]);
        assertTrue(FileUtils.copyFileToData(activity, file.getPath(), "copy.bin"));
        assertEquals(1048576, new File(activity.getFilesDir(), "copy.bin").length());
        assertEquals("1.00M", FileUtils.getCacahSize(file.getPath()));
    }

    @Test
    public void viewIsCoveredByALaterSiblingOrWhenHidden() {
        FrameLayout root = new FrameLayout(activity);
        View under = new View(activity);
        View over = new View(activity);
        root.addView(under, new FrameLayout.LayoutParams(100, 100));
        FrameLayout.LayoutParams apart = new FrameLayout.LayoutParams(100, 100);
        apart.leftMargin = 200;
        root.addView(over, apart);
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        // Side by side, at 0 to 100 and 200 to 300, the two views do not overlap. With a 50 margin
        // the later sibling covers 50 to 100 of the first, so only the first is covered.
        assertFalse(DisplayUtils.isViewCovered(under));
        apart.leftMargin = 50;
        over.setLayoutParams(apart);
        ShadowLooper.idleMainLooper();
        assertTrue(DisplayUtils.isViewCovered(under));
        assertFalse(DisplayUtils.isViewCovered(over));
        root.setVisibility(View.INVISIBLE);
        ShadowLooper.idleMainLooper();
        // Hiding the parent makes even the top view count as covered.
        assertTrue(DisplayUtils.isViewCovered(over));
    }

    @Test
    public void imsiIsPaddedToFifteenDigits() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId("46001");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The five digits 46001 are padded with ten zeros to fifteen, and a missing id gives
        // fifteen zeros.
        assertEquals("460010000000000", DeviceUtils.getIMSI(activity));
        shadowOf(telephony).setSubscriberId(null);
        assertEquals("000000000000000", DeviceUtils.getIMSI(activity));
    }

    @Test
    public void cellInfoAndPhoneNumberAreEmptyWithoutCellOrPermission() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // A GSM phone with a ready SIM but no phone-state permission gives empty strings for both
        // values.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("", DeviceUtils.getGSMORCDMAInfo(activity));
        assertEquals("", DeviceUtils.getNativePhoneNumber(activity));
    }

    @Test
    public void errorCodesOneToFourFail() throws Exception {
        AdBannerManager banner = new AdBannerManager(activity, "none");
        banner.setOnAdListener(this);
        // A manager for the slot "none" reports error code 1 on its own.
        waitFor(() -> events.contains("failure error code 1"));
        InterstitialAdManager interstitial = new InterstitialAdManager(activity, "none");
        interstitial.setOnAdListener(this);
        // Codes 2 to 4 are fed to the banner first and then the interstitial, so each code adds
        // two failure events in that order.
        for (String code : new String[]{"2", "3", "4"}) {
            banner.onRequestComplete(code);
            interstitial.onRequestComplete(code);
        }
        assertEquals(Arrays.asList("failure error code 1", "failure error code 2", "failure error code 2",
                "failure error code 3", "failure error code 3", "failure error code 4", "failure error code 4"), events);
    }

    @Test
    public void requestsStopAfterTenFailures() throws Exception {
        // The slot returns an empty ad list, so every load fails.
        server.setAds("empty", "[]");
        InterstitialAdManager manager = new InterstitialAdManager(activity, "empty");
        for (int i = 0; i < 10; i++) {
            manager.loadAd();
            // Each load must finish before the next starts, so there are exactly ten separate
            // requests.
            waitFor(() -> !manager.isLoad);
        }
        manager.setOnAdListener(this);
        // The eleventh load sends nothing: no request event, still ten requests on the server, and
        // isLoad stays true.
        manager.loadAd();
        ShadowLooper.idleMainLooper();
        assertFalse(events.contains("request"));
        assertEquals(10, server.requests("ga.a.ads.example").size());
        assertTrue(manager.isLoad);
    }
}
