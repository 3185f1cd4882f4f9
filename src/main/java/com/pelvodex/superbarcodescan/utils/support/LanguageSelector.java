package com.pelvodex.superbarcodescan.utils.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.pelvodex.superbarcodescan.R;

import java.util.Locale;

/**
 * Shows the app's languages (R.array.language_names / language_codes), saves the chosen one for
 * LocaleManager and recreates the screen so it takes effect.
 */
public class LanguageSelector {

    /** Told the code of a newly chosen language. */
    public interface OnLanguageChangedListener {
        void onLanguageChanged(String languageCode);
    }

    /** Receives the display name of the current language. */
    public interface LanguageNameCallback {
        void onLanguageName(String languageName);
    }

    private final Context context;
    private final OnLanguageChangedListener listener;

    /**
     * The listener may be null.
     */
    public LanguageSelector(Context context, OnLanguageChangedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Calls back at once with the current language's name as the list shows it, or the device
     * language's own name when it is not in the list.
     */
    public void loadLanguageName(LanguageNameCallback callback) {
        String code = getCurrentLanguage();
        // Codes and names are matched by position, so the two arrays must have the same length and
        // order.
        int index = indexOf(getCodes(), code);
        if (index >= 0) {
            callback.onLanguageName(getNames()[index]);
        } else {
            // For example, a device language of "de" that is not in the list is shown by its own
            // name, "Deutsch".
            Locale locale = Locale.forLanguageTag(code);
            callback.onLanguageName(locale.getDisplayLanguage(locale));
        }
    }

    /**
     * A single-choice list with the current language checked; picking another one saves it.
     */
    public void showDialog() {
        String[] codes = getCodes();
        // checked is -1 when the current language is not listed. The dialog then shows no item
        // checked, and any pick counts as a change.
        int checked = indexOf(codes, getCurrentLanguage());
        new AlertDialog.Builder(context)
                .setTitle(R.string.language)
                .setSingleChoiceItems(getNames(), checked, (dialog, which) -> {
                    // Picking the item that is already checked only closes the dialog.
                    dialog.dismiss();
                    if (which != checked) {
                        selectLanguage(codes[which]);
                    }
                })
                .show();
    }

    /**
     * Saves the code where LocaleManager reads it; an Activity is recreated in the new language.
     */
    private void selectLanguage(String code) {
        // Saved before recreate so the recreated screen reads the new code. apply makes the new
        // value visible to reads at once.
        LocaleManager.saveLanguage(context, code);
        if (listener != null) {
            listener.onLanguageChanged(code);
        }
        // With a non-activity context the choice is only saved and takes effect when a screen is
        // next created.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    /**
     * The saved code, or the device's language when none is saved.
     */
    private String getCurrentLanguage() {
        String saved = LocaleManager.getSavedLanguage(context);
        // getLanguage returns only the language part, for example "en" for en-US, which is the
        // form the code list uses.
        return saved != null ? saved : Locale.getDefault().getLanguage();
    }

    private String[] getNames() {
        return context.getResources().getStringArray(R.array.language_names);
    }

    private String[] getCodes() {
        return context.getResources().getStringArray(R.array.language_codes);
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            // The list entry is the receiver, so a value that matches nothing simply gives -1.
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
