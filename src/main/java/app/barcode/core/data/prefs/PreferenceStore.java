/*
 * Opens the app's default SharedPreferences file once, from init, and keeps it in a static field
 * shared by all callers.
 */
package app.barcode.core.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the application's default SharedPreferences, opened once at start-up.
 */
public abstract class PreferenceStore {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        // Package name plus "_preferences" is the same file that
        // PreferenceManager.getDefaultSharedPreferences opens.
        preferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
