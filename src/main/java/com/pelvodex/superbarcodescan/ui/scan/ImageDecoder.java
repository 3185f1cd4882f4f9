package com.pelvodex.superbarcodescan.ui.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.barcode.core.rx.ThreadSchedulers;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelvodex.superbarcodescan.R;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * Decodes a barcode from an image file off the main thread and reports on the callback.
 */
public abstract class ImageDecoder {
    public interface DecodeCallback {
        void onStart();

        void onFinished();

        void onDecoded(Result result);

        void onError(String message);
    }

    public static Disposable decodeAsync(final Context context, final String filePath, final DecodeCallback callback) {
        // onStart runs synchronously on the caller's thread, before any background work.
        callback.onStart();
        return Single.fromCallable(() -> {
            // decodeFile returns null for unreadable files; the NPE that follows goes to the error
            // handler.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // A large photo is read at a power-of-two fraction of its size, at most 2048 pixels a
            // side, so the copies and the pixel array below fit in memory.
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap original = BitmapFactory.decodeFile(filePath, options);
            Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            Paint paintGray = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            // Zero saturation draws the mutable copy in grayscale before luminance extraction.
            matrix.setSaturation(0f);
            paintGray.setColorFilter(new ColorMatrixColorFilter(matrix));
            canvas.drawBitmap(original, 0, 0, paintGray);
            return bitmap;
        }).map(bitmap -> {
            // Width times height ints are allocated, e.g. 4000x3000 needs 12 million entries.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Reader reader = new MultiFormatReader();
            // Pixels, binarizing and decoding run on the io thread too; only the result reaches
            // the main thread.
            return reader.decode(binaryBitmap);
        }).subscribeOn(ThreadSchedulers.io()).observeOn(ThreadSchedulers.mainThread()).subscribe(result -> {
            try {
                callback.onDecoded(result);
            } finally {
                // onFinished always follows a decoded result; a failed decode ends in the error
                // handler below.
                callback.onFinished();
            }
        }, throwable -> {
            // Errors from loading, graying or decoding also end with onError then onFinished, so
            // the progress view is hidden; an image without a code says so.
            throwable.printStackTrace();
            callback.onError(context.getString(throwable instanceof NotFoundException
                    ? R.string.msg_not_found_qrcode_barcode : R.string.msg_decode_failure));
            callback.onFinished();
        });

    }
}
