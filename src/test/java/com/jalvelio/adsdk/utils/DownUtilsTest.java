/*
 * Exercises DownUtils, obtained through getInstance, which queues APK downloads with the system
 * DownloadManager and opens the package installer when one completes. Each test builds ADModel
 * values carrying only a URL and a file name, calls downLoad, fakes the service's completion
 * broadcasts, and then inspects queued requests, toasts and started activities. The cases cover a
 * duplicate task, a file already on disk, a disabled download service, and a failed download that
 * may be queued again.
 */
package com.jalvelio.adsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.jalvelio.adsdk.AdTestBase;
import com.jalvelio.adsdk.model.ADModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class DownUtilsTest extends AdTestBase {
    @Test
    public void downloadQueuesRefusesInstallsAndOpensSettingsWhenDisabled() throws Exception {
        DownUtils downUtils = DownUtils.getInstance();

        // The first request for d1.apk gives exactly one DownloadManager request, titled and saved
        // under the given file name.
        downUtils.downLoad(activity, apk("http://dl.ads.example/d1.apk", "d1.apk"), this);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("d1.apk", shadowOf(request).getTitle());
        assertEquals("d1.apk", shadowOf(request).getDestination().getLastPathSegment());
        // The same URL while the first task is still pending only shows a toast; the request count
        // stays at one.
        downUtils.downLoad(activity, apk("http://dl.ads.example/d1.apk", "d1.apk"), this);
        assertEquals("已存在此次下载任务", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());

        // Marking request 0 successful and broadcasting completion for id 0, the first id the
        // shadow hands out, makes DownUtils open the installer and call downloadSuccess.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        ShadowLooper.idleMainLooper();
        // Robolectric's download cursor has no real local file name
        assertInstalls(null);
        assertEquals(Arrays.asList("downloaded"), events);

        // With a file already at the public downloads path for d2.apk, downLoad skips the queue
        // and opens the installer on that file, so the request count stays one.
        File there = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "d2.apk");
        assertTrue(there.createNewFile());
        downUtils.downLoad(activity, apk("http://dl.ads.example/d2.apk", "d2.apk"), this);
        assertInstalls(there.getPath());
        assertEquals(1, downloads.getRequestCount());

        // The download package disabled by the user, plus a resolvable app-details intent, makes
        // downLoad show a toast and open that package's settings page instead of queuing.
        activity.getPackageManager().setApplicationEnabledSetting(DOWNLOADS, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + DOWNLOADS));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(settings, new ResolveInfo());
        downUtils.downLoad(activity, apk("http://dl.ads.example/d3.apk", "d3.apk"), this);
        assertEquals("下载服务已停用,请您启用", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + DOWNLOADS, opened.getDataString());
    }

    @Test
    public void twoDownloadsInstallOnceAndAFailedOneIsTriedAgain() throws Exception {
        DownUtils downUtils = DownUtils.getInstance();
        // Two queued downloads get ids 0 and 1; the loop below completes both, the first
        // successful and the second failed.
        downUtils.downLoad(activity, apk("http://dl.ads.example/e1.apk", "e1.apk"), this);
        downUtils.downLoad(activity, apk("http://dl.ads.example/e2.apk", "e2.apk"), this);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(downloads.getRequest(1)).setStatus(DownloadManager.STATUS_FAILED);
        for (long id = 0; id < 2; id++) {
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            ShadowLooper.idleMainLooper();
        }
        assertInstalls(null);
        // Only one installer intent was started, for the successful download; the failed one
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Because e2 failed, its URL may be queued again, which gives a third request at index 2.
        downUtils.downLoad(activity, apk("http://dl.ads.example/e2.apk", "e2.apk"), this);
        assertNotNull(downloads.getRequest(2));
    }

    /**
     * Pops the next started activity and checks it is an APK install; a null path skips the file
     * check, since the shadow's cursor gives no local file.
     */
    private void assertInstalls(String path) {
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(path == null || path.equals(install.getData().getPath()));
    }

    /**
     * Builds an ADModel with only the URL and file name set through setCu and setAn.
     */
    private static ADModel apk(String url, String name) {
        ADModel model = new ADModel();
        model.setCu(url);
        model.setAn(name);
        return model;
    }
}
