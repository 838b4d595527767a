/*
 * Runs when a map camera animation ends, whether it completes or is cancelled, locking the camera
 * target to the fragment's accumulated bounds and zooming to just under the level the animation
 * reached.
 */
package com.beltera.mcs.spendinsights.view;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

class CameraAnimationCallback implements GoogleMap.CancelableCallback {
    final SpendInsightsFragment.MapLoadedBoundsCallback mapCallback;

    public CameraAnimationCallback(SpendInsightsFragment.MapLoadedBoundsCallback mapLoadedBoundsCallback) {
        this.mapCallback = mapLoadedBoundsCallback;
    }

    private void fitBoundsAndZoom() {
        GoogleMap googleMap = SpendInsightsFragment.getGoogleMap(this.mapCallback.fragment);
        SpendInsightsFragment.MapLoadedBoundsCallback boundsCallback = this.mapCallback;
        googleMap.setLatLngBoundsForCameraTarget(SpendInsightsFragment.MapLoadedBoundsCallback.getBoundsBuilder(boundsCallback).build());
        SpendInsightsFragment spendInsightsFragment = this.mapCallback.fragment;
        // The reached zoom must be stored as the cluster threshold before the next step reads it
        // back; e.g. a camera at zoom 12.0 stores 12.0 and then zooms to 11.5.
        SpendInsightsFragment.setClusterZoomThreshold(spendInsightsFragment, SpendInsightsFragment.getGoogleMap(spendInsightsFragment).getCameraPosition().zoom);
        SpendInsightsFragment.MapLoadedBoundsCallback zoomCallback = this.mapCallback;
        SpendInsightsFragment.MapLoadedBoundsCallback.applyZoom(zoomCallback, SpendInsightsFragment.getClusterZoomThreshold(zoomCallback.fragment) - 0.5f);
        // The same builder is built again, so the bounds saved on the fragment match the camera
        // target limit set above.
        LatLngBounds bounds = SpendInsightsFragment.MapLoadedBoundsCallback.getBoundsBuilder(this.mapCallback).build();
        SpendInsightsFragment.setCameraBounds(this.mapCallback.fragment, bounds);
    }

    @Override // com.google.android.gms.maps.GoogleMap.CancelableCallback
    public void onCancel() {
        fitBoundsAndZoom();
    }

    @Override // com.google.android.gms.maps.GoogleMap.CancelableCallback
    public void onFinish() {
        fitBoundsAndZoom();
    }
}
