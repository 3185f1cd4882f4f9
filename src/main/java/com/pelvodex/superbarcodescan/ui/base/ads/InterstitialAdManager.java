/*
 * Loads and shows one full-screen interstitial at a time. loadAd starts InterstitialAd.load with
 * callback objects that are made once and kept, and those callbacks share this class's package
 * fields. InterstitialCallback clears interstitialAd and loads again after each dismissal or
 * failed show. show either plays the held ad or calls the close listener at once, so callers
 * continue either way.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.resources.BooleanConstants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * InterstitialAdManager - لإدارة إعلانات الشاشة الكاملة (Interstitial)
 */
public class InterstitialAdManager implements AdUnitIds {

    // Interstitial
    InterstitialAd interstitialAd;

    public interface CloseListener {
        void onAdClosed();
    }

    CloseListener closeListener;

    int failCount = 0;
    int adUnitIndex = 0;


    InterstitialAdLoadCallback loadCallback;
    FullScreenContentCallback fullScreenCallback;

    /**
     * Optional view that loadAd shows only while an ad is held; InterstitialCallback hides it when
     * the ad starts showing.
     */
    View adContainer;



    private String getAdUnitId() {
        if(BooleanConstants.FALSE_FLAG) {
            return "ca-app-pub-3940256099942544/1033173712";
        }
        return AdUnitIds.interstitialIds[adUnitIndex];
    }


    /**
     * إطلاق الإعلان
     */
    public void release() {
        // Only references are dropped; the callbacks stay, so a later loadAd reuses them.
        adContainer = null;
        interstitialAd = null;
    }



    /**
     * تحميل إعلان شاشة كاملة
     */
    public void loadAd(Context context, View adContainer) {
        if (context == null || !BooleanConstants.TRUE_FLAG) {
            return;
        }

        this.adContainer = adContainer;
        if (adContainer != null) {
            if (interstitialAd != null) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }

        // Both callbacks are created once and keep the context of the first load.
        if (fullScreenCallback == null) {
            fullScreenCallback = new InterstitialCallback(this, context);
        }

        if (loadCallback == null) {
            loadCallback = new InterstitialAdLoadListener(this, context);
        }

        // Wraps the index before getAdUnitId reads the array, so 3 becomes 0 with three ids.
        if (adUnitIndex >= AdUnitIds.interstitialIds.length) {
            adUnitIndex = 0;
        }


        InterstitialAd.load(
                context,
                getAdUnitId(),
                new AdRequest.Builder().build(),
                loadCallback
        );
    }

    /**
     * عرض الإعلان
     */
    public void show(Activity activity, CloseListener listener) {
        // Stored before showing, so InterstitialCallback can call it after dismissal.
        this.closeListener = listener;

        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
