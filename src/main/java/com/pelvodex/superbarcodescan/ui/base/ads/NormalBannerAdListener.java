/*
 * Handles events for banners that AdBannerManager.loadBannerWithListener creates in a container,
 * writing the manager's fields directly. A load shows the banner and sizes the container to its
 * measured height. A failure clears the height, drops the view and loads again, up to three times.
 * A click or open clears the banner's parent.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

/**
 * NormalBannerAdListener - لمعالجة أحداث الإعلانات العادية
 */
class NormalBannerAdListener extends AdListener {

    final AdBannerManager manager;
    final ViewGroup container;
    final Context context;

    NormalBannerAdListener(AdBannerManager manager, ViewGroup container, Context context) {
        this.manager = manager;
        this.container = container;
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

        AppLog.logWarning("\n[NormalBanner] onAdFailedToLoad : " + loadAdError.getCode());

        manager.currentHeight = 0;
        AdHelper.setContainerHeight(container, 0);

        if (manager.bannerView != null) {
            manager.bannerView.setVisibility(View.GONE);
            if (manager.bannerView.getParent() != null) {
                ViewGroup parent = (ViewGroup) manager.bannerView.getParent();
                parent.removeView(manager.bannerView);
                AdHelper.setContainerHeight(parent, 0);
            }
            // Nulling bannerView makes the retry below build a new view and a new listener instead
            // of reattaching this one.
            manager.bannerView = null;
        }

        // Counts 0, 1 and 2 each reload, so a fourth failure in a row resets both counters and
        // stops.
        if (manager.retryCount < 3) {
            manager.loadBannerWithListener(context, container, null);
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

            if (!manager.isExitBanner) {
                // The measured height may still be 0 if no layout pass has run, which
                // setContainerHeight turns into WRAP_CONTENT; a height of 150 px gives the
                // container 152.
                manager.currentHeight = manager.bannerView.getMeasuredHeight();

                // The banner may have been reattached to another container since this listener was
                // made, so that parent is sized too.
                if (manager.bannerView.getParent() != null && manager.bannerView.getParent() != container) {
                    AdHelper.setContainerHeight((ViewGroup) manager.bannerView.getParent(), manager.currentHeight);
                }

                AdHelper.setContainerHeight(container, manager.currentHeight);
                AppLog.logWarning("onAdLoaded - Height: " + manager.currentHeight);
            }
        }

        // Runs for exit banners as well, which skip the sizing above.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        manager.removeBannerViews();
    }
}
