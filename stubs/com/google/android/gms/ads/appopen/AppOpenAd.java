/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.appopen), not the real SDK: no ad
 * is requested or drawn. load answers on the main looper: "no fill" (code 3) unless
 * AdRequest.setStandInFill(true) was called, then an AppOpenAd; show reports showed, impression
 * and dismissed to its FullScreenContentCallback on the main looper.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad shown when the app comes to the foreground; dismissed as soon as it is shown.
 */
public class AppOpenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    /**
     * {@code orientation} is taken and not used: nothing is drawn.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        AdRequest.answerLoad(() -> loadCallback.onAdLoaded(new AppOpenAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Reports a full show on every call; a real ad shows only once.
     */
    public void show(Activity activity) {
        AdRequest.reportShown(fullScreenContentCallback, null);
    }

    /**
     * The answer to a load; each method does nothing unless overridden.
     */
    public abstract static class AppOpenAdLoadCallback {

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }

        public void onAdLoaded(AppOpenAd appOpenAd) {
        }
    }
}
