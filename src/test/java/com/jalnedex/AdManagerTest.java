/*
 * Checks the ads that AppActivity sets up by reading the AdManager log tag and the banner
 * container's visibility, on Robolectric with the stub ad SDK. Each test opens a fresh main screen
 * with AD_FLAG at 1. The stub SDK posts its callbacks to the main looper, so adLogs idles the
 * looper before reading. Logs starting with "on show" are dropped, which leaves only the callback
 * messages, in the order they ran.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private ActivityController<AppActivity> main;
    private FrameLayout bannerContainer;

    @Before
    public void openMainScreen() {
        Common.AD_FLAG = 1;
        main = Robolectric.buildActivity(AppActivity.class).setup();
        FrameLayout content = main.get().findViewById(android.R.id.content);
        // The banner container is taken to be the last child added to the activity's content
        // frame.
        bannerContainer = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /** Lets the ad callbacks run and returns what the ads logged. */
    private static List<String> adLogs() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(AdManager.TAG).stream().map(log -> log.msg)
                .filter(msg -> !msg.startsWith("on show")).collect(Collectors.toList());
    }

    @Test
    public void mainScreenCreatesBannerAtBottomCentreAndDestroysTheAds() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerContainer.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(bannerContainer.getChildAt(0) instanceof UnifiedBannerView);

        // Destroying runs AppActivity.onDestroy, so the show calls after it must produce no
        // callback logs at all.
        main.pause().stop().destroy();
        AdManager.showBannerStatic();
        AdManager.showInsertStatic();
        assertEquals(List.of(), adLogs());
    }

    @Test
    public void bannerShowsAndCloses() {
        AdManager.showBannerStatic();
        assertEquals(List.of("BannerAD onADReceive"), adLogs());
        assertEquals(View.VISIBLE, bannerContainer.getVisibility());

        AdManager.closeBannerStatic();
        // Called only to idle the looper so the close takes effect; its logs are not checked.
        adLogs();
        assertEquals(View.INVISIBLE, bannerContainer.getVisibility());
    }

    @Test
    public void interstitialIsShownWhenReceived() {
        AdManager.showInsertStatic();
        // The test expects the show to wait for the load, so onADReceive is logged before
        // onADOpened.
        assertEquals(List.of("InsertAd onADReceive", "InsertAd onADOpened"), adLogs());
    }

    @Test
    public void adFlagOtherThanOneKeepsBannerAndInterstitialOff() {
        // With any flag other than 1 these calls are expected to do nothing: they log nothing, and
        // closing leaves the banner visible.
        Common.AD_FLAG = 2;
        AdManager.showBannerStatic();
        AdManager.showInsertStatic();
        AdManager.closeBannerStatic();
        assertEquals(List.of(), adLogs());
        assertEquals(View.VISIBLE, bannerContainer.getVisibility());
    }

    @Test
    public void nativeHallAndVideoEachLoadAnInterstitial() {
        Common.AD_FLAG = 2;
        AdManager.showNativeStatic();
        AdManager.showNativeStaticHall();
        AdManager.showVideoStatic();
        // AD_FLAG 2 does not stop these three calls; each is expected to load one interstitial, so
        // onADReceive appears three times.
        assertEquals(3, adLogs().stream().filter("InsertAd onADReceive"::equals).count());
    }
}
