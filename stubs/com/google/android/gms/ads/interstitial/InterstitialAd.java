/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial), not the real SDK:
 * no ad is requested or drawn. load answers on the main looper: "no fill" (code 3) unless
 * AdRequest.setStandInFill(true) was called, then an InterstitialAd; show reports showed,
 * impression and dismissed to its FullScreenContentCallback on the main looper.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A full-screen ad that is dismissed as soon as it is shown.
 */
public class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        AdRequest.answerLoad(() -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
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
}
