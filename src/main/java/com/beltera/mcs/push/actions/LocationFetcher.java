package com.beltera.mcs.push.actions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gets the device's location once, for a request that reports where the user is (an alert answer,
 * a card application): the most recent location that the device knows, when the app may read it.
 * The callback is told that the fetch starts, then gets the location or is told that there is none.
 */
public class LocationFetcher {

    /**
     * Told of one location fetch. The callers take the location (and its absence) under one of
     * these names each; a call under another name is handed on to it.
     */
    public interface LocationCallback2 {

        default void onStart() {
        }

        default void onLocation(Location location) {
            onLocationReceived(location);
        }

        default void onLocationReceived(Location location) {
            onLocationResult(location);
        }

        default void onLocationResult(Location location) {
        }

        default void onLocationFailed() {
            onLocationUnavailable();
        }

        default void onLocationUnavailable() {
        }
    }

    private final Context context;
    private final LocationCallback2 callback;

    public LocationFetcher(Context context, LocationCallback2 callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void start() {
        callback.onStart();
        Location location = lastKnownLocation(context);
        if (location != null) {
            callback.onLocation(location);
        } else {
            callback.onLocationFailed();
        }
    }

    public void fetch() {
        start();
    }

    /** The most recent location that the device knows, or null when the app may not read it. */
    public static Location lastKnownLocation(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
