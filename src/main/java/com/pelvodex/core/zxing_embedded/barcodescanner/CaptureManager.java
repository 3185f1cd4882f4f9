package com.pelvodex.core.zxing_embedded.barcodescanner;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * The library's CaptureManager for a screen that stays open: decoded codes go to the app's
 * BarcodeCallback instead of closing the screen with a result, decoding starts again each time
 * the screen resumes, and a denied camera permission goes to a listener instead of the library's
 * dialog.
 */
public class CaptureManager extends com.journeyapps.barcodescanner.CaptureManager {

    /**
     * Request code of the camera permission request (the library's).
     */
    public static final int PERMISSION_REQUEST_CODE = getCameraPermissionReqCode();

    /**
     * Told when the user refuses the camera permission.
     */
    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    private final DecoratedBarcodeView barcodeView;
    private BarcodeCallback callback;
    private OnPermissionDeniedListener permissionDeniedListener;

    /**
     * Passes library results on as the app's BarcodeResult.
     */
    private final com.journeyapps.barcodescanner.BarcodeCallback decodeCallback =
            new com.journeyapps.barcodescanner.BarcodeCallback() {
                @Override
                public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                    // Before decode is called the callback is null, and results are dropped.
                    if (callback != null)
                        callback.barcodeResult(new BarcodeResult(result));
                }

                @Override
                public void possibleResultPoints(List<ResultPoint> resultPoints) {
                    if (callback != null)
                        callback.possibleResultPoints(resultPoints);
                }
            };

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        // A reference kept here so decode and onResume can start a decode.
        this.barcodeView = barcodeView;
    }

    public void setOnPermissionDeniedListener(OnPermissionDeniedListener listener) {
        permissionDeniedListener = listener;
    }

    /**
     * Decodes one code and passes it to the callback. Decoding starts again each time the screen
     * resumes, so scanning goes on after coming back from the screen that showed the result.
     */
    public void decode(BarcodeCallback callback) {
        this.callback = callback;
        // decodeSingle stops after one code. Another decode, or a resume, is needed for the next
        // one.
        barcodeView.decodeSingle(decodeCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after decode has been called once, so resuming never starts decoding earlier than
        // the screen asked for it.
        if (callback != null)
            barcodeView.decodeSingle(decodeCallback);
    }

    /**
     * A refused camera permission is reported to the listener, if one is set, instead of the
     * library's message that closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, from an interrupted request, counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Other request codes, a granted permission, and a refusal with no listener all go to the
        // library.
        if (requestCode == PERMISSION_REQUEST_CODE && !granted && permissionDeniedListener != null) {
            permissionDeniedListener.onPermissionDenied();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
