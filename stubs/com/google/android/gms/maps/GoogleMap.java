/*
 * Stand-in for Google Maps (com.google.android.gms.maps), not the real library: draws nothing
 * and fetches no tiles. It keeps a camera position, which moveCamera and animateCamera set at
 * once; on the main looper the move is then reported to the camera change listener, to the
 * animation's CancelableCallback (onFinish, or onCancel at once when another move comes first)
 * and to the camera idle listener. The map-loaded callback is called on the main looper after it
 * is set. There is no my-location layer or button: those settings change nothing.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A map's camera and listeners.
 */
public class GoogleMap {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private OnCameraChangeListener cameraChangeListener;
    private OnCameraIdleListener cameraIdleListener;
    /**
     * The callback of the animation whose end is not reported yet.
     */
    private CancelableCallback pendingCallback;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        move(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        move(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        move(update, callback);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Accepts any call; the real map throws SecurityException without a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    /**
     * There is no my-location button to click, so the listener is never called.
     */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    private void move(CameraUpdate update, CancelableCallback callback) {
        CancelableCallback interrupted = pendingCallback;
        pendingCallback = callback;
        if (interrupted != null) {
            interrupted.onCancel();
        }
        cameraPosition = update.position;
        final CameraPosition position = cameraPosition;
        mainHandler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
            }
            if (callback != null && pendingCallback == callback) {
                pendingCallback = null;
                callback.onFinish();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }
}
