/*
 * Gives each SDK test a fresh AdServerStandIn, a started Activity and a download service the SDK
 * can find, and lets the test itself act as the OnAdListener by turning each callback into a word
 * in events. A test drives the SDK, pumps the main looper with waitFor or tap, and compares events
 * with the sequence it expects, using find to reach the SDK's views inside a hierarchy. events is
 * a CopyOnWriteArrayList so callbacks added from worker threads and reads on the test thread do
 * not collide.
 */
package com.jalvelio.adsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvelio.adsdk.listener.OnAdListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adserver.AdServerStandIn;

/** Starts the ad server stand-in and an activity; records the listener's events as words. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase implements OnAdListener {
    /**
     * Package name that startServer installs; DownUtilsTest later changes its enabled setting to
     * reach the disabled-service path.
     */
    protected static final String DOWNLOADS = "com.android.providers.downloads";
    protected AdServerStandIn server;
    protected Activity activity;
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AdServerStandIn.start();
        // Clears whatever the server held before, so each test sets its own ads and sees only its
        // own requests.
        server.reset();
        activity = Robolectric.setupActivity(Activity.class);
        // downloads need external storage and the system's download service
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering a package under DOWNLOADS lets the package manager report the download
        // service as installed, which downloads need as the comment above says.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = DOWNLOADS;
        shadowOf(activity.getPackageManager()).installPackage(downloads);
    }

    /** Runs the main looper until the condition holds (the SDK's requests run on real threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1000 rounds of 10 ms, about ten seconds, idling the main looper each round
        // so results posted back from worker threads are delivered; an already true condition ends
        // the loop before any sleep.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** A finger's down and up at the view's centre, sent through the window from its root view, then the frames after. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre: a view at (0, 50) sized 200 by 100 is tapped at (100,
        // 100).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root lets every parent hit-test and intercept as in a real touch,
        // unlike performClick, which calls the view's own listener only.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs main-looper tasks due within the next 100 ms so click work the views post is done
        // before the test asserts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first search that returns the first view, the given root included, that is an instance
     * of type, or null if none is.
     */
    protected static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Each callback becomes a word such as "failure error code 1" or "click 5", so tests compare
     * whole call orders as lists.
     */
    public void onRequest() { events.add("request"); }
    public void onSuccess() { events.add("success"); }
    public void onFailure(String message) { events.add("failure " + message); }
    public void onShow() { events.add("show"); }
    public void onClick(int clickType) { events.add("click " + clickType); }
    public void onClose() { events.add("close"); }
    public void downloadSuccess() { events.add("downloaded"); }
}
