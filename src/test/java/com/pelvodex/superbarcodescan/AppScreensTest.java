/*
 * Robolectric checks four things. The launcher intent must resolve to MainActivity, and its splash
 * must hide after the timer. Each screen reached from the home screen's taps or from
 * IntentNavigator must build from the exact intent its caller sent, reach RESUMED and show its
 * layout. The SLRecycleView and TextView widgets must apply drawables given as attributes. setUp
 * runs before each test: it re-enables ButterKnife clicks, installs the Firebase provider Android
 * would install from the manifest, and opens a database for this test's application.
 */
package com.pelvodex.superbarcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.provider.FirebaseInitProvider;
import com.pelvodex.superbarcodescan.ui.MainActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BaseApplication;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;
import com.pelvodex.superbarcodescan.widget.TextView;

import butterknife.internal.DebounceReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The app starts from its launcher, and every screen opens from the intent its callers send. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Without this, a click swallowed at the end of an earlier test in the same sandbox would
        // leave performClick doing nothing here.
        DebounceReset.enableClicks();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        TestDatabase.fresh(app);
    }

    @Test
    public void appStartsFromTheLauncherAndTheSplashGoesAfterTheTimer() {
        assertTrue(app instanceof BaseApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
        View splash = home.findViewById(R.id.frSplash);
        assertEquals(View.VISIBLE, splash.getVisibility());

        // Four seconds of main-looper time runs the splash timer; MainActivityTest shows the
        // splash still up at 3900 ms and gone at 4000 ms.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(splash.getVisibility() != View.VISIBLE);
    }

    @Test
    public void everyScreenOpensFromItsCallersIntentAndShowsItsLayout() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keyed by the started intent and kept in insertion order; the value is a view id expected
        // in the layout of the screen that intent opens.
        Map<Intent, Integer> screens = new LinkedHashMap<>();
        // Pairs of {view tapped on home, view expected on the screen it opens}; these four taps
        // plus three IntentNavigator calls give the seven entries counted at the end.
        int[][] taps = {{R.id.ivScan, R.id.zxing_barcode_scanner}, {R.id.rlMakeQR, R.id.screen},
                {R.id.iv_history, R.id.rv_scan_history}, {R.id.iv_setting, R.id.screen}};
        for (int[] tap : taps) {
            home.findViewById(tap[0]).performClick();
            // Idling runs any work the click posted before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each put records only what
            // this tap sent; a tap that starts nothing puts a null key, and the loop below then
            // throws on it.
            screens.put(shadowOf(home).getNextStartedActivity(), tap[1]);
        }
        // These three screens are opened with the same helper calls their callers use, with sample
        // arguments.
        IntentNavigator.openScanResult(home, "http://example.com", "QR_CODE", false);
        screens.put(shadowOf(home).getNextStartedActivity(), R.id.fr_result_scan_container);
        IntentNavigator.openEditor(home, "hello", "TEXT");
        screens.put(shadowOf(home).getNextStartedActivity(), R.id.fr_edit_container);
        IntentNavigator.openWebPage(home, "http://example.com");
        screens.put(shadowOf(home).getNextStartedActivity(), R.id.webview);

        for (Map.Entry<Intent, Integer> screen : screens.entrySet()) {
            Intent intent = screen.getKey();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Passing the caller's intent lets the screen read the extras its caller put in it.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(type.getSimpleName(), activity.findViewById(screen.getValue()));
            assertEquals(type.getSimpleName(), Lifecycle.State.RESUMED,
                    ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState());
        }
        // Intent does not override equals, so each started intent is its own key; the count of 7
        // shows no entry was lost, for example to two null keys collapsing into one.
        assertEquals(7, screens.size());
    }

    @Test
    public void widgetsShowTheDrawablesTheirLayoutGives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from an attribute set rather than inflated, so only sl_add_icon is given, and the
        // view holds one child right after construction.
        SLRecycleView images = new SLRecycleView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sl_add_icon, "@drawable/ic_add_image").build());
        assertEquals(1, images.getChildCount());
        TextView left = new TextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sl_drawable_left, "@drawable/ic_qr_18dp").build());
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the
        // sl_drawable_left drawable and index 2 below is the right one.
        assertEquals(30, left.getCompoundDrawables()[0].getBounds().width());
        assertEquals(40, left.getCompoundDrawables()[0].getBounds().height());
        TextView right = new TextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sl_drawable_right, "@drawable/ic_qr_18dp").build());
        assertEquals(30, right.getCompoundDrawables()[2].getBounds().width());
    }
}
