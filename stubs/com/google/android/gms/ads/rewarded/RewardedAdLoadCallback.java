/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded), not the real SDK: the
 * answer to RewardedAd.load; see RewardedAd.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * The answer to a load; each method does nothing unless overridden.
 */
public abstract class RewardedAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}
