package com.pelvodex.superbarcodescan.ui.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.barcode.core.rx.ThreadSchedulers;

import com.blankj.utilcode.util.LogUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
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
            Bitmap original = BitmapFactory.decodeFile(filePath);
            Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            Paint paintGray = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            // Zero saturation draws the mutable copy in grayscale before luminance extraction.
            matrix.setSaturation(0f);
            paintGray.setColorFilter(new ColorMatrixColorFilter(matrix));
            canvas.drawBitmap(original, 0, 0, paintGray);
            return bitmap;
        }).subscribeOn(ThreadSchedulers.io()).observeOn(ThreadSchedulers.mainThread()).subscribe(bitmap -> {
            // Width times height ints are allocated, e.g. 4000x3000 needs 12 million entries.
            int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
            BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Reader reader = new MultiFormatReader();
            try {
                Result result = reader.decode(bBitmap);
                callback.onDecoded(result);
            } catch (NotFoundException e) {
                LogUtils.e(e);
                callback.onError(context.getString(R.string.msg_not_found_qrcode_barcode));
            } catch (ChecksumException e) {
                LogUtils.e(e);
                callback.onError(context.getString(R.string.msg_decode_failure));
            } catch (FormatException e) {
                LogUtils.e(e);
                callback.onError(context.getString(R.string.msg_decode_failure));
            } finally {
                // onFinished always follows a decode attempt, whether it succeeds or fails with a
                // ZXing exception.
                callback.onFinished();
            }
        }, throwable -> {
            // Errors from loading or graying also end with onError then onFinished, so the
            // progress view is hidden.
            throwable.printStackTrace();
            callback.onError(context.getString(R.string.msg_decode_failure));
            callback.onFinished();
        });

    }
}
