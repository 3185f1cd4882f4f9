/*
 * Stand-in for Google Maps (com.google.android.gms.maps), not the real library: there is no
 * map service to set up.
 */
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Sets up the maps library.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * Nothing to set up; always answers 0, success.
     */
    public static int initialize(Context context) {
        return 0;
    }
}
