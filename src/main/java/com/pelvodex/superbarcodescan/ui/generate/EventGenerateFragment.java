/*
 * Builds a calendar VEVENT payload from a title, address, description and a start and end picked
 * through chained dialogs. Tapping either time text opens a date dialog; its date callback,
 * onDateDismiss, rejects days before today or opens a time dialog, and the time callback,
 * onTimeSet, stores a compact stamp in startDateTime or endDateTime and shows a minute-level text.
 * The pastDate flag feeds the shouldCancelDismiss checks of both dialogs, and the end time is
 * checked against the start when its time dialog closes.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseFragment;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.utils.ClipboardUtils;
import com.pelvodex.superbarcodescan.utils.DateUtils;
import com.pelvodex.superbarcodescan.utils.DialogUtils;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;
import com.pelvodex.superbarcodescan.widget.CustomDatePickerDialog;
import com.pelvodex.superbarcodescan.widget.CustomTimePickerDialog;
import com.pelvodex.superbarcodescan.widget.TextView;

import java.util.Calendar;

public class EventGenerateFragment extends BaseFragment implements CustomDatePickerDialog.DateDismissListener {
    View rootView;
    MaterialEditText titleEdit;

    /**
     * Compact stamps from DateUtils.formatCompactDateTime, null until the matching time dialog
     * reports a time; they go into DTSTART and DTEND unchanged.
     */
    String startDateTime;
    String endDateTime;

    TextView startTimeText;
    TextView endTimeText;


    /**
     * Set by onDateDismiss: true when the last picked day lay before today; both
     * shouldCancelDismiss methods return it.
     */
    boolean pastDate;


    private void onStartTimeClick(View v) {
        this.showDatePicker(startTimeText);
    }

    private void onEndTimeClick(View v) {
        this.showDatePicker(endTimeText);
    }

    private void onGenerateEventClick(View v) {
        this.generateEventQr(this.rootView);
    }

    /**
     * Dispatches on the id of the text view that started the chain, so one callback fills either
     * the start or the end; the compact form feeds the payload and the minute form is only shown
     * to the user.
     */
    private void onTimeSet(TextView dateTextView, int year, int month, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute) {
        switch (dateTextView.getId()) {
            case R.id.endtimeTxt: {
                endDateTime = DateUtils.formatCompactDateTime(year, month, dayOfMonth, hourOfDay, minute);
                endTimeText.setText(DateUtils.formatMinuteDateTime(year, month, dayOfMonth, hourOfDay, minute));
                break;
            }
            case R.id.starttimeTxt: {
                startDateTime = DateUtils.formatCompactDateTime(year, month, dayOfMonth, hourOfDay, minute);
                startTimeText.setText(DateUtils.formatMinuteDateTime(year, month, dayOfMonth, hourOfDay, minute));
            }
        }
    }

    private void showDatePicker(TextView dateTextView) {
        Calendar calendar = Calendar.getInstance();
        // The dialog's own date-set callback is empty; the picked date reaches this fragment
        // through the listener registered next.
        CustomDatePickerDialog dialog = new CustomDatePickerDialog(getActivity(), (view, year, month, day) -> {

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Hands over this fragment, which implements CustomDatePickerDialog.DateDismissListener,
        // with the target text view, so onDateDismiss knows which field the date is for.
        dialog.setDateListener(this, dateTextView);
        dialog.setTitle(null);
        dialog.show();

        // Recolouring follows show(); for an AlertDialog, getButton returns null until the dialog
        // has been shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray600));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    private void showTimePicker(TextView dateTextView, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Opens at the current hour and minute in 24-hour mode; the lambda captures the chosen
        // date so onTimeSet receives date and time together.
        CustomTimePickerDialog dialog = new CustomTimePickerDialog(getActivity(), (view, hourOfDay, minute) -> onTimeSet(dateTextView, year, month, dayOfMonth,
                view, hourOfDay, minute), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.setDismissListener(new CustomTimePickerDialog.DismissListener() {
            @Override
            public boolean shouldCancelDismiss() {
                // Answers with the pastDate value left by the date step, so the time dialog's
                // dismiss decision follows whether that date was in the past.
                return EventGenerateFragment.this.pastDate;
            }

            @Override
            public void onBeforeDismiss() {
                // Only the end field is checked; picking the start never runs the order check.
                switch (dateTextView.getId()) {
                    case R.id.endtimeTxt: {
                        // End time is before start time: warn and let the user pick again
                        if (!isEndNotBeforeStart(startDateTime, endDateTime)) {
                            // Closing the warning calls reopenDatePicker, which restarts the
                            // date-then-time chain for the end field.
                            DialogUtils.showInfoDialog(getActivity(), getActivity().getString(R.string.error_afer_before), (infoDialog) -> reopenDatePicker(dateTextView, infoDialog)).show();
                        }
                        break;
                    }
                }
            }
        });
        dialog.setTitle(null);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray600));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    private boolean isEndNotBeforeStart(String startDate, String endDate) {
        // The compact stamps (yyyyMMdd'T'HHmmss) are of fixed width, so their text order is their
        // time order; a stamp not picked yet counts as the earliest.
        String start = startDate == null ? "" : startDate;
        String end = endDate == null ? "" : endDate;
        return start.compareTo(end) <= 0;
    }

    /**
     * Restarts from the date step for the same field.
     */
    private void reopenDatePicker(TextView dateTextView, DialogInterface dialog) {
        showDatePicker(dateTextView);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qrcode_generate_event_fragment, container, false);
        this.titleEdit = rootView.findViewById(R.id.title_tf);
        this.setupHideKeyboardOnTouch(this.rootView);

        startTimeText = this.rootView.findViewById(R.id.starttimeTxt);
        startTimeText.setOnClickListener((v) -> onStartTimeClick(v));

        endTimeText = this.rootView.findViewById(R.id.endtimeTxt);
        endTimeText.setOnClickListener((v) -> onEndTimeClick(v));

        this.rootView.findViewById(R.id.generateQr).setOnClickListener((v) -> {
            onGenerateEventClick(v);
        });

        onFocusChanged(this.titleEdit, true);
        return this.rootView;
    }


    @Override
    public boolean shouldCancelDismiss() {
        // Answers the date dialog with the result of its last onDateDismiss call.
        return pastDate;
    }

    @Override
    public void onDateDismiss(TextView dateTextView, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE is the day of month; month is compared with Calendar.MONTH, which counts
        // from zero, so the picker's month must use the same base.
        int today = calendar.get(Calendar.DATE);
        int thisMonth = calendar.get(Calendar.MONTH);
        // With today at day 15 of month 5: day 10 of month 5 this year, any day of month 4, or any
        // earlier year counts as past; day 10 of month 6 passes all three tests and leads on to
        // the time dialog.
        int thisYear = calendar.get(Calendar.YEAR);
        // Reject dates before today
        if ((dayOfMonth < today && thisMonth == month && thisYear == year)
                || (month < thisMonth && thisYear == year || year < thisYear)) {
            pastDate = true;
            DialogUtils.showInfoDialog(getActivity(), getActivity().getString(R.string.error_day), null).show();
        } else {
            pastDate = false;
            showTimePicker(dateTextView, year, month, dayOfMonth);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Builds a VEVENT with newline separators; SUMMARY, LOCATION and DESCRIPTION are skipped when
     * empty. DTSTART and DTEND are always written, so nothing is built until both are picked.
     */
    public void generateEventQr(View formView) {
        // A stamp is set only by onTimeSet, so this refuses until both time dialogs have been
        // confirmed at least once.
        if (startDateTime == null || endDateTime == null) {
            DialogUtils.showInfoDialog(getActivity(), getActivity().getString(R.string.error_pick_time), null).show();
            return;
        }
        // The three texts are read by id from the view passed in, which onGenerateEventClick
        // supplies as rootView; title, address and description each go through
        // QRCodeGenVCardFragment.escape before being written.
        String desc = ClipboardUtils.getTextById(formView, R.id.content_tf);
        String title = ClipboardUtils.getTextById(formView, R.id.title_tf);
        String addr = ClipboardUtils.getTextById(formView, R.id.address_tf);
        StringBuilder contents = new StringBuilder(100);
        contents.append("BEGIN:VEVENT\n");
        if (!TextUtils.isEmpty(title)) {
            contents.append("SUMMARY:");
            contents.append(QRCodeGenVCardFragment.escape(title));
            contents.append("\n");
        }
        contents.append("DTSTART:");
        contents.append(startDateTime);
        contents.append("\n");
        contents.append("DTEND:");
        contents.append(endDateTime);
        contents.append("\n");

        if (!TextUtils.isEmpty(addr)) {
            contents.append("LOCATION:");
            contents.append(QRCodeGenVCardFragment.escape(addr));
            contents.append("\n");

        }
        if (!TextUtils.isEmpty(desc)) {
            contents.append("DESCRIPTION:");
            contents.append(QRCodeGenVCardFragment.escape(desc));
            contents.append("\n");
        }
        // The closing line has no trailing newline; with only a title given, the lines are
        // BEGIN:VEVENT, SUMMARY, DTSTART, DTEND and END:VEVENT.
        contents.append("END:VEVENT");
        IntentNavigator.openEditor(getActivity(), contents.toString(), "EVENT");
    }
}
