/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: a banner view
 * that shows nothing. loadAd answers on the main looper: "no fill" (onAdFailedToLoad, code 3)
 * unless AdRequest.setStandInFill(true) was called, then onAdLoaded and the view takes the
 * height of its AdSize.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty banner view.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing is held, so nothing is released.
     */
    public void destroy() {
    }

    /**
     * Reports the answer to the listener set when it arrives.
     */
    public void loadAd(AdRequest adRequest) {
        // Unlike the real view, this loads even without an ad size or unit ID set.
        AdRequest.answerLoad(() -> {
            if (adSize != null) {
                setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }
}
