package com.pelvodex.superbarcodescan.ui.edit;

/**
 * Told how QRCodeRenderer.saveAsync ended.
 */
public interface QRCodeRendererResultListener {

    /** The image was written to path. */
    void onSaved(String path);

    /**
     * Called instead of onSaved when the image could not be written.
     */
    void onSaveFailed();
}
