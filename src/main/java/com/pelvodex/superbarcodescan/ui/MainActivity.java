/*
 * Hosts the home screen behind a splash overlay and uses remotely fetched settings to decide
 * whether to show an update prompt first. onCreate loads images, sets up ads, starts a Firebase
 * Remote Config fetch and schedules onSplashFinished after four seconds, so the fetch callback and
 * the timer race to hide the splash. applyRemoteConfig copies ad flags and the remote version into
 * AppUsageTracker and RemoteConfigStore. checkAppVersion then reads them back to choose between
 * the update dialog and hiding the splash. The shared updateDialog field lets the timer tell that
 * a forced update is pending and keep the user on this screen.
 */
package com.pelvodex.superbarcodescan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.resources.BooleanConstants;
import app.barcode.core.data.prefs.AppUsageTracker;
import lib.app.barcode.data.config.RemoteConfigStore;
import app.prefs.Prefs;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.ads.AdBannerManager;
import com.pelvodex.superbarcodescan.ui.base.ads.AdRegistry;
import com.pelvodex.superbarcodescan.ui.base.common.BaseActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.ui.generate.QRCodeGenerateActivity;
import com.pelvodex.superbarcodescan.ui.history.ScanHistoryActivity;
import com.pelvodex.superbarcodescan.ui.scan.ScanActivity;
import com.pelvodex.superbarcodescan.utils.AlertDialogUtils;
import com.pelvodex.superbarcodescan.utils.AppExitDialog;
import com.pelvodex.superbarcodescan.utils.ClickUtils;
import com.pelvodex.superbarcodescan.utils.FileScanner;

import java.io.File;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.frSplash)
    View mSplashView;
    @BindView(R.id.ivGif)
    View mGiftView;

    /**
     * Assigned in fetchRemoteConfig and read again in applyRemoteConfig once the fetch completes.
     */
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Stays null until showUpdateDialog builds a dialog; onSplashFinished treats a non-null value
     * plus a forced update as the signal to stay on the splash.
     */
    private MaterialDialog updateDialog;
    /**
     * Bound to the main looper so the delayed onSplashFinished runs on the UI thread; onDestroy
     * clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created only when initAds passes its ad checks, so it can still be null when handed to the
     * exit dialog.
     */
    private AdBannerManager bannerManager;

    //region Prepare stuffs
    private void checkAppVersion() {
        // Read from RemoteConfigStore, so this sees the values applyRemoteConfig has just stored.
        int appVersion = RemoteConfigStore.getVersionCode();
        String appVersionName = RemoteConfigStore.getVersionName();
        // A code above 35 goes to showUpdateDialog, which may still only hide the splash if that
        // version was skipped; 35 or lower hides the splash at once. For example, a stored 36
        // takes the dialog path and 35 does not.
        if (appVersion > 35) {
            showUpdateDialog(appVersion, appVersionName);
        } else {
            hideSplash();
        }
    }

    private void openStartupScreen() {
        int startupScreen = AppUsageTracker.getStartupPage();
        // Values match those saved by the settings startup menu: 0 scan, 1 create QR, 2 history.
        // The default choice stores -1, which matches no case, so the user stays on this screen.
        switch (startupScreen) {
            case 2:
                openHistoryActivity();
                break;
            case 1:
                openMakeQRActivity();
                break;
            case 0:
                openScansActivity();
                break;
        }
    }

    private void hideSplash() {
        mSplashView.setVisibility(View.GONE);
    }

    private void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // A fetch within 3600 seconds of the last one reuses cached values instead of contacting
        // the server.
        builder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = builder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        // The XML defaults supply values for keys that were never fetched.
        remoteConfig.setDefaultsAsync(R.xml.remote_configs_default);
        // Passing the activity ties the listener to its lifecycle, so Tasks removes it when the
        // activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, this::applyRemoteConfig);
    }

    /**
     * Copies every fetched value into the stores before touching the splash, so checkAppVersion
     * reads the new version; on a failed fetch nothing is stored and the timer alone hides the
     * splash.
     */
    private void applyRemoteConfig(Task task) {
        if (task.isSuccessful()) {
            boolean bannerAdsEnabled = remoteConfig.getBoolean("banner_ads_enable");
            boolean emptyAdsEnabled = remoteConfig.getBoolean("empty_ads_enable");
            boolean quitAdsEnabled = remoteConfig.getBoolean("quit_ads_enable");
            boolean openAppAdsEnabled = remoteConfig.getBoolean("open_app_ads_enable");
            boolean interstitialAdsEnabled = remoteConfig.getBoolean("interstitial_ads_enable");
            String adSource = remoteConfig.getString("ad_source");
            remoteConfig.getLong("data_version");
            long versionCode = remoteConfig.getLong("app_version_code");
            String appVersionName = remoteConfig.getString("app_version_name");
            boolean forceUpdate = remoteConfig.getBoolean("force_update");
            AppUsageTracker.setBannerAdsEnabled(bannerAdsEnabled);
            AppUsageTracker.setEmptyAdsEnabled(emptyAdsEnabled);
            AppUsageTracker.setOpenAppAdsEnabled(openAppAdsEnabled);
            AppUsageTracker.setQuitAdsEnabled(quitAdsEnabled);
            AppUsageTracker.setInterstitialAdsEnabled(interstitialAdsEnabled);
            RemoteConfigStore.setAdSource(adSource);
            // Remote long values are narrowed to int here and in the update handlers to fit
            // RemoteConfigStore's int methods.
            RemoteConfigStore.setVersionCode((int) versionCode);
            RemoteConfigStore.setVersionName(appVersionName);
            RemoteConfigStore.setForceUpdate(forceUpdate);
            // The splash is hidden before the version check, so the update dialog appears over the
            // main screen; a forced update keeps it up, so the screen behind stays blocked.
            if (!forceUpdate)
                hideSplash();
            checkAppVersion();
        }
    }

    private void onSplashFinished() {
        // A shown forced update keeps the splash and this screen; only its update button leaves.
        if (updateDialog != null && RemoteConfigStore.isForceUpdate())
            return;
        hideSplash();
        // Runs after the delay even when the remote check already hid the splash, so a startup
        // page opens either way unless a forced update blocks it.
        openStartupScreen();
    }

    private void onUpdateDialogResult(boolean forceUpdate, long newVersionCode, MaterialDialog dialog, DialogAction dialogResult) {
        // Dialog.cancel() also fires the OnCancelListener set in showUpdateDialog, so for a
        // non-forced update the splash is hidden whichever button was pressed.
        dialog.cancel();
        switch (dialogResult) {
            case POSITIVE: {
                ClickUtils.openStorePage(getApplicationContext());
                // With a forced update the activity finishes after opening the store page, so the
                // user cannot come back to a screen that is still waiting on the update.
                if (forceUpdate) {
                    finish();
                }
            }
            break;
            case NEUTRAL: {
                // Records the version so that next time showUpdateDialog hides the splash instead
                // of prompting, unless that version is forced.
                RemoteConfigStore.skipVersion((int) newVersionCode);
            }
            break;
            default:
                break;
        }
    }

    private void onUpdateDialogCancelled(boolean forceUpdate, DialogInterface dialogInterface) {
        // Cancelling a forced update changes nothing, so the splash stays up.
        if (!forceUpdate) {
            hideSplash();
        }
    }

    private void showUpdateDialog(long newVersionCode, String newVersionName) {
        // A forced update overrides an earlier skip of the same version.
        boolean skipped = RemoteConfigStore.isVersionSkipped((int) newVersionCode);
        boolean forceUpdate = RemoteConfigStore.isForceUpdate();
        if (skipped && !forceUpdate) {
            hideSplash();
        } else {
            // The lambdas capture forceUpdate and newVersionCode as they are now, so later writes
            // to RemoteConfigStore do not change this dialog's handlers.
            updateDialog = AlertDialogUtils.createUpdateDialog(this, newVersionName, forceUpdate, (dialog, dialogResult) -> onUpdateDialogResult(forceUpdate, newVersionCode, dialog, dialogResult));
            updateDialog.setOnCancelListener(dialogInterface -> onUpdateDialogCancelled(forceUpdate, dialogInterface));
        }
    }
    //END Prepare stuffs

    //region HANDLE ADS
    private void initAds() {
        // Both the constant flag and the stored preference must be true; otherwise no banner
        // manager is made and no interstitial or exit banner is loaded.
        if (BooleanConstants.TRUE_FLAG && AppUsageTracker.isAdsEnabled()) {
            // An existing manager is reused, so a repeat call does not replace the one the exit
            // dialog receives.
            if (bannerManager == null) {
                bannerManager = new AdBannerManager();
            }
            bannerManager.preloadBanner(this, null);
            initInterstitialAds(mGiftView);
            loadExitBannerAd(findViewById(R.id.fr_ads));
        }
    }
    //END HANDLE ADS

    private void loadImages() {
        // Both drawables use DiskCacheStrategy.DATA, which caches the source data on disk rather
        // than the transformed result.
        Glide.with(this)
                .load(R.drawable.ic_main_create_qr)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerInside())
                .into((ImageView) findViewById(R.id.iv_create_qr));

        // The background is preloaded rather than loaded into a view, so the listener is the only
        // place the drawable reaches the layout.
        Glide.with(this)
                .load(R.drawable.ic_background_main)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .fitCenter())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling;
                        // the background is simply left as it was.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        rl_main.setBackground(resource);
                        // Returning true marks the result as handled, so Glide does not also pass
                        // it on to the preload target.
                        return true;
                    }
                }).preload();
    }

    private void handleShareIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only ACTION_SEND intents that carry a MIME type are inspected, and plain text is told
        // apart from images by that type.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String extraText = intent.getStringExtra(Intent.EXTRA_TEXT);

            } else if (type.startsWith("image/")) {
                Uri imageData = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        }
    }

    private void startNotifyServiceIfEnabled() {
        // The flag is written by the settings screen; when it is on, the notification service is
        // started again at each launch.
        if (Prefs.getInstance().isQuickNotifyEnabled()) {
            Intent intent = new Intent(this, NotifyService.class);
            startService(intent);
        }
    }

    private void handleBackPress() {
        final AppExitDialog dialog = AppExitDialog.create();
        dialog.showExitDialog(MainActivity.this, bannerManager);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the exit dialog instead of finishing the activity here.
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations such as the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the bound views exist; the splash, gift and background
        // code all use them.
        ButterKnife.bind(this);
        loadImages();
        handleShareIntent();
        initAds();
        // The result arrives later through applyRemoteConfig, racing the delayed task posted
        // below.
        fetchRemoteConfig();
        startNotifyServiceIfEnabled();
        // Built with the application context and a media directory path; the instance is not kept.
        new FileScanner(getApplicationContext(), new File(ClickUtils.mediaScanDirPath));
        Glide.with(this).load(R.drawable.hot2).into((ImageView) findViewById(R.id.iv_hot));
        // 4000 ms is the splash duration; onSplashFinished decides whether the splash stays up.
        handler.postDelayed(this::onSplashFinished, 4000);
    }

    @Override
    protected void onDestroy() {
        // Ad objects held in AdRegistry are released before the activity goes away.
        AdRegistry.releaseAll();
        // Removing every pending callback stops onSplashFinished from opening a screen after this
        // activity is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /// Views Bindings and Events
    @OnClick(R.id.iv_history)
    public void openHistoryActivity() {
        Intent intent = new Intent(MainActivity.this, ScanHistoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rlMakeQR)
    public void openMakeQRActivity() {
        Intent intent = new Intent(MainActivity.this, QRCodeGenerateActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ivGif)
    public void openPromotionAds() {
        // The same gift view was passed to initInterstitialAds in initAds.
        showInterstitialAd();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @OnClick(R.id.ivScan)
    public void openScansActivity() {
        Intent intent = new Intent(MainActivity.this, ScanActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_setting)
    public void openSetting() {
        startActivity(new Intent(this, SettingsActivity.class));
    }
    //END Views events
}
