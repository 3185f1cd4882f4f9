/*
 * Drives MainActivity from the launcher intent on Robolectric to check the startup flow. This
 * covers the splash timer, remote config values read from a server file named by a system
 * property, the update dialog and its three choices, and the saved startup page. It also covers
 * the home taps, the quit and rating dialogs on back, the quick-notify service and the images
 * loaded at launch. setUp re-enables ButterKnife clicks, installs the Firebase provider and
 * releases the ads held in AdRegistry. tearDown clears the server property and turns ad fill off,
 * so a test has neither unless it sets them; state one launch stores, such as an ignored version,
 * carries into later launches in the same test.
 */
package com.pelvodex.superbarcodescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.barcode.core.data.prefs.AppUsageTracker;
import app.prefs.Prefs;
import lib.app.barcode.data.config.RemoteConfigStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.ads.AdRegistry;
import com.pelvodex.superbarcodescan.ui.generate.QRCodeGenerateActivity;
import com.pelvodex.superbarcodescan.ui.history.ScanHistoryActivity;
import com.pelvodex.superbarcodescan.ui.scan.ScanActivity;

import butterknife.internal.DebounceReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DebounceReset.enableClicks();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // Ads registered by an earlier test's screens would otherwise still be held here.
        AdRegistry.releaseAll();
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.server.file");
        AdRequest.setStandInFill(false);
    }

    /** Writes the stand-in's "server" file with the given keys and values and names it. */
    private void server(String... keyValues) throws Exception {
        // Builds a defaultsMap document of entry, key and value elements; keys and values are
        // appended as given, with no XML escaping.
        StringBuilder xml = new StringBuilder("<defaultsMap>");
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            xml.append("<entry><key>").append(keyValues[i]).append("</key><value>")
                    .append(keyValues[i + 1]).append("</value></entry>");
        }
        File file = tmp.newFile();
        Files.write(file.toPath(), xml.append("</defaultsMap>").toString().getBytes(StandardCharsets.UTF_8));
        // The launch finds a server only through this property; with it cleared, the fetch fails
        // as in the first test.
        System.setProperty("remoteconfig.server.file", file.getPath());
    }

    /** Starts the home screen from the launcher intent and lets its posted work run. */
    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idling runs the work posted during start, so that any config result is applied before
        // the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the started class name, or the data string for an intent with no component such
        // as the store page, or null if nothing started; reading the intent also removes it from
        // the queue.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static boolean splashShown(MainActivity activity) {
        return activity.findViewById(R.id.frSplash).getVisibility() == View.VISIBLE;
    }

    @Test
    public void withoutServerTheFetchFailsAndTheTimerHidesTheSplash() {
        MainActivity activity = launch();
        assertTrue(splashShown(activity));
        // The splash is still shown at 3900 ms and hidden at 4000 ms, which places the timer
        // between those two points.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertTrue(splashShown(activity));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(splashShown(activity));
        // Nothing was stored, and startup page -1 stays home.
        assertEquals(0, RemoteConfigStore.getVersionCode());
        assertNull(nextStarted(activity));
    }

    @Test
    public void serverValuesAreStoredAndAnEqualVersionOffersNothing() throws Exception {
        // With all five ad flags false, ads are off; version code 35 brings no dialog, and because
        // the fetch succeeds the splash is already hidden right after launch.
        server("banner_ads_enable", "false", "empty_ads_enable", "false", "quit_ads_enable", "false",
                "open_app_ads_enable", "false", "interstitial_ads_enable", "false",
                "app_version_code", "35", "app_version_name", "1.3.5", "force_update", "false");
        MainActivity activity = launch();
        assertFalse(splashShown(activity));
        assertFalse(AppUsageTracker.isAdsEnabled());
        assertEquals(35, RemoteConfigStore.getVersionCode());
        assertEquals("1.3.5", RemoteConfigStore.getVersionName());
        assertFalse(RemoteConfigStore.isForceUpdate());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void newerVersionOffersUpdateWithLaterUpdateNowAndIgnore() throws Exception {
        // Version code 36 brings the update dialog, whose text ends with the version name in
        // brackets.
        server("app_version_code", "36", "app_version_name", "1.3.6");
        MainActivity activity = launch();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getContentView().getText().toString().endsWith("[1.3.6]"));
        // The negative button is "Later": the dialog closes, the splash is gone and no screen
        // opens.
        click(dialog.getActionButton(DialogAction.NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(splashShown(activity));
        assertNull(nextStarted(activity));

        // Offered again on the next start; "Update now" opens the store page and the screen stays.
        activity = launch();
        // "Later" stored nothing, so the second launch shows the dialog again.
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(dialog.getActionButton(DialogAction.POSITIVE));
        // The store intent has no component, so nextStarted returns its data string.
        assertTrue(nextStarted(activity).endsWith("details?id=com.pelvodex.superbarcodescan"));
        assertFalse(activity.isFinishing());

        // "Ignore" remembers the version: the next start offers nothing.
        launch();
        // The neutral button is "Ignore", which stores version 36 as skipped.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL));
        // Counting shown dialogs before the fourth launch proves that launch opens none.
        int shown = ShadowDialog.getShownDialogs().size();
        activity = launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(splashShown(activity));
    }

    @Test
    public void forcedUpdateIsOfferedEvenWhenSkippedAndClosesTheScreen() throws Exception {
        // Skipping 36 beforehand shows that force_update overrides a skipped version, and startup
        // page 0 would open the scan screen after the timer if the dialog did not hold it back.
        RemoteConfigStore.skipVersion(36);
        AppUsageTracker.setStartupPage(0);
        server("app_version_code", "36", "app_version_name", "1.3.6", "force_update", "true");
        MainActivity activity = launch();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The splash stays up behind it, and the timer opens no startup screen over it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(splashShown(activity));
        assertNull(nextStarted(activity));
        // A forced update hides both "Ignore" and "Later", leaving only the positive button.
        assertEquals(View.GONE, dialog.getActionButton(DialogAction.NEUTRAL).getVisibility());
        assertEquals(View.GONE, dialog.getActionButton(DialogAction.NEGATIVE).getVisibility());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(nextStarted(activity).endsWith("details?id=com.pelvodex.superbarcodescan"));
        // Unlike the plain update, the forced one finishes the screen after opening the store.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedStartupPageOpensAfterTheTimer() {
        // Each pass stores a page and relaunches; nothing starts before the timer, and pages 0, 1
        // and 2 open the scan, generate and history screens in that order.
        int[] pages = {0, 1, 2};
        Class<?>[] screens = {ScanActivity.class, QRCodeGenerateActivity.class, ScanHistoryActivity.class};
        for (int i = 0; i < pages.length; i++) {
            AppUsageTracker.setStartupPage(pages[i]);
            MainActivity activity = launch();
            assertNull(nextStarted(activity));
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertEquals(screens[i].getName(), nextStarted(activity));
        }
    }

    @Test
    public void tapsOpenTheirScreensAndTheGiftAsksForTheInterstitial() {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.ivScan));
        assertEquals(ScanActivity.class.getName(), nextStarted(activity));
        click(activity.findViewById(R.id.rlMakeQR));
        assertEquals(QRCodeGenerateActivity.class.getName(), nextStarted(activity));
        click(activity.findViewById(R.id.iv_history));
        assertEquals(ScanHistoryActivity.class.getName(), nextStarted(activity));
        click(activity.findViewById(R.id.iv_setting));
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity));
        // No fill: nothing shows.
        assertNotNull(AdRegistry.interstitial);
        // The gift tap with a registered but unfilled interstitial starts nothing and shows no
        // dialog.
        click(activity.findViewById(R.id.ivGif));
        assertNull(nextStarted(activity));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void backShowsTheQuitDialogWithTheExitBanner() {
        // With fill turned on, the quit dialog's fr_ads frame gets an AdView as its first child.
        AdRequest.setStandInFill(true);
        MainActivity activity = launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup ads = dialog.findViewById(R.id.fr_ads);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // Cancel closes the quit dialog and leaves the screen running.
        click(dialog.findViewById(R.id.tvcancel));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tvok));
        assertFalse(dialog.isShowing());
        // Finishing is checked only after 200 ms of main-looper time has run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyFifthLaunchBackAsksForARatingUntilRated() {
        // The application's start counted one launch: four more make five.
        for (int i = 0; i < 4; i++) {
            // Four more init calls bring the count to five, so the first back press shows the
            // rating dialog instead of the quit dialog.
            AppUsageTracker.init(app);
        }
        MainActivity activity = launch();
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // "Later" on the rating dialog closes it and opens the quit dialog in its place.
        click(rate.findViewById(R.id.tvLater));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertFalse(rate.isShowing());
        assertNotNull(quit.findViewById(R.id.tvok));
        click(quit.findViewById(R.id.tvcancel));

        activity.onBackPressed();
        // "Rate" opens the store page, and after 200 ms the screen is finishing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRate));
        assertTrue(nextStarted(activity).endsWith("details?id=com.pelvodex.superbarcodescan"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());

        // Rated: the fifth launch now gets the quit dialog.
        launch().onBackPressed();
        // The quit dialog is told apart from the rating dialog by its tvok button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvok));
    }

    @Test
    public void quickNotifyStartsTheServiceAtLaunchWhenOn() {
        launch();
        // The test does not set quick notify before the first launch, and that launch starts
        // NotifyService; once it is turned off, the second launch starts no service.
        assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Prefs.getInstance().setQuickNotifyEnabled(false);
        launch();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void imagesAndTheBackgroundShow() throws Exception {
        MainActivity activity = launch();
        View main = activity.findViewById(R.id.rl_main);
        ImageView createQr = activity.findViewById(R.id.iv_create_qr);
        ImageView hot = activity.findViewById(R.id.iv_hot);
        // Polls up to 500 times, 20 ms apart (10 s in all), idling the looper each time, because
        // the images arrive from work that takes real time.
        for (int i = 0; i < 500 && (main.getBackground() == null || createQr.getDrawable() == null
                || hot.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(main.getBackground());
        assertNotNull(createQr.getDrawable());
        assertNotNull(hot.getDrawable());
    }
}
