package com.pelvodex.superbarcodescan.ui.base.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

class RewardedAdCallback extends FullScreenContentCallback {

    final RewardedAdManager manager;

    RewardedAdCallback(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed; loads the next one.
        super.onAdDismissedFullScreenContent();
        // A shown ad cannot show again, so isLoaded() is false until the next one loads.
        manager.rewardedAd = null;

        // Starts the next load only when a load callback exists, using the stored activity and the
        // manager's unit ID.
        if (manager.loadCallback != null) {
            RewardedAd.load(manager.activity, manager.getAdUnitId(),
                    new AdRequest.Builder().build(), manager.loadCallback);
        }

    }

}
