/*
 * Location callback delivering places or an address, each with a Location, plus loading and cancel
 * signals.
 */
package com.beltera.mcs.interfaces;

import android.location.Location;

import com.beltera.mcs.location.PlacesList;

public interface LocationCallback2 {
    void onPlacesFound(PlacesList placeList, Location location);
    void onAddressFound(String address, Location location);
    void setLoading(boolean isLoading);
    void onCancel();
}
