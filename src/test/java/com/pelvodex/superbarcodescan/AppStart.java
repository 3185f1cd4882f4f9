/*
 * Builds the screen named by the launcher intent in a 360x640dp xhdpi configuration with native
 * graphics. It then runs the main looper past the splash timer, prints the visible view tree and
 * writes the decor view into a PNG. The class is looked up from the launcher intent rather than
 * named in code, so it follows the manifest's launcher entry.
 */
package com.pelvodex.superbarcodescan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a tap on the launcher icon would, prints what the
 * home screen shows and saves a picture of it to target/screens/home.png. Not a test of the
 * normal run: start it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Android installs the manifest's providers before any screen starts; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Unchecked cast, suppressed on the method.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // Past the splash timer.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        // The decor view is the window's root, so both the print and the picture start above the
        // content layout.
        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        print(root, "");

        File dir = new File("target/screens");
        dir.mkdirs();
        // Sized from the laid-out root; Bitmap.createBitmap throws IllegalArgumentException if the
        // width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, "home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree, so the print
        // lists only what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print only their class name; others add #entryName.
        String id = view.getId() == View.NO_ID ? "" : " #" + name(view);
        // Only android.widget.TextView instances add their current text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting indents by two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // that are not in the resource table, such as generated ones; the raw number is
            // printed instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
