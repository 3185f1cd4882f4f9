/*
 * Abstract screen that draws a QR code from incoming intent text and lets subclasses supply the
 * editing panels for it. onCreate binds the views, parses the intent into content and contentType,
 * and builds a QRCodeRenderer that draws into mQRCodeView. Each of the four edit buttons inflates
 * a panel into mFrameEditContainer, sets editing, and slides the panel in. The panel's cancel or
 * done button slides it out and then calls onEditCancelled or applyEdit. Save and share both
 * ensure the storage permission and hand the renderer to the presenter. The saved path comes back
 * through showSavedPath, where saveAndShare decides between sharing the file and showing a
 * snackbar.
 */
package com.pelvodex.superbarcodescan.ui.edit;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.BooleanConstants;
import app.barcode.core.data.prefs.AppUsageTracker;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.ui.result.ResultTypes;
import com.pelvodex.superbarcodescan.utils.AlertDialogUtils;
import com.pelvodex.superbarcodescan.utils.ClickUtils;
import com.pelvodex.superbarcodescan.utils.SlideAnimationHelper;
import com.pelvodex.superbarcodescan.utils.WifiConnector;
import com.pelvodex.superbarcodescan.widget.QRCodeView;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;
import com.pelvodex.superbarcodescan.widget.TextView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

public abstract class QRCodeEditorActivity extends BaseActivity<QRCodeEditPresenter> implements QRCodeEditView, View.OnClickListener, SLRecycleView.ItemClickListener {
    /**
     * Created in the constructor on the main looper; onDestroy clears its queue so a delayed
     * slide-in cannot run after the screen is gone.
     */
    public Handler mainHandler;
    /**
     * The panel currently shown in mFrameEditContainer; it is replaced each time an editor opens.
     */
    public View editLayout;
    /**
     * Set by the save and share buttons before saving, and read later in showSavedPath to choose
     * between sharing and the snackbar.
     */
    private boolean saveAndShare;
    private String content;
    private String contentType;

    @BindView(R.id.fr_edit_container)
    public FrameLayout mFrameEditContainer;
    @BindView(R.id.ll_edit_qr_main)
    public View mBtnEditQRCodeMain;
    @BindView(R.id.ll_edit_frame_main)
    public View mBtnEditFrameMain;
    @BindView(R.id.ll_edit_logo_main)
    public View mBtnEditLogoMain;
    @BindView(R.id.ll_edit_background_main)
    public View mBtnEditBackgroundMain;
    @BindView(R.id.qrcodeView)
    public QRCodeView mQRCodeView;
    @BindView(R.id.bt_save)
    public View mBtnSave;
    @BindView(R.id.bt_share)
    public View mBtnShare;
    @BindView(R.id.img_toolbar_left_action)
    public View mBtnBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * True while an edit panel is open; onBackPressed then closes the panel instead of leaving the
     * screen.
     */
    private boolean editing;
    public QRCodeRenderer generator;
    public SLRecycleView recycleView;
    private String title;
    NetworkUtils.OnNetworkStatusChangedListener networkListener;

    public QRCodeEditorActivity() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancel path: the container is cleared and hidden only after the slide-out animation ends,
     * and the subclass is told of the cancel at that point, so it never sees a half-removed panel.
     */
    private void hideEditContainer() {
        editing = false;
        SlideAnimationHelper.slideOut(mFrameEditContainer, new SlideAnimationHelper.SlideAnimationCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                mFrameEditContainer.setVisibility(View.GONE);
                mFrameEditContainer.removeAllViews();
                QRCodeEditorActivity.this.onEditCancelled();
            }
        });
    }

    /**
     * Needs content and contentType from parseIntent, so it must run after it; it draws the first
     * image at once.
     */
    private void initGenerator() {
        generator = new QRCodeRenderer(this, mQRCodeView, content, contentType);
        generator.regenerate();
    }

    /**
     * Later sources win: "txt" is read first, then shared plain text overrides it, then non-empty
     * selected text overrides both. The type is then recomputed from the final, trimmed content,
     * so any incoming "type" extra is replaced.
     */
    private void parseIntent() {
        // Parse the content and determine the type
        content = getIntent().getStringExtra("txt");
        contentType = getIntent().getStringExtra("type");
        // Fallback to the shared text
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                content = intent.getStringExtra(Intent.EXTRA_TEXT);
            }
        }
        // Text passed from the system text selection
        if (intent != null) {
            CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if(!TextUtils.isEmpty(text)) {
                content = text.toString();
            }
        }
        contentType = ResultTypes.getResultType(content.trim());
    }

    private void setupRecycleView() {
        recycleView = editLayout.findViewById(R.id.rv_edit_image);
        if(recycleView != null) {
            // unlocked items stay available for two hours
            if((AppUsageTracker.getUnlockTime() + 7200000L) < (System.currentTimeMillis())) {
                recycleView.setUnlocked(false);
            } else {
                recycleView.setUnlocked(true);
            }
            // Only panels whose layout holds rv_edit_image get a recycler; in other panels
            // recycleView stays null.
            recycleView.setItemClickListener(this::onItemClick);
        }
    }

    private void showEditContainer() {
        SlideAnimationHelper.slideIn(mFrameEditContainer);
    }

    private void onDiscardClick(DialogInterface dialog, int which) {
        finishWithAd();
    }

    private void openImage(String path, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Called once the interstitial ad has been shown, and continues into the permission check and
     * save.
     */
    private void saveImageWithPermission() {
        saveImage();

    }

    private void closeActivity() {
        finish();
    }

    /**
     * Same steps as the other show*Editor methods: clear the container, inflate this panel, point
     * mTvTitle at the panel's own title so setTitleText changes the panel heading, then set up the
     * panel and bind its buttons.
     */
    private void showQrEditor() {
        mFrameEditContainer.removeAllViews();
        getHostContext();
        LayoutInflater inflator = LayoutInflater.from(this);
        editLayout = inflator.inflate(R.layout.layout_edit_qr, null, false);
        mTvTitle = editLayout.findViewById(R.id.tv_title);
        mFrameEditContainer.addView(editLayout);
        initEditLayout();
        bindEditButtons();
    }

    private void checkPermissionAndSave() {
        // With the flag set and a network available, an interstitial ad is shown first and the
        // save continues in its callback; otherwise the save starts at once.
        if(BooleanConstants.TRUE_FLAG && WifiConnector.isNetworkConnected()) {
            showInterstitialAdWithCallback(this::saveImageWithPermission);
        } else {
            saveImage();
        }
    }

    /**
     * Both branches end in presenter.saveQrCode with the current renderer, either directly or
     * after the permission request is granted.
     */
    private void saveImage() {
        if (PermissionUtils.isGranted(Manifest.permission_group.STORAGE)) {
            if (presenter != null) {
                presenter.saveQrCode(generator);
            }
        } else {
            PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    if (presenter != null) {
                        presenter.saveQrCode(generator);
                    }
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // A permanent denial can only be lifted in the system settings, so a dialog
                    // offers the app details page; a one-time denial only shows a toast.
                    if (permissionsDeniedForever != null && permissionsDeniedForever.size() > 0) {
                        // The callback can arrive after the activity has been destroyed, and a
                        // dialog cannot be shown then.
                        if(isDestroyed()) {
                            return;
                        }
                        // go to settings application info page
                        AlertDialogUtils.createConfirmDialog(QRCodeEditorActivity.this, null,  getString(R.string.msg_storage_permision_deniend_forever),
                                null, getString(R.string.setting), (dialog, which) -> {
                            AppUtils.launchAppDetailsSettings();
                        }, null);
                    } else {
                        ToastUtils.showShort(R.string.you_denied_storage_permision);
                    }
                }
            }).request();
        }
    }



    private void shareImage(String path) {
        // Share the image
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(new File(path)));
        // onActivityResult here only handles the crop request code, so the result of this chooser
        // goes straight to super.
        startActivityForResult(Intent.createChooser(shareIntent, "Share QR Code"), 1996);
    }

    private void finishWithAd() {
        showInterstitialAdWithCallback(this::closeActivity);
    }

    /**
     * Must run after the panel is inflated, because both buttons are looked up inside editLayout.
     */
    void bindEditButtons() {
        editLayout.findViewById(R.id.iv_cancel).setOnClickListener(this);
        editLayout.findViewById(R.id.iv_done).setOnClickListener(this);
    }

    /**
     * The recycler is set up before the subclass controls. The slide-in is posted 200 ms later,
     * after the panel has been added to the container.
     */
    void initEditLayout() {
        setupRecycleView();
        initControls(editLayout);
        mainHandler.postDelayed(() -> showEditContainer(),200);
    }

    /**
     * Subclasses wire up the widgets of the panel that was just inflated.
     */
    public abstract void initControls(View editLayout);

    @Override
    public void onItemClick(SLRecycleView.Item item, int position) {
        // Selecting an image opens the cropper, the empty item goes to onLogoAction, and any other
        // item is left to the subclass.
        switch (item.getType()) {
            case SLRecycleView.Item.TYPE_IMAGE_SELECTOR: {
                startCrop();
                break;
            }
            case SLRecycleView.Item.TYPE_NONE: {
                onLogoAction();
                break;
            }
            default: {
                this.onEditItemClick(item, position);
                break;
            }
        }
    }

    public abstract void onEditItemClick(SLRecycleView.Item item, int position);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)  {
            CropImageView.CropResult result = CropImage.getActivityResult(intent);
            // A successful crop is added to the recycler as a path item and passed to the
            // subclass; an error is only logged.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                recycleView.addItem(new SLRecycleView.Item(SLRecycleView.Item.TYPE_PATH, resultUri.getPath()));
                onImageCropped(resultUri.getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                AppLog.logException(result.getError());
            }
        }
        // Runs for every request code, so results that are not crop results still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public abstract void onLogoAction();

    public abstract void onImageCropped(String path);

    public abstract void applyEdit();

    public abstract void onEditCancelled();

    @Override
    public void onBackPressed() {
        // An open panel is closed as a cancel, and the screen stays open.
        if(editing) {
            hideEditContainer();
            return;
        }
        // No renderer or no unsaved changes means nothing would be lost, so the screen closes
        // without asking.
        if(generator == null || generator.hasChanges() == false) {
            finishWithAd();
            return;
        }
        // The listener passed here discards the changes and closes the screen after an ad.
        AlertDialogUtils.createConfirmDialog(this, getString(R.string.title_discard), getString(R.string.msg_file_is_editing), getString(R.string.action_no), getString(R.string.action_yes), (dialog, which) -> {
            onDiscardClick(dialog, which);
        }, null);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils rejects are dropped before any action runs.
        if(!ClickUtils.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_cancel:
                editing = false;
                hideEditContainer();
                break;
            // Unlike cancel, only the panel slides out. The container is hidden and applyEdit runs
            // only after the animation ends.
            case R.id.iv_done:
                editing = false;
                SlideAnimationHelper.slideOut(editLayout, new SlideAnimationHelper.SlideAnimationCallback() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        mFrameEditContainer.setVisibility(View.GONE);
                        mFrameEditContainer.removeAllViews();
                        applyEdit();
                    }
                });
                break;
            case R.id.ll_edit_qr_main:
                editing = true;
                showQrEditor();
                break;
            case R.id.ll_edit_background_main:
                editing = true;
                showBackgroundEditor();
                break;
            case R.id.ll_edit_logo_main:
                editing = true;
                showLogoEditor();
                break;
            case R.id.ll_edit_frame_main:
                editing = true;
                showFrameEditor();
                break;
            // Save and share differ only in the saveAndShare flag; what happens after the save is
            // decided in showSavedPath.
            case R.id.bt_save:
                saveAndShare = false;
                checkPermissionAndSave();
                break;
            case R.id.bt_share:
                saveAndShare = true;
                checkPermissionAndSave();
                break;
            case R.id.img_toolbar_left_action:
                onBackPressed();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before the listeners are set, because the button fields are
        // only filled by the binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_generate_result_activity);

        ButterKnife.bind(this);

        setupToolbar(getWindow().getDecorView().getRootView(), getString(R.string.equal));

        mBtnEditQRCodeMain.setOnClickListener(this);
        mBtnEditFrameMain.setOnClickListener(this);
        mBtnEditLogoMain.setOnClickListener(this);
        mBtnEditBackgroundMain.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        loadBannerAd();

        // parse intent
        parseIntent();

        initInterstitialAds(null);
        loadRewardedAd(this);

        initGenerator();
        // The listener is kept in a field so onDestroy can unregister it. Each reconnect reloads
        // the interstitial and rewarded ads.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                initInterstitialAds(null);
                loadRewardedAd(QRCodeEditorActivity.this);
            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes parseIntent read the new intent; the renderer is then rebuilt for the
        // new content.
        setIntent(intent);
        parseIntent();
        initGenerator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the screen comes back to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void showBusy() {
        ToastUtils.showShort(R.string.msg_save_qrcode_processing);
    }

    @Override
    public void showSaveError() {
        ToastUtils.showShort(R.string.save_qrcode_fail);
    }

    @Override
    public void showSavedPath(String savedPath) {
        // Share mode sends the saved file to a chooser; plain save shows a long snackbar.
        if(saveAndShare) {
            shareImage(savedPath);
        } else {
            // The snackbar shows for the long duration, and its action opens the saved image.
            SnackbarUtils.with(getWindow().getDecorView().getRootView()).setAction(getString(R.string.action_open), ContextCompat.getColor(this, R.color.colorControlHighlight), (v) -> {
                // open saved file
                openImage(savedPath, v);
            }).setBgColor(ContextCompat.getColor(this, R.color.colorGradientDark))
                    .setMessageColor(ContextCompat.getColor(this, R.color.colorWhite))
                    .setDuration(SnackbarUtils.LENGTH_LONG)
                    .setMessage(getString(R.string.save_qrcode_success))
                    .show();
        }
    }

    /**
     * Follows the same sequence as showQrEditor with the frame layout.
     */
    public void showFrameEditor() {
        mFrameEditContainer.removeAllViews();
        getHostContext();
        LayoutInflater inflator = LayoutInflater.from(this);
        editLayout = inflator.inflate(R.layout.layout_edit_frame, null, false);

        mTvTitle = editLayout.findViewById(R.id.tv_title);

        mFrameEditContainer.addView(editLayout);
        initEditLayout();
        bindEditButtons();
    }

    /**
     * Same sequence with the logo layout; here the panel is added before mTvTitle is looked up,
     * which has no effect on the lookup.
     */
    public void showLogoEditor() {
        mFrameEditContainer.removeAllViews();
        getHostContext();
        LayoutInflater inflator = LayoutInflater.from(this);
        editLayout = inflator.inflate(R.layout.layout_edit_logo, null, false);
        mFrameEditContainer.addView(editLayout);

        mTvTitle = editLayout.findViewById(R.id.tv_title);

        initEditLayout();
        bindEditButtons();
    }

    public void showBackgroundEditor() {
        mFrameEditContainer.removeAllViews();
        getHostContext();
        LayoutInflater inflator = LayoutInflater.from(this);
        editLayout = inflator.inflate(R.layout.layout_edit_background, null, false);
        mFrameEditContainer.addView(editLayout);

        mTvTitle = editLayout.findViewById(R.id.tv_title);

        initEditLayout();
        bindEditButtons();
    }

    /**
     * Crops to a square with rotation and flipping allowed and writes PNG. The result comes back
     * in onActivityResult under CropImage's request code.
     */
    public void startCrop() {
        CropImage.ActivityBuilder cropRect = CropImage.activity();
        cropRect.setAspectRatio(1, 1);
        cropRect.setGuidelines(CropImageView.Guidelines.ON);
        cropRect.setAllowRotation(true);
        cropRect.setAllowFlipping(true);
        cropRect.setOutputCompressFormat(Bitmap.CompressFormat.PNG);
        cropRect.start(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new QRCodeEditPresenter(this);
    }

    /**
     * The title is stored in every case, but it is shown only when a title view exists and the
     * text is not empty, so an empty title keeps the current heading.
     */
    public void setTitleText(String title) {
        this.title = title;
        if(mTvTitle != null) {
            if(!TextUtils.isEmpty(this.title)) {
                mTvTitle.setText(this.title);
            }
        }
    }
}
