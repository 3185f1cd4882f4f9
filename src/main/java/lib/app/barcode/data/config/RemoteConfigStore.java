package lib.app.barcode.data.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the last applied remote config values (version, ad source, forced update) and the
 * versions the user chose to skip, in a preferences file of its own.
 */
public abstract class RemoteConfigStore {

    private static final String PREFS_NAME = "remote_config";
    private static final String KEY_VERSION_CODE = "app_version_code";
    private static final String KEY_VERSION_NAME = "app_version_name";
    private static final String KEY_AD_SOURCE = "ad_source";
    private static final String KEY_FORCE_UPDATE = "force_update";
    private static final String KEY_SKIPPED_VERSIONS = "skipped_versions";

    /**
     * Every call opens the file through the app-wide context from Utils, so no caller passes a
     * Context. Setters use apply(): later reads see the value at once, while the disk write
     * happens in the background.
     */
    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The latest version code the remote config announced; 0 until one is applied, so no update
     * is offered before that.
     */
    public static int getVersionCode() {
        return preferences().getInt(KEY_VERSION_CODE, 0);
    }

    public static void setVersionCode(int versionCode) {
        preferences().edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static String getVersionName() {
        // Empty string until a version name has been applied.
        return preferences().getString(KEY_VERSION_NAME, "");
    }

    public static void setVersionName(String versionName) {
        preferences().edit().putString(KEY_VERSION_NAME, versionName).apply();
    }

    public static void setAdSource(String adSource) {
        preferences().edit().putString(KEY_AD_SOURCE, adSource).apply();
    }

    public static boolean isForceUpdate() {
        return preferences().getBoolean(KEY_FORCE_UPDATE, false);
    }

    public static void setForceUpdate(boolean forceUpdate) {
        preferences().edit().putBoolean(KEY_FORCE_UPDATE, forceUpdate).apply();
    }

    /**
     * Adds the version code to the skip list, so its update prompt is not shown again unless the
     * update is forced.
     */
    public static void skipVersion(int versionCode) {
        // Copies the stored set before adding, because the instance getStringSet returns must not
        // be modified, and writing that same instance back may not persist.
        Set<String> skipped = new HashSet<>(preferences().getStringSet(KEY_SKIPPED_VERSIONS, new HashSet<>()));
        // Codes are kept as strings because preference sets hold only strings; isVersionSkipped
        // looks them up in the same form.
        skipped.add(String.valueOf(versionCode));
        preferences().edit().putStringSet(KEY_SKIPPED_VERSIONS, skipped).apply();
    }

    public static boolean isVersionSkipped(int versionCode) {
        // With nothing skipped yet, the set is empty and every version counts as not skipped.
        return preferences().getStringSet(KEY_SKIPPED_VERSIONS, new HashSet<>()).contains(String.valueOf(versionCode));
    }
}
