/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: the events of
 * a banner AdView; see AdRequest for what the stand-in does.
 */
package com.google.android.gms.ads;

/**
 * Banner events; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
