/*
 * Handles events for the exit dialog banner that AdBannerManager.preloadBanner creates, writing
 * the manager's fields directly. A load shows the banner and resets the retries. A failure drops
 * the view and preloads again, up to three times. A click or open removes the banner from its
 * parent.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

/**
 * BannerExitDialogAdListener - لمعالجة أحداث إعلانات dialog الخروج (Preload)
 */
class BannerExitDialogAdListener extends AdListener {

    final AdBannerManager manager;
    final Context context;

    BannerExitDialogAdListener(AdBannerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        manager.removeBannerViews();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        AppLog.logWarning("\n[BannerExitDialog] onAdFailedToLoad - Code: " + loadAdError.getCode());

        // The failed view is hidden and detached, so only the replacement from preloadBanner can
        // be attached later.
        if (manager.bannerView != null) {
            manager.bannerView.setVisibility(View.GONE);
            if (manager.bannerView.getParent() != null) {
                ((ViewGroup) manager.bannerView.getParent()).removeView(manager.bannerView);
            }
            manager.bannerView = null;
        }

        // Counts 0, 1 and 2 each trigger a preload, so at most three retries follow a first
        // failure; the fourth failure in a row resets both counters and stops.
        if (manager.retryCount < 3) {
            manager.preloadBanner(context, null);
            manager.retryCount++;
            manager.adUnitIndex++;
        } else {
            manager.retryCount = 0;
            manager.adUnitIndex = 0;
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        manager.retryCount = 0;

        if (manager.bannerView != null) {
            manager.bannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        manager.removeBannerViews();
    }
}
