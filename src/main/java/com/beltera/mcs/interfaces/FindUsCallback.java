package com.beltera.mcs.interfaces;

import android.location.Location;

/**
 * The find-us screen as the branch and ATM search task tells it of the search: the search starts
 * (the screen shows that it is loading), the address search ends, and the places are found.
 */
public interface FindUsCallback extends LocationCallback2 {

    default void onSearchStarted() {
        setLoading(true);
    }

    default void onSearchFinished(String addressStatus, Location location) {
        onAddressFound(addressStatus, location);
    }

    /** Whether the search is for the place picked on the map rather than for the user's location. */
    default void setMapLocationSearch(boolean mapLocationSearch) {
    }
}
