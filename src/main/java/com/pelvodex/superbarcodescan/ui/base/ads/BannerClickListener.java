/*
 * Decorator that AdHelper.createBannerAd puts around a caller's listener. Every AdMob event is
 * passed to the delegate, and clicks first go through AdHelper.onAdClick so they count toward the
 * click limit.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

final class BannerClickListener extends AdListener {

    /**
     * Never null here, because AdHelper only wraps a non-null listener.
     */
    final AdListener delegate;

    BannerClickListener(AdListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Only click events add behavior; the rest call super and then forward.
     */
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdHelper.onAdClick();
        delegate.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        delegate.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        delegate.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        delegate.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        delegate.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        delegate.onAdOpened();
    }
}
