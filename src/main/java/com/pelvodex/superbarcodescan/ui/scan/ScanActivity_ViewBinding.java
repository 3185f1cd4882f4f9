/*
 * Binds ScanActivity's views and click handlers to the inflated layout, and undoes this in unbind.
 * The constructor looks up each view by id, casts it and stores it in the activity's fields. It
 * keeps the four clickable views so that unbind can remove their listeners. unbind clears the
 * activity's fields and these views, and refuses a second call.
 */
package com.pelvodex.superbarcodescan.ui.scan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.core.zxing_embedded.barcodescanner.DecoratedBarcodeView;
import com.pelvodex.core.zxing_embedded.barcodescanner.ViewfinderView;
import com.pelvodex.superbarcodescan.R;

public class ScanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ScanActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View flashView;
    private View switchCameraView;
    private View autoFocusView;
    private View fromFileView;

    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        View view;
        // The message text names the field and method, and appears in the error if the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.img_flash, "field 'imgFlash' and method 'toggleFlash'");
        target.imgFlash = Utils.castView(view, R.id.img_flash, "field 'imgFlash'", ImageView.class);
        flashView = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach toggleFlash.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleFlash();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_switch_camera, "field 'imgSwitchCamera' and method 'switchCamera'");
        target.imgSwitchCamera = Utils.castView(view, R.id.img_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
        switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_autofocus, "field 'imgAutoFocus' and method 'toggleAutoFocus'");
        target.imgAutoFocus = Utils.castView(view, R.id.img_autofocus, "field 'imgAutoFocus'", ImageView.class);
        autoFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleAutoFocus();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFromFile, "field 'vDecodeFromFile' and method 'openFromFile'");
        // Stored as a plain View, so no cast is made here.
        target.vDecodeFromFile = view;
        fromFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFromFile();
            }
        });
        // These views have no click handlers, so they are stored in the activity and not kept
        // here.
        target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'mBarcodeView'", DecoratedBarcodeView.class);
        target.mFinderView = Utils.findRequiredViewAsType(source, R.id.zxing_viewfinder_view, "field 'mFinderView'", ViewfinderView.class);
        target.mFrBanner = Utils.findRequiredViewAsType(source, R.id.frBanner, "field 'mFrBanner'", ViewGroup.class);
        target.mProgressDecoding = Utils.findRequiredView(source, R.id.pbDecoding, "field 'mProgressDecoding'");
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgFlash = null;
        target.imgSwitchCamera = null;
        target.imgAutoFocus = null;
        target.vDecodeFromFile = null;
        target.mBarcodeView = null;
        target.mFinderView = null;
        target.mFrBanner = null;
        target.mProgressDecoding = null;

        // Removing the listeners stops clicks from reaching the activity after unbinding.
        flashView.setOnClickListener(null);
        flashView = null;
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
        autoFocusView.setOnClickListener(null);
        autoFocusView = null;
        fromFileView.setOnClickListener(null);
        fromFileView = null;
    }
}
