/*
 * Sets up the app's shared services when the process starts, then installs a crash handler. On a
 * crash, the handler logs the throwable's message. It then either schedules a relaunch of
 * ScanActivity through AlarmManager and kills the process, or resets the restart count and exits.
 * The count is read and written through AppUsageTracker under AUTO_RESTART.
 */
package com.pelvodex.superbarcodescan.ui.base.common;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.barcode.ParserCache;
import app.barcode.core.data.prefs.AppUsageTracker;
import app.barcode.core.data.prefs.PreferenceStore;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.Utils;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.base.ads.AppOpenManager;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.ui.scan.ScanActivity;
import com.pelvodex.superbarcodescan.utils.DialogUtils;
import com.pelvodex.superbarcodescan.utils.ResourceHelper;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import io.reactivex.disposables.CompositeDisposable;

public class BaseApplication extends MultiDexApplication {

    private CompositeDisposable disposable;

    @SuppressLint("MissingPermission")
    private void initCrashHandler() {
        CrashUtils.init(crashInfo -> {
            onCrash(crashInfo.toString(), crashInfo.getThrowable());
        });
    }


    private void exitApp() {
        ActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Only the throwable's message is logged; crashInfo is not used.
     */
    private void onCrash(String crashInfo, Throwable e) {
        AppLog.logWarning(e.getMessage());
        restartOrExit();
    }

    /**
     * Counts 0, 1 and 2 each allow a restart and raise the count to 1, 2 and 3. At 3 the count
     * goes back to 0 and the app just exits, so at most three restarts happen in a row.
     */
    private void restartOrExit() {
        // Check the restart count against the limit
        if (canRestart()) {
            // Restart is still allowed: increment the count
            incrementRestartCount();
            // This intent brings the user back into the scan activity
            Intent restartIntent = new Intent(this,ScanActivity.class);
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, restartIntent , 0);
            // Schedule the restart
            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            // Without an alarm service, the method returns without exiting or restarting. The
            // count has already been raised.
            if (alarmManager == null) {
                return;
            }
            // An RTC alarm set 1 ms ahead fires almost at once, as the process dies in exitApp.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1, pendingIntent);
            exitApp();
        }else {
            // Restart limit reached: reset the count and exit
            AppUsageTracker.putInt("AUTO_RESTART",0);
            exitApp();
        }
    }

    private void incrementRestartCount() {
        int count = AppUsageTracker.getInt("AUTO_RESTART",0);
        AppUsageTracker.putInt("AUTO_RESTART",count+1);
    }

    private boolean canRestart() {
        int max =3;
        int count = AppUsageTracker.getInt("AUTO_RESTART",0);
        return count < max;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // AppUsageTracker is set up before the crash handler can read its restart count. The crash
        // handler is installed last, so a failure in the steps above it does not reach onCrash.
        MultiDex.install(this);
        AppUsageTracker.init(this);
        PreferenceStore.init(this);
        // Init Resource Helper
        ResourceHelper.getInstance().setContext(this.getApplicationContext());
        DatabaseManager.getInstance().initialize(this);
        DialogUtils.setAppContext(this.getApplicationContext());
        Utils.init(this);
        new AppOpenManager(this);
        initCrashHandler();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The shared parser cache is cleared, and the disposable is disposed only if it exists.
        ParserCache.getInstance().clearInstance();
        if(disposable!=null) {
            disposable.dispose();
        }
    }
}
