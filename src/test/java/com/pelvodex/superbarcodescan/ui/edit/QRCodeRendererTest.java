/*
 * Checks that QRCodeRenderer draws a QR code into a QRCodeView in the chosen colours, and that
 * when two renders overlap, the later one is the one shown. Each test swaps the RxJava io
 * scheduler so background rendering runs under its control, then idles the main looper so the
 * result reaches the view. The tests read the bitmap back, decode it with QRCodeEditorTest.decode
 * and inspect its pixels.
 */
package com.pelvodex.superbarcodescan.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelvodex.superbarcodescan.widget.QRCodeView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

/**
 * Native graphics mode makes Robolectric draw real pixels, so the bitmap can be decoded and its
 * colours counted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeRendererTest {

    @After
    public void tearDown() {
        // Removes the io scheduler handler set by a test so it cannot leak into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void encodesTextThatZxingDecodesInTheChosenColours() throws Exception {
        // Trampoline runs the io work at once on the calling thread, so only the main looper still
        // has to be idled.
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
        // Exactly two distinct pixel values: no blended or anti-aliased shades between dark and
        // light.
        assertEquals(2, colours.size());
        assertTrue(colours.contains(dark) && colours.contains(light));
    }

    @Test
    public void theLatestOfTwoOverlappingRendersIsShown() throws Exception {
        // The TestScheduler holds io work until triggerActions, so the test decides when each
        // render's background step runs.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        QRCodeView view = new QRCodeView(RuntimeEnvironment.getApplication(), null);
        QRCodeRenderer renderer = new QRCodeRenderer(RuntimeEnvironment.getApplication(), view, "two renders", "TEXT");
        int first = Color.rgb(120, 20, 20);
        int last = Color.rgb(20, 20, 120);
        renderer.setDarkColor(first);
        io.triggerActions();
        renderer.setDarkColor(last);
        // Both renders have finished their background step before the main looper runs, so the
        // later request must win when results are delivered.
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        assertTrue(QRCodeEditorTest.shows(view.getOriginBitmap(), last));
    }
}
