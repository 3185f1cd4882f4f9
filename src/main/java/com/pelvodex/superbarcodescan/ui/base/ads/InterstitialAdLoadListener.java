package com.pelvodex.superbarcodescan.ui.base.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

/**
 * Load callback for {@link InterstitialAdManager}: keeps a loaded ad with the manager's
 * full-screen callback and shows the ad container; retries a failed load up to three times with
 * the next ad unit id.
 */
class InterstitialAdLoadListener extends InterstitialAdLoadCallback {

    /**
     * The manager's fields are read and reset here, so this callback and its owner share one retry
     * state.
     */
    final InterstitialAdManager manager;
    /**
     * Kept so that retries can call loadAd again after this callback returns.
     */
    final Context context;

    InterstitialAdLoadListener(InterstitialAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AppLog.logWarning("\n[Interstitial] onAdFailedToLoad - Code: " + loadAdError.getCode());
        // At most three retries follow one failed request, each with the next ad unit id (loadAd
        // wraps the index back to 0 past the last id); after that both counters go back to zero
        // and no further load is made.
        if (manager.failCount < 3) {
            // One failed request leads to three more attempts. Failures 1 to 3 each move to the
            // next id; the fourth failure resets both counters, so four requests are made in all.
            manager.failCount++;
            manager.adUnitIndex++;
            AppLog.logInfo("Try load InterstitialAd: " + manager.failCount);
            manager.loadAd(context, manager.adContainer);
        } else {
            manager.failCount = 0;
            manager.adUnitIndex = 0;
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        // reset
        manager.failCount = 0;
        manager.interstitialAd = ad;
        // Set listener for callback when ad is dismissed or fails to show
        manager.interstitialAd.setFullScreenContentCallback(manager.fullScreenCallback);
        // The container is visible only while a loaded ad is held.
        if (manager.adContainer != null) {
            manager.adContainer.setVisibility(View.VISIBLE);
        }
    }
}
