/*
 * Lets the user choose a point on a map and turns it into a "geo:lat,lon" payload that opens in
 * the editor. Setup is deferred until after the view is returned. setupMap then asks the location
 * service for fixes, seeds the selection from the last known fix, and loads the map
 * asynchronously. The first fix moves the camera and stops updates. After that, each time the
 * camera comes to rest its centre becomes selectedLatLng, the latitude and longitude fields are
 * refreshed and an address lookup starts. A loading overlay is shown during setup and is hidden by
 * map load, by the end of a camera animation or by a coordinate update.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseFragment;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.DialogUtils;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;
import com.pelvodex.superbarcodescan.utils.WifiConnector;
import com.pelvodex.superbarcodescan.widget.TextView;

import app.core.scan.geo.AddressResolver;

import java.util.List;
import java.util.Locale;

public class LocationGenerateFragment extends BaseFragment implements LocationListener {
    private MapView mapView;
    private GoogleMap googleMap;
    private Location lastLocation;
    private LatLng selectedLatLng;
    private MaterialEditText latitudeField;
    private MaterialEditText longitudeField;
    private LocationManager locationManager;
    private Geocoder geocoder;
    private TextView addressText;

    /**
     * Eight decimal places, so 52.5 is shown as "52.50000000"; String.format without a locale uses
     * the default one, so the separator may be a comma.
     */
    private String coordinateFormat = "%.8f";
    private View loadingView;
    /**
     * Holds the delayed setup so onDestroy can cancel it.
     */
    private final Handler setupHandler = new Handler();
    /** The point of the latest address lookup; an earlier lookup's answer is not shown. */
    private LatLng addressPoint;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qrcode_generate_location_fragment, container, false);
        latitudeField = view.findViewById(R.id.latitude_tf);
        longitudeField = view.findViewById(R.id.longitude_tf);

        addressText = view.findViewById(R.id.address_detail_txt);
        loadingView = view.findViewById(R.id.llLoading);
        // Map and location setup run 500 ms after the view is returned, not inline;
        // savedInstanceState and view are captured for that later call.
        setupHandler.postDelayed(() -> this.delayedSetup(savedInstanceState, view), 500);

        if (!WifiConnector.isNetworkConnected()) {
            ToastUtils.showShort(R.string.no_internet);
        }

        return view;
    }


    /**
     * Runs only from setupMap, so the generate button has no listener until the delayed setup has
     * run.
     */
    public void setupButtons(View view) {
        view.findViewById(R.id.gen_qr_location).setOnClickListener(this::generateLocationQr);
    }



    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // A setup still waiting is dropped, so it never runs on a torn-down fragment.
        setupHandler.removeCallbacksAndMessages(null);
        // locationManager is still null if setup never ran; the catch absorbs that, and mapView is
        // only destroyed once a map has been delivered.
        try {
            if (googleMap != null) {
                mapView.onDestroy();
            }
            locationManager.removeUpdates(this);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        try {
            // The map lifecycle is forwarded only after onMapReady has stored a map.
            if (googleMap != null) {
                mapView.onPause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        try {
            // Before the map exists this is skipped; onMapReady calls mapView.onResume itself to
            // cover that case.
            if (googleMap != null) {
                mapView.onResume();
            }
        } catch (Exception ignored) {
        }
        super.onResume();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A one-shot fix: it sets the selection, zooms to level 15, then removes updates so later
        // fixes never move the camera. The fields update when the camera next goes idle.
        if (location != null) {
            lastLocation = location;

            selectedLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15);
            if (googleMap != null) {
                googleMap.animateCamera(cameraUpdate);
            }

            locationManager.removeUpdates(this);
            hideLoading();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (googleMap != null) {
                mapView.onLowMemory();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onProviderEnabled(String provider) {
        // Network is preferred over GPS, with the same 5000 ms and 10 m limits as setupMap; the
        // provider argument itself is not checked.
        if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @SuppressLint("MissingPermission")
    private void setupMap(Bundle savedInstanceState, View view) {
        if (!WifiConnector.isNetworkConnected()) {
            ToastUtils.showShort(R.string.no_internet);
        }
        showLoading();
        mapView = view.findViewById(R.id.mapview);
        // MapView must receive onCreate before getMapAsync is called.
        mapView.onCreate(savedInstanceState);

        // English locale, so resolved addresses come back in English.
        geocoder = new Geocoder(getActivity(), Locale.ENGLISH);

        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Network first, then GPS; updates are at most every 5000 ms and 10 m.
        // getLastKnownLocation may return null, which the check below handles.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } else {
            // With neither provider on, the overlay is hidden and the confirm dialog offers the
            // system location settings screen.
            hideLoading();
            DialogUtils.showConfirmDialog(getActivity(), "", getResources().getString(R.string.location_qr_open_confirm), new app.core.base.callback.DialogCallback() {
                @Override
                public void execute() {
                    Intent callGPSSettingIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(callGPSSettingIntent);
                }
            }, null);
        }

        // A cached fix fills the fields at once, before the map or a fresh fix arrives.
        if (lastLocation != null) {
            selectedLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            updateCoordinates();
        }
        setupButtons(view);

        mapView.getMapAsync(googleMap -> onMapReady(googleMap));

    }

    private void generateLocationQr(View view) {
        // Nothing happens without a selection. The payload uses Double.toString, not the 8-digit
        // field format: 52.5 and 13.4 give "geo:52.5,13.4".
        if (selectedLatLng != null) {
            double latitude = selectedLatLng.latitude;
            double longitude = selectedLatLng.longitude;
            IntentNavigator.openEditor(getContext(), "geo:" + latitude + "," + longitude, "LOCATION");
        }
    }

    private void onMapReady(GoogleMap googleMap) {
        // Stored even when null, so the lifecycle guards stay off if no map is delivered.
        this.googleMap = googleMap;
        if (googleMap == null) {
            return;
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnMyLocationButtonClickListener(() -> onMyLocationButtonClick());
        googleMap.setOnMapLoadedCallback(() -> onMapLoadedHideLoading());

        if (lastLocation != null) {
            // Both onCancel and onFinish hide the overlay, so an interrupted animation does not
            // leave it showing.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15);
            googleMap.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    hideLoading();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }
        // From here on, the map centre drives the selection.
        googleMap.setOnCameraIdleListener(() -> onCameraIdle());

        // The fragment's onResume may already have run while googleMap was null and its guard
        // skipped the call.
        mapView.onResume();
    }

    private boolean onMyLocationButtonClick() {
        showLoading();
        // Returning false lets the map do its default move to the user's location; the overlay
        // clears when that move ends and onCameraIdle calls updateCoordinates.
        return false;
    }


    private void onMapLoadedHideLoading() {
        hideLoading();
    }

    private void onCameraIdle() {
        // The selected point is the camera target, the centre of the map, not a tapped marker.
        selectedLatLng = googleMap.getCameraPosition().target;
        updateCoordinates();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void delayedSetup(Bundle savedInstanceState, View view) {
        setupMap(savedInstanceState, view);
    }

    private void showAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            addressText.setVisibility(View.INVISIBLE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(address);
        }
    }

    private void updateCoordinates() {
        if (selectedLatLng != null) {
            latitudeField.setText(String.format(coordinateFormat, selectedLatLng.latitude));
            longitudeField.setText(String.format(coordinateFormat, selectedLatLng.longitude));
            // Placeholder shown until the lookup answers.
            addressText.setText("...");
            // Geocoding is blocking, so it runs on an io thread; the answer is shown on the main
            // thread.
            final LatLng point = addressPoint = selectedLatLng;
            AddressResolver.resolve(geocoder, point).setOnResultListener(address -> {
                // This is a reference comparison. A lookup for an earlier point, even one with
                // equal coordinates, is ignored once a newer lookup has started.
                if (point == addressPoint) {
                    showAddress(address);
                }
            });
            // The overlay is hidden as soon as the lookup starts, not when its answer arrives.
            hideLoading();
        }
    }
    /**
     * Returns the first address line of the first geocoder match, or null when there is no match
     * or the lookup throws; the exception is logged.
     */
    private String resolveAddress(double lat, double lon) {
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                return address.getAddressLine(0);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return null;
    }
}
