package com.pelvodex.superbarcodescan.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

import java.io.File;

/**
 * Tap debounce, the folder for saved QR images, and the store and feedback intents.
 */
public abstract class ClickUtils {

    /** Taps closer together than this are dropped. */
    private static final long MIN_CLICK_INTERVAL_MS = 500;

    /** The app's folder in the public Pictures storage (the app name, as R.string.app_name). */
    private static final String APP_FOLDER = "Barcode Scanner";

    /** Where QRCodeRenderer saves QR images. */
    public static String saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + File.separator + APP_FOLDER;

    /** The folder MainActivity hands to the media scanner: the saved images. */
    public static String mediaScanDirPath = saveDirectory;

    /**
     * Starts below zero so the very first tap is always accepted.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    /**
     * False for a tap that comes less than MIN_CLICK_INTERVAL_MS after the last accepted one.
     */
    public static boolean isValidClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or release taps.
        long now = SystemClock.elapsedRealtime();
        // One timestamp is shared across the whole app, so a tap on any other button within 500 ms
        // is dropped too. For example, after a tap accepted at 1000, a tap at 1400 is dropped and
        // one at 1500 is accepted.
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        // Only accepted taps move the mark. With taps at 1000, 1300 and 1600, the tap at 1600 is
        // accepted because the dropped tap at 1300 did not extend the wait.
        lastClickTime = now;
        return true;
    }

    /**
     * Opens this app's store page from a non-activity context, in a new task.
     */
    public static void openStorePage(Context context) {
        // The application context has no task, so without FLAG_ACTIVITY_NEW_TASK startActivity
        // would throw.
        openStore(context.getApplicationContext(), true);
    }

    /**
     * Opens this app's store page from the activity.
     */
    public static void openAppStore(Activity activity) {
        openStore(activity, false);
    }

    /**
     * The market: link goes to the store app; when nothing handles it, the web page is opened;
     * when nothing can open that either, the system_error toast shows.
     */
    private static void openStore(Context context, boolean newTask) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // If no app handles market: links, the same intent falls back to the https store page.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The web link may have no handler either, which is caught below.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.logException(e);
            ToastUtils.showShort(R.string.system_error);
        }
    }

    /**
     * Opens an email to the app's address with the app name and version as the subject.
     */
    public static void sendFeedbackEmail(Activity activity) {
        String email = activity.getString(R.string.my_email);
        // Stays "" when the package info cannot be read, so the subject is the app name followed
        // by a space.
        String versionName = "";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logException(e);
        }
        // ACTION_SENDTO with a mailto: URI limits the choice to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + versionName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.system_error);
        }
    }
}
