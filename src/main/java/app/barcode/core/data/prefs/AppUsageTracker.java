package app.barcode.core.data.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelvodex.superbarcodescan.ui.base.ads.AdHelper;

/**
 * The app's SharedPreferences store: plain switches and counters, the startup page, the remote ad
 * switches, the ad-click limit and the exit-dialog counters. All static; init(Context) must run
 * first (BaseApplication.onCreate).
 */
public abstract class AppUsageTracker {

    /** Name of the preferences file; LocaleManager reads the saved language from it too. */
    public static final String PREFS_NAME = "app_usage";

    private static final String KEY_STARTUP_PAGE = "startup_page";
    private static final String KEY_BANNER_ADS = "banner_ads_enable";
    private static final String KEY_EMPTY_ADS = "empty_ads_enable";
    private static final String KEY_OPEN_APP_ADS = "open_app_ads_enable";
    private static final String KEY_QUIT_ADS = "quit_ads_enable";
    private static final String KEY_INTERSTITIAL_ADS = "interstitial_ads_enable";
    private static final String KEY_CLICK_COUNT = "ads_click_count";
    private static final String KEY_LAST_RESET_TIME = "ads_click_reset_time";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_DIALOG_SHOWN_COUNT = "exit_dialog_shown_count";
    private static final String KEY_RATED = "rated";
    private static final String KEY_UNLOCK_TIME = "unlock_time";

    /** Exit dialogs shown before a user counts as frequent (and is asked to rate less often). */
    private static final int FREQUENT_USER_DIALOGS = 20;

    /**
     * Null until init or isAppOpenAllowed opens the store. Every other method reads it without a
     * check, so calling one earlier throws a NullPointerException.
     */
    private static SharedPreferences preferences;

    /**
     * Opens the store and counts this launch of the app.
     */
    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // This must follow the assignment above, because getLaunchCount reads the store. Each call
        // to init counts one more launch, so a second call in the same run counts twice.
        preferences.edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    //region Plain values
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 0 scan, 1 make QR, 2 history; -1 (the default) stays on the main screen.
     */
    public static int getStartupPage() {
        return getInt(KEY_STARTUP_PAGE, -1);
    }

    public static void setStartupPage(int page) {
        putInt(KEY_STARTUP_PAGE, page);
    }
    //endregion

    //region Ad switches (from remote config; on until a fetch turns them off)
    public static void setBannerAdsEnabled(boolean enabled) {
        putBoolean(KEY_BANNER_ADS, enabled);
    }

    public static void setEmptyAdsEnabled(boolean enabled) {
        putBoolean(KEY_EMPTY_ADS, enabled);
    }

    public static void setOpenAppAdsEnabled(boolean enabled) {
        putBoolean(KEY_OPEN_APP_ADS, enabled);
    }

    public static void setQuitAdsEnabled(boolean enabled) {
        putBoolean(KEY_QUIT_ADS, enabled);
    }

    public static void setInterstitialAdsEnabled(boolean enabled) {
        putBoolean(KEY_INTERSTITIAL_ADS, enabled);
    }

    /**
     * True when at least one ad switch is on and the click limit allows ads.
     */
    public static boolean isAdsEnabled() {
        // A switch that was never written reads as true. Ads stay on until a fetch has turned all
        // five switches off.
        boolean anySwitchOn = getBoolean(KEY_BANNER_ADS, true)
                || getBoolean(KEY_EMPTY_ADS, true)
                || getBoolean(KEY_OPEN_APP_ADS, true)
                || getBoolean(KEY_QUIT_ADS, true)
                || getBoolean(KEY_INTERSTITIAL_ADS, true);
        return anySwitchOn && canShowAds();
    }

    /**
     * True when the open-app ad switch is on and this is not the first launch of the app, so a
     * new user's first start is not interrupted by an ad. The application opens the store if
     * init has not run yet (without counting a launch).
     */
    public static boolean isAppOpenAllowed(Application application) {
        if (preferences == null) {
            preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // init counts the first launch as 1, so the first launch returns false. If init has not
        // run, nothing is counted, and a fresh install reads 0 and also returns false.
        return getBoolean(KEY_OPEN_APP_ADS, true) && getLaunchCount() > 1;
    }
    //endregion

    //region Ad-click limit (AdHelper.maxClicks clicks within AdHelper.resetIntervalMs)
    /**
     * Starts a new window: this click is the first of it.
     */
    public static void resetClickCount() {
        // The count starts at 1, not 0, because the click that opens the window is the first one
        // counted.
        preferences.edit()
                .putInt(KEY_CLICK_COUNT, 1)
                .putLong(KEY_LAST_RESET_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * Counts this click and returns the new count; the only place the count grows.
     */
    public static int getClickCount() {
        // This getter writes. Every call counts one click, so it must not be used just to read the
        // count.
        int count = getInt(KEY_CLICK_COUNT, 0) + 1;
        putInt(KEY_CLICK_COUNT, count);
        return count;
    }

    /**
     * Epoch millis of the last reset; 0 before the first ad click.
     */
    public static long getLastResetTime() {
        // With 0, now minus 0 is far beyond any window, so canShowAds allows ads before the first
        // click.
        return preferences.getLong(KEY_LAST_RESET_TIME, 0L);
    }

    /**
     * False while the count has reached AdHelper.maxClicks within AdHelper.resetIntervalMs of the
     * last reset.
     */
    public static boolean canShowAds() {
        // Suppose maxClicks were 3. A reset at time t with count 3 blocks ads until t +
        // resetIntervalMs, then allows them again.
        boolean inWindow = System.currentTimeMillis() - getLastResetTime() < AdHelper.resetIntervalMs;
        // The count is not cleared when the window passes. It stays at the limit until the next
        // resetClickCount.
        return !(inWindow && getInt(KEY_CLICK_COUNT, 0) >= AdHelper.maxClicks);
    }

    /**
     * Whether an ad may be watched now (same limit as canShowAds).
     */
    public static boolean isAvailable() {
        return canShowAds();
    }

    /**
     * Start of the current click window (the last reset), from which DateUtils counts the minutes
     * left to wait.
     */
    public static long getSessionStart() {
        return getLastResetTime();
    }
    //endregion

    //region Exit-dialog counters
    /**
     * Launches of the app counted by init; the exit flow shows the rate dialog every few of them.
     */
    public static int getLaunchCount() {
        return getInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * Counts one more exit or rate dialog shown.
     */
    public static void recordDialogShown() {
        // A read and then a write. Two calls at once can both read the same value and count only
        // one dialog.
        putInt(KEY_DIALOG_SHOWN_COUNT, getInt(KEY_DIALOG_SHOWN_COUNT, 0) + 1);
    }

    /**
     * True once the user has rated, or has seen FREQUENT_USER_DIALOGS exit dialogs: such users
     * are asked to rate less often.
     */
    public static boolean isFrequentUser() {
        // Once either condition holds it stays true, because neither the rated flag nor the
        // counter is ever lowered here.
        return getBoolean(KEY_RATED, false) || getInt(KEY_DIALOG_SHOWN_COUNT, 0) >= FREQUENT_USER_DIALOGS;
    }

    public static void markRated() {
        putBoolean(KEY_RATED, true);
    }
    //endregion

    /**
     * Epoch millis when locked editor items were last unlocked; nothing sets it, so 0.
     */
    public static long getUnlockTime() {
        // The default 0 means "never unlocked".
        return preferences.getLong(KEY_UNLOCK_TIME, 0L);
    }
}
