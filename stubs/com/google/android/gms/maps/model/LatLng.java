/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), not the real library: a point
 * given in degrees.
 */
package com.google.android.gms.maps.model;

/**
 * A latitude and longitude in degrees, kept as given.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
