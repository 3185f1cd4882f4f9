/*
 * Drives the QR code color and padding panel of a logo editor. When initControls receives the view
 * with id ll_edit_qr, it binds two color bars, a gradient switch row and a padding seekbar, and
 * from then on the progress, color, apply and cancel callbacks act on the generator instead of the
 * base class. Each control pushes its change to the generator at once as a preview and records it
 * in a pending field. applyEdit copies the pending values into the committed ones, and
 * onEditCancelled pushes the committed values back. initControls must run before the other
 * callbacks, because they read qrEditEnabled and the bound views.
 */
package com.pelvodex.superbarcodescan.ui.edit.qrcode;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.edit.logo.LogoEditorBase;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.widget.SLColorBar;
import com.pelvodex.superbarcodescan.widget.SLSeekbar;

public abstract class AbstractEditQRCodeFragment extends LogoEditorBase implements View.OnClickListener {

    private SLColorBar mainColorBar;
    private SLColorBar secondaryColorBar;

    /**
     * Committed colors, which onEditCancelled restores; the pending fields below hold what the
     * color bars last pushed to the generator.
     */
    int mainColor = Color.BLACK;
    int secondaryColor = Color.WHITE;

    /**
     * Resource maximum for the padding, used to map padding onto seekbar progress and back.
     */
    private int maxPadding;

    SLSeekbar qrPaddingSeekbar;

    /**
     * Set only by initControls; while false, the progress, color, apply and cancel callbacks hand
     * off to the base class.
     */
    boolean qrEditEnabled = false;

    int pendingMainColor = Color.BLACK;
    int pendingSecondaryColor = Color.WHITE;
    boolean gradientChecked;

    private int qrPadding;
    private int pendingQrPadding;

    boolean gradientOn;
    SwitchMaterial gradientSwitch;

    /**
     * Copies the generator's current colors, gradient flag and padding into the committed fields
     * and sets the controls to match.
     */
    private void loadQrSettings() {

        mainColor = generator.getDarkColor();
        secondaryColor = generator.getLightColor();
        gradientOn = generator.isGradientEnabled();
        mainColorBar.setColorAnimated(mainColor, false);
        secondaryColorBar.setColorAnimated(secondaryColor, false);
        gradientSwitch.setChecked(gradientOn);

        qrPadding = generator.getView().getQrCodePadding();
        // With maxPadding 20 and padding 5, the seekbar shows 15.
        qrPaddingSeekbar.setProgress(maxPadding - qrPadding);
        generator.getView().setQRSourcePadding(qrPadding);
    }

    @Override
    public void onProgressChanged(final SLSeekbar slSeekbar, final int progress, boolean fromUser) {
        if (!qrEditEnabled) {
            super.onProgressChanged(slSeekbar, progress, fromUser);
            return;
        }

        // the seekbar runs opposite to the padding
        pendingQrPadding = maxPadding - progress;
        generator.getView().setQRSourcePadding(pendingQrPadding);
    }


    @Override
    public void applyEdit() {
        if (!qrEditEnabled) {
            super.applyEdit();
            return;
        }
        // Commits the values that the controls already pushed to QRCodeRenderer, so a later cancel
        // restores these instead of the earlier ones.
        gradientOn = gradientChecked;
        mainColor = pendingMainColor;
        secondaryColor = pendingSecondaryColor;

        qrPadding = pendingQrPadding;
    }

    @Override
    public void onEditCancelled() {
        if (!qrEditEnabled) {
            super.onEditCancelled();
            return;
        }
        // This is a non-short-circuit OR of plain booleans, so the gradient is reset only when the
        // preview or the committed state had it on; with both off, the generator already matches.
        if (gradientChecked | gradientOn) {
            generator.setGradientEnabled(gradientOn);
        }

        generator.setColors(mainColor, secondaryColor);
        generator.getView().setQRSourcePadding(qrPadding);
    }


    @Override
    public void initControls(View view) {

        if (view == null || view.getId() != R.id.ll_edit_qr) {
            qrEditEnabled = false;
            super.initControls(view);
            return;
        }
        setTitleText(getString(R.string.lbl_color_size));
        // It must be read before loadQrSettings, which uses it to invert the seekbar position.
        maxPadding = getResources().getInteger(R.integer.settings_editqrcode_qrcode_default_max_size);
        qrEditEnabled = true;

        mainColorBar = view.findViewById(R.id.cs_edit_qr_color_main);
        secondaryColorBar = view.findViewById(R.id.cs_edit_qr_color_secondary);

        mainColorBar.setSLColorBarChangeListener(this);
        secondaryColorBar.setSLColorBarChangeListener(this);

        view.findViewById(R.id.ll_edit_qr_gradient).setOnClickListener(this);

        qrPaddingSeekbar = view.findViewById(R.id.sb_frame_padding);
        gradientSwitch = findViewById(R.id.sw_edit_qr_gradient);
        // The touch listener is cleared; the switch state changes through the row click handled in
        // onClick.
        gradientSwitch.setOnTouchListener(null);
        qrPaddingSeekbar.setSLSeekbarChangeListener(this);

        loadQrSettings();
    }

    @Override
    public void onClick(View view) {
        // The base class gets every click first; only the gradient row is handled here.
        super.onClick(view);
        if (view.getId() == R.id.ll_edit_qr_gradient) {
            gradientSwitch.setChecked(!gradientSwitch.isChecked());
            // The flag is read back after toggling and sent to the generator at once, so the
            // preview follows the switch before applyEdit.
            gradientChecked = gradientSwitch.isChecked();
            generator.setGradientEnabled(gradientChecked);
        }
    }


    @Override
    public void onColorChanged(SLColorBar slColorBar, int colorBarPosition, int alphaBarPosition, int color, boolean done) {
        AppLog.logInfo("EditQRCode Colorbar status: " + (done ? "Done" : "Move"));
        if (!qrEditEnabled) {
            super.onColorChanged(slColorBar, colorBarPosition, alphaBarPosition, color, done);
            return;
        }

        // Only the final color of a drag is used; intermediate moves leave the pending colors and
        // the generator unchanged.
        if (!done) {
            return;
        }

        switch (slColorBar.getId()) {
            case R.id.cs_edit_qr_color_main:
                pendingMainColor = color;
                generator.setDarkColor(color);
                break;
            case R.id.cs_edit_qr_color_secondary:
                pendingSecondaryColor = color;
                generator.setLightColor(color);
                break;
            default:
                break;
        }
    }

}
