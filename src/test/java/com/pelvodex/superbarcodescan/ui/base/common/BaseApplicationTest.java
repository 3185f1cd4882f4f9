package com.pelvodex.superbarcodescan.ui.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.barcode.core.data.prefs.AppUsageTracker;

import com.blankj.utilcode.util.CrashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void eachCrashCountsOneRestart() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The start installed CrashUtils' handler, whose listener hands each crash to onCrash. The
        // crash goes to onCrash directly: the handler first calls the one it replaced, which in a
        // test run may be another Robolectric sandbox's and end the process.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName()
                .startsWith(CrashUtils.class.getName()));
        // Without an alarm service no restart is scheduled and the process is not ended.
        ShadowContextImpl base = Shadow.extract(app.getBaseContext());
        base.removeSystemService(Context.ALARM_SERVICE);
        // onCrash is private and reached by reflection; its parameter types must match for the
        // lookup to work.
        Method onCrash = BaseApplication.class.getDeclaredMethod("onCrash", String.class, Throwable.class);
        onCrash.setAccessible(true);
        // The counter rises by one per crash: 1, 2, 3 after three calls, so it is never reset
        // between crashes.
        for (int restarts = 1; restarts <= 3; restarts++) {
            onCrash.invoke(app, "crash", new RuntimeException("crash"));
            assertEquals(restarts, AppUsageTracker.getInt("AUTO_RESTART", 0));
        }
    }
}
