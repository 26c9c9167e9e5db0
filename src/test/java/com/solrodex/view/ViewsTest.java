/*
 * Robolectric tests of the custom views: pressable views that click only after their release
 * animation and only when the finger lifts inside them, enabled state set in XML or in code, a
 * ViewPager that never takes touches and reaches a page without scrolling over frames, and a
 * TextView that draws sized drawables around its centred text. Touches are built by hand and sent
 * with dispatchTouchEvent, and the main looper is idled by hand to cover the animation delay.
 */
package com.solrodex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.solrodex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Sends one event whose down time and event time are both now, and returns whether the view
     * handled it.
     */
    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Gives each view a listener that counts its clicks and shows the views in the activity, one under another. */
    private static int[] countClicks(Activity activity, LinearLayout root, View[] views) {
        final int[] clicks = new int[views.length];
        for (int i = 0; i < views.length; i++) {
            final int index = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks[index]++;
                }
            });
            // Each view is 200 by 50 pixels, so the point (100, 25) is its centre.
            root.addView(views[i], new LinearLayout.LayoutParams(200, 50));
        }
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        return clicks;
    }

    @Test
    public void pressAndReleaseInsideClicksOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View[] views = {new AnimationButton(activity), new AnimationTextView(activity), new AnimationImageView(activity),
                new AnimationLinearLayout(activity), new AnimationRelativeLayout(activity)};
        for (View view : views) view.setClickable(true);
        int[] clicks = countClicks(activity, root, views);
        for (int i = 0; i < views.length; i++) {
            touch(views[i], MotionEvent.ACTION_DOWN, 100, 25);
            touch(views[i], MotionEvent.ACTION_UP, 100, 25);
            // The click is not delivered on release but after the release animation, within the
            // 300 ms idled next.
            assertEquals(0, clicks[i]);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals("view " + i, 1, clicks[i]);

            touch(views[i], MotionEvent.ACTION_DOWN, 100, 25);
            // Moving to x 300, past the 200-pixel width, means the release that follows at the
            // centre clicks nothing.
            touch(views[i], MotionEvent.ACTION_MOVE, 300, 25);
            touch(views[i], MotionEvent.ACTION_UP, 100, 25);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals("view " + i, 1, clicks[i]);
        }
        views[0].setEnabled(false);
        // A disabled view does not take the down event and never clicks.
        assertFalse(touch(views[0], MotionEvent.ACTION_DOWN, 100, 25));
        touch(views[0], MotionEvent.ACTION_UP, 100, 25);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, clicks[0]);
    }

    /** A finger's down and up at the view's centre, sent through the window, then the release animation. */
    private static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates send the event through the root, which reaches the view by
        // hit-testing as a real touch would.
        view.getLocationInWindow(at);
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(view.getRootView(), MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void listenerSetInCodeClicksAndDisabledViewsDoNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        AttributeSet disabled = Robolectric.buildAttributeSet().addAttribute(android.R.attr.enabled, "false").build();
        View[] views = {new AnimationImageView(activity), new AnimationTextView(activity),
                new AnimationButton(activity, disabled), new AnimationTextView(activity, disabled),
                new AnimationTextView(activity), new AnimationImageView(activity), new AnimationLinearLayout(activity)};
        // Views 2 and 3 are disabled by XML attributes and views 4 to 6 in code, so only the first
        // two click.
        for (int i = 4; i < views.length; i++) views[i].setEnabled(false);
        int[] clicks = countClicks(activity, root, views);
        for (View view : views) tap(view);
        assertEquals("[1, 1, 0, 0, 0, 0, 0]", Arrays.toString(clicks));
    }

    @Test
    public void customViewPagerNeverInterceptsAndJumps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        activity.setContentView(pager);
        ShadowLooper.idleMainLooper();
        // The pager declines down and move events alike, even a 190-pixel horizontal move.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 10, 0)));
        pager.setCurrentItem(1, true);
        // One computeScroll after a smooth setCurrentItem already puts the scroll at page 1, one
        // pager width, so the change does not play out over frames.
        pager.computeScroll();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(pager.getWidth(), pager.getScrollX());
    }

    /** Records the rectangles drawn, which are the drawables' bounds here. */
    static class RecordingCanvas extends Canvas {
        final List<Rect> rects = new ArrayList<>();

        @Override
        public void drawRect(Rect rect, Paint paint) {
            // Stores a copy, so later changes to the passed rect don't alter what was recorded.
            rects.add(new Rect(rect));
        }
    }

    @Test
    public void drawableTextViewDrawsAroundCentredText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftDrawable, "@android:color/black")
                .addAttribute(R.attr.leftDrawableWidth, "20px")
                .addAttribute(R.attr.leftDrawableHeight, "10px")
                .addAttribute(R.attr.bottomDrawable, "@android:color/white")
                .addAttribute(R.attr.bottomDrawableWidth, "30px")
                .addAttribute(R.attr.bottomDrawableHeight, "6px")
                .build();
        DrawableTextView view = new DrawableTextView(activity, attrs);
        view.setText("文字");
        view.setCompoundDrawablePadding(4);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);

        // The view is 200 by 100, so the text is centred on (100, 50); the 20 by 10 left drawable
        // ends 4 pixels of padding before the text's left edge and runs from 45 to 55 vertically,
        // so with a half text width of 14, for instance, it would span x 62 to 82.
        int halfText = (int) (view.getPaint().measureText("文字") / 2);
        Paint.FontMetrics fm = view.getPaint().getFontMetrics();
        // The 30 by 6 bottom drawable is centred on x 100, from 85 to 115, and starts 4 pixels of
        // padding below half the text's line height under the centre.
        int below = (int) (50 + (fm.descent - fm.ascent) / 2 + 4);
        assertEquals(Arrays.asList(new Rect(100 - 4 - halfText - 20, 45, 100 - 4 - halfText, 55),
                new Rect(85, below, 115, below + 6)), canvas.rects);
    }
}
