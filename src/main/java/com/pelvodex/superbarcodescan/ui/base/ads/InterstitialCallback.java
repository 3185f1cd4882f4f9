package com.pelvodex.superbarcodescan.ui.base.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class InterstitialCallback extends FullScreenContentCallback {

    final InterstitialAdManager manager;
    final Context context;

    InterstitialCallback(InterstitialAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        super.onAdDismissedFullScreenContent();

        // Clearing the reference first makes show() skip straight to the close listener until a
        // new ad loads.
        manager.interstitialAd = null;

        // Loads the next ad before telling the listener the current one closed.
        manager.loadAd(context, manager.adContainer);
        if (manager.closeListener != null) {
            manager.closeListener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        super.onAdFailedToShowFullScreenContent(adError);
        // The ad is used up as on dismiss: dropped, the next one loaded, and the caller goes on.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        super.onAdShowedFullScreenContent();

        // The container is hidden while the full-screen ad covers it.
        if (manager.adContainer != null) {
            manager.adContainer.setVisibility(View.GONE);
        }
    }
}
