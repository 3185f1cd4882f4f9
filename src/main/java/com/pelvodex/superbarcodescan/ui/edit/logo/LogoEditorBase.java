/*
 * Adds a logo panel on top of the background editor. When initControls receives the logo panel, it
 * binds a border colour bar, seekbars for opacity, border width, radius and size, and a tab
 * listener that swaps the logo and border subpanels. Otherwise enabled is false, and applyEdit,
 * onEditCancelled, onEditItemClick, onLogoAction, onImageCropped and initControls pass through to
 * BackgroundEditorBase. As in the base class, the controls write pending fields and preview on the
 * generator's view. applyEdit copies the pending values into the saved fields, and
 * onEditCancelled, through refreshControls, pushes the saved values back to the controls, the
 * view, the logo and the list.
 */
package com.pelvodex.superbarcodescan.ui.edit.logo;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.edit.background.BackgroundEditorBase;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.widget.SLColorBar;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;
import com.pelvodex.superbarcodescan.widget.SLSeekbar;

import java.util.ArrayList;
import java.util.List;

public abstract class LogoEditorBase extends BackgroundEditorBase implements View.OnClickListener,
        SLSeekbar.SLSeekbarChangeListener, SLColorBar.ColorChangeListener {

    private final String tag = getClass().getSimpleName();

    /**
     * initControls sets this on every call; while it is false, the editor hooks below defer to the
     * background editor.
     */
    boolean enabled = true;
    List<SLRecycleView.Item> logos = new ArrayList<>();
    SLSeekbar borderWidthSeekbar;
    SLSeekbar logoOpacitySeekbar;
    SLSeekbar radiusSeekbar;
    SLSeekbar logoSizeSeekbar;
    private SLColorBar colorBar;

    private int borderColor;
    private int borderWidth;
    private int borderRadius;
    private int logoOpacity;
    private int logoSizePercent;

    private int pendingBorderColor;
    private int pendingBorderWidth;
    private int pendingBorderRadius;
    private int pendingLogoOpacity;
    private int pendingLogoSize;

    private SLRecycleView.Item savedLogo;
    /**
     * Working copy taken from logos in loadSettings. Cropped images are inserted at its front, and
     * applyEdit copies it into logos.
     */
    List<SLRecycleView.Item> savedLogos;
    private SLRecycleView.Item pendingLogo;

    /**
     * Private, so it does not replace the base class's loadSettings; both run on their own paths.
     * It reads the saved state from the generator's view and current logo, and the cast to int
     * drops any fraction of the border radius.
     */
    private void loadSettings() {
        borderColor = generator.getView().getLogoBorderColor();
        borderWidth = generator.getView().getLogoBorderWidth();
        borderRadius = (int) generator.getView().getBorderRadius();
        logoOpacity = generator.getView().getLogoOpacity();
        logoSizePercent = generator.getView().getLogoSizePercent();
        savedLogo = generator.getLogo();
        savedLogos = new ArrayList<>(logos);
    }

    /**
     * Each apply method records its pending value and previews it at once; nothing is kept until
     * applyEdit.
     */
    private void applyLogoOpacity(int logoOpacity) {
        this.pendingLogoOpacity = logoOpacity;
        generator.getView().setLogoOpacity(logoOpacity);
    }

    private void applyBorderWidth(int width) {
        this.pendingBorderWidth = width;
        generator.getView().setLogoBorderWidth(this.pendingBorderWidth);
    }

    private void applyBorderRadius(int radius) {
        this.pendingBorderRadius = radius;
        generator.getView().setLogoBorderRadius(pendingBorderRadius);
    }

    private void applyLogoSize(int percent) {
        this.pendingLogoSize = percent;
        generator.getView().setLogoSize(this.pendingLogoSize);
    }

    private void refreshControls() {
        // -1 marks a value the editor has not stored, so the matching control keeps its current
        // state.
        // With a logo, a border colour of -1 is opaque white, so it is restored too.
        if (borderColor != -1 || savedLogo != null) {
            colorBar.setColor(borderColor);
            generator.getView().setLogoBorderColor(borderColor);
        }
        if (borderWidth != -1) {
            borderWidthSeekbar.setProgress(borderWidth);
        }
        if (borderRadius != -1) {
            radiusSeekbar.setProgress(borderRadius);
        }
        if (logoOpacity != -1) {
            logoOpacitySeekbar.setProgress(logoOpacity);
        }

        if (logoSizePercent != -1) {
            logoSizeSeekbar.setProgress(logoSizePercent);
        }

        // Restores the saved logo before looking it up, so the list can select it; indexOf yields
        // -1 when that logo is not in logos.
        generator.setLogo(savedLogo);
        recycleView.addItems(logos, logos.indexOf(generator.getLogo()));
    }    

    @Override
    public void onProgressChanged(SLSeekbar slSeekbar, int value, boolean byUser) {
        switch (slSeekbar.getId()) {
            case R.id.sb_border_opacity:
                applyLogoOpacity(value);
                break;
            case R.id.sb_border_width:
                applyBorderWidth(value);
                break;
            case R.id.sb_logo_padding:
                applyLogoSize(value);
                break;
            case R.id.sb_logo_radius:
                applyBorderRadius(value);
                break;
        }
        // Always forwarded, because this listener also serves the base class's opacity and padding
        // seekbars, which the switch above does not match.
        super.onProgressChanged(slSeekbar, value, byUser);
    }

    @Override
    public void onColorChanged(SLColorBar slColorBar, int colorBarPosition, int alphaBarPosition, int color, boolean isDone) {
        AppLog.logInfo("EditLogoQRCode Colorbar status: " + (isDone ? "Done" : "Move"));
        // Drag moves are only logged; the colour is taken and previewed once the gesture reports
        // it is done.
        if (!isDone) {
            return;
        }
        pendingBorderColor = color;
        generator.getView().setLogoBorderColor(pendingBorderColor);
    }

    @Override
    public void applyEdit() {
        if (!enabled) {
            // When the logo panel is not bound, the background editor commits its own pending
            // values instead.
            super.applyEdit();
            return;
        }
        borderColor = pendingBorderColor;
        borderWidth = pendingBorderWidth;
        borderRadius = pendingBorderRadius;
        logoOpacity = pendingLogoOpacity;
        savedLogo = pendingLogo;
        logoSizePercent = pendingLogoSize;
        logos = new ArrayList<>(savedLogos);
    }

    @Override
    public void onEditCancelled() {
        if (!enabled) {
            super.onEditCancelled();
            return;
        }
        refreshControls();
    }

    @Override
    public void onEditItemClick(SLRecycleView.Item item, int pos) {
        if (!enabled) {
            super.onEditItemClick(item, pos);
            return;
        }
        AppLog.logTagged(tag, "Logo Path Selected : " + item.getValue());
        pendingLogo = item;
        generator.setLogo(pendingLogo);
    }

    @Override
    public void onLogoAction() {
        if (!enabled) {
            super.onLogoAction();
            return;
        }
        // Clears only the previewed logo; savedLogo is untouched, so a cancel brings it back
        // through refreshControls.
        generator.setLogo(null);
    }

    @Override
    public void onImageCropped(String path) {
        if (!enabled) {
            super.onImageCropped(path);
            return;
        }
        // The cropped path becomes both the first entry of the working list and the pending logo,
        // each as its own item instance.
        savedLogos.add(0, new SLRecycleView.Item(SLRecycleView.Item.TYPE_PATH, path));
        pendingLogo = new SLRecycleView.Item(SLRecycleView.Item.TYPE_PATH, path);
        generator.setLogo(pendingLogo);
    }

    @Override
    public void initControls(View view) {
        // A null view or any other panel hands control to the background editor, which runs its
        // own panel check.
        if (view == null || view.getId() != R.id.ll_edit_logo) {
            enabled = false;
            super.initControls(view);
            return;
        }
        enabled = true;

        TabLayout tabs = view.findViewById(R.id.tabs_edit_logo);
        View borderView = view.findViewById(R.id.rl_edit_logo_border);
        View logoView = view.findViewById(R.id.rl_edit_logo_logo);
        colorBar = view.findViewById(R.id.cs_edit_logo_border_color);
        colorBar.setSLColorBarChangeListener(this);
        borderWidthSeekbar = view.findViewById(R.id.sb_border_width);
        borderWidthSeekbar.setSLSeekbarChangeListener(this);
        logoOpacitySeekbar = view.findViewById(R.id.sb_border_opacity);
        logoOpacitySeekbar.setSLSeekbarChangeListener(this);
        radiusSeekbar = view.findViewById(R.id.sb_logo_radius);
        radiusSeekbar.setSLSeekbarChangeListener(this);
        logoSizeSeekbar = view.findViewById(R.id.sb_logo_padding);
        logoSizeSeekbar.setSLSeekbarChangeListener(this);


        // The listener swaps the subpanels and the title for each tab.
        tabs.addOnTabSelectedListener(new LogoTabListener(this, logoView, borderView));

        // Select the second tab and then the first so the selection callback runs for the first tab
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            tabs.getTabAt(1).select();
            tabs.getTabAt(0).select();
        }, 100);
        // Settings are read and shown now, before the delayed tab selection runs 100 ms later and
        // sets the title for the first tab.
        if (generator != null) {
            loadSettings();
            refreshControls();            
        }
    }    
}
