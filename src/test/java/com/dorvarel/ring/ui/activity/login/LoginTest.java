/*
 * Tests login and registration by phone and verification code against the test server. Each test
 * reaches a screen and asks for a code through askCode. It then reads the issued code with
 * lastCode and types it in or deliberately mistypes it, so the server decides whether the check
 * passes. Clicks go through tap, which idles the main looper after each one. The countdown test
 * swaps RxJava's computation scheduler for a TestScheduler, and resetSchedulers restores the
 * default after every test.
 */
package com.dorvarel.ring.ui.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * A valid eleven-digit number; its last four digits appear in the user name the assertions
     * expect.
     */
    private static final String PHONE = "13800000031";

    @After
    public void resetSchedulers() {
        // Undoes the scheduler handler set in the countdown test; without it, later tests would
        // keep the TestScheduler and their countdown would never tick.
        RxJavaPlugins.reset();
    }

    /** The My tab's login button opens LoginActivity, as a user taps it. */
    private LoginActivity openLogin() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.userTab));
        // The login button lives in the My tab's fragment, reached through shown(main).
        tap(shown(main).getView().findViewById(R.id.loginRegistBtn));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** A tap, and the main looper running on as between two taps of a user. */
    static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the code button and waits for the answer to Auth/authCode. */
    private void askCode(android.app.Activity screen) {
        type(screen, R.id.phoneText, PHONE);
        tap(screen.findViewById(R.id.codeBtn));
        // The common success toast means the code request was answered.
        idleUntil(() -> screen.getString(R.string.common_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneAndCodeLogTheUserInAndCloseTheScreen() {
        LoginActivity login = openLogin();
        askCode(login);
        TextView codeBtn = login.findViewById(R.id.codeBtn);
        // The button stays disabled while the countdown runs.
        assertFalse(codeBtn.isEnabled());
        // the countdown's first tick comes from another thread, after the toast
        String sixty = login.getString(R.string.reget_code, 60);
        idleUntil(() -> sixty.equals(codeBtn.getText().toString()));

        // lastCode returns the code the server issued to that phone, so the correct code is typed.
        type(login, R.id.passwordText, server.lastCode(PHONE));
        // Login becomes enabled once both the phone and the code are filled in.
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
        tap(login.findViewById(R.id.loginBtn));
        idleUntil(login::isFinishing);
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        UserPreferences prefs = app.getUserPreferences();
        assertEquals("用户0031", prefs.getUserName());
        assertTrue(prefs.isLoggedIn());
    }

    @Test
    public void aMalformedPhoneAndAWrongCodeShowTheirTips() {
        LoginActivity login = openLogin();
        // Ten digits, one short, so the format tip shows as soon as it is typed.
        type(login, R.id.phoneText, "1380000003");
        assertTrue(login.findViewById(R.id.phoneInputErrorTips).isShown());
        tap(login.findViewById(R.id.codeBtn));
        // The code button refuses a malformed phone with a toast, checked without waiting.
        assertEquals(login.getString(R.string.check_collect), ShadowToast.getTextOfLatestToast());

        askCode(login);
        assertFalse(login.findViewById(R.id.phoneInputErrorTips).isShown());
        // Types any code except the issued one: 111111 if the server sent 000000, otherwise
        // 000000.
        type(login, R.id.passwordText, server.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.loginBtn));
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No token is stored after the rejected code.
        assertNull(app.getUserPreferences().getToken());
    }

    @Test
    public void theCodeButtonComesBackWhenTheCountdownEnds() {
        TestScheduler clock = new TestScheduler();
        // Routes the computation scheduler, which the countdown runs on, to a clock that only this
        // test advances.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginActivity login = openLogin();
        askCode(login);
        TextView codeBtn = login.findViewById(R.id.codeBtn);

        // At 58 seconds into the 60-second countdown, the button reads 2 seconds left.
        clock.advanceTimeBy(58, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.reget_code, 2), codeBtn.getText().toString());
        assertFalse(codeBtn.isEnabled());
        // After 59 seconds in all, the button already shows the get-code text again and is
        // enabled.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.get_code), codeBtn.getText().toString());
        assertTrue(codeBtn.isEnabled());
    }

    @Test
    public void registerWithPhoneAndCode() {
        // RegisterActivity is started directly with an explicit Intent, not through the app's
        // screens.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class)).setup().get();
        askCode(register);
        type(register, R.id.passwordText, server.lastCode(PHONE));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        tap(register.findViewById(R.id.registerBtn));
        idleUntil(register::isFinishing);
        assertEquals(register.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals("用户0031", app.getUserPreferences().getUserName());
        assertTrue(app.getUserPreferences().isLoggedIn());
    }

    @Test
    public void registerAsksForTheAgreementThenForRightFields() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class)).setup().get();
        type(register, R.id.phoneText, PHONE);
        type(register, R.id.passwordText, "123456");
        tap(register.findViewById(R.id.registerBtn));
        // With the agreement unchecked, the refusal is about the agreement even though the fields
        // are valid.
        assertEquals("请先阅读用户协议！", ShadowToast.getTextOfLatestToast());
        // A phone starting with 2 fails the format check once the agreement is accepted.
        type(register, R.id.phoneText, "2380000003");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        tap(register.findViewById(R.id.registerBtn));
        assertEquals("请检查填写是否正确！", ShadowToast.getTextOfLatestToast());
        // No code was issued for that phone in this test, so the server holds none.
        assertNull(server.lastCode(PHONE));
    }
}
