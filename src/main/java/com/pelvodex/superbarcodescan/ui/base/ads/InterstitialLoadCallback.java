package com.pelvodex.superbarcodescan.ui.base.ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

/**
 * Load callback for {@link RewardedAdManager}: retries a failed load up to three times
 * with the next ad unit id and installs the full-screen callback once an ad is loaded.
 */
class InterstitialLoadCallback extends RewardedAdLoadCallback {

    /**
     * The manager's fields are read and reset here, so this callback and its owner share one retry
     * state.
     */
    final RewardedAdManager owner;
    final Activity activity;
    InterstitialLoadCallback(RewardedAdManager owner,Activity activity){
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        owner.rewardedAd = null;
        // At most three retries follow one failed request; after that both counters go back to
        // zero and no further load is made.
        if (owner.retryCount < 3) {
            // Retry and move on to the next ad unit id
            owner.retryCount++;
            owner.adIndex++;
            owner.loadAd(activity);
            AppLog.logInfo("Try load InterstitialAd: " + owner.retryCount);
        } else {
            // reset again
            owner.retryCount = 0;
            owner.adIndex = 0;
        }
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        super.onAdLoaded(ad);
        // reset
        owner.retryCount = 0;
        owner.rewardedAd = ad;
        // Set listener for callback when ad is dismissed or fails to show
        owner.rewardedAd.setFullScreenContentCallback(owner.fullScreenCallback);

    }
}
