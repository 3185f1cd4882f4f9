/*
 * Receives either a decoded ScanResult or the Exception that stopped one.
 */
package com.pelvodex.core.zxing_embedded.barcodescanner.preview;

import com.pelvodex.core.zxing_embedded.barcodescanner.ScanResult;

public interface ResultCallback {
    void onResult(ScanResult scanResult);
    void onError(Exception e);
}
