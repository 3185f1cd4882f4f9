/*
 * Stand-in for the edmodo Android Image Cropper (com.theartofdev.edmodo.cropper), not the real
 * library: a small working replacement with no crop window. activity() builds the start of
 * CropImageActivity, which lets the user pick an image (ACTION_GET_CONTENT), crops the largest
 * centred rectangle of the requested aspect ratio (the whole image when none is set), writes it
 * to the cache dir (PNG unless another format is set) and returns its file Uri with RESULT_OK,
 * or CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error. Options for the real crop window
 * (guidelines, rotation, flipping) are taken and change nothing.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Starts a crop and reads its result.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_ASPECT_RATIO_X = "CROP_IMAGE_EXTRA_ASPECT_RATIO_X";
    static final String EXTRA_ASPECT_RATIO_Y = "CROP_IMAGE_EXTRA_ASPECT_RATIO_Y";
    static final String EXTRA_OUTPUT_FORMAT = "CROP_IMAGE_EXTRA_OUTPUT_FORMAT";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    private CropImage() {
    }

    /**
     * A crop of an image the user picks.
     */
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * The result in the data of CropImageActivity's answer; null when there is no data (e.g. the
     * pick was cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
        Exception error = (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR);
        return new ActivityResult(uri, error);
    }

    /**
     * The options of a crop and its start.
     */
    public static final class ActivityBuilder {

        private int aspectRatioX;
        private int aspectRatioY;
        /**
         * PNG unless set; the library's default format is JPEG.
         */
        private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.PNG;

        private ActivityBuilder() {
        }

        /**
         * Crops to {@code x}:{@code y}, e.g. (1, 1) for a square.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("Aspect ratio " + aspectRatioX + ":" + aspectRatioY
                        + " is not positive");
            }
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat outputFormat) {
            this.outputFormat = outputFormat;
            return this;
        }

        /**
         * Starts CropImageActivity for a result with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX);
            intent.putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
            intent.putExtra(EXTRA_OUTPUT_FORMAT, outputFormat);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * The result CropImageActivity returns.
     */
    public static final class ActivityResult extends CropImageView.CropResult {

        ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }
    }
}
