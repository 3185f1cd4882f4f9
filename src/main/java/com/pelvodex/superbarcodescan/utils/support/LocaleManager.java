package com.pelvodex.superbarcodescan.utils.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.barcode.core.data.prefs.AppUsageTracker;

import java.util.Locale;

/**
 * Keeps the language the user chose (a code such as "en" or "vi") in the app's preferences file
 * and applies it to each screen's context.
 */
public abstract class LocaleManager {

    private static final String KEY_LANGUAGE = "language";

    /**
     * Returns a context whose configuration has the saved language's locale; with nothing saved,
     * the context itself.
     */
    public static Context wrapWithSavedLocale(Context context) {
        String language = getSavedLanguage(context);
        // An empty saved value is treated the same as none.
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        // A copy is made, so the given context's own configuration is left unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(language));
        // This returns a new context; the original keeps its locale.
        return context.createConfigurationContext(config);
    }

    /**
     * The saved language code, or null when the user has not chosen one.
     */
    public static String getSavedLanguage(Context context) {
        return preferences(context).getString(KEY_LANGUAGE, null);
    }

    public static void saveLanguage(Context context, String language) {
        // apply writes to disk in the background, but reads made right afterwards already see the
        // new value.
        preferences(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * Read through the given context, so it works in attachBaseContext before anything else is
     * set up.
     */
    private static SharedPreferences preferences(Context context) {
        // This file is shared with AppUsageTracker, so KEY_LANGUAGE must not clash with any of its
        // keys.
        return context.getSharedPreferences(AppUsageTracker.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
