/*
 * Drives the login, register, password-retrieval and WechatSignIn flows end to end under
 * Robolectric, against an AccountServer started before each test and stopped after it. Helpers
 * share the work: tap feeds real touches or clicks and advances the main looper, await polls until
 * a background answer has landed, and register and login set up accounts and screens. Most tests
 * first create state on the server through the app's AccountService, then act on the screens and
 * read the results from toasts, dialogs, started activities and the isFinishing flag.
 */
package com.galratec.readword.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.readword.R;
import com.galratec.readword.ReadWordApplication;
import com.galratec.readword.mvp.model.AccountService;
import com.solrodex.dialog.MessageDialog;
import com.solrodex.view.AnimationImageView;
import com.solrodex.view.AnimationTextView;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import wechat.WechatSignIn;

/**
 * The app's jobs, each through the real activities, presenters and the account server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Passes the mobile rule of a 1, then 3 to 9, then nine more digits. RulesTest also reuses it.
     */
    static final String PHONE = "13800138000";
    /**
     * A new server is started for each test by startServer.
     */
    AccountServer server;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from the app's account_server string, so the app's own client reaches
        // this server without any other setup.
        server = AccountServer.start(URI.create(app.getString(R.string.account_server)).getPort());
    }

    @After
    public void stopServer() {
        // Stopped after every test, so the next test's startServer can open the same port again.
        server.stop();
    }

    /** A finger's down and up in the middle of the view, then 500 ms: past the click guards. */
    static void tap(View view) {
        // The animation views click through their touch handling and release animation, not
        // performClick. The up lands at the centre, so it counts as inside the view.
        if (view instanceof AnimationTextView || view instanceof AnimationImageView) {
            long now = SystemClock.uptimeMillis();
            float x = view.getWidth() / 2f;
            float y = view.getHeight() / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        } else {
            view.performClick();
        }
        // Advancing 500 ms lets the release animation finish and fire the click. It also moves
        // past the fast-click window: RulesTest shows a second click at 499 ms is dropped and one
        // at 500 ms is accepted.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the server's answer has come back and done its work. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s of real time. The sleep gives the network threads
        // time to work, and each idle runs whatever they posted to the main thread.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test fails if the condition is still false once the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so this returns at once if an earlier step already
        // left the same text showing.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the arguments as name, value pairs. An odd count throws on the last name, because its
     * value index is past the end.
     */
    static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Creates an account without any screen. It asks for a code, reads back the code the server
     * recorded for the phone, then registers, and both calls run synchronously on the test thread.
     */
    void register(String phone, String password) throws Exception {
        AccountService service = ReadWordApplication.getAccountService();
        service.sendCode(params("phone", phone)).execute();
        assertTrue(service.register(params("phone", phone, "code", server.lastCode(phone),
                "name", "读者", "password", password)).execute().body().success);
    }

    /**
     * Returns right after the tap without waiting for the server, so callers await the outcome
     * themselves.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.etAccount.setText(phone);
        activity.etPwd.setText(password);
        tap(activity.findViewById(R.id.tvLogin));
        return activity;
    }

    /**
     * Every animation started on the view is kept by its shadow. The shake uses a
     * TranslateAnimation, so any such animation counts.
     */
    static boolean shaken(View view) {
        for (Animation animation : shadowOf(view).getAnimations()) {
            if (animation instanceof TranslateAnimation) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherShowsLoginForm() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals("登录", ((TextView) activity.headBar.findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * The first two logins fail in the local checks, and the empty dialog list shows no loading
     * dialog was opened for them. The wrong password reaches the server and leaves the screen
     * open. The right one shows the loading dialog, then finishes the activity.
     */
    @Test
    public void loginChecksInputThenTheServer() throws Exception {
        register(PHONE, "secret1");
        // Rejected because its second digit is 2.
        LoginActivity badPhone = login("12345678901", "secret1");
        assertEquals("手机号码输入错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shaken(badPhone.etAccount));
        // Only five characters long.
        LoginActivity shortPassword = login(PHONE, "12345");
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
        assertTrue(shaken(shortPassword.etPwd));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        LoginActivity wrong = login(PHONE, "secret2");
        awaitToast("登录失败,请重试");
        assertFalse(wrong.isFinishing());

        LoginActivity right = login(PHONE, "secret1");
        assertTrue(ShadowDialog.getShownDialogs().contains(right.loadingDialog));
        await(right::isFinishing);
        // The loading dialog is checked only after a further 300 ms of main-looper time.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(right.loadingDialog.isShowing());
    }

    /**
     * With no auth code given, the tap fails at once with the same toast as a wrong password, so
     * no await is needed. After giveAuthCode, the same button signs in and closes the screen.
     */
    @Test
    public void wechatLoginSignsInTheBoundAccountOrFails() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(activity.findViewById(R.id.tvLoginWx));
        assertEquals("登录失败,请重试", ShadowToast.getTextOfLatestToast());

        WechatSignIn.giveAuthCode("wx-auth-1");
        tap(activity.findViewById(R.id.tvLoginWx));
        await(activity::isFinishing);
    }

    /**
     * The cursor is put at 0 before each tap and found at 7, the length of "secret1", afterwards,
     * so each toggle moves it to the end. The first tap shows the text and sets icon_eye_on, and
     * the second hides it again and sets icon_eye_off.
     */
    void checkEye(EditText field, ImageView eye) {
        field.setText("secret1");
        field.setSelection(0);
        tap(eye);
        assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(7, field.getSelectionStart());
        assertEquals(R.mipmap.icon_eye_on, shadowOf(eye.getDrawable()).getCreatedFromResId());
        field.setSelection(0);
        tap(eye);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(7, field.getSelectionStart());
        assertEquals(R.mipmap.icon_eye_off, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    /**
     * One password field on the login screen and two on the register screen.
     */
    @Test
    public void eyeIconsHideAndShowPasswords() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        checkEye(login.etPwd, login.ivPwd);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        checkEye(register.etPwd, register.ivPwd);
        checkEye(register.etPwdAgain, register.ivPwdAgain);
    }

    @Test
    public void loginScreenOpensRegisterAndRetrieveAndBackCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tvRegister));
        // getNextStartedActivity takes the started intent off the shadow's queue, so each check
        // sees only the activity started by the tap before it.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        tap(login.tvForget);
        assertEquals(RetrievePasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        tap(login.headBar.findViewById(R.id.tvBack));
        assertTrue(login.isFinishing());

        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(register.findViewById(R.id.tvBack));
        assertTrue(register.isFinishing());
    }

    /**
     * The ten-digit number is refused before any request, as the null recorded code shows. A valid
     * number gets a six-character code and starts the countdown at 60, which reads 59 one second
     * later.
     */
    @Test
    public void registerSendsCodeAndCountsDown() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.etPhone.setText("1380013800");
        tap(activity.tvCode);
        assertEquals("手机号码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1380013800"));

        activity.etPhone.setText(PHONE);
        tap(activity.tvCode);
        awaitToast(activity.getString(R.string.code_success));
        String code = server.lastCode(PHONE);
        assertEquals(6, code.length());
        assertEquals("60秒", activity.tvCode.getText().toString());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("59秒", activity.tvCode.getText().toString());
        // A tap during the countdown sends nothing: after 200 ms and an idle, the recorded code is
        // still the first one.
        tap(activity.tvCode);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, server.lastCode(PHONE));
    }

    /**
     * Each tap meets the first rule not yet satisfied: it shows that rule's toast and shakes its
     * field, then the loop fills that field so the next tap reaches the next rule. When all five
     * are filled, the request reaches the server.
     */
    @Test
    public void registerChecksRulesInOrderThenTheServer() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Object[][] steps = {
                {activity.etPhone, PHONE, "手机号码输入错误"},
                {activity.etCode, "1", "请输入验证码"},
                {activity.etName, "读者", "请输入昵称"},
                {activity.etPwd, "secret1", "请输入至少6位密码"},
                {activity.etPwdAgain, "secret1", "两次密码输入不一致"}};
        // The password is not empty but only five characters long, so its step fails on length.
        activity.etPwd.setText("12345");
        for (Object[] step : steps) {
            tap(activity.tvOk);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            assertTrue(shaken((View) step[0]));
            ((EditText) step[0]).setText((String) step[1]);
        }
        tap(activity.tvOk);
        // No code was sent for this phone in this test, so "1" reaches the server and is refused.
        awaitToast("验证码错误");

        // Registers the phone elsewhere, so this screen's own code request and submit get the
        // already-registered answer.
        register(PHONE, "secret9");
        tap(activity.tvCode);
        awaitToast(activity.getString(R.string.code_success));
        activity.etCode.setText(server.lastCode(PHONE));
        tap(activity.tvOk);
        awaitToast("该手机号已注册");

        String phone = "13900139000";
        // The code is sent through the service because tvCode is still counting down from the send
        // above, and a tap on it would send nothing.
        ReadWordApplication.getAccountService().sendCode(params("phone", phone)).execute();
        activity.etPhone.setText(phone);
        activity.etCode.setText(server.lastCode(phone));
        tap(activity.tvOk);
        // The success dialog appears only after the server answers, so it is polled for as the
        // latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // Confirming closes the dialog and finishes the register screen.
        tap(dialog.findViewById(R.id.tvOk));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * The new password is set through the retrieval screen, then the new one is shown to log in
     * and the old one to fail.
     */
    @Test
    public void retrievePasswordChangesIt() throws Exception {
        register(PHONE, "oldpass");
        RetrievePasswordActivity activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        activity.etPhone.setText(PHONE);
        tap(activity.tvCode);
        awaitToast(activity.getString(R.string.code_success));
        assertEquals("60秒", activity.tvCode.getText().toString());
        activity.etCode.setText(server.lastCode(PHONE));
        activity.etPwd.setText("newpass");
        tap(activity.findViewById(R.id.tvOk));
        await(activity::isFinishing);

        // The method reference binds to the activity login returns, so await polls that screen.
        await(login(PHONE, "newpass")::isFinishing);
        LoginActivity old = login(PHONE, "oldpass");
        awaitToast("登录失败,请重试");
        assertFalse(old.isFinishing());
    }
}
