/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded), not the real SDK: the
 * reward a shown stand-in RewardedAd hands to its OnUserEarnedRewardListener.
 */
package com.google.android.gms.ads.rewarded;

/**
 * A reward; the app reads nothing from it.
 */
public interface RewardItem {
}
