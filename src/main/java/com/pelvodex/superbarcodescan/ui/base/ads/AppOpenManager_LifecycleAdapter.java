/*
 * Androidx-style lifecycle adapter for AppOpenManager: of all events, only ON_START is acted on,
 * by calling onStart.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle adapter that forwards ON_START events to AppOpenManager.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // onAny calls are skipped, since the receiver has no ON_ANY handler.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall lets each method run once per dispatch, so onStart is not
            // called twice.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
        }
    }
}
