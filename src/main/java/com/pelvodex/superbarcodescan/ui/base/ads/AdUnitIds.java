package com.pelvodex.superbarcodescan.ui.base.ads;

/**
 * AdUnitIds - Centralized AdMob unit IDs.
 */
public interface AdUnitIds {

    /**
     * Normal banner ads
     */
    String[] normalBannerIds = {
            "YOUR_NORMAL_BANNER_AD_UNIT_ID_1",
            "YOUR_NORMAL_BANNER_AD_UNIT_ID_2",
            "YOUR_NORMAL_BANNER_AD_UNIT_ID_3"
    };

    /**
     * Preload banner ads shown in exit dialog
     */
    String[] preloadBannerIds = {
            "YOUR_PRELOAD_BANNER_AD_UNIT_ID_1",
            "YOUR_PRELOAD_BANNER_AD_UNIT_ID_2",
            "YOUR_PRELOAD_BANNER_AD_UNIT_ID_3"
    };

    /**
     * Banner ads shown in exit confirmation dialog
     */
    String[] exitBannerIds = {
            "YOUR_EXIT_BANNER_AD_UNIT_ID_1",
            "YOUR_EXIT_BANNER_AD_UNIT_ID_2",
            "YOUR_EXIT_BANNER_AD_UNIT_ID_3"
    };

    /**
     * Interstitial ads
     */
    String[] interstitialIds = {
            "YOUR_INTERSTITIAL_AD_UNIT_ID_1",
            "YOUR_INTERSTITIAL_AD_UNIT_ID_2",
            "YOUR_INTERSTITIAL_AD_UNIT_ID_3"
    };

    /**
     * Each array is indexed by a manager's adUnitIndex, which wraps to 0 at the array length;
     * arrays used under one index should keep equal lengths.
     */
    String[] appOpenIds = {
            "YOUR_APP_OPEN_AD_UNIT_ID_1",
            "YOUR_APP_OPEN_AD_UNIT_ID_2",
            "YOUR_APP_OPEN_AD_UNIT_ID_3"
    };
}
