package com.beltera.mcs.push.actions;

/**
 * The location fetch as the transaction screens request it: their callback is a
 * {@link LocationFetcher.LocationCallback2} that takes the location as a result.
 */
public final class LocationRequester {

    private LocationRequester() {
    }

    /** Gets the location (or is told that there is none) of a {@link LocationFetcher}. */
    public interface Callback extends LocationFetcher.LocationCallback2 {

        @Override
        void onLocationResult(android.location.Location location);

        @Override
        void onLocationUnavailable();
    }
}
