/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded), not the real SDK: no ad
 * is requested or drawn. load answers on the main looper: "no fill" (code 3) unless
 * AdRequest.setStandInFill(true) was called, then a RewardedAd; show reports showed and
 * impression to its FullScreenContentCallback, the reward to the listener, then dismissed, on
 * the main looper.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A full-screen ad that grants its reward and is dismissed as soon as it is shown.
 */
public class RewardedAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        AdRequest.answerLoad(() -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Shows on every call; a real ad shows only once.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        AdRequest.reportShown(fullScreenContentCallback, rewardListener == null ? null
                : () -> rewardListener.onUserEarnedReward(new RewardItem() {
                }));
    }
}
