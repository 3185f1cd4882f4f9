package com.pelvodex.core.zxing_embedded.barcodescanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.google.zxing.client.android.camera.open.OpenCameraInterface;
import com.journeyapps.barcodescanner.camera.CameraSettings;

/**
 * The library's DecoratedBarcodeView with a choice between the back and the front camera.
 */
public class DecoratedBarcodeView extends com.journeyapps.barcodescanner.DecoratedBarcodeView {

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scans with the first back-facing camera (the library's default choice).
     */
    public void useBackCamera() {
        // Without a requested id, the library picks the back camera.
        useCamera(OpenCameraInterface.NO_REQUESTED_CAMERA);
    }

    /**
     * Scans with the first front-facing camera; without one the camera stays as it is.
     */
    public void useFrontCamera() {
        // One CameraInfo is reused. Cameras are checked in id order, and the first front one wins.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                useCamera(id);
                return;
            }
        }
    }

    /**
     * The camera id is read when the camera opens, so a running preview is restarted with it.
     */
    private void useCamera(int cameraId) {
        CameraSettings settings = getCameraSettings();
        settings.setRequestedCameraId(cameraId);
        // The settings are written back before the restart, so the camera that reopens reads the
        // new id.
        setCameraSettings(settings);
        // A camera that is not open takes the id when it next opens. No restart is needed.
        if (getBarcodeView().getCameraInstance() != null) {
            // Pausing closes the camera, so resuming reopens it with the new id.
            pause();
            resume();
        }
    }
}
