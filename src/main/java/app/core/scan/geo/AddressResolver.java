package app.core.scan.geo;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reverse-geocodes a point on an io thread and reports the first address line ("" when there is
 * none or the lookup fails) on the main thread.
 */
public class AddressResolver {

    /** Receives the address line on the main thread. */
    public interface OnResultListener {
        void onResult(String address);
    }

    private OnResultListener listener;
    /** Null until the lookup has ended. */
    private String result;

    private AddressResolver() {
    }

    /**
     * Starts the lookup; call from the main thread and set the listener on the returned object.
     */
    public static AddressResolver resolve(Geocoder geocoder, LatLng latLng) {
        AddressResolver resolver = new AddressResolver();
        // latLng is read inside the callable, on the io thread, when the lookup runs.
        Single.fromCallable(() -> findAddressLine(geocoder, latLng.latitude, latLng.longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resolver::deliver, error -> resolver.deliver(""));
        // The subscription is not kept, so the lookup always runs to its end and then calls
        // whatever listener is set.
        return resolver;
    }

    /**
     * A result that came before the listener is handed over at once.
     */
    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
        // deliver and this method both run on the main thread. A result that arrives first is
        // stored and handed over here, so it is not lost.
        if (listener != null && result != null) {
            listener.onResult(result);
        }
    }

    private void deliver(String address) {
        result = address;
        if (listener != null) {
            listener.onResult(address);
        }
    }

    private static String findAddressLine(Geocoder geocoder, double latitude, double longitude) throws Exception {
        // Only one address is asked for. An empty or null list gives "".
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        if (addresses == null || addresses.isEmpty()) {
            return "";
        }
        // A first address without any line also gives "".
        String line = addresses.get(0).getAddressLine(0);
        return line == null ? "" : line;
    }
}
