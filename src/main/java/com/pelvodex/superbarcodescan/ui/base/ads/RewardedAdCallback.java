package com.pelvodex.superbarcodescan.ui.base.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

class RewardedAdCallback extends FullScreenContentCallback {

    final RewardedAdManager appOpen;

    RewardedAdCallback(RewardedAdManager appOpen) {
        this.appOpen = appOpen;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed; loads the next one.
        super.onAdDismissedFullScreenContent();
        // A shown ad cannot show again, so isLoaded() is false until the next one loads.
        appOpen.interstitialAd = null;

        // Starts the next load only when a load callback exists, using the stored activity and the
        // manager's unit ID.
        if (appOpen.adCallback != null) {
            com.google.android.gms.ads.rewarded.RewardedAd.load(appOpen.activity, appOpen.getAdUnitId(),
                    new AdRequest.Builder().build(), appOpen.adCallback);
        }

    }

}
