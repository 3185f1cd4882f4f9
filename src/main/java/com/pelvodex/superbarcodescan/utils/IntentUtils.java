/*
 * Builds Intents for actions taken on scanned data: phone calls, SMS, map locations, mailto links,
 * calendar events, new contacts and plain email. These methods only build the Intent and never
 * start it, so the caller starts the activity and handles the case where no app can take it. The
 * calendar and contact intents copy fields from the VEvent and ContactCard objects.
 * makeMailtoIntent returns null when its input has no mailto scheme.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import app.barcode.ContactCard;
import app.barcode.VEvent;

import java.util.ArrayList;

public abstract class IntentUtils {
    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so starting it from a non-Activity context needs
     * makeCallIntentWithFlag(number, true) instead.
     */
    public static Intent makeCallIntent(String number) {
        return makeCallIntentWithFlag(number, false);
    }

    public static Intent makeCallIntentWithFlag(String number, boolean newTask) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission when started.
        // The number is appended unescaped; for example, "0123" gives tel:0123.
        String uri = "tel:" + number;
        return applyNewTaskFlag(new Intent(Intent.ACTION_CALL, Uri.parse(uri)), newTask);
    }

    /**
     * addFlags returns the same Intent, so both branches hand back the caller's object.
     */
    private static Intent applyNewTaskFlag(Intent intent, boolean newTask) {
        if (newTask) {
            return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            return intent;
        }
    }

    public static Intent makeSmsIntent(String number, String text) {
        Uri smsUri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        // sms_body is the extra that SMS apps read for the prefilled message text.
        intent.putExtra("sms_body", text);
        // Always adds NEW_TASK, so this intent can be started from any context.
        return applyNewTaskFlag(intent, true);
    }

    public static Intent makeMapIntent(Context context, String latitude, String longitude) {
        String geoUriString = "geo:" + latitude + "," + longitude;
        Uri geoUri = Uri.parse(geoUriString);
        Uri locationUri = geoUri.buildUpon()
                .appendQueryParameter("q", geoUriString.substring("geo:".length()) + "(" + "Vị trí chia sẻ" + ")")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, locationUri);
        intent.setPackage("com.google.android.apps.maps");
        // The intent is first pinned to the named maps package. When resolveActivity finds no
        // handler there, a package-free intent with the same URI lets any app that handles geo
        // URIs open it.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return intent;
        } else {
            return new Intent(Intent.ACTION_VIEW, locationUri);
        }

    }

    public static Intent makeMailtoIntent(String mailto) {
        if (mailto.toLowerCase().indexOf("mailto:") >= 0) {
            mailto = mailto.replace("MAILTO:", "mailto:")
                    .replace("(null)", "");
            Uri uri = Uri.parse(mailto);
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(uri);
            return emailIntent;
        }
        return null;

    }

    public static Intent makeCalendarEventIntent(VEvent event) {
        // On API 14 and above, this inserts an event with title, location, description and times.
        // The other branch edits an event with only a title and times, and sets a yearly repeat
        // rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.Events.TITLE, event.getSummary());
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
            intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());
            // Times come from DateUtils.parseCompactDate (VEvent's iCal stamps) as milliseconds.
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, DateUtils.parseCompactDate(event.getStart()));
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, DateUtils.parseCompactDate(event.getEnd()));
            return intent;
        } else {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, DateUtils.parseCompactDate(event.getStart()));
            intent.putExtra("rrule", "FREQ=YEARLY");
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, DateUtils.parseCompactDate(event.getEnd()));
            intent.putExtra(CalendarContract.Events.TITLE, event.getSummary());
            return intent;
        }
    }

    /**
     * The card's fields go into the platform's insert extras. Its URL goes in as an extra Data row
     * of Website type, because Insert has no direct website extra.
     */
    public static Intent makeContactIntent(ContactCard contact) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, contact.getAddress());
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.getEmail());
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.getName());
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, contact.getNote());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getPhone());
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getOrganization());
        ArrayList<ContentValues> data = new ArrayList<>();
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.Website.URL, contact.getUrl());
        data.add(row);
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        return intent;
    }

    public static Intent makeEmailIntent(String[] to, String subject, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        // The message/rfc822 type limits the chooser to mail apps.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);

        return emailIntent;
    }
}
