/*
 * Robolectric tests drive SettingsActivity through clicks on its rows, switches, popup menu and
 * dialogs. They check both what the screen shows and what ends up stored in Prefs, AppUsageTracker
 * or the database. Persistence is proven by launching a second activity and reading its views,
 * since a new launch can only show what was saved. Toast text comes from the message view inside
 * the toast's own view. Work that finishes on a background scheduler is awaited by polling the
 * main looper. The last test first checks the intents sent for rate, feedback and contact, then
 * makes the package manager refuse them so each button falls back to the system_error toast.
 */
package com.pelvodex.superbarcodescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.barcode.ScanResult;
import app.barcode.core.data.prefs.AppUsageTracker;
import app.prefs.Prefs;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.TestDatabase;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The Robolectric application supplies strings, the recorded service starts and stops, and the
     * shadowed package and activity managers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static SettingsActivity launch() {
        // setup() runs create, start, resume and visible, so every click listener is bound before
        // a test touches the views.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(SettingsActivity activity, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null means no toast has been shown since the last ShadowToast.reset(); getView() is the
        // custom view, so the text is read from its android.R.id.message child.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the latest toast to read the text (the delete runs on Schedulers.io()). */
    private void awaitToast(int textId) throws InterruptedException {
        String expected = app.getString(textId);
        // Polls for at most 10 seconds; if the text never arrives, the assertEquals below fails
        // with the last toast seen.
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(latestToast()) && System.currentTimeMillis() < end) {
            // Running the posted main-thread tasks lets the delete's result, delivered back to the
            // main looper, actually show its toast.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(expected, latestToast());
    }

    @Test
    public void switchesToggleByRowAndSwitchAndPersist() {
        SettingsActivity activity = launch();
        Switch sound = activity.findViewById(R.id.sw_sound);
        // A checked sound switch means sound on, so a fresh screen reads isSoundOff() as false.
        assertTrue(sound.isChecked());
        // Clicking the row toggles the same switch as clicking the switch itself, and it saves the
        // new state at once.
        activity.findViewById(R.id.rl_sound).performClick();
        assertFalse(sound.isChecked());
        assertTrue(Prefs.getInstance().isSoundOff());
        sound.performClick();
        assertTrue(sound.isChecked());
        assertFalse(Prefs.getInstance().isSoundOff());
        // Each of these rows is clicked once: vibrate goes from on to off, and fast perform goes
        // from off to on.
        activity.findViewById(R.id.rl_vibrate).performClick();
        activity.findViewById(R.id.rl_fast_perform).performClick();
        assertTrue(Prefs.getInstance().isVibrateOff());
        assertTrue(Prefs.getInstance().isFastPerformOn());

        // The second screen is built from the saved prefs: sound was toggled twice and is back on,
        // vibrate is off, and fast perform is on.
        SettingsActivity again = launch();
        assertTrue(((Switch) again.findViewById(R.id.sw_sound)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sw_vibrate)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_fast_perform)).isChecked());
    }

    @Test
    public void quickNotifyStartsAndStopsTheService() {
        // Starting from disabled makes the first click enable the service, whatever earlier tests
        // left in Prefs.
        Prefs.getInstance().setQuickNotifyEnabled(false);
        SettingsActivity activity = launch();
        activity.findViewById(R.id.rl_quick_notification).performClick();
        // Robolectric records each startService call; getNextStartedService pops the oldest one.
        assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(Prefs.getInstance().isQuickNotifyEnabled());

        // NotifyService is registered as running with the shadow ActivityManager, so the second
        // click sees a live service and takes the path that stops it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotifyService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        ((Switch) activity.findViewById(R.id.sw_quick_notify)).performClick();
        // The switch itself is clicked here, not the row, and it stops the service and clears the
        // pref the same way.
        assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(Prefs.getInstance().isQuickNotifyEnabled());
    }

    @Test
    public void chosenLanguageIsSavedAndTheRecreatedScreenUsesIt() {
        // The controller is kept because recreating the activity swaps the instance it holds,
        // while the local activity reference stays on the old one.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        assertEquals("English", text(activity, R.id.tv_language));
        activity.findViewById(R.id.rl_language).performClick();
        // The row opens an AlertDialog whose list holds the languages.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 is the entry that yields the "es" locale asserted below; the looper is idled
        // first so the list items exist.
        shadowOf(dialog.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        // After the idle, the controller holds the recreated activity; assertNotSame proves the
        // screen was actually rebuilt with the new locale.
        SettingsActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        assertEquals("es", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Español", text(recreated, R.id.tv_language));
    }

    @Test
    public void startupPopupIsAnchoredToItsRowAndSetsThePage() {
        SettingsActivity activity = launch();
        assertEquals("Default", text(activity, R.id.tv_start));
        // Pairs of menu item id and the startup page it stores: history 2, scan 0, create 1, and
        // Default -1.
        int[][] choices = {{R.id.menu_history, 2}, {R.id.menu_scan, 0}, {R.id.menu_make_qr, 1}, {R.id.menu_default, -1}};
        String[] labels = {"History", "Scan", "Create QR code", "Default"};
        for (int i = 0; i < choices.length; i++) {
            activity.findViewById(R.id.rl_start).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // mAnchor is PopupMenu's private anchor field; reading it by reflection proves the
            // popup opens from the row that was clicked.
            assertSame(activity.findViewById(R.id.rl_start), ReflectionHelpers.getField(popup, "mAnchor"));
            // performIdentifierAction runs the item's handler as if the user chose it, which
            // updates the label and AppUsageTracker.
            popup.getMenu().performIdentifierAction(choices[i][0], 0);
            assertEquals(labels[i], text(activity, R.id.tv_start));
            assertEquals(choices[i][1], AppUsageTracker.getStartupPage());
        }
        // Setting page 1 directly and launching again shows its label, so the screen reads the
        // page from AppUsageTracker when it is created.
        AppUsageTracker.setStartupPage(1);
        assertEquals("Create QR code", text(launch(), R.id.tv_start));
    }

    @Test
    public void clearDataAfterTheWarningEmptiesHistoryOrToastsTheFailure() throws Exception {
        DatabaseManager db = TestDatabase.fresh(app);
        // blockingFirst waits for the insert, so history holds one row before the clear runs.
        db.insertHistoryAsync(new ScanResult("hello", "QR_CODE")).blockingFirst();
        SettingsActivity activity = launch();
        activity.findViewById(R.id.rl_clear_data).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first click only shows the warning dialog, whose title is checked; nothing is
        // deleted until yes_bt.
        assertEquals(app.getString(R.string.remove_data), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.yes_bt).performClick();
        awaitToast(R.string.remove_data_success);
        // Zero rows confirms the delete really ran, not just that the success toast appeared.
        assertEquals(0, (int) db.getHistoryCountAsync().blockingFirst());

        // No database behind the manager: the delete fails.
        TestDatabase.drop();
        // With the database dropped, the same click, warning and confirm path reaches the failure
        // toast.
        activity.findViewById(R.id.rl_clear_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_bt).performClick();
        awaitToast(R.string.remove_data_fail);
    }

    @Test
    public void rateFeedbackAndContactSendTheirIntentsOrToastWhenNoneCanBeSent() {
        SettingsActivity activity = launch();
        String email = app.getString(R.string.my_email);
        activity.findViewById(R.id.tv_rate_app).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // With no app resolving the market link, rate falls back to the store web page for this
        // package.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
        activity.findViewById(R.id.tv_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:" + email, feedback.getDataString());
        // The feedback mail carries the app name and version as its subject.
        assertEquals("Barcode Scanner 1.3.5", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.findViewById(R.id.tv_contact_us).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, contact.getAction());
        assertEquals("message/rfc822", contact.getType());
        // Contact uses ACTION_SEND with the rfc822 type, so the address goes in EXTRA_EMAIL rather
        // than in a mailto URI.
        assertEquals(email, contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A store app takes the market: link.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // Registering a ResolveInfo for the market intent makes it resolvable, so rate now sends
        // the market URI instead of the web page.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        activity.findViewById(R.id.tv_rate_app).performClick();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Nothing can take the intents.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(market, "store");
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // that no activity resolves, so each button takes its failure path.
        shadowOf(app).checkActivities(true);
        for (int id : new int[]{R.id.tv_rate_app, R.id.tv_feedback, R.id.tv_contact_us}) {
            // Resetting before each click makes the assertion below see only that click's toast.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            // The toast may be posted, so the looper is idled before reading it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.system_error), latestToast());
        }
    }
}
