/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: no ad service
 * is asked. Every load answers "no fill" (a LoadAdError with code ERROR_CODE_NO_FILL, 3) on the
 * main looper, unless a test has called AdRequest.setStandInFill(true): then every load fills
 * and shown ads report showed, impression and dismissed. The app never calls setStandInFill.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad request (it carries nothing), and the stand-in's fill switch.
 */
public class AdRequest {

    /**
     * The error code of a load that found no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static volatile boolean standInFill = false;

    private AdRequest() {
    }

    /**
     * For tests only (not in the real SDK): from now on loads fill (true) or answer "no fill"
     * (false, the default). The switch is static, so a test that sets it sets it back.
     */
    public static void setStandInFill(boolean fill) {
        standInFill = fill;
    }

    /**
     * For the stand-in's loads: on the main looper, runs onLoaded when loads fill, else hands
     * onFailed a "no fill" error (onFailed may be null).
     */
    public static void answerLoad(Runnable onLoaded, FailedListener onFailed) {
        final boolean fill = standInFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                onLoaded.run();
            } else if (onFailed != null) {
                onFailed.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    /**
     * For the stand-in's full-screen ads: on the main looper, reports shown and impression, runs
     * the reward (if any), then reports dismissed.
     */
    public static void reportShown(FullScreenContentCallback callback, Runnable reward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /**
     * What the stand-in's loads tell of a failed load.
     */
    public interface FailedListener {
        void onAdFailedToLoad(LoadAdError error);
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * Unlike the real Builder, this one takes no keywords, extras or content URL.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
