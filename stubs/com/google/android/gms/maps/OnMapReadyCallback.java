/*
 * Stand-in for Google Maps (com.google.android.gms.maps), not the real library: receives the
 * GoogleMap of a stand-in MapView.
 */
package com.google.android.gms.maps;

/**
 * Called on the main thread with the map once it is ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
