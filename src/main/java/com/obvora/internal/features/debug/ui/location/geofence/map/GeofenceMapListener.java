/*
 * Lets one object act as both the circle-click listener of a Google map and the item-selected
 * listener of a bottom navigation bar. Both events are passed, with the held
 * PulsateDebugMapFragment, to that fragment's static handlers.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map;

import android.view.MenuItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class GeofenceMapListener implements GoogleMap.OnCircleClickListener, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The single fragment that both callbacks are forwarded to; it is fixed at construction.
     */
    public final PulsateDebugMapFragment fragment;

    public GeofenceMapListener(PulsateDebugMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCircleClickListener
    public final void onCircleClick(Circle circle) {
        PulsateDebugMapFragment.onCircleMapClick(this.fragment, circle);
    }

    @Override // com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The handler's boolean goes back to BottomNavigationView unchanged. Under that interface,
        // true marks the tapped item as selected and false leaves the selection as it was.
        return PulsateDebugMapFragment.onBottomNavItemSelected(this.fragment, menuItem);
    }
}
