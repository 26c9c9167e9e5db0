/*
 * Checks, one at a time, the rules the login and register jobs depend on: the mobile-number
 * pattern, the 500 ms fast-click guard, the code countdown, the network-failure toast and the
 * register dialog's cancel button. No account server is started here, so the request in
 * noServerAnswerShowsANetworkMessage has nothing to answer it.
 */
package com.galratec.readword.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galratec.readword.R;
import com.galratec.readword.util.CodeCountDownTimer;
import com.solrodex.dialog.MessageDialog;
import com.solrodex.util.ValidateUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void mobileNumbers() {
        assertTrue(ValidateUtil.isMobile("13800138000"));
        assertTrue(ValidateUtil.isMobile("19912345678"));
        assertFalse(ValidateUtil.isMobile(null));
        assertFalse(ValidateUtil.isMobile(""));
        // Second digit 2. The next two are ten and twelve digits long, then a letter, then a
        // leading space, which fails because the whole string must match.
        assertFalse(ValidateUtil.isMobile("12800138000"));
        assertFalse(ValidateUtil.isMobile("1380013800"));
        assertFalse(ValidateUtil.isMobile("138001380001"));
        assertFalse(ValidateUtil.isMobile("1380013800a"));
        assertFalse(ValidateUtil.isMobile(" 13800138000"));
    }

    @Test
    public void clicksWithin500msOfTheLastAcceptedOneAreDropped() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first call is accepted. A call 499 ms later is dropped, and one at 500 ms is
        // accepted again, so the dropped call did not restart the window.
        assertFalse(activity.isFastClick());
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFastClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFastClick());
    }

    @Test
    public void countdownEndsPressable() {
        TextView tvCode = new TextView(RuntimeEnvironment.getApplication());
        tvCode.setClickable(true);
        // Sixty seconds in one-second ticks. The label shows 60 on the first tick and 1 after 59
        // more seconds, while the view stays unclickable. After the last second it shows the retry
        // text and can be clicked again.
        new CodeCountDownTimer(60 * 1000, 1000, tvCode).start();
        ShadowLooper.idleMainLooper();
        assertEquals("60秒", tvCode.getText().toString());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("1秒", tvCode.getText().toString());
        assertFalse(tvCode.isClickable());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("重新获取", tvCode.getText().toString());
        assertTrue(tvCode.isClickable());
    }

    @Test
    public void noServerAnswerShowsANetworkMessage() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.etPhone.setText(JobsTest.PHONE);
        // With no server listening, the code request fails and the network toast appears.
        JobsTest.tap(activity.tvCode);
        JobsTest.awaitToast("网络连接失败,请重试");
    }

    @Test
    public void registeredDialogCancelKeepsTheForm() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Calls the success callback directly, so only the dialog's cancel path is exercised.
        activity.onRegisterSuccess();
        ShadowLooper.idleMainLooper();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        JobsTest.tap(dialog.findViewById(R.id.tvCancel));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
