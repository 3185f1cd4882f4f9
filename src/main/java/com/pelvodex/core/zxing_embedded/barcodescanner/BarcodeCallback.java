package com.pelvodex.core.zxing_embedded.barcodescanner;

import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Receives the codes that CaptureManager decodes from the camera.
 */
public interface BarcodeCallback {
    /**
     * A code was decoded; called on the main thread.
     */
    void barcodeResult(BarcodeResult result);

    /**
     * Points that may belong to a code, found in a frame that gave no result.
     */
    default void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
