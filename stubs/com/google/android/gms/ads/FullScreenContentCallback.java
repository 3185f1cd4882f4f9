/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: the events of a
 * full-screen ad; a stand-in ad that is shown reports showed, impression, then dismissed.
 */
package com.google.android.gms.ads;

/**
 * Full-screen ad events; each does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
