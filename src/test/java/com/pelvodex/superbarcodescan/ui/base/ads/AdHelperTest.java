/*
 * Robolectric tests for the ad managers and for the hourly click limit in AdHelper and
 * AppUsageTracker. AdRegistry holds the shared ad objects; setUp releases them and tearDown
 * switches AdRequest fill back off, so each test starts with no ads and with loads that return no
 * fill. The click window's start is stored in SharedPreferences under "ads_click_reset_time", and
 * windowStartedMinutesAgo rewrites it to simulate elapsed time. answers() drains the main looper
 * one task at a time, so its count shows how many load answers, retries included, were delivered.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.barcode.core.data.prefs.AppUsageTracker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.provider.FirebaseInitProvider;
import com.pelvodex.superbarcodescan.ui.MainActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BaseApplication;
import com.pelvodex.superbarcodescan.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdRegistry.releaseAll();
    }

    @After
    public void tearDown() {
        AdRequest.setStandInFill(false);
    }

    /** Moves the start of the click window back, as if that many minutes had passed. */
    private void windowStartedMinutesAgo(long minutes) {
        // Rewrites the window start directly in the tracker's prefs; for example, 10 minutes moves
        // it 600000 ms into the past.
        app.getSharedPreferences(AppUsageTracker.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong("ads_click_reset_time", System.currentTimeMillis() - minutes * 60_000L).apply();
    }

    /** Runs the main looper's tasks one at a time (each ad answer is one) and counts them. */
    private static int answers() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int n = 0;
        // Tasks posted while draining, such as a retry's answer, are run and counted too, so the
        // loop ends only when the whole retry chain has stopped.
        while (!looper.isIdle()) {
            looper.runOneTask();
            n++;
        }
        return n;
    }

    @Test
    public void fiveAdClicksWithinTheHourStopAdsUntilTheWindowEnds() {
        // The Firebase provider is set up before MainActivity, so Firebase is initialised when the
        // activity starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting the home screen loads the shared interstitial.
        assertNotNull(AdRegistry.interstitial);
        for (int i = 0; i < 4; i++) {
            AdHelper.onAdClick();
            // The first four clicks in a window keep ads available.
            assertTrue(AppUsageTracker.isAvailable());
        }
        // The fifth click reaches the limit: ads stop and the shared interstitial and exit banner
        // are released.
        AdHelper.onAdClick();
        assertFalse(AppUsageTracker.canShowAds());
        assertFalse(AppUsageTracker.isAvailable());
        assertNull(AdRegistry.interstitial);
        assertNull(AdRegistry.exitBanner);
        // 60 right after the limit and 50 once the start is moved 10 minutes back, so
        // getElapsedMinutes gives the minutes left in the hour.
        assertEquals(60, DateUtils.getElapsedMinutes());
        windowStartedMinutesAgo(10);
        assertEquals(50, DateUtils.getElapsedMinutes());
        assertFalse(AppUsageTracker.canShowAds());

        // A shared ad is released on resume; a caller waiting for the interstitial goes on.
        AdRegistry.normalBanner = new AdBannerManager();
        // While ads are blocked, resuming releases any shared ad, here a banner put in the
        // registry just before.
        home.pause().resume();
        assertNull(AdRegistry.normalBanner);
        boolean[] closed = {false};
        home.get().showInterstitialAdWithCallback(() -> closed[0] = true);
        // With no interstitial, the callback runs at once, so a caller waiting on the ad is not
        // left hanging.
        assertTrue(closed[0]);

        // The window's end allows ads again and the next click starts a new count.
        windowStartedMinutesAgo(60);
        assertTrue(AppUsageTracker.canShowAds());
        for (int i = 0; i < 4; i++) {
            AdHelper.onAdClick();
        }
        // After the window ends, the count starts over: four clicks keep ads, and the fifth blocks
        // them again.
        assertTrue(AppUsageTracker.canShowAds());
        AdHelper.onAdClick();
        assertFalse(AppUsageTracker.canShowAds());
    }

    @Test
    public void noFillLoadsRetryThreeTimesThenStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Containers out of any window, so that only the ad answers are posted.
        FrameLayout bannerFrame = new FrameLayout(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        bannerFrame.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        FrameLayout exitFrame = new FrameLayout(activity);
        exitFrame.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

        AdBannerManager banner = new AdBannerManager();
        banner.loadBanner(activity, bannerFrame);
        // 4 answers are the first load plus three retries, all without fill; nothing is added to
        // the container.
        assertEquals(4, answers());
        assertNull(banner.getBannerView());
        assertEquals(0, bannerFrame.getChildCount());
        AdBannerManager exit = new AdBannerManager();
        exit.loadExitBanner(activity, exitFrame);
        assertEquals(4, answers());
        assertEquals(0, exitFrame.getChildCount());
        AdBannerManager preload = new AdBannerManager();
        // A preload has no container, so null is passed and only the kept view is checked.
        preload.preloadBanner(activity, null);
        assertEquals(4, answers());
        assertNull(preload.getBannerView());
        InterstitialAdManager interstitial = new InterstitialAdManager();
        View gift = new View(activity);
        interstitial.loadAd(activity, gift);
        assertEquals(4, answers());
        // The gift view stays GONE when no interstitial ever loads.
        assertEquals(View.GONE, gift.getVisibility());
        RewardedAdManager rewarded = new RewardedAdManager();
        rewarded.loadAd(activity);
        assertEquals(4, answers());
        assertFalse(rewarded.isLoaded());
        new AppOpenManager((BaseApplication) app).showAdIfAvailable();
        // The app-open ad answers once: its load is not retried.
        assertEquals(1, answers());
    }

    @Test
    public void filledInterstitialClosesToItsListenerAndAShownRewardedAdIsUsedUp() {
        // From here, loads return a filled ad.
        AdRequest.setStandInFill(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager interstitial = new InterstitialAdManager();
        View gift = new View(activity);
        interstitial.loadAd(activity, gift);
        shadowOf(Looper.getMainLooper()).idle();
        // A loaded interstitial makes the gift view visible.
        assertEquals(View.VISIBLE, gift.getVisibility());
        boolean[] closed = {false};
        interstitial.show(activity, () -> closed[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing runs through to dismissal, which calls the close listener.
        assertTrue(closed[0]);
        // The next loaded ad fails to show: the caller goes on as well, and the ad is not kept.
        assertNotNull(interstitial.interstitialAd);
        closed[0] = false;
        interstitial.closeListener = () -> closed[0] = true;
        // The callback is fired directly to mimic a failed show.
        interstitial.fullScreenCallback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
        assertTrue(closed[0]);
        assertNull(interstitial.interstitialAd);

        RewardedAdManager rewarded = new RewardedAdManager();
        rewarded.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rewarded.isLoaded());
        boolean[] earned = {false};
        // The reward listener records whether the reward was granted.
        rewarded.show(reward -> earned[0] = true);
        // Only the show: it grants the reward and is dismissed; the next load has not answered yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(earned[0]);
        // The shown ad is used up at once, even though its replacement is already requested.
        assertFalse(rewarded.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the reload answer, and the manager holds a fresh ad.
        assertTrue(rewarded.isLoaded());
    }
}
