/*
 * Stand-in for Google Maps (com.google.android.gms.maps), not the real library: a camera move
 * made by CameraUpdateFactory, carrying the position it moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A move of the camera to a position.
 */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
