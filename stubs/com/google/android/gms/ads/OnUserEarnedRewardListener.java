/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: told by a shown
 * stand-in RewardedAd that the user earned its reward.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Receives the reward of a rewarded ad.
 */
public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
