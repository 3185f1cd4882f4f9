/*
 * A date picker dialog that reports the picker's current date to a DateDismissListener on every
 * dismiss and lets that listener keep the dialog open.
 */
package com.pelvodex.superbarcodescan.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelvodex.superbarcodescan.ui.log.AppLog;

public class CustomDatePickerDialog extends DatePickerDialog {
   DateDismissListener dateListener;
    TextView dateTarget;
    int selectedYear,selectedMonth,selectedDay;
    public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);

    }


    public void setDateListener(DateDismissListener dateListener, TextView dateTarget) {

        this.dateListener = dateListener;
        this.dateTarget = dateTarget;


    }

    /**
     * setDateListener must have run first, since the listener is called without a check. The month
     * is the DatePicker's zero-based value, so March arrives as 2; a true shouldCancelDismiss
     * leaves the dialog showing.
     */
    @Override
    public void dismiss() {
        AppLog.logWarning("onDismissDailog");
        dateListener.onDateDismiss(dateTarget,getDatePicker().getYear(),getDatePicker().getMonth(),getDatePicker().getDayOfMonth());
        if (!dateListener.shouldCancelDismiss()) {
            super.dismiss();
        }
    }

    /**
     * Stores the picker's values in the fields before the parent handles the button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        selectedYear = getDatePicker().getYear();
        selectedMonth = getDatePicker().getMonth();
        selectedDay = getDatePicker().getDayOfMonth();
        AppLog.logWarning("onClick(DialogInterface dialog");
        super.onClick(dialog,  which);

    }

    public interface DateDismissListener {
        void onDateDismiss(TextView dateTarget, int year, int month, int day);

        boolean shouldCancelDismiss();
    }

}
