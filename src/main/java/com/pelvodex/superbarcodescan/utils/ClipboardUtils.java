package com.pelvodex.superbarcodescan.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.superbarcodescan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Clipboard, text field and rating helpers.
 */
public abstract class ClipboardUtils {

    /**
     * Puts the text on the clipboard; with showToast a short "copied" message follows.
     */
    public static void copyToClipboard(Context context, String text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied and no toast is shown.
        if (clipboard == null) {
            return;
        }
        // A null text is copied as an empty string. "text" is the clip's label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        if (showToast) {
            Toast.makeText(context, R.string.msg_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The text of the field with that id inside the view, as typed; "" when there is no such
     * field.
     */
    public static String getFieldText(View rootView, int id) {
        View view = rootView.findViewById(id);
        // The instanceof check is false for null as well, so a missing id or a non-text view gives
        // "". EditText is a TextView, so typed fields are covered.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return "";
    }

    /**
     * The trimmed text of the field with that id inside the view, so a blank field reads as "".
     */
    public static String getTextById(View rootView, int id) {
        return getFieldText(rootView, id).trim();
    }

    /**
     * Limits the field to maxLength characters, replacing any earlier length limit and keeping
     * its other filters.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        List<InputFilter> filters = new ArrayList<>();
        // Earlier length filters are dropped so an older limit cannot still apply. A field with
        // LengthFilter(10) given maxLength 50 ends up with only the 50 limit.
        for (InputFilter filter : editText.getFilters()) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new InputFilter.LengthFilter(maxLength));
        // setFilters replaces the whole array, so the filters that were kept must be passed back
        // in.
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /**
     * Opens this app's store page, where the user can rate it.
     */
    public static void openRatingPage(Activity activity) {
        ClickUtils.openAppStore(activity);
    }
}
