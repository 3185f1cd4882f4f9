/*
 * Stand-in for Google Maps (com.google.android.gms.maps), not the real library: the map's
 * controls; the stand-in draws none, so the settings change nothing.
 */
package com.google.android.gms.maps;

/**
 * Which controls the map shows.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
