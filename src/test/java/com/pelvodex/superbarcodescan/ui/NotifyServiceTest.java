/*
 * Creates NotifyService on Robolectric and checks the ongoing notification it puts in the
 * foreground. The checks cover its low-importance channel named after the app, its id and custom
 * layout, and that each of the five buttons in that layout starts its screen.
 */
package com.pelvodex.superbarcodescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.generate.QRCodeGenerateActivity;
import com.pelvodex.superbarcodescan.ui.history.ScanHistoryActivity;
import com.pelvodex.superbarcodescan.ui.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    @Test
    public void ongoingNotificationButtonsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // Calling create alone is enough; the channel and the foreground notification exist right
        // after it.
        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager manager = shadowOf(notificationManager);
        // The channel id is the app_name string.
        String channel = app.getString(R.string.app_name);
        assertEquals(NotificationManager.IMPORTANCE_LOW, notificationManager.getNotificationChannel(channel).getImportance());
        Notification notification = manager.getNotification(1996);
        // assertSame shows that the foreground notification and the one posted under id 1996 are
        // the same object.
        assertSame(notification, shadowOf(service).getLastForegroundNotification());
        assertEquals(channel, notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.layout.layout_notification, notification.contentView.getLayoutId());

        // apply inflates the RemoteViews into a real view together with their click intents, so a
        // click below reaches the application, which records the activity it starts.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        int[] buttons = {R.id.btn_app, R.id.btn_noti_scan, R.id.btn_noti_make, R.id.btn_noti_history, R.id.btn_noti_setting};
        Class<?>[] screens = {MainActivity.class, ScanActivity.class, QRCodeGenerateActivity.class,
                ScanHistoryActivity.class, SettingsActivity.class};
        // Buttons and screens are matched by index; getNextStartedActivity removes each intent, so
        // each click is checked on its own.
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            android.content.Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
