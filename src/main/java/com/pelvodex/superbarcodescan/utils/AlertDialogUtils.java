package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.p;
import androidx.appcompat.app.q;

import b.g.d.a_2;

import c.a.a.e_2;
import c.a.a.n;

import com.blankj.utilcode.util.ScreenUtils;
import com.pelvodex.superbarcodescan.R;

/**
 * Static factory helpers for app-themed dialogs; never instantiated.
 */
public abstract class AlertDialogUtils {

    /**
     * Builds and shows a one-action dialog, widened to 85% of screen width after it is shown.
     */
    public static q createInfoDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        p builder = new p(context, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);
        builder.j(dialogView);
        final q dialog = builder.a();
        TextView textV = dialogView.findViewById(R.id.msg_txt);
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            textV.setText(message);
        }
        TextView btnYes = dialogView.findViewById(R.id.yes_bt);
        btnYes.setText(R.string.action_watch);
        // The listener runs before dismissal and receives which = 0 for the positive action.
        btnYes.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, 0);
            }
            dialog.dismiss();
        });

        dialogView.findViewById(R.id.cancel_bt)
                .setOnClickListener(v -> dialog.dismiss());
        // setLayout must follow show(), since the window size is only applied once it is attached;
        // on a 1080 px wide screen this gives 918 px.
        dialog.show();
        dialog.getWindow().setLayout((int) (0.85 * ScreenUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Confirm dialog that cannot be cancelled by back or outside touch; null or empty labels keep
     * the layout's defaults.
     */
    public static q createConfirmDialog(Context context,
                                        String title,
                                        String message,
                                        String labelNegative,
                                        String labelPositive,
                                        DialogInterface.OnClickListener listenerPositive,
                                        DialogInterface.OnClickListener listenerNegative) {
        p builder = new p(context, R.style.MyDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);
        builder.j(dialogView);
        builder.d(false);
        final q dialog = builder.a();
        TextView titleView = dialogView.findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        else {
            // With no title the view is removed from layout, not just blanked.
            titleView .setVisibility(View.GONE);
        }
        TextView textV = dialogView.findViewById(R.id.msg_txt);
        if (!TextUtils.isEmpty(message)) {
            textV.setText(message);
        }
        TextView btnYes = dialogView.findViewById(R.id.yes_bt);
        if (!TextUtils.isEmpty(labelPositive)) {
            btnYes.setText(labelPositive);
        }
        TextView noBt = dialogView.findViewById(R.id.cancel_bt);
        if (!TextUtils.isEmpty(labelNegative)) {
            noBt.setText(labelNegative);
        }
        btnYes.setOnClickListener(v -> {
            if (listenerPositive != null) {
                listenerPositive.onClick(dialog, 0);
            }
            dialog.dismiss();
        });

        // The negative button reports which = 1; positive reports 0.
        noBt.setOnClickListener(v -> {
            if (listenerNegative != null) {
                listenerNegative.onClick(dialog, 1);
            }
            dialog.dismiss();
        });

        // This lookup returns the same view as noBt, so this listener replaces the one set just
        // above; behaviour is identical.
        dialogView.findViewById(R.id.cancel_bt)
                .setOnClickListener(v -> {
                    if (listenerNegative != null) {
                        listenerNegative.onClick(dialog, 1);
                    }
                    dialog.dismiss();
                });
        dialog.show();
        // 80% of screen width, for example 864 px on a 1080 px screen; must run after show().
        dialog.getWindow().setLayout((int) (0.8 * ScreenUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Builds the update prompt but does not show it; the caller must call show(). Not cancellable,
     * so a forced update can only be left by the positive action.
     */
    public static c.a.a.w createUpdateDialog(Context context,
                                             String newVersion,
                                             boolean isForceUpdate,
                                             final c.a.a.w.a_2 callback) {
        n builder = new n(context);
        boolean isDark = ThemeUtils.isDarkMode(context);
        builder.x(isDark ? c.a.a.g0.DARK : c.a.a.g0.LIGHT);
        builder.b(false);
        builder.y(R.string.lbl_update);
        builder.A(a_2.c(context, R.color.textColor));
        String message = context.getString(R.string.msg_update_app) + " [" + newVersion + "]";
        builder.e(message);
        builder.f(a_2.c(context, R.color.colorGray700));
        builder.u(R.string.action_update_now);
        builder.s(a_2.c(context, R.color.colorPrimary));
        builder.r((dialog, which) -> {
            if (callback != null) {
                callback.a(dialog, e_2.POSITIVE);
            }
        });
        // Ignore and later actions exist only for optional updates; forced updates offer the
        // update button alone.
        if (!isForceUpdate) {
            builder.n(R.string.action_ignore);
            builder.l(a_2.c(context, R.color.colorGray700));

            builder.j(R.string.action_later);
            builder.h(a_2.c(context, R.color.colorGray700));
            builder.p((dialog, which) -> {
                if (callback != null) {
                    callback.a(dialog, e_2.NEGATIVE);
                }
            });
            builder.q((dialog, which) -> {
                if (callback != null) {
                    callback.a(dialog, e_2.NEUTRAL);
                }
            });
        }

        return builder.w();
    }
}
