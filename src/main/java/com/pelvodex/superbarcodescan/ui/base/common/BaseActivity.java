/*
 * Base class for activities that pair with a presenter. onCreate sets context, builds the alert
 * dialog, creates and attaches the presenter, then starts loading an interstitial. onDestroy
 * dismisses the dialogs, detaches the presenter and sends ON_DESTROY. The ad helpers share static
 * managers held in AdRegistry. Each manager is created lazily and used only in product mode while
 * AppUsageTracker.canShowAds allows it, and onResume releases all of them when ads are not
 * allowed. Lifecycle callbacks are forwarded to lifecycleListener when one is set.
 */
package com.pelvodex.superbarcodescan.ui.base.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.BooleanConstants;
import app.barcode.core.data.prefs.AppUsageTracker;

import com.afollestad.materialdialogs.MaterialDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.ads.AdBannerManager;
import com.pelvodex.superbarcodescan.ui.base.ads.AdRegistry;
import com.pelvodex.superbarcodescan.ui.base.ads.InterstitialAdManager;
import com.pelvodex.superbarcodescan.ui.base.ads.RewardedAdManager;
import com.pelvodex.superbarcodescan.ui.base.common.lifecycle.LifecycleEvent;
import com.pelvodex.superbarcodescan.ui.base.common.lifecycle.LifecycleObserver;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.DateUtils;
import com.pelvodex.superbarcodescan.utils.support.LocaleManager;

public abstract class BaseActivity<P extends MvpPresenter> extends AppCompatActivity implements MvpView {

    protected P presenter;
    protected Context context;
    private MaterialDialog alertDialog, progressDialog;
    private LifecycleObserver lifecycleListener;


    /**
     * The event is dropped when no listener is set.
     */
    private void dispatchLifecycle(LifecycleEvent event) {
        if (lifecycleListener != null) {
            lifecycleListener.onEvent(event);
        }
    }

    /**
     * This reads context, so it must run after context is assigned in onCreate.
     */
    private void createAlertDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.canceledOnTouchOutside(true);
        builder.positiveText(context.getString(R.string.action_ok));
        this.alertDialog = builder.build();
    }

    /**
     * presenter stays null when createPresenter returns null or throws. The exception is logged
     * and then swallowed. The cast to P is unchecked.
     */
    private void attachPresenter() {
        try {
            BasePresenter presenterObj = this.createPresenter();
            if (presenterObj != null) {
                presenterObj.attachView(this);
                presenter = (P) presenterObj;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    private void onBackClicked(View v) {
        this.finish();
    }

    /**
     * This shows the RewardedAdManager held in AdRegistry.rewarded, only if loadRewardedAd
     * has created it.
     */
    protected void showRewardedAd(OnUserEarnedRewardListener rewardListener) {
        if(AdRegistry.rewarded !=null) {
            AdRegistry.rewarded.show(rewardListener);
        }
    }


    /**
     * The banner manager is shared across activities through AdRegistry. findViewById gives null
     * if the layout has no frBanner or is not yet set, and that null goes straight to loadBanner.
     */
    protected void loadBannerAd() {
        if (BooleanConstants.PRODUCT_MODE && AppUsageTracker.canShowAds()) {
            ViewGroup frAdView = findViewById(R.id.frBanner);
            if (AdRegistry.normalBanner == null) {
                AdRegistry.normalBanner = new AdBannerManager();
            }
            AdRegistry.normalBanner.loadBanner(getApplicationContext(), frAdView);

        }
    }


    protected abstract BasePresenter createPresenter();

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the saved locale, so resources resolve in that
        // language.
        super.attachBaseContext(LocaleManager.wrapWithSavedLocale(base));
    }

    /**
     * onCreate calls this with a null view. The same shared interstitial manager is reused once it
     * exists.
     */
    public void initInterstitialAds(View frAdView) {
        if (BooleanConstants.PRODUCT_MODE && AppUsageTracker.canShowAds()) {
            // Create the InterstitialAd and set it up.
            if (AdRegistry.interstitial == null) {
                AdRegistry.interstitial = new InterstitialAdManager();
            }
            AdRegistry.interstitial.loadAd(getApplicationContext(), frAdView);
        }
    }

    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped first. The activity finishes only when the stack
        // is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        createAlertDialog();
        attachPresenter();
        // Init ads
        initInterstitialAds(null);
    }


    @Override
    protected void onDestroy() {
        // The dialogs are dismissed before their references are dropped, so no dialog is left
        // showing on a dead window.
        dismissProgressDialog();
        dismissAlertDialog();
        alertDialog = null;
        progressDialog = null;

        if (presenter != null) {
            presenter.detachView();
        }
        // ON_DESTROY goes out before super.onDestroy.
        dispatchLifecycle(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatchLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When ads are not allowed, every shared ad manager is released. The next load call
        // creates new ones.
        if (!AppUsageTracker.canShowAds()) {
            AdRegistry.releaseAll();
        }
        dispatchLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatchLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatchLifecycle(LifecycleEvent.ON_STOP);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * In product mode with ads blocked, a toast shows the wait in minutes from DateUtils and
     * nothing loads. A manager is created and loaded only when none exists, so later calls request
     * no new ad.
     */
    protected void loadRewardedAd(Activity activity) {
        if(BooleanConstants.PRODUCT_MODE){
            if(!AppUsageTracker.canShowAds()){
                ToastUtils.showShort(getString(R.string.msg_you_must_wait)+" "+ DateUtils.getElapsedMinutes()+" minutes");
                return;
            }
            if(AdRegistry.rewarded==null) {
                AdRegistry.rewarded = new RewardedAdManager();
                AdRegistry.rewarded.loadAd(activity);
            }
        }
    }

    public Context getHostContext() {
        return this;
    }

    /**
     * Both the title view and the back button are optional. A null title is still passed to
     * setText.
     */
    public void setupToolbar(View rootView, String title) {
        TextView tvToolbarTitle = rootView.findViewById(R.id.tv_toolbar_title);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(title);
        }
        View imgToolbarLeftAction = rootView.findViewById(R.id.img_toolbar_left_action);
        if (imgToolbarLeftAction != null) {
            imgToolbarLeftAction.setOnClickListener(v -> {
                onBackClicked(v);
            });
        }
    }

    /**
     * This reports on AdRegistry.rewarded, which counts as loaded only with both an ad and a held
     * activity.
     */
    public boolean isInterstitialLoaded() {
        return AdRegistry.rewarded != null && AdRegistry.rewarded.isLoaded();
    }

    public void showInterstitialAd() {
        showInterstitialAdWithCallback(null);
    }

    /**
     * closeListener may be null. When there is no interstitial manager yet, the listener is called
     * at once.
     */
    public void showInterstitialAdWithCallback(InterstitialAdManager.CloseListener closeListener) {
        if (BooleanConstants.PRODUCT_MODE && AppUsageTracker.canShowAds()) {
            if (AdRegistry.interstitial != null) {
                AdRegistry.interstitial.show(this, closeListener);
            } else if (closeListener != null) {
                closeListener.onAdClosed();
            }
        } else if (closeListener != null) {
            // Outside product mode, or when ads are not allowed, callers waiting on the listener go
            // on at once.
            closeListener.onAdClosed();
        }
    }

    /**
     * The exit banner has its own manager, apart from normalBanner.
     */
    public void loadExitBannerAd(ViewGroup frAdView) {
        if (BooleanConstants.PRODUCT_MODE && AppUsageTracker.canShowAds()) {
            if (AdRegistry.exitBanner == null) {
                AdRegistry.exitBanner = new AdBannerManager();
            }
            AdRegistry.exitBanner.loadExitBanner(getApplicationContext(), frAdView);
        }
    }

}
