/*
 * Stand-in for the edmodo Android Image Cropper (com.theartofdev.edmodo.cropper), not the real
 * library: only the nested types the app names. There is no crop view; CropImageActivity crops
 * without one.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Holder of the cropper's nested types.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /**
     * When the crop window shows its guidelines; the stand-in draws no window.
     */
    public enum Guidelines {
        /**
         * Only ON exists here; the library also has OFF and ON_TOUCH.
         */
        ON
    }

    /**
     * The outcome of a crop: the cropped image's Uri, or the error that stopped it.
     */
    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /**
         * A file Uri of the cropped image; null after an error.
         */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
