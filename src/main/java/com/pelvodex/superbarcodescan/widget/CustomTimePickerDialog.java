/*
 * A time picker dialog whose dismiss first notifies a DismissListener and closes only when that
 * listener does not ask to keep it open.
 */
package com.pelvodex.superbarcodescan.widget;

import android.app.TimePickerDialog;
import android.content.Context;

import com.pelvodex.superbarcodescan.ui.log.AppLog;

public class CustomTimePickerDialog extends TimePickerDialog {
    DismissListener dismissListener;

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);

    }


    public void setDismissListener(DismissListener dismissListener) {

        this.dismissListener = dismissListener;


    }

    /**
     * The listener is called without a null check, so setDismissListener must run before any
     * dismiss.
     */
    @Override
    public void dismiss() {
        AppLog.logWarning("onDismissDailog");
        dismissListener.onBeforeDismiss();
        if (!dismissListener.shouldCancelDismiss()) {
            super.dismiss();
        }
    }


    public interface DismissListener {
        void onBeforeDismiss();

        boolean shouldCancelDismiss();
    }


}
