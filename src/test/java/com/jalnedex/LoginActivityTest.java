/*
 * Tests the splash screen LoginActivity on Robolectric with the stub splash ad. It covers the text
 * and ad, the move to AppActivity once the ad is dismissed or missing, key handling, the analytics
 * session and the login. Main-looper time is advanced with idleFor. The login is awaited in real
 * time by polling Common's flags or an error log. Each test starts with both flags at -1, so a
 * stored answer can be told apart from none.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;

import gameserver.GameServer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Saved at construction, before any test changes it, so restoreSplashId can put it back for
     * the next test.
     */
    private final String splashId = Common.SPLASH_ID;

    @Before
    public void unsetFlags() {
        Common.AD_FLAG = -1;
        Common.MODULE_FLAG = -1;
    }

    @After
    public void restoreSplashId() {
        Common.SPLASH_ID = splashId;
    }

    /**
     * Polls every 25 ms, at most 200 times, so it gives up after about 5 s without failing; the
     * assertions that follow report the timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
    }

    /**
     * An error-level log under the LoginActivity tag is what marks a failed login here.
     */
    private static boolean loginFailed() {
        return ShadowLog.getLogsForTag("LoginActivity").stream().anyMatch(log -> log.type == Log.ERROR);
    }

    private static void assertOpensAppActivity(LoginActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsTextAndAdThenOpensAppActivityWhenDismissed() {
        LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(Common.SPLASH_AD_DESC, ((TextView) splash.findViewById(R.id.text_desc)).getText().toString());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splashBg).getVisibility());
        assertFalse(splash.isFinishing());

        // With the stub's 3000 ms countdown, this fires every tick and then onADDismissed, which
        // should open AppActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.COUNTDOWN_MS));
        assertOpensAppActivity(splash);
    }

    @Test
    public void noSplashAdLogsTheErrorAndOpensAppActivity() {
        // An empty id makes the stub SplashAD post onNoAD with code 4001 instead of presenting an
        // ad.
        Common.SPLASH_ID = "";
        LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(ShadowLog.getLogsForTag("LoginActivity").stream().anyMatch(log -> log.msg.startsWith("LoadSplashADFail, eCode=4001, errorMsg=")));
        assertOpensAppActivity(splash);
    }

    @Test
    public void backAndHomeAreSwallowedOtherKeysGoOn() {
        LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The event's own key code is A; the test expects the keyCode argument alone to decide the
        // answer.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, down));
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, down));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void finishActivityClosesTheSplashOnce() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity.finishActivity();
        assertTrue(first.isFinishing());
        // A second call, with the splash already finishing, must not throw.
        LoginActivity.finishActivity();
    }

    @Test
    public void analyticsSessionFollowsResumeAndPause() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.pause();
        // Setup sets the scenario and then resumes the activity, which starts the session; pause
        // ends it, so the three logs come in this order.
        assertEquals(List.of("scenario E_UM_NORMAL", "session start LoginActivity", "session end LoginActivity"),
                ShadowLog.getLogsForTag("MobclickAgent").stream().map(log -> log.msg).collect(Collectors.toList()));
    }

    @Test
    public void loginTakesTheFlagsFromTheGameServer() throws Exception {
        // Flags 2 and 3 differ from the getters' fallback of 1, so a stored answer shows through
        // them.
        GameServer server = new GameServer(2, 3);
        try {
            LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Ends when the login has stored the module flag or logged an error, whichever comes
            // first.
            await(() -> Common.MODULE_FLAG != -1 || loginFailed());
            assertEquals(2, Common.getAdFlag());
            assertEquals(3, Common.getModuleFlag());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.COUNTDOWN_MS));
            // The next screen is built from the splash's own intent; with AD_FLAG 2 stored,
            // showing the banner is expected to log nothing.
            Robolectric.buildActivity(AppActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
            AdManager.showBannerStatic();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag(AdManager.TAG).isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedLoginKeepsTheFlagsAndTheSplashGoesOn() throws Exception {
        // No GameServer is started here, so the login request fails; the splash must still finish
        // after the countdown.
        LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(LoginActivityTest::loginFailed);
        assertTrue(loginFailed());
        // The failure must leave both flags at the -1 set before the test.
        assertEquals(-1, Common.AD_FLAG);
        assertEquals(-1, Common.MODULE_FLAG);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.COUNTDOWN_MS));
        assertOpensAppActivity(splash);
    }
}
