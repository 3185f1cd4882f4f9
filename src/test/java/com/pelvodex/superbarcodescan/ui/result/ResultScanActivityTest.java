/*
 * Opens the scan result screen with the intent IntentNavigator builds from a plain caller
 * activity. Each test then checks the shown fields and the intent that a button starts. The cases
 * cover links, mail, phone calls with the permission flow, SMS, a location with a shadowed
 * geocoder, Wi-Fi, calendar events, vCard and MeCard contacts, barcodes, plain text, fast perform
 * and history saving. Tests whose work goes through the io scheduler first call ioAtOnce() so that
 * work finishes before any assertion; tearDown resets the schedulers afterwards.
 */
package com.pelvodex.superbarcodescan.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;

import app.barcode.ScanResult;
import app.prefs.Prefs;

import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.TestDatabase;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.WebActivity;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;
import com.pelvodex.superbarcodescan.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import butterknife.internal.DebounceReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A bare activity created before each test; it only serves as the starting point for
     * IntentNavigator.
     */
    private Activity caller;

    /** A geocoder that knows one address, as the device's would. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Harbour Road");
            return List.of(address);
        }
    }

    @Before
    public void setUp() {
        DebounceReset.enableClicks();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** History saving and the address lookup run at once instead of on io threads. */
    private static void ioAtOnce() {
        // The trampoline scheduler runs each task at once on the calling thread, so io work
        // completes inside the call that starts it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** Opens the result screen with the intent IntentNavigator builds for the scanner and history. */
    private ResultScanActivity open(String content, String format, boolean save) {
        IntentNavigator.openScanResult(caller, content, format, save);
        // Using the intent the navigator actually started keeps the extras' keys the same as in
        // the app.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ResultScanActivity activity = Robolectric.buildActivity(ResultScanActivity.class, intent).setup().get();
        // Drains work the screen posted during setup before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ResultScanActivity open(String content) {
        // Defaults to a QR code that is not saved to history.
        return open(content, "QR_CODE", false);
    }

    private static String text(Activity activity, int id) {
        // Casts to the app's own widget TextView, imported above, not to the platform class.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent click(ResultScanActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertWeb(Intent intent, String url) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("webview_link_param"));
    }

    @Test
    public void linksShowTheAddressAndOpenInWebActivity() {
        String[][] cases = {{"url:example.com", "http://example.com"}, {"URLTO:example.com/a", "http://example.com/a"},
                {"https://example.com/b?c=1", "https://example.com/b?c=1"}};
        for (String[] c : cases) {
            ResultScanActivity activity = open(c[0]);
            assertEquals("QRCODE : LINK", text(activity, R.id.tv_toolbar_title));
            assertEquals(c[1], text(activity, R.id.tv_result_content));
            assertWeb(click(activity, R.id.btn_open), c[1]);
        }
    }

    @Test
    public void mailtoOpensTheMailApp() {
        ResultScanActivity activity = open("mailto:ann@example.com");
        assertEquals("QRCODE : EMAIL", text(activity, R.id.tv_toolbar_title));
        assertEquals("mailto:ann@example.com", text(activity, R.id.tv_result_content));
        Intent intent = click(activity, R.id.btn_open);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:ann@example.com", intent.getDataString());
    }

    @Test
    public void matmsgShowsItsPartsAndSendsTheEmail() {
        // The body contains a colon yet stays whole; the receiver is shown with a trailing comma,
        // while the mail intent's recipient has none.
        ResultScanActivity activity = open("MATMSG:TO:ann@example.com;SUB:Hello;BODY:See you: at 10;;");
        assertEquals("ann@example.com,", text(activity, R.id.tv_receiver));
        assertEquals("Hello", text(activity, R.id.tv_subject));
        assertEquals("See you: at 10", text(activity, R.id.tv_content));
        Intent intent = click(activity, R.id.btn_open_email);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("message/rfc822", intent.getType());
        assertEquals("ann@example.com", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hello", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you: at 10", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The permission screen that PermissionUtils starts, opened; it has asked for CALL_PHONE. */
    private UtilsTransActivity permissionScreen(Intent intent) {
        // Starts the permission activity from the intent that the call button produced and checks
        // that CALL_PHONE is among the permissions it requested.
        UtilsTransActivity screen = Robolectric.buildActivity(UtilsTransActivity4MainProcess.class, intent).setup().get();
        assertTrue(List.of(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        return screen;
    }

    private void answer(UtilsTransActivity screen, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // One result per requested permission, all set to the same value.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneCallsOnceCallPermissionIsGrantedAndAddsAContact() {
        ResultScanActivity activity = open("tel:5551234");
        assertEquals("QRCODE : PHONE", text(activity, R.id.tv_toolbar_title));
        assertEquals("5551234", text(activity, R.id.tv_result_content));

        UtilsTransActivity screen = permissionScreen(click(activity, R.id.btn_call));
        // The permission is granted to the application as well as answered on the request, so a
        // later check of CALL_PHONE finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(screen, PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());

        // Adding a contact uses show-or-create with the number and forces a new contact.
        Intent contact = click(activity, R.id.btn_add_to_contact);
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, contact.getAction());
        assertEquals("tel:5551234", contact.getDataString());
        assertTrue(contact.getBooleanExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, false));
    }

    @Test
    public void deniedCallPermissionOffersARetry() {
        ResultScanActivity activity = open("tel:5551234");
        answer(permissionScreen(click(activity, R.id.btn_call)), PackageManager.PERMISSION_DENIED);
        // A denial shows a snackbar with the denial text; its action must start the permission
        // screen again, which permissionScreen then checks.
        View bar = SnackbarUtils.getView();
        assertEquals(activity.getString(R.string.call_permision_denied),
                ((android.widget.TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        bar.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        permissionScreen(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smsShowsNumberAndTextAndSendsIt() {
        // The number runs up to the first colon after the prefix, and the rest is the message
        // text, colons included.
        ResultScanActivity activity = open("smsto:5551234:Hi: there");
        assertEquals("5551234", text(activity, R.id.tv_sms_phone_number));
        assertEquals("Hi: there", text(activity, R.id.tv_sms_content));
        Intent intent = click(activity, R.id.btn_open_sms);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:5551234", intent.getDataString());
        assertEquals("Hi: there", intent.getStringExtra("sms_body"));

        // The short form holds only the number.
        activity = open("smsto:5551234");
        assertEquals("5551234", text(activity, R.id.tv_sms_phone_number));
        assertEquals("", text(activity, R.id.tv_sms_content));
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void locationShowsThePlaceWithItsAddressAndOpensMaps() {
        // The address lookup must finish before the address line is read.
        ioAtOnce();
        ResultScanActivity activity = open("geo:10.5,20.1");
        assertEquals("QRCODE : LOCATION", text(activity, R.id.tv_toolbar_title));
        // The map camera is centred exactly on the scanned coordinates; the delta is 0.
        assertEquals(10.5, activity.googleMap.getCameraPosition().target.latitude, 0);
        assertEquals(20.1, activity.googleMap.getCameraPosition().target.longitude, 0);
        assertEquals("1 Harbour Road", text(activity, R.id.address_detail_txt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_detail_txt).getVisibility());
        Intent intent = click(activity, R.id.btn_open_in_google_map);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("geo", intent.getScheme());
        // The q parameter is the coordinates followed by a label in parentheses.
        assertTrue(intent.getDataString(), intent.getData().getQueryParameter("q").startsWith("10.5,20.1("));
    }

    @Test
    public void wifiShowsTheNetworkAndAddsIt() {
        // The password contains a colon and must be kept whole; H:true marks the network as
        // hidden.
        ResultScanActivity activity = open("WIFI:S:Home;T:WPA;P:pa:ss;H:true;;");
        assertEquals("Home", text(activity, R.id.tv_wifi_name));
        assertEquals("pa:ss", text(activity, R.id.tv_wifi_pass));
        assertEquals("WPA", text(activity, R.id.tv_wifi_security_type));
        assertEquals(activity.getString(R.string.ssid_hidden), text(activity, R.id.tv_wifi_ssid_type));

        // The click adds the network to WifiManager and also starts the system's network picker.
        Intent picker = click(activity, R.id.btn_connect_wifi);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        assertEquals(1, networks.size());
        // The SSID and key are stored wrapped in double quotes.
        assertEquals("\"Home\"", networks.get(0).SSID);
        assertEquals("\"pa:ss\"", networks.get(0).preSharedKey);
        assertTrue(networks.get(0).hiddenSSID);
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", picker.getAction());

        // An open network is added with key management NONE, as the platform asks.
        click(open("WIFI:S:Cafe;T:nopass;;"), R.id.btn_connect_wifi);
        networks = wifi.getConfiguredNetworks();
        // The open network is added after the first one, at index 1.
        assertEquals("\"Cafe\"", networks.get(1).SSID);
        assertTrue(networks.get(1).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    @Test
    public void eventShowsItsFieldsAndAddsItToTheCalendar() {
        // The start time carries a trailing Z and the end time does not; the shown start drops the
        // Z.
        ResultScanActivity activity = open("BEGIN:VEVENT\nSUMMARY:Review\nDTSTART:20240315T093000Z\n"
                + "DTEND:20240315T161500\nLOCATION:Room 4\nDESCRIPTION:Agenda: budget\nEND:VEVENT");
        assertEquals("Review", text(activity, R.id.tv_event_title));
        assertEquals("20240315T093000", text(activity, R.id.tv_event_start_time));
        assertEquals("20240315T161500", text(activity, R.id.tv_event_end_time));
        assertEquals("Room 4", text(activity, R.id.tv_event_address));
        assertEquals("Agenda: budget", text(activity, R.id.tv_event_note));

        Intent intent = click(activity, R.id.btn_add_event);
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals("Review", intent.getStringExtra(CalendarContract.Events.TITLE));
        // Both calendar extras are expected at 9:30 and 16:15 in the default time zone, the Z
        // notwithstanding, since GregorianCalendar builds these values in that zone.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 15, 9, 30).getTimeInMillis(),
                intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, -1));
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 15, 16, 15).getTimeInMillis(),
                intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, -1));
    }

    @Test
    public void vCardShowsTheContactAndAddsIt() {
        // The ADR parts are separated by semicolons and are expected joined by spaces; the note
        // keeps its colon.
        ResultScanActivity activity = open("BEGIN:VCARD\nN:Ann Lee\nORG:Acme\nADR:1 Main St;Springfield;IL;62701;USA\n"
                + "TEL:5551234\nEMAIL:ann@acme.com\nURL:http://acme.com\nNOTE:Call after 10:30\nEND:VCARD");
        assertEquals("QRCODE : CARD VISITS", text(activity, R.id.tv_toolbar_title));
        assertEquals("Ann Lee", text(activity, R.id.txt_vcard_name));
        assertEquals("5551234", text(activity, R.id.txt_vcard_phone));
        assertEquals("ann@acme.com", text(activity, R.id.txt_vcard_email));
        assertEquals("Acme", text(activity, R.id.txt_vcard_company));
        assertEquals("1 Main St Springfield IL 62701 USA", text(activity, R.id.txt_vcard_address));
        assertEquals("http://acme.com", text(activity, R.id.txt_vcard_url));
        assertEquals("Call after 10:30", text(activity, R.id.txt_vcard_note));

        Intent intent = click(activity, R.id.btn_add_to_contact);
        assertEquals(ContactsContract.Intents.Insert.ACTION, intent.getAction());
        assertEquals("Ann Lee", intent.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("5551234", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        ArrayList<ContentValues> data = intent.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        // The web address goes through the DATA extra, as its first content values entry.
        assertEquals("http://acme.com", data.get(0).getAsString(ContactsContract.CommonDataKinds.Website.URL));
    }

    @Test
    public void meCardShowsTheContactInTheVCardView() {
        ResultScanActivity activity = open("MECARD:N:Lee,Ann;TEL:5551234;EMAIL:ann@acme.com;URL:http://acme.com;;");
        assertEquals("QRCODE : CARD VISITS", text(activity, R.id.tv_toolbar_title));
        // The MeCard name is shown exactly as written, comma included.
        assertEquals("Lee,Ann", text(activity, R.id.txt_vcard_name));
        assertEquals("5551234", text(activity, R.id.txt_vcard_phone));
        assertEquals("ann@acme.com", text(activity, R.id.txt_vcard_email));
        assertEquals("http://acme.com", text(activity, R.id.txt_vcard_url));
    }

    @Test
    public void barcodesShowTheBarcodeViewAndSearchTheWeb() {
        // A product format, and a QR code holding only digits.
        String[][] cases = {{"4006381333931", "EAN_13"}, {"12345", "QR_CODE"}};
        for (String[] c : cases) {
            ResultScanActivity activity = open(c[0], c[1], false);
            assertEquals("BARCODE", text(activity, R.id.tv_toolbar_title));
            assertEquals(c[0], text(activity, R.id.tv_result_content));
            Button search = activity.findViewById(R.id.btn_open);
            assertEquals(activity.getString(R.string.search_barcode), search.getText().toString());
            // The search address is a fixed prefix followed by the scanned content.
            assertWeb(click(activity, R.id.btn_open), "http://google.com/search?q=" + c[0]);
        }
    }

    @Test
    public void textAndEpcShowTheTextViewAndCopy() {
        // Text containing a colon, and an EPC URN, are both treated as plain text with no open
        // button.
        for (String content : new String[]{"hello: world", "urn:epc:id:sgtin:0614141.107346.2017"}) {
            ResultScanActivity activity = open(content);
            assertEquals("QRCODE : TEXT", text(activity, R.id.tv_toolbar_title));
            assertEquals(content, text(activity, R.id.tv_result_content));
            assertEquals(View.GONE, activity.findViewById(R.id.btn_open).getVisibility());

            // The toolbar action copies the content to the clipboard and shows a toast.
            activity.findViewById(R.id.img_toolbar_action).performClick();
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(app.getString(R.string.msg_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void fastPerformPressesTheMainButtonByItself() {
        // The setting is turned on before open(), so the screen presses its main button during
        // setup.
        Prefs.getInstance().setFastPerformOn(true);
        ResultScanActivity activity = open("https://example.com");
        assertWeb(shadowOf(activity).getNextStartedActivity(), "https://example.com");
        // For a phone number the main button adds the contact; it does not call.
        activity = open("tel:5551234");
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, shadowOf(activity).getNextStartedActivity().getAction());
        // Exactly one intent was started; the phone was not called.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scansAreSavedOnceAndNotAgainFromHistory() throws Exception {
        // A new database is used here, and ioAtOnce() makes each save finish inside open().
        DatabaseManager db = TestDatabase.fresh(app);
        TestDatabase.awaitDefaults(db);
        ioAtOnce();
        open("hello", "QR_CODE", true);
        open("4006381333931", "EAN_13", true);
        List<ScanResult> rows = db.getHistoryPageAsync(0, 15, 0).blockingFirst();
        assertEquals(2, rows.size());
        for (ScanResult row : rows) {
            // The stored format is the content's kind, not the scanner's format name: a QR code
            // holding text becomes TEXT, and EAN_13 becomes BARCODE.
            assertEquals(row.getContent().equals("hello") ? "TEXT" : "BARCODE", row.getFormat());
        }

        // The history screen reopens a row with its stored type and without saving.
        for (ScanResult row : rows) {
            // Each row is reopened with its stored kind and with saving off, as the history screen
            // does; the count must stay at 2.
            ResultScanActivity activity = open(row.getContent(), row.getFormat(), false);
            assertEquals(row.getContent(), text(activity, R.id.tv_result_content));
        }
        assertEquals(2, (int) db.getHistoryCountAsync().blockingFirst());
    }
}
