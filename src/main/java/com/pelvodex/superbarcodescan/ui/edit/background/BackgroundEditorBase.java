/*
 * Drives the background panel of the QR code editor. When a generator exists, initControls binds
 * the opacity and padding seekbars, reads the current background, padding and opacity from the
 * generator's view and pushes them back to the controls and the list. Seekbar moves, list taps and
 * cropped images change only pending fields while previewing on the view. applyEdit copies the
 * pending values into the saved fields, and onEditCancelled re-applies the saved ones. Every
 * handler except onProgressChanged returns at once unless the last initControls call received the
 * background panel.
 */
package com.pelvodex.superbarcodescan.ui.edit.background;

import android.view.View;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.edit.QRCodeEditorActivity;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;
import com.pelvodex.superbarcodescan.widget.SLSeekbar;

import java.util.ArrayList;
import java.util.List;

public abstract class BackgroundEditorBase extends QRCodeEditorActivity implements View.OnClickListener, SLSeekbar.SLSeekbarChangeListener {

    private final String tag = getClass().getSimpleName();

    SLSeekbar opacitySeekbar;
    SLSeekbar paddingSeekbar;

    /**
     * Stays -1 until loadSettings reads it; the view also reports -1 when it holds no opacity, and
     * loadSettings replaces that with the resource default.
     */
    private int opacity = -1;
    private int padding;

    private int pendingOpacity;
    private int pendingPadding;
    private int defaultOpacity;

    private boolean active;
    List<SLRecycleView.Item> backgrounds = new ArrayList<>();
    private SLRecycleView.Item savedBackground;
    /**
     * Working copy taken from backgrounds in loadSettings. Cropped images are appended here, and
     * they reach backgrounds only when applyEdit copies this list back.
     */
    List<SLRecycleView.Item> savedBackgrounds;
    private SLRecycleView.Item pendingBackground;

    private void loadSettings() {
        savedBackground = generator.getView().getBackgroundData();

        padding = generator.getView().getQRBackgroundPadding();
        paddingSeekbar.setProgress(padding);

        opacity = generator.getView().getQRBackgroundOpacity();
        if (opacity == -1) {
            opacity = defaultOpacity;
        }
        opacitySeekbar.setProgress(opacity);

        savedBackgrounds = new ArrayList<>(backgrounds);
    }

    private void applySettings() {
        generator.getView().setQRBackgroundOpacity(opacity);
        generator.getView().setQRBackgroundPadding(padding);
        // Passes -1 as the selected index when no background is saved; indexOf also gives -1 for
        // an item that is not in the list.
        recycleView.addItems(backgrounds, savedBackground == null ?
                -1 : backgrounds.indexOf(savedBackground));
        generator.getView().setQRBackground(savedBackground);
    }

    @Override
    public void onStartTracking(SLSeekbar slSeekbar) {

    }

    @Override
    public void onProgressChanged(SLSeekbar slSeekbar, int value, boolean byUser) {
        // Not guarded by active: LogoEditorBase calls this for its own seekbars too, and their ids
        // match neither case, so they fall through.
        switch (slSeekbar.getId()) {
            case R.id.sb_background_opacity :
                pendingOpacity = value;
                generator.getView().setQRBackgroundOpacity(pendingOpacity);
                break;
            case R.id.sb_background_padding :
                pendingPadding = value;
                generator.getView().setQRBackgroundPadding(pendingPadding);
                break;
        }
    }

    @Override
    public void onStopTracking(SLSeekbar slSeekbar) {

    }

    @Override
    public void applyEdit() {
        if (!active) {
            return;
        }
        opacity = pendingOpacity;
        padding = pendingPadding;
        savedBackground = pendingBackground;
        backgrounds = new ArrayList<>(savedBackgrounds);
    }

    @Override
    public void onEditCancelled() {
        if (!active) {
            return;
        }
        // Restores the saved opacity, padding, list and background on the view, discarding
        // whatever the pending values previewed.
        applySettings();
    }

    @Override
    public void onEditItemClick(SLRecycleView.Item item, int pos) {
        if (!active) {
            return;
        }
        pendingBackground = item;
        generator.getView().setQRBackground(item);
    }

    @Override
    public void onLogoAction() {
        if (!active) {
            return;
        }
        generator.getView().setQRBackground(null);
    }

    @Override
    public void onImageCropped(String path) {
        if (!active) {
            return;
        }
        SLRecycleView.Item item = new SLRecycleView.Item(SLRecycleView.Item.TYPE_PATH, path);
        pendingBackground = new SLRecycleView.Item(4, path);
        savedBackgrounds.add(item);
        generator.getView().setQRBackground(item);
    }

    @Override
    public void initControls(View view) {
        // A null view or any other panel leaves this editor's handlers inert until a later call
        // binds the background panel.
        if (view == null || view.getId() != R.id.ll_edit_background) {
            active = false;
            return;
        }
        setTitleText(getString(R.string.lbl_edit_back_ground));

        active = true;

        defaultOpacity = context.getResources().getInteger(R.integer.settings_editqrcode_background_default_opacity);

        opacitySeekbar = view.findViewById(R.id.sb_background_opacity);
        paddingSeekbar = view.findViewById(R.id.sb_background_padding);

        opacitySeekbar.setSLSeekbarChangeListener(this);
        paddingSeekbar.setSLSeekbarChangeListener(this);
        // Without a generator the seekbars stay bound but show nothing from the view.
        if (generator != null) {
            loadSettings();
            applySettings();
        }
    }
}
