package com.pelvodex.core.zxing_embedded.barcodescanner;

import com.google.zxing.BarcodeFormat;

/**
 * A code decoded from the camera, wrapping the library's result.
 */
public class BarcodeResult {
    private final com.journeyapps.barcodescanner.BarcodeResult result;

    /**
     * result must not be null, because every getter reads from it.
     */
    public BarcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
        this.result = result;
    }

    /**
     * The decoded text.
     */
    public String getText() {
        return result.getText();
    }

    public BarcodeFormat getBarcodeFormat() {
        return result.getBarcodeFormat();
    }
}
