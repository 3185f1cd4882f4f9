/*
 * Stand-in for the edmodo Android Image Cropper (com.theartofdev.edmodo.cropper), not the real
 * library: the crop screen, with no window of its own. Started by CropImage.ActivityBuilder, it
 * asks for an image with ACTION_GET_CONTENT ("image/*"), crops the largest centred rectangle of
 * the requested aspect ratio, writes it to the cache dir and finishes with RESULT_OK and the
 * file's Uri; RESULT_CANCELED when no image was picked; CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE
 * and the error when the image cannot be read or written. Needs a manifest entry.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image and crops it.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity is already waiting for the pick it started.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            try {
                result.putExtra(CropImage.EXTRA_RESULT_URI, crop(data.getData()));
                setResult(RESULT_OK, result);
            } catch (IOException | RuntimeException e) {
                result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
            }
        }
        finish();
    }

    /**
     * Crops the image at {@code source} and returns the file Uri of the written crop.
     */
    private Uri crop(Uri source) throws IOException {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            if (in == null) {
                throw new IOException("No content at " + source);
            }
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Not an image: " + source);
        }

        int width = image.getWidth();
        int height = image.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        long ratioX = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0);
        long ratioY = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0);
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                // Wider than the ratio: keep the full height.
                cropWidth = (int) Math.max(1, height * ratioX / ratioY);
            } else {
                // Taller than (or as) the ratio: keep the full width.
                cropHeight = (int) Math.max(1, width * ratioY / ratioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);

        Bitmap.CompressFormat format =
                (Bitmap.CompressFormat) getIntent().getSerializableExtra(CropImage.EXTRA_OUTPUT_FORMAT);
        if (format == null) {
            format = Bitmap.CompressFormat.PNG;
        }
        String extension = format == Bitmap.CompressFormat.PNG ? ".png"
                : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = File.createTempFile("cropped_", extension, getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is always 100 here; the library defaults to 90 and lets
            // setOutputCompressQuality change it.
            if (!cropped.compress(format, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return Uri.fromFile(file);
    }
}
