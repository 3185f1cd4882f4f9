/*
 * Drives QRCodeGenerateActivity through Robolectric from its menu of QR forms. A test opens a
 * form, fills its fields and presses generate, then reads the intent the activity started for
 * QRCodeEditorFrameActivity and checks its "type" and "txt" extras. setUp grants permissions,
 * registers the fake contacts provider below and builds a resumed activity. The helpers at the end
 * idle the main looper after each click and drive the date, time and info dialogs. tearDown
 * restores the default time zone and RxJava hooks, which some tests change.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.edit.frame.QRCodeEditorFrameActivity;
import com.pelvodex.superbarcodescan.widget.CustomDatePickerDialog;
import com.pelvodex.superbarcodescan.widget.CustomTimePickerDialog;
import com.pelvodex.superbarcodescan.widget.StretchGridlayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import butterknife.internal.DebounceReset;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QRCodeGenerateActivityTest {

    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<QRCodeGenerateActivity> controller;
    private QRCodeGenerateActivity activity;

    @Before
    public void setUp() {
        DebounceReset.enableClicks();
        // Grants contacts and location permissions up front, so the contact-pick and location
        // tests never face a runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Registers the Contacts provider below under the system contacts authority, so contact
        // queries made by the forms reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // MainActivity and the notification start this screen with a plain intent.
        controller = Robolectric.buildActivity(QRCodeGenerateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRCodeGenerateActivity.class)).setup();
        // setup() has already taken the activity through create, start and resume, so the menu
        // buttons can be clicked at once.
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The event test changes the default time zone and the location test swaps the io
        // scheduler; both are undone here.
        TimeZone.setDefault(zone);
        RxJavaPlugins.reset();
    }

    @Test
    public void textForm_opensOverMenu_sendsText_backPopsThenCloses() {
        open(R.id.qrcode_txt);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.screen) instanceof TextGenerateFragment);
        assertEquals(activity.getString(R.string.create_text_qrcode), text(R.id.tv_toolbar_title));
        type(R.id.content_tf, "hello world");
        click(R.id.generateQr);
        assertEditor("TEXT", "hello world");

        click(R.id.img_toolbar_left_action);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.screen));
        assertEquals(activity.getString(R.string.generate_qrcode), text(R.id.tv_toolbar_title));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkForm_chipsAppendTheirText_sendsUrl() {
        open(R.id.qrcode_link);
        click(R.id.tvhttps);
        ((EditText) activity.findViewById(R.id.content_tf)).append("example");
        click(R.id.tvcom);
        click(R.id.generateQr);
        assertEditor("URL", "url:https://example.com");

        type(R.id.content_tf, "");
        click(R.id.tvhttp);
        click(R.id.tvnet);
        click(R.id.tvorg);
        // Chips add text even when no host lies between them, as ".net.org" shows.
        assertEquals("http://.net.org", text(R.id.content_tf));
    }

    @Test
    public void emailPhoneSmsForms_sendTheirContent() {
        open(R.id.qrcode_email);
        type(R.id.receive_tf, "ann@example.com");
        type(R.id.subject_tf, "Hi");
        type(R.id.content_tf, "See you");
        click(R.id.generateQr);
        assertEditor("EMAIL", "mailto:ann@example.com;SUB=Hi;BODY=See you");

        activity.onBackPressed();
        open(R.id.qrcode_phone);
        type(R.id.edt_phone, "+15551234");
        click(R.id.generateQr);
        assertEditor("PHONE", "+15551234");

        activity.onBackPressed();
        open(R.id.qrcode_sms);
        type(R.id.etxt_number, "5551234");
        type(R.id.content_tf, "hi");
        click(R.id.generateQr);
        assertEditor("SMS", "smsto:5551234:hi");
    }

    /**
     * WPA is the default security type, and the hidden flag stays true after cb_ssid_hidden is
     * clicked once. Each generate click starts a new editor, and assertEditor reads the started
     * activities in turn.
     */
    @Test
    public void wifiForm_sendsSecurityTypeAndHiddenFlag() {
        open(R.id.qrcode_wifi);
        type(R.id.edt_wifi_ssid, "Home");
        type(R.id.edt_wifi_pass, "secret");
        click(R.id.generateQr);
        assertEditor("WIFI", "WIFI:S:Home;T:WPA;P:secret;H:false;;");
        click(R.id.cb_wep);
        click(R.id.cb_ssid_hidden);
        click(R.id.generateQr);
        assertEditor("WIFI", "WIFI:S:Home;T:WEP;P:secret;H:true;;");
        click(R.id.cb_none);
        click(R.id.generateQr);
        assertEditor("WIFI", "WIFI:S:Home;T:nopass;P:secret;H:true;;");
        // The payload's field marks in a name or password are escaped.
        type(R.id.edt_wifi_ssid, "Cafe;1");
        type(R.id.edt_wifi_pass, "a:b,c\\d");
        click(R.id.cb_wpa);
        click(R.id.generateQr);
        // A backslash goes before each ';', ':', ',' and '\' in the name and password, e.g.
        // "Cafe;1" becomes "Cafe\;1".
        assertEditor("WIFI", "WIFI:S:Cafe\\;1;T:WPA;P:a\\:b\\,c\\\\d;H:true;;");
    }

    /**
     * The payload order differs from the typing order. N is last;first;middle, and ADR puts the
     * zip code before the country.
     */
    @Test
    public void vCardForm_sendsTheCard() {
        open(R.id.qrcode_vcard);
        int[] ids = {R.id.edt_phone, R.id.ttfristname, R.id.txt_middlename, R.id.txt_lastname, R.id.txt_email, R.id.txt_company,
                R.id.txt_street, R.id.txt_city, R.id.txt_region, R.id.txt_country, R.id.txt_zipcode, R.id.txt_url, R.id.txt_note};
        String[] values = {"555", "Ann", "B", "Lee", "a@b.c", "Acme", "1 Main St", "Springfield", "IL", "US", "62701", "acme.com", "hi"};
        for (int i = 0; i < ids.length; i++) {
            type(ids[i], values[i]);
        }
        click(R.id.generateQr);
        assertEditor("V_CARD", "BEGIN:VCARD\nN:Lee;Ann;B\nORG:Acme\nADR:;;1 Main St;Springfield;IL;62701;US\nTEL:555\n"
                + "EMAIL:a@b.c\nURL:acme.com\nNOTE:hi\nEND:VCARD");
    }

    @Test
    public void emptyRequiredFields_showTheirErrors_andNothingOpens() {
        checkErrors(R.id.qrcode_txt, new int[]{R.id.content_tf}, R.string.data_input_not_empty);
        checkErrors(R.id.qrcode_link, new int[]{R.id.content_tf}, R.string.data_link_not_empty);
        checkErrors(R.id.qrcode_email, new int[]{R.id.receive_tf, R.id.subject_tf, R.id.content_tf},
                R.string.data_email_receiver_not_empty, R.string.data_email_subject_not_empty, R.string.data_email_content_not_empty);
        checkErrors(R.id.qrcode_phone, new int[]{R.id.edt_phone}, R.string.data_phone_not_empty);
        checkErrors(R.id.qrcode_sms, new int[]{R.id.etxt_number, R.id.content_tf}, R.string.number_cannot_empty, R.string.content_cannot_empty);
        checkErrors(R.id.qrcode_wifi, new int[]{R.id.edt_wifi_ssid}, R.string.error_namewifi);
        // An event needs its start and end time.
        open(R.id.qrcode_event);
        click(R.id.generateQr);
        assertInfo(R.string.error_pick_time);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickedContact_fillsPhoneSmsAndVCardForms() {
        // Each pair is a menu button and the field the picked number must fill. The vCard form
        // comes last so it stays open for the name check.
        int[][] forms = {{R.id.qrcode_phone, R.id.edt_phone}, {R.id.qrcode_sms, R.id.etxt_number}, {R.id.qrcode_vcard, R.id.edt_phone}};
        for (int[] form : forms) {
            open(form[0]);
            click(R.id.img_select_contact);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
            // The contact lookup finishes only once the main looper has run.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0901234567", text(form[1]));
            if (form[0] != R.id.qrcode_vcard) {
                activity.onBackPressed();
            }
        }
        // The vCard form also takes the contact's name.
        assertEquals("Ann Lee", text(R.id.ttfristname));
    }

    @Test
    public void eventForm_pickersFillStartAndEnd_inTwentyFourHourTime() {
        // Next year, so every picked date lies in the future and does not trigger the past-day
        // error.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        open(R.id.qrcode_event);
        type(R.id.title_tf, "Party");
        type(R.id.address_tf, "Hall");
        // The description's comma and newline come back escaped in the DESCRIPTION line of the
        // payload.
        type(R.id.content_tf, "Cake, tea\nand games");
        click(R.id.starttimeTxt);
        // Afternoon where the picker opens: it must open at the hour of the day.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset that makes the local hour 15. For example, UTC hour 3 gives
        // (15 - 3 + 36) % 24 - 12 = -12, and 3 - 12 = -9, which is hour 15 of the day before. UTC
        // hour 20 gives -5, and 20 - 5 = 15. The offset always lies in -12..+11.
        int offset = (15 - utcHour + 36) % 24 - 12;
        // Set after the start field is clicked but before the date is confirmed, because the time
        // picker opens when the date is confirmed.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset)));
        pickDate(year, Calendar.JUNE, 15);
        CustomTimePickerDialog time = (CustomTimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(time).getIs24HourView());
        assertTrue("opens at hour " + shadowOf(time).getHourOfDay(), shadowOf(time).getHourOfDay() >= 12);
        // Restored before the time is confirmed, so the entered 14:30 is formatted in the original
        // zone.
        TimeZone.setDefault(zone);
        pickTime(14, 30);
        assertEquals("15/06/" + year + " 14:30", text(R.id.starttimeTxt));

        click(R.id.endtimeTxt);
        pickDate(year, Calendar.JUNE, 15);
        pickTime(16, 5);
        assertEquals("15/06/" + year + " 16:05", text(R.id.endtimeTxt));
        click(R.id.generateQr);
        // DTSTART and DTEND use yyyyMMdd, 'T', then HHmmss, built from the picked date and time.
        assertEditor("EVENT", "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:" + year + "0615T143000\nDTEND:" + year
                + "0615T160500\nLOCATION:Hall\nDESCRIPTION:Cake\\, tea\\nand games\nEND:VEVENT");
    }

    @Test
    public void eventForm_pastDateShowsErrorDay_endBeforeStartShowsErrorAndReopensPicker() {
        open(R.id.qrcode_event);
        click(R.id.starttimeTxt);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        CustomDatePickerDialog date = pickDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // Closing the past-day error leaves the date picker open, so the user can choose again.
        assertInfo(R.string.error_day).findViewById(R.id.yes_bt).performClick();
        assertTrue(date.isShowing());

        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(year, Calendar.MARCH, 2);
        pickTime(15, 0);
        click(R.id.endtimeTxt);
        pickDate(year, Calendar.MARCH, 2);
        pickTime(10, 0);
        // The end, 10:00, is before the start, 15:00, on the same day, so the ordering error
        // shows.
        Dialog info = assertInfo(R.string.error_afer_before);
        info.findViewById(R.id.yes_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the error is confirmed, a date picker for the end time is opened again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDatePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void locationForm_opensAtLastKnownPlace_showsCentreAndAddress_sendsGeo() throws Exception {
        TestScheduler io = new TestScheduler();
        // The TestScheduler holds the address lookup, so the test can see the placeholder before
        // the lookup runs.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location last = new Location(LocationManager.NETWORK_PROVIDER);
        last.setLatitude(10.5);
        last.setLongitude(106.25);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);
        open(R.id.qrcode_location);
        assertEquals(activity.getString(R.string.create_location_qrcode), text(R.id.tv_toolbar_title));
        // Coordinates are shown with eight decimal places.
        assertEquals("10.50000000", text(R.id.latitude_tf));
        assertEquals("106.25000000", text(R.id.longitude_tf));
        MapView mapView = activity.findViewById(R.id.mapview);
        // The callback runs when the map is ready, during the looper idle below. It checks that
        // the camera starts at the last known place.
        mapView.getMapAsync(map -> assertEquals("10.5,106.25", map.getCameraPosition().target.latitude + "," + map.getCameraPosition().target.longitude));
        shadowOf(Looper.getMainLooper()).idle();

        // The user drags the map: its centre and that place's address show.
        Field field = LocationGenerateFragment.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "1 Rue de Rivoli, Paris");
        shadowOf((Geocoder) field.get(activity.getSupportFragmentManager().findFragmentById(R.id.screen)))
                .setFromLocation(Collections.singletonList(address));
        // Moving the camera stands in for a drag; the form reads the new centre from the map.
        mapView.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.5, 2.25), 15)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("48.50000000", text(R.id.latitude_tf));
        assertEquals("2.25000000", text(R.id.longitude_tf));
        // The address is looked up off the main thread.
        assertEquals("...", text(R.id.address_detail_txt));
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 Rue de Rivoli, Paris", text(R.id.address_detail_txt));
        click(R.id.gen_qr_location);
        assertEditor("LOCATION", "geo:48.5,2.25");
    }

    @Test
    public void locationForm_leftWithinHalfASecond_setsNothingUp() {
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A plain click, not open(), so no time passes before the activity is torn down.
        click(R.id.qrcode_location);
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationForm_withoutNetworkShowsNoInternet_locationOffOffersSettings() {
        // With no active network and location turned off, the form shows a no-internet toast and a
        // confirm dialog. Pressing yes in the dialog opens the system location settings.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        open(R.id.qrcode_location);
        assertEquals(activity.getString(R.string.no_internet), ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.location_qr_open_confirm), ((TextView) confirm.findViewById(R.id.msg_txt)).getText().toString());
        confirm.findViewById(R.id.yes_bt).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void menuGridTakesNewButtonsWithOrWithoutTheirOwnLayoutParams() {
        StretchGridlayout grid = (StretchGridlayout) activity.findViewById(R.id.qrcode_txt).getParent().getParent();
        Button plain = new Button(activity);
        Button framed = new Button(activity);
        grid.addView(plain);
        grid.addView(framed, new FrameLayout.LayoutParams(100, 100));
        for (Button button : new Button[]{plain, framed}) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            assertEquals(1.0f, params.weight, 0f);
            assertEquals(0, params.width);
        }
    }

    /**
     * Each error is matched by index to its field, so the two arrays must be in the same order.
     * Going back at the end returns to the menu for the next form.
     */
    private void checkErrors(int form, int[] fields, int... errors) {
        open(form);
        click(R.id.generateQr);
        for (int i = 0; i < fields.length; i++) {
            assertEquals(activity.getString(errors[i]), ((MaterialEditText) activity.findViewById(fields[i])).getError().toString());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
    }

    private CustomDatePickerDialog pickDate(int year, int month, int day) {
        CustomDatePickerDialog dialog = null;
        // Takes the last shown date picker that is still open. Earlier pickers may have been
        // dismissed, and one must be showing or the code below fails.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof CustomDatePickerDialog && shown.isShowing() ? (CustomDatePickerDialog) shown : dialog;
        }
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog that follows, either the time picker or an error, open before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void pickTime(int hour, int minute) {
        // Expects the time picker opened by confirming the date to be the latest dialog.
        CustomTimePickerDialog dialog = (CustomTimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the dialog so the caller can press its yes button.
     */
    private Dialog assertInfo(int message) {
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(message), ((TextView) info.findViewById(R.id.msg_txt)).getText().toString());
        return info;
    }

    private void assertEditor(String type, String content) {
        // Takes the next started activity off the shadow's queue, so each call checks one generate
        // click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeEditorFrameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        assertEquals(content, intent.getStringExtra("txt"));
    }

    /** Opens a form from the menu and looks at it as a user would (its field takes the focus after 600 ms). */
    private void open(int menuButton) {
        click(menuButton);
        // 700 ms passes the 600 ms focus delay with room to spare, and runs anything else the form
        // schedules within that time.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs posted work, such as fragment transactions and dialogs, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling; the next click idles the looper.
     */
    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The contacts app's provider: contact 7, "Ann Lee", with one mobile number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone queries return the number only for contact "7" with a selection on the mobile
            // type. Any other query gets a single contact row whose id is the URI's last segment,
            // named "Ann Lee".
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("7".equals(args[0]) && selection.endsWith("= " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)) {
                    phones.addRow(new Object[]{"0901234567"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[]{uri.getLastPathSegment(), "Ann Lee"});
            return contact;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only query is used by the tests; the other operations return empty values.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
