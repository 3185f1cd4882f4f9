/*
 * Picks one of two exit dialogs and closes the activity when the user confirms. showExitDialog
 * decides from the launch count in AppUsageTracker. The rate dialog's Later button leads into the
 * quit dialog through an OnCancelListener. Both dialogs are stored in the one dialog field, so
 * each new dialog replaces the reference to the one before. The quit dialog hosts the banner from
 * the AdBannerManager, and each dialog records in AppUsageTracker that it was shown.
 */
package com.pelvodex.superbarcodescan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.barcode.core.data.prefs.AppUsageTracker;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.ads.AdBannerManager;
import com.pelvodex.superbarcodescan.ui.base.ads.AdHelper;

public class AppExitDialog {

    /**
     * The dialog shown most recently, written by both show methods and read by every click
     * handler, so a handler always dismisses whichever dialog was opened last.
     */
    private AlertDialog dialog;

    public AppExitDialog() {}

    public static AppExitDialog create() {
        return new AppExitDialog();
    }

    /**
     * Shows the rate dialog every few launches, otherwise the quit dialog
     */

    public void showExitDialog(Activity activity, AdBannerManager adBannerManager) {
        int launchCount = AppUsageTracker.getLaunchCount();
        boolean isFrequentUser = AppUsageTracker.isFrequentUser();
        int showRate = isFrequentUser ? 40 : 5;

        // Example: a frequent user on launch 80 gets 80 % 40 == 0 and sees the rate dialog, while
        // launch 85 gets the quit dialog; other users see it every 5th launch, such as 10 or 15,
        // and a count of 0 also selects the rate dialog.
        if ((launchCount % showRate) == 0) {
            // Later on the rate dialog calls this listener, which opens the quit dialog, so the
            // user can still leave after declining to rate.
            showRateDialog(activity, dialogInterface -> onExitConfirmed(activity, adBannerManager, dialogInterface));
        } else {
            showQuitDialog(activity, adBannerManager);
        }
    }

    private void onExitConfirmed(Activity activity, AdBannerManager adBannerManager, DialogInterface dialog) {
        showQuitDialog(activity, adBannerManager);
    }

    private void showQuitDialog(Activity activity, AdBannerManager adBannerManager) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(R.layout.dialog_quit_app, null);
        ViewGroup frameAds = view.findViewById(R.id.fr_ads);
        // When there is no manager, null is passed as the banner view instead of calling
        // getBannerView.
        AdHelper.attachAdView(frameAds, adBannerManager != null ? adBannerManager.getBannerView() : null);
        builder.setView(view);
        view.findViewById(R.id.tvok).setOnClickListener(v -> onQuitClicked(activity, v));
        view.findViewById(R.id.tvcancel).setOnClickListener(this::onCancelClicked);

        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // set dialog size
        int width = (int)(activity.getResources().getDisplayMetrics().widthPixels*0.85);
        // Example: a 1080-pixel-wide display gives (int)(1080 * 0.85) = 918 pixels of width, while
        // the height follows the inflated content.
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        AppUsageTracker.recordDialogShown(); // Track dialog shown
    }

    private void showRateDialog(Activity activity, DialogInterface.OnCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(R.layout.dialog_rate_app, null);
        builder.setView(view);
        view.findViewById(R.id.tvRate).setOnClickListener(v -> {
            // After rating, the activity finishes 200 ms later, posted on a Handler for the
            // current thread's looper, instead of returning to the quit dialog.
            dialog.dismiss();
            AppUsageTracker.markRated(); // Mark as rated
            ClickUtils.openAppStore(activity);
            new Handler().postDelayed(activity::finish, 200);
        });
        view.findViewById(R.id.tvLater).setOnClickListener(v -> onLaterClicked(listener, v));
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // set dialog size
        int width = (int)(activity.getResources().getDisplayMetrics().widthPixels*0.85);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        AppUsageTracker.recordDialogShown(); // Track dialog shown
    }

    /**
     * The listener receives the rate dialog itself, because the field is read before the listener
     * opens the quit dialog and overwrites it.
     */
    private void onLaterClicked(DialogInterface.OnCancelListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }

    private void onCancelClicked(View v) {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Quit dismisses the dialog and then finishes the activity 200 ms later, while cancel only
     * dismisses and leaves the activity running.
     */
    private void onQuitClicked(Activity activity, View v) {
        if (dialog != null) dialog.dismiss();
        new Handler().postDelayed(activity::finish, 200);
    }


}
