package com.pelvodex.core.zxing_embedded.barcodescanner;

import com.journeyapps.barcodescanner.SourceData;

/**
 * One camera preview frame, as the library's SourceData, handed to a preview ResultCallback.
 */
public class ScanResult extends SourceData {

    /**
     * @param data        the frame's bytes in the camera's image format
     * @param dataWidth   width of the frame as the camera delivers it
     * @param dataHeight  height of the frame as the camera delivers it
     * @param imageFormat the ImageFormat of data
     * @param rotation    rotation of the frame against the display, in degrees
     */
    public ScanResult(byte[] data, int dataWidth, int dataHeight, int imageFormat, int rotation) {
        // Adds no state. Everything read from a frame comes from SourceData.
        super(data, dataWidth, dataHeight, imageFormat, rotation);
    }
}
