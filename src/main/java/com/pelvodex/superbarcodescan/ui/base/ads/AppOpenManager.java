package com.pelvodex.superbarcodescan.ui.base.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.barcode.core.data.prefs.AppUsageTracker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelvodex.superbarcodescan.ui.base.common.BaseApplication;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

import java.util.Date;

/**
 * Registers itself for both per-activity callbacks and process lifecycle events, so it can track
 * the foreground activity and react when the whole app comes to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Static, so the "ad on screen" flag is shared by every instance and stays set until the show
     * callback clears it.
     */
    private static boolean isShowingAd = false;

    private final BaseApplication myApplication;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    /**
     * Epoch millis of the last successful load; 0 until one loads, so wasLoadedWithin counts from
     * 1970 and returns false for any small window.
     */
    private long loadTime = 0;

    public AppOpenManager(BaseApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Adds this as a process lifecycle observer; the ON_START handler below runs each time the
        // app as a whole returns to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * True when the last load is younger than numHours. Example: numHours = 4 gives a limit of
     * 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000 ms) still counts.
     */
    private boolean wasLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Utility method to load an AD from the admob server.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            // Skipping here keeps a fresh, allowed ad from being replaced and avoids loading a
            // second one while the first is unused.
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad is loaded and ready to be displayed.
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The ad and its load time are written together, so the age check in
                        // isAdAvailable always measures this ad.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                };
        AdRequest request = buildAdRequest();
        // Loads against the application context, so the request does not depend on any one
        // activity staying alive.
        AppOpenAd.load(this.myApplication, "YOUR_APP_OPEN_AD_UNIT_ID", request, 1, this.loadCallback);
    }

    /** Returns true if a loaded ad is less than 4 hours old and app open ads are allowed. */
    public boolean isAdAvailable() {
        // All four conditions must hold. An ad older than 4 hours, or ads turned off in usage
        // settings, makes this false even when appOpenAd is set.
        return appOpenAd != null && wasLoadedWithin(4) && AppUsageTracker.isAdsEnabled() && AppUsageTracker.isAppOpenAllowed(myApplication);
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {
        // Needs a live foreground activity; onActivityDestroyed clears currentActivity, so a
        // destroyed or missing screen never gets the ad.
        if (!isShowingAd && isAdAvailable() && currentActivity != null && !currentActivity.isDestroyed()) {
            AppLog.logInfo("Will show ad.");

            FullScreenContentCallback fullScreenCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Clears the shared flag before reloading, so the next foreground
                            // event can show the newly loaded ad.
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad cannot be shown: it is dropped as on dismiss, so that a new one loads.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // The callback is attached before show(), so its methods are in place for the whole
            // display.
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            appOpenAd.show(currentActivity);

        } else {
            AppLog.logInfo("Can not show ad.");
            // Any failed show attempt also starts a load; loadAd returns at once if a usable ad is
            // already held.
            loadAd();
        }
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    /**
     * ActivityLifecycleCallback methods
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update the reference, so it follows whichever activity came
        // forward last.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if it was not the current one; the
        // next start or resume sets it again.
        currentActivity = null;
    }

}
