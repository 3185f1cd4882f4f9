/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial), not the real SDK:
 * the answer to InterstitialAd.load; see InterstitialAd.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * The answer to a load; each method does nothing unless overridden.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
