/*
 * Checks that ImageDecoder decodes a picture file off the main thread and reports back through its
 * callback. png draws a 300-pixel QR code, or a blank white square, into a cache-dir PNG. decode
 * records each callback as a string and polls with await until "finished" arrives.
 * ScanActivityTest reuses png and await.
 */
package com.pelvodex.superbarcodescan.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvodex.superbarcodescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecoderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes a PNG of the given text as a QR code (null: a plain white image) to the cache dir. */
    static File png(Context context, String text) throws Exception {
        // 300 pixels gives a size the decoder can read. The same number is passed to QRCodeWriter,
        // so its matrix covers the bitmap pixel for pixel.
        int side = 300;
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // The white background is what the blank image consists of when text is null, and it forms
        // the light modules around the black ones.
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++)
                for (int x = 0; x < side; x++)
                    if (qr.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        // createTempFile gives every call its own name, so files from earlier calls in a test are
        // never overwritten.
        File file = File.createTempFile("code", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Idles the main looper (where results are delivered) until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The 20-second deadline turns a callback that never comes into an assertion failure
        // naming what was awaited, instead of a hung test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(10);
            // Robolectric's main looper does not run by itself, so each poll idles it for 20 ms to
            // deliver the posts sent from the decoder's worker thread.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private List<String> decode(File file) throws Exception {
        // The listener appends to this list, so its contents show both which callbacks ran and in
        // what order.
        List<String> events = new ArrayList<>();
        ImageDecoder.decodeAsync(context, file.getPath(), new ImageDecoder.DecodeCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onFinished() {
                // Fails the test if onFinished is delivered on the worker thread rather than
                // posted to the main thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                events.add("finished");
            }

            @Override
            public void onDecoded(Result result) {
                events.add(result.getBarcodeFormat() + " " + result.getText());
            }

            @Override
            public void onError(String message) {
                events.add(message);
            }
        });
        // Checked before any looper idling, so onStart must be called synchronously inside
        // decodeAsync.
        assertEquals("start", events.get(0));
        await("decode", () -> events.contains("finished"));
        return events;
    }

    @Test
    public void decodesQrImageFileAndReportsImageWithoutCode() throws Exception {
        // A readable image gives exactly three events: start, then the format name and the decoded
        // text joined by a space, then finished.
        assertEquals(List.of("start", "QR_CODE WIFI:S:Home;T:WPA;P:secret;;", "finished"),
                decode(png(context, "WIFI:S:Home;T:WPA;P:secret;;")));
        // A white image decodes to nothing, and the not-found message arrives through onError
        // between start and finished.
        assertEquals(List.of("start", context.getString(R.string.msg_not_found_qrcode_barcode), "finished"),
                decode(png(context, null)));
    }
}
