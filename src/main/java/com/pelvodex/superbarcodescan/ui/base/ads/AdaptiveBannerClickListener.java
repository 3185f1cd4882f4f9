package com.pelvodex.superbarcodescan.ui.base.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdaptiveBannerClickListener - listener مخصص للإعلانات Adaptive
 */
final class AdaptiveBannerClickListener extends AdListener {

    /**
     * Receives every event after the shared click check.
     */
    final AdListener delegate;

    AdaptiveBannerClickListener(AdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void G() {
        super.G();
        // Every click goes through the shared click counter before the delegate sees it.
        AdHelper.onAdClick();
        delegate.G();
    }

    @Override
    public void k() {
        super.k();
        delegate.k();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        delegate.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void n() {
        super.n();
        delegate.n();
    }

    @Override
    public void q() {
        super.q();
        delegate.q();
    }

    @Override
    public void s() {
        super.s();
        delegate.s();
    }
}
