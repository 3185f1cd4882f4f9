/*
 * Builds and shows modal dialogs. Two methods inflate the dialog_confirm layout into an AppCompat
 * AlertDialog styled with MyDialogTheme, fill in its texts, wire its buttons and set the window
 * width to a fraction of the screen width. The third builds a Material Dialogs update prompt
 * themed for dark or light mode. Each method shows the dialog before returning it, so the caller
 * gets a dialog that is already visible. Button callbacks receive the dialog itself and a which
 * value that this code picks, not the platform.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import com.blankj.utilcode.util.ScreenUtils;
import com.pelvodex.superbarcodescan.R;

public abstract class AlertDialogUtils {

    /**
     * Relabels the confirm button with action_watch; a null or empty message leaves the layout's
     * own text in place. The listener, if any, runs before dismissal, and the cancel button only
     * dismisses. Unlike createConfirmDialog, this dialog stays cancelable and its title view is
     * left as the layout defines it.
     */
    public static AlertDialog createInfoDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's layout params, so the width comes from the
        // setLayout call after show() instead.
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        TextView messageView = dialogView.findViewById(R.id.msg_txt);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        TextView btnYes = dialogView.findViewById(R.id.yes_bt);
        btnYes.setText(R.string.action_watch);
        btnYes.setOnClickListener(v -> {
            if (listener != null) {
                // which is fixed at 0 here; createConfirmDialog's negative path passes 1, so a
                // shared listener can tell the buttons apart by that value.
                listener.onClick(dialog, 0);
            }
            dialog.dismiss();
        });

        dialogView.findViewById(R.id.cancel_bt)
                .setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // Example: on a 1080-px-wide screen, (int) (0.85 * 1080) gives a window 918 px wide, and
        // the height wraps the content; the cast truncates any fraction.
        dialog.getWindow().setLayout((int) (0.85 * ScreenUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Two-button dialog whose buttons are its only exits, because setCancelable(false) blocks the
     * back key and outside touches. Each button calls its own listener first and then dismisses;
     * the positive listener gets which 0 and the negative listener gets 1. A null or empty label
     * keeps the layout's default text.
     */
    public static AlertDialog createConfirmDialog(Context context,
                                        String title,
                                        String message,
                                        String labelNegative,
                                        String labelPositive,
                                        DialogInterface.OnClickListener listenerPositive,
                                        DialogInterface.OnClickListener listenerNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        TextView titleView = dialogView.findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        else {
            // GONE rather than INVISIBLE, so an absent title takes no space and the message moves
            // up.
            titleView .setVisibility(View.GONE);
        }
        TextView messageView = dialogView.findViewById(R.id.msg_txt);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        TextView btnYes = dialogView.findViewById(R.id.yes_bt);
        if (!TextUtils.isEmpty(labelPositive)) {
            btnYes.setText(labelPositive);
        }
        TextView btnNo = dialogView.findViewById(R.id.cancel_bt);
        if (!TextUtils.isEmpty(labelNegative)) {
            btnNo.setText(labelNegative);
        }
        btnYes.setOnClickListener(v -> {
            if (listenerPositive != null) {
                listenerPositive.onClick(dialog, 0);
            }
            dialog.dismiss();
        });

        btnNo.setOnClickListener(v -> {
            if (listenerNegative != null) {
                listenerNegative.onClick(dialog, 1);
            }
            dialog.dismiss();
        });

        // This lookup returns the same view as btnNo, so this listener replaces the one set just
        // above; behaviour is identical.
        dialogView.findViewById(R.id.cancel_bt)
                .setOnClickListener(v -> {
                    if (listenerNegative != null) {
                        listenerNegative.onClick(dialog, 1);
                    }
                    dialog.dismiss();
                });
        dialog.show();
        // Example: on a 1080-px-wide screen, (int) (0.8 * 1080) gives an 864 px window, slightly
        // narrower than the info dialog's.
        dialog.getWindow().setLayout((int) (0.8 * ScreenUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * ThemeUtils.isDarkMode is read once at build time, so the theme does not follow later mode
     * changes while the dialog is open. All three buttons report to the one callback with the
     * matching DialogAction; a null callback means the buttons carry no caller action.
     */
    public static MaterialDialog createUpdateDialog(Context context,
                                             String newVersion,
                                             boolean isForceUpdate,
                                             final MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        boolean isDark = ThemeUtils.isDarkMode(context);
        builder.theme(isDark ? Theme.DARK : Theme.LIGHT);
        builder.cancelable(false);
        builder.title(R.string.lbl_update);
        builder.titleColor(ContextCompat.getColor(context, R.color.textColor));
        // Example: newVersion "2.1" yields the msg_update_app text followed by " [2.1]"; a null
        // newVersion is appended as the text "null".
        String message = context.getString(R.string.msg_update_app) + " [" + newVersion + "]";
        builder.content(message);
        builder.contentColor(ContextCompat.getColor(context, R.color.colorGray700));
        builder.positiveText(R.string.action_update_now);
        builder.positiveColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.onPositive((dialog, which) -> {
            if (callback != null) {
                callback.onClick(dialog, DialogAction.POSITIVE);
            }
        });
        // When isForceUpdate is true, only the positive button exists and cancelable(false) blocks
        // back and outside dismissal, so that button is the one control offered.
        if (!isForceUpdate) {
            builder.neutralText(R.string.action_ignore);
            builder.neutralColor(ContextCompat.getColor(context, R.color.colorGray700));

            builder.negativeText(R.string.action_later);
            builder.negativeColor(ContextCompat.getColor(context, R.color.colorGray700));
            builder.onNegative((dialog, which) -> {
                if (callback != null) {
                    callback.onClick(dialog, DialogAction.NEGATIVE);
                }
            });
            builder.onNeutral((dialog, which) -> {
                if (callback != null) {
                    callback.onClick(dialog, DialogAction.NEUTRAL);
                }
            });
        }

        // show() builds and displays in one step, so the returned dialog is already on screen.
        return builder.show();
    }
}
