/*
 * Stand-in for Firebase's FirebaseApp (com.google.firebase), not the real library. It only holds
 * the application context, which FirebaseInitProvider hands over when the process starts, so
 * that FirebaseRemoteConfig.getInstance() can read resources and files.
 */
package com.google.firebase;

import android.content.Context;

/**
 * The default app of this process: the application context and nothing else.
 */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Makes the default app for the given context. Each call replaces the previous one, so a new
     * application (Robolectric makes one per test) never sees the context of an old one.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // The real initializeApp returns an existing default app instead of replacing it.
        Context app = context.getApplicationContext();
        defaultApp = new FirebaseApp(app != null ? app : context);
        return defaultApp;
    }

    /**
     * The default app; throws IllegalStateException before FirebaseInitProvider (or
     * initializeApp) has run.
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process:"
                    + " FirebaseInitProvider has not run (under Robolectric, set it up with"
                    + " Robolectric.setupContentProvider or call FirebaseApp.initializeApp)");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
