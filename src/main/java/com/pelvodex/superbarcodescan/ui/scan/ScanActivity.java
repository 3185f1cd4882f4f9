/*
 * Hosts the live camera scanner and decoding from an image file, and sends each decoded text to
 * the result screen after a sound and vibration, as preferences allow. CaptureManager drives the
 * camera and gets the activity's lifecycle, permission and key calls. Camera decodes come back
 * through barcodeResult; picked or shared images first get storage permission, then go through
 * decodeFile and ImageDecoder. Only one file decode is kept live: starting a new one disposes the
 * previous one, and onDestroy disposes the last. ButterKnife binds the views in initViews before
 * CaptureManager is built, because CaptureManager takes the bound scanner view.
 */
package com.pelvodex.superbarcodescan.ui.scan;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.prefs.Prefs;
import app.resources.BooleanConstants;
import app.barcode.core.data.prefs.AppUsageTracker;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.pelvodex.core.zxing_embedded.barcodescanner.BarcodeCallback;
import com.pelvodex.core.zxing_embedded.barcodescanner.BarcodeResult;
import com.pelvodex.core.zxing_embedded.barcodescanner.CaptureManager;
import com.pelvodex.core.zxing_embedded.barcodescanner.DecoratedBarcodeView;
import com.pelvodex.core.zxing_embedded.barcodescanner.ViewfinderView;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.MainActivity;
import com.pelvodex.superbarcodescan.ui.base.ads.AdBannerManager;
import com.pelvodex.superbarcodescan.ui.base.common.BaseActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.AlertDialogUtils;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class ScanActivity extends BaseActivity implements BarcodeCallback, CaptureManager.OnPermissionDeniedListener {
    /**
     * Created in onCreate; the lifecycle, permission and state callbacks below are forwarded to
     * it.
     */
    private CaptureManager captureManager;
    /**
     * Starts true; switchCamera flips it and picks the matching camera.
     */
    private boolean backCamera = true;

    /**
     * Handed to CaptureManager, and receives the torch and camera-switch calls and key events.
     */
    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView mBarcodeView;
    @BindView(R.id.zxing_viewfinder_view)
    ViewfinderView mFinderView;

    @BindView(R.id.img_flash)
    ImageView imgFlash;
    @BindView(R.id.img_switch_camera)
    ImageView imgSwitchCamera;
    @BindView(R.id.img_autofocus)
    ImageView imgAutoFocus;
    @BindView(R.id.imgFromFile)
    View vDecodeFromFile;

    @BindView(R.id.frBanner)
    ViewGroup mFrBanner;

    /**
     * Made visible by DecodeCallback.onStart and hidden by onFinished.
     */
    @BindView(R.id.pbDecoding)
    View mProgressDecoding;

    /**
     * Follows each tap even on a device with no flash; in that case only the torch call is
     * skipped.
     */
    private boolean flashOn;
    /**
     * Makes initViews bind and load the ad once, however often it is called.
     */
    boolean viewsBound;
    /**
     * The file decode in flight. It is disposed before a new one starts and in onDestroy, so its
     * callbacks stop touching the views.
     */
    Disposable decodeDisposable;

    private AdBannerManager bannerAd;

    @Override
    protected BasePresenter createPresenter() {
        // This screen supplies no presenter.
        return null;
    }

    /**
     * Run once storage permission is held, either at once or after the user grants it.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Checks only READ_EXTERNAL_STORAGE, but requests the whole STORAGE group when it is missing.
     */
    private void requestStoragePermission(final PermissionCallback callback) {
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            callback.onGranted();
        } else {
            PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    callback.onGranted();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // If a permission was denied for good, the user is offered app settings; a
                    // plain denial shows only a toast.
                    if (permissionsDeniedForever != null && permissionsDeniedForever.size() > 0) {
                        // The permission answer can arrive after the activity is destroyed, so no
                        // dialog is built for it then.
                        if (!isDestroyed())
                            AlertDialogUtils.createConfirmDialog(ScanActivity.this, null,
                                    getString(R.string.msg_storage_permision_deniend_forever),
                                    null, getString(R.string.setting), (dialog, which) -> AppUtils.launchAppDetailsSettings(), null);
                    } else {
                        ToastUtils.showShort(R.string.you_denied_storage_permision);
                    }
                }
            }).request();
        }
    }

    private void decodeFile(String filePath) {
        // A null or empty path shows the failure toast and starts nothing.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort(getString(R.string.msg_decode_failure));
            return;
        }

        if (decodeDisposable != null && !decodeDisposable.isDisposed()) {
            decodeDisposable.dispose();
        }

        // decodeAsync calls onStart at once on this thread; the other callbacks arrive on the main
        // thread, so they can touch views.
        decodeDisposable = ImageDecoder.decodeAsync(this, filePath, new ImageDecoder.DecodeCallback() {
            @Override
            public void onDecoded(Result rawResult) {
                showDecodeResult(rawResult.getText(), rawResult.getBarcodeFormat());
            }

            @Override
            public void onStart() {
                mProgressDecoding.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                mProgressDecoding.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });

    }

    /**
     * Shared by the camera path and the file path. Any exception, including a null format failing
     * at name(), is logged here, so scanning carries on.
     */
    private void showDecodeResult(String content, BarcodeFormat format) {
        try {
            playBeepAndVibrate();

            AppLog.logInfo("RESULT SCAN/DECODE --------> " + content);
            IntentNavigator.openScanResult(this, content, format.name(), true);
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera permission request that comes back without RESULT_OK leads to the settings
        // dialog; choosing the negative option returns to MainActivity.
        if (requestCode == CaptureManager.PERMISSION_REQUEST_CODE && resultCode != RESULT_OK) {
            AlertDialogUtils.createConfirmDialog(this, null,
                    getString(R.string.msg_camera_permision_deniend_forever),
                    null, getString(R.string.setting),
                    (dialog, which) -> AppUtils.launchAppDetailsSettings(),
                    (dialog, which) -> returnToMainAfterResult(dialog, which));
        } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // The picker is set to single selection, so only the first image is used; no image
            // means nothing is decoded.
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null) {
                decodeFile(image.getPath());
            }
        }
        // super runs in every branch, so other result handlers still see the request.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean hasFlash() {
        return this.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @OnClick(R.id.img_flash)
    public void toggleFlash() {
        flashOn = !flashOn;
        // The icon is tinted with the highlight colour when on and white when off; a toast reports
        // each change.
        if (flashOn) {
            imgFlash.getDrawable()
                    .setColorFilter(getResources().getColor(R.color.colorControlHighlight), PorterDuff.Mode.SRC_IN);
            ToastUtils.showShort(R.string.turn_on_flash);
            if (hasFlash())
                this.mBarcodeView.setTorchOn();
        } else {
            imgFlash.getDrawable()
                    .setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            ToastUtils.showShort(R.string.turn_off_flash);
            if (hasFlash())
                this.mBarcodeView.setTorchOff();
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack close first; the activity only finishes when the stack is
        // empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews binds views from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        initViews();

        // The scanner view is already bound here. decode(this) makes this activity the
        // BarcodeCallback that receives barcodeResult.
        captureManager = new CaptureManager(this, mBarcodeView);
        captureManager.setOnPermissionDeniedListener(this);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode(this);

        changeMaskColor(null);
        setFinderHighlight();

        // Runs last, so a shared image starts decoding once the views and camera are set up.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // CaptureManager is only told about destroy and pause while camera permission is held, but
        // onResume always forwards.
        if (hasCameraPermission())
            captureManager.onDestroy();

        if (decodeDisposable != null && !decodeDisposable.isDisposed()) {
            decodeDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; the default handling runs only if it declines.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A share sent to a running instance is handled the same way as one at launch.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasCameraPermission())
            captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets CaptureManager act on the outcome of its camera permission request.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @OnClick(R.id.img_autofocus)
    public void toggleAutoFocus() {
        // not implemented
    }

    @OnClick(R.id.imgFromFile)
    public void openFromFile() {
        // The picker opens only after storage permission is held.
        requestStoragePermission(this::openGalleryPicker);
    }

    @Override
    public void onPermissionDenied() {
        AlertDialogUtils.createConfirmDialog(this, null,
                getString(R.string.msg_camera_permision_deniend_forever),
                null, getString(R.string.setting),
                (dialog, which) -> AppUtils.launchAppDetailsSettings(),
                (dialog, which) -> returnToMainAfterDenial(dialog, which));
    }

    @OnClick(R.id.img_switch_camera)
    public void switchCamera() {
        backCamera = !backCamera;
        if (backCamera)
            mBarcodeView.useBackCamera();
        else
            mBarcodeView.useFrontCamera();
        // Pausing then resuming restarts capture with the newly chosen camera.
        captureManager.onPause();
        captureManager.onResume();
    }

    @Override
    public void barcodeResult(BarcodeResult rawResult) {
        // The camera path into the same feedback and navigation as decoded files.
        showDecodeResult(rawResult.getText(), rawResult.getBarcodeFormat());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> list) {
    }

    /**
     * Both arguments are unused; it opens MainActivity and closes this screen.
     */
    private void returnToMainAfterResult(DialogInterface dialog, int which) {
        startActivity(new Intent(ScanActivity.this, MainActivity.class));
        finish();
    }

    private void returnToMainAfterDenial(DialogInterface dialog, int which) {
        startActivity(new Intent(ScanActivity.this, MainActivity.class));
        finish();
    }

    private void openGalleryPicker() {
        launchImagePicker();
    }

    /**
     * Asks for one image from the gallery, with folders shown and no video or camera tile; the
     * chosen image comes back through onActivityResult.
     */
    private void launchImagePicker() {
        ImagePicker picker = ImagePicker.create(this);
        picker.returnMode(ReturnMode.GALLERY_ONLY);
        picker.folderMode(true);
        picker.folderTitle(getString(R.string.lbl_folder));
        picker.imageTitle(getString(R.string.msg_tap_to_select));
        picker.toolbarArrowColor(Color.WHITE);
        picker.includeVideo(false);
        picker.showCamera(false);
        picker.theme(R.style.AppTheme);
        picker.single();
        picker.enableLog(true);
        picker.start();
    }

    private void playBeepAndVibrate() {
        if (!Prefs.getInstance().isSoundOff()) {
            // Plays the device's default notification sound rather than a bundled beep.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            ringtone.play();
        }

        if (!Prefs.getInstance().isVibrateOff()) {
            long vibrateMillis = 400;
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists from API 26 (O); older devices use the duration-only call
            // with the same 400 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(vibrateMillis, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(vibrateMillis);
            }
        }
    }

    private void loadScanBannerAd() {
        // The manager is created once and reused if this runs again.
        if (BooleanConstants.TRUE_FLAG && AppUsageTracker.canShowAds()) {
            if (bannerAd == null) {
                bannerAd = new AdBannerManager();
            }

            bannerAd.loadBannerWithListener(this, mFrBanner, null);
        }
    }

    private void initViews() {
        if (viewsBound)
            return;
        viewsBound = true;
        // Must bind before the icon tint below, which reads the bound imgAutoFocus.
        ButterKnife.bind(this);
        imgAutoFocus.getDrawable()
                .setColorFilter(getResources().getColor(R.color.colorControlHighlight), PorterDuff.Mode.SRC_IN);

        loadScanBannerAd();
    }

    private boolean hasCameraPermission() {
        return PermissionUtils.isGranted(Manifest.permission.CAMERA);
    }

    private void decodeUri(Uri uri) {
        // If the URI gives no file, nothing happens and no toast is shown.
        File file = UriUtils.uri2File(uri);
        if (file != null) {
            decodeFile(file.getAbsolutePath());
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String type = intent.getType();
        // Only ACTION_SEND with a MIME type starting with "image/" is handled; other intents are
        // ignored.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    // Storage permission is requested before the file behind the shared URI is
                    // read.
                    requestStoragePermission(() -> decodeUri(uri));
                } else
                    ToastUtils.showShort(getString(R.string.msg_decode_failure));
            }
        }
    }

    public void setFinderHighlight() {
        int finderColor = ContextCompat.getColor(this, R.color.colorControlHighlight);
        mFinderView.setHighlight(true, finderColor);
    }

    public void changeMaskColor(View view) {
        // Black at alpha 90 of 255, about 35% opaque, dims the area around the finder.
        int color = Color.argb(90, 0, 0, 0);
        mFinderView.setMaskColor(color);
    }
}
