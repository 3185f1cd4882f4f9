/*
 * Runs a sticky foreground service whose only job is an ongoing notification with a custom layout
 * of shortcut buttons into the app's screens. onCreate gets the notification manager and calls
 * showForegroundNotification. That method makes the channel, builds the notification, posts it
 * under one fixed id and promotes the service to the foreground with the same notification.
 * createPendingIntent gives each button its own PendingIntent, keyed by the button's view id, and
 * binding is refused.
 */
package com.pelvodex.superbarcodescan.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.generate.QRCodeGenerateActivity;
import com.pelvodex.superbarcodescan.ui.history.ScanHistoryActivity;
import com.pelvodex.superbarcodescan.ui.scan.ScanActivity;

public class NotifyService extends Service {
    /**
     * Set in onCreate and again in createNotificationChannel on API 26+;
     * showForegroundNotification needs it to be non-null.
     */
    private NotificationManager mNotificationManager;

    public NotifyService() {
    }

    private void sendCloseSystemDialogs() {
        /// Close the notification tab bar
        Intent closeNotificationShade = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Called from createPendingIntent, so the broadcast goes out while the buttons are being
        // built, once per button, not when one is tapped.
        sendBroadcast(closeNotificationShade);
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_LOW shows the notification without sound on API 26+.
            int importance = NotificationManager.IMPORTANCE_LOW;
            String name = getString(R.string.app_name);
            // The channel id and name are both the app name, and buildNotification passes the same
            // string as its channel id, so the two must stay in step.
            NotificationChannel channel = new NotificationChannel(name, name, importance);
            channel.setDescription(name);
            channel.enableLights(false);
            channel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    private void showForegroundNotification() {
        // On API 26+ the channel must exist before anything is posted to it, so it is created
        // first.
        createNotificationChannel();
        /// Create the custom view notification
        Notification customNotification = buildNotification();
        // The same id is used for notify and startForeground, so both refer to one notification.
        int notificationId = 1996;
        mNotificationManager.notify(notificationId, customNotification);
        /// Start foreground service.
        startForeground(notificationId, customNotification);
    }

    public Notification buildNotification() {
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.layout_notification);
        // btn_app falls to the default branch in createPendingIntent and opens MainActivity.
        notificationLayout.setOnClickPendingIntent(R.id.btn_app, createPendingIntent(this, R.id.btn_app));
        notificationLayout.setOnClickPendingIntent(R.id.btn_noti_scan, createPendingIntent(this, R.id.btn_noti_scan));
        notificationLayout.setOnClickPendingIntent(R.id.btn_noti_make, createPendingIntent(this, R.id.btn_noti_make));
        notificationLayout.setOnClickPendingIntent(R.id.btn_noti_history, createPendingIntent(this, R.id.btn_noti_history));
        notificationLayout.setOnClickPendingIntent(R.id.btn_noti_setting, createPendingIntent(this, R.id.btn_noti_setting));

        /// Apply the layouts to the notification
        NotificationCompat.Builder customNotificationBuilder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name));
        customNotificationBuilder.setSmallIcon(R.drawable.ic_qr_18dp);
        // Sets the maximum priority for devices before API 26, where importance comes from this
        // instead of the channel.
        customNotificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        customNotificationBuilder.setContent(notificationLayout);
        // setOngoing(true) makes the notification ongoing, so the user cannot swipe it away.
        customNotificationBuilder.setOngoing(true);
        return customNotificationBuilder.build();
    }

    public PendingIntent createPendingIntent(Context context, int viewId) {
        // MainActivity is the fallback for any id not listed below, including btn_app.
        Intent intent = new Intent(this, MainActivity.class);
        switch (viewId) {
            case R.id.btn_noti_scan:
                intent = new Intent(this, ScanActivity.class);
                break;
            case R.id.btn_noti_make:
                intent = new Intent(this, QRCodeGenerateActivity.class);
                break;
            case R.id.btn_noti_history:
                intent = new Intent(this, ScanHistoryActivity.class);
                break;
            case R.id.btn_noti_setting:
                intent = new Intent(this, SettingsActivity.class);
                break;
            default:
                break;
        }
        sendCloseSystemDialogs();
        // viewId doubles as the request code, giving each button its own PendingIntent; with flags
        // 0, a matching PendingIntent that already exists is returned unchanged.
        return PendingIntent.getActivity(context, viewId, intent, 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only used in started form.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        showForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and reposts the notification; the start intent is not read.
        return START_STICKY;
    }
}
