/*
 * Static slots for the app's ad managers, emptied together by releaseAll, which AdHelper calls
 * when the click limit is reached.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import android.annotation.SuppressLint;

/**
 * AdRegistry - نقطة مركزية للوصول إلى جميع مديري الإعلانات
 */
@SuppressLint("StaticFieldLeak")
public abstract class AdRegistry {

    public static AdBannerManager normalBanner;
    public static AdBannerManager exitBanner;
    public static InterstitialAdManager interstitial;
    public static RewardedAdManager rewarded;

    public static AdReleaseCallback releaseCallback;

    /**
     * إطلاق جميع الإعلانات - استدعاة عند الضرورة
     */
    public static void releaseAll() {
        // Each manager is destroyed or released and its slot nulled, so new managers must be
        // created and stored to show ads again; empty slots are skipped.
        if (normalBanner != null) {
            normalBanner.destroy();
            normalBanner = null;
        }

        if (exitBanner != null) {
            exitBanner.destroy();
            exitBanner = null;
        }

        if (interstitial != null) {
            interstitial.release();
            interstitial = null;
        }

        if (rewarded != null) {
            rewarded.destroy();
            rewarded = null;
        }

        // Runs last, after all slots are empty; it is not cleared.
        if (releaseCallback != null) {
            releaseCallback.onRelease();
        }
    }
}
