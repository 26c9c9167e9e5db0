/*
 * Robolectric test of PromptDialog's buttons: which number each button passes to the callback,
 * which buttons show in one-button and two-button mode, that a second tap within half a second of
 * the first is dropped, and that a tap still closes the dialog when no callback is given.
 */
package com.solrodex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    /** A tap in the middle of the view, then the given wait on the main looper and on the wall clock PromptDialog reads. */
    private static void tap(View view, long waitMillis) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Down and up share one timestamp and one point, so the pair makes a tap inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(waitMillis, TimeUnit.MILLISECONDS);
        Thread.sleep(waitMillis);
    }

    @Test
    public void buttonsCallBackOnceWithinHalfASecond() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> which = new ArrayList<>();
        PromptDialog.ButtonCallback callback = new PromptDialog.ButtonCallback() {
            @Override
            public void onButtonClick(Dialog dialog, int button) {
                which.add(button);
            }
        };
        PromptDialog dialog = new PromptDialog(activity);
        dialog.setTitle("提示").setMessage("内容");
        dialog.showOneButton(callback);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals("知道了", dialog.okButton.getText().toString());
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        tap(dialog.okButton, 50);
        // This tap comes only 50 ms after the first, inside the half-second guard, so the ok
        // button reports 1 just once.
        tap(dialog.okButton, 500);
        assertEquals(Arrays.asList(1), which);

        dialog.showTwoButtons("取消", "确定", callback);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());
        // Taps 500 ms apart each count: cancel reports 0 and ok reports 1.
        tap(dialog.cancelButton, 500);
        tap(dialog.okButton, 500);
        assertEquals(Arrays.asList(1, 0, 1), which);

        dialog.showTwoButtons("取消", "确定", null);
        // With a null callback, the ok button still dismisses the dialog.
        tap(dialog.okButton, 0);
        assertFalse(dialog.isShowing());
    }
}
