/*
 * Shows plain platform Dialogs built from the app's layouts with no window title, and caches
 * typefaces loaded from assets. The confirm and warning dialogs fill a title and an HTML message
 * and dismiss themselves before running the caller's callback. The info dialog has a single button
 * and reports closing through a dismiss listener. loadTypeface reads assets through a static
 * context that must first be stored with setAppContext; until then it returns null for any font
 * not already cached.
 */
package com.pelvodex.superbarcodescan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Window;

import app.core.base.callback.DialogCallback;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.widget.TextView;

import java.util.HashMap;

public abstract class DialogUtils {
    /**
     * Kept in a static field, so whatever context is stored here stays reachable for the life of
     * the process; storing an Activity would keep that Activity alive.
     */
    private static android.content.Context appContext;

    public static void setAppContext(android.content.Context context) {
        DialogUtils.appContext = context;
    }

    /**
     * Shows a confirmation dialog; each button dismisses it and then fires its callback.
     */
    public static Dialog showConfirmDialog(Activity context, String title, String message, DialogCallback ok, DialogCallback cancel) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        // The feature must be requested before setContentView; the platform throws if a window
        // feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(false);
        try {
            if (dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
        }
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        // A null or empty title falls back to a fixed default string.
        tvTitle.setText(TextUtils.isEmpty(title) ? "Thông báo" : title);
        TextView messageView = dialog.findViewById(R.id.msg_txt);
        // The message is parsed as HTML, so tags such as <b> render as styling rather than showing
        // as text.
        messageView.setText(Html.fromHtml(message));

        dialog.findViewById(R.id.cancel_bt).setOnClickListener(v -> {
            // Dismissing first means the callback can open another dialog without this one still
            // on screen.
            dialog.dismiss();
            if (cancel != null) {
                cancel.execute();
            }
        });
        dialog.findViewById(R.id.yes_bt).setOnClickListener(v -> {
            dialog.dismiss();
            if (ok != null) {
                ok.execute();
            }
        });
        // Skipped while the Activity is finishing, since showing a window for it then can fail;
        // the dialog object is returned either way.
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Shows a warning-styled confirmation dialog; each button dismisses it and then fires its callback.
     */
    public static Dialog showWarningDialog(Context context, String title, String message, DialogCallback ok, DialogCallback cancel) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_warning);
        dialog.setCancelable(false);
        try {
            if (dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
        }
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(TextUtils.isEmpty(title) ? "Thông báo" : title);
        TextView messageView = dialog.findViewById(R.id.msg_txt);
        messageView.setText(Html.fromHtml(message));

        dialog.findViewById(R.id.cancel_bt).setOnClickListener(v -> {
            dialog.dismiss();
            if (cancel != null) {
                cancel.execute();
            }
        });
        dialog.findViewById(R.id.yes_bt).setOnClickListener(v -> {
            dialog.dismiss();
            if (ok != null) {
                ok.execute();
            }
        });

        // Unlike showConfirmDialog, this takes any Context and shows without a finishing check.
        dialog.show();
        return dialog;
    }


    /**
     * Shows an information dialog with a single button; returns null if it cannot be shown.
     */
    public static Dialog showInfoDialog(Context context, String message, DialogInterface.OnDismissListener onClose) {
        try {
            final Dialog dialog = new Dialog(context, R.style.Dialog);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            // The dialog is shown before its views are filled. Any exception while building,
            // showing or wiring it is printed and turns into a null return, so callers must check
            // for null.
            dialog.show();
            TextView messageView = dialog.findViewById(R.id.msg_txt);
            messageView.setText(message);

            dialog.findViewById(R.id.yes_bt).setOnClickListener(v -> {
                dialog.dismiss();
            });
            // The yes button only dismisses, so onClose is the caller's single hook; it also fires
            // on back-key dismissal because the dialog stays cancelable.
            if (onClose != null) {
                dialog.setOnDismissListener(onClose);
            }
            return dialog;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Unsynchronized map keyed by asset path, shared by every caller.
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>(4);

    /**
     * Lay font chu tu asset
     */
    public static Typeface loadTypeface(String type) {
        // A cache hit returns without touching appContext. Example: two calls with "fonts/a.ttf"
        // create the Typeface once and return the same instance on the second call.
        if (typefaceCache.containsKey(type)) {
            return typefaceCache.get(type);
        } else {
            if (appContext == null) {
                return null;
            }
            Typeface tf = Typeface.createFromAsset(appContext.getAssets(), type);
            // Only non-null results are stored, so a null result is retried on the next call.
            if (tf != null) {
                typefaceCache.put(type, tf);
            }
            return tf;
        }
    }
}
