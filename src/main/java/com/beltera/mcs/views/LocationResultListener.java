/*
 * Relays the outcome of a location request to TransactionDetailActivity, tagged with the reference
 * id and action captured at construction.
 */
package com.beltera.mcs.views;

import android.location.Location;

import com.beltera.mcs.push.actions.LocationRequester;

class LocationResultListener implements LocationRequester.Callback {
    final TransactionDetailActivity activity;
    final String referenceId;
    final String action;

    public LocationResultListener(TransactionDetailActivity activity, String referenceId, String action) {
        this.activity = activity;
        this.referenceId = referenceId;
        this.action = action;
    }

    @Override
    public void onLocationResult(Location location) {
        activity.postTransactionLocation(referenceId, action, location);
    }

    @Override
    public void onLocationUnavailable() {
        // The cast types null as Location, so this call resolves to the same method as the success
        // path.
        activity.postTransactionLocation(referenceId, action, (Location) null);
    }
}
