package com.pelvodex.superbarcodescan.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelvodex.superbarcodescan.widget.QRCodeView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeRendererTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void encodesTextThatZxingDecodesInTheChosenColours() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        QRCodeView view = new QRCodeView(RuntimeEnvironment.getApplication(), null);
        QRCodeRenderer renderer = new QRCodeRenderer(RuntimeEnvironment.getApplication(), view, "Hello, QR 42", "TEXT");
        int dark = Color.rgb(20, 40, 120);
        int light = Color.rgb(255, 240, 190);
        renderer.setColors(dark, light);
        ShadowLooper.idleMainLooper();

        Bitmap bitmap = view.getOriginBitmap();
        assertEquals("Hello, QR 42", QRCodeEditorTest.decode(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Set<Integer> colours = new HashSet<>();
        for (int p : pixels) {
            colours.add(p);
        }
        assertEquals(2, colours.size());
        assertTrue(colours.contains(dark) && colours.contains(light));
    }
}
