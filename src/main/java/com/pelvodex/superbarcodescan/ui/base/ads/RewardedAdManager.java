/*
 * Loads one rewarded ad for an activity and shows it when asked. loadAd stores the activity,
 * creates the two callbacks once, and calls RewardedAd.load. InterstitialLoadCallback writes the
 * result back into the shared fields: it sets rewardedAd on success, or moves retryCount and
 * adIndex on and calls loadAd again, for up to three retries. isLoaded and show both need
 * rewardedAd and activity to be non-null, and destroy clears both of them.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import android.app.Activity;

import app.resources.BooleanConstants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads a full-screen ad for an activity and shows it on request.
 */
public class RewardedAdManager implements AdUnitIds{
    RewardedAd rewardedAd;
    FullScreenContentCallback fullScreenCallback;
    RewardedAdLoadCallback loadCallback;
    Activity activity;
    int retryCount = 0;
    int adIndex = 0;
    /**
     * Outside test mode, adIndex picks the id from appOpenIds in AdUnitIds. loadAd wraps the index
     * to 0 before each request, so with two ids a retry that reaches index 2 uses index 0 again.
     */
    final String getAdUnitId(){
        if (BooleanConstants.TEST_ADS_ENABLED){
            return  "ca-app-pub-3940256099942544/5224354917";
        }else{
            return  appOpenIds[adIndex];
        }
    }


    public void destroy() {
        this.rewardedAd = null;
        activity = null;
    }

    /**
     * Request an ad.
     */
    public void loadAd(Activity act) {
        // With a null activity or outside product mode, no request is made. rewardedAd then stays
        // null, and show does nothing.
        if(act==null|| BooleanConstants.PRODUCT_MODE==false){
            return;
        }
        activity = act;
        if(this.fullScreenCallback == null) {
            this.fullScreenCallback = new RewardedAdCallback(this);
        }
        // The load callback is built only on the first call, so it keeps the activity from that
        // call for every later retry.
        if(this.loadCallback == null) {
            this.loadCallback = new InterstitialLoadCallback(this,act);
        }

        if(adIndex>=appOpenIds.length){
            adIndex = 0;
        }
        // Request an ad.
        AdRequest.Builder builder = new AdRequest.Builder();
        RewardedAd.load(
                act,
                this.getAdUnitId(),
                builder.build(),
                loadCallback );
    }

      public boolean isLoaded() {
        return this.rewardedAd != null && activity!=null;
    }

    /**
     * Show the loaded ad.
     */
    public void show(OnUserEarnedRewardListener rewardListener) {
        if(rewardedAd!=null&&activity!=null && rewardListener!=null)
            rewardedAd.show(activity,rewardListener);
    }
}
