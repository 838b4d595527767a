package com.beltera.mcs.location;

import android.content.Context;
import android.location.Location;

import com.beltera.mcs.push.actions.LocationFetcher;

/**
 * Gets the device's most recent location once and hands it to a listener; the listener is not
 * called when location permission is missing or no provider has a fix.
 */
public class LocationProvider {

    /** Told the location once it is known. */
    public interface LocationListener {
        void onLocationUpdate(Location location);
    }

    public void requestLocation(Context context, final LocationListener listener) {
        if (context == null || listener == null) {
            return;
        }
        new LocationFetcher(context, new LocationFetcher.LocationCallback2() {
            @Override
            public void onLocationResult(Location location) {
                listener.onLocationUpdate(location);
            }
        }).start();
    }
}
