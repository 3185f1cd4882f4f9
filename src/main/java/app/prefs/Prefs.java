/*
 * Gives typed access to four boolean settings that AppUsageTracker stores under fixed keys.
 * Callers reach it through a lazily created single instance. Quick notify reads true when unset.
 * The other three use the one-argument getBoolean, so their default comes from AppUsageTracker.
 */
package app.prefs;

import app.barcode.core.data.prefs.AppUsageTracker;

public class Prefs {

    private Prefs(){}

    public boolean isQuickNotifyEnabled() {
        // The key "pref5" must match the one used in setQuickNotifyEnabled.
        return AppUsageTracker.getBoolean("pref5", true);
    }

    public boolean isFastPerformOn() {
        return AppUsageTracker.getBoolean("turn_fast_perform_on");
    }

    private static Prefs instance;
    /**
     * Prefs holds no state of its own, so every instance reads the same stored values.
     */
    public static Prefs getInstance() {
        if (instance == null) {
            instance = new Prefs();
        }
        return instance;
    }

    public boolean isSoundOff() {
        return AppUsageTracker.getBoolean("turn_sound_off");
    }

    public boolean isVibrateOff() {
        return AppUsageTracker.getBoolean("turn_vibrate_off");
    }

    public void setQuickNotifyEnabled(boolean value) {
        AppUsageTracker.putBoolean("pref5", value);
    }

    public void setSoundOff(boolean value) {
        AppUsageTracker.putBoolean("turn_sound_off", value);
    }

    public void setVibrateOff(boolean value) {
        AppUsageTracker.putBoolean("turn_vibrate_off", value);
    }

    public void setFastPerformOn(boolean value) {
        AppUsageTracker.putBoolean("turn_fast_perform_on", value);
    }

}
