/*
 * Shows a transaction's merchant on a map and, where one exists, in street view, both created here
 * inside the given container. The position comes from the enrichment coordinates or, failing
 * those, from an asynchronous place search; handleJsonResponse and handlePanoramaChange hand
 * results on to the private handlers. The map, the panorama and the position all arrive in any
 * order, and each arrival calls showPosition, so the last one draws the marker. A caller should
 * set the callback and action listener before setTransaction, or a hide at that point is not
 * reported.
 */
package com.beltera.mcs.views.transaction.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.activities.fragment.BoundCallbackAdapter;
import com.banking.bankinglibrary.adapters.ListenerDelegate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.beltera.mcs.location.OnDotGetLocationTask;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.model.transactionenrichment.MerchantLocation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The map of a transaction's details: the place of the merchant on a map, or in street view where
 * the place has one. The merchant's coordinates come from the transaction's enrichment data; a
 * transaction without them is placed by its merchant's name and town.
 */
public class MapController {

    /** The two views of the place. */
    public enum MapViewType {
        MAP,
        STREET_VIEW
    }

    /** The details screen that shows the map. */
    public interface MapCallback {
        /** Whether the place has a street view, so the switch between the views shows. */
        void setMapVisible(boolean visible);

        /** While the user moves the map, the screen's scrolling leaves the touches to the map. */
        void setScrollInterceptable(boolean disallow);
    }

    /** Told when the map leaves the merchant's place or comes back to it. */
    public interface MapActionListener {
        /** The button that moves the map back to the merchant shows while the map is elsewhere. */
        void setFabVisible(boolean visible);
    }

    /**
     * Used by both the first placement and reset, so moving back to the merchant restores the same
     * framing.
     */
    private static final float ZOOM = 15f;

    private final Context context;
    private final RelativeLayout footerLayout;
    private final ConstraintLayout mapContainer;
    private final MapView mapView;
    private final StreetViewPanoramaView panoramaView;
    private GoogleMap googleMap;
    private StreetViewPanorama panorama;
    private MapCallback callback;
    private MapActionListener actionListener;
    private OndotTransaction transaction;
    private LatLng position;
    /**
     * Starts as MAP to match the panorama view being hidden in the constructor.
     */
    private MapViewType mapViewType = MapViewType.MAP;

    public MapController(RelativeLayout footerLayout, ConstraintLayout mapContainer, Context context,
                         FragmentManager fragmentManager) {
        this.context = context;
        this.footerLayout = footerLayout;
        this.mapContainer = mapContainer;

        mapView = new MapView(context);
        // Both views get onCreate with no saved state before their async getters are called, so no
        // camera is restored.
        mapView.onCreate(null);
        panoramaView = new StreetViewPanoramaView(context);
        panoramaView.onCreate(null);
        panoramaView.setVisibility(View.GONE);
        // Without a container the views are still built and their callbacks still fire, but
        // nothing is attached to show.
        if (mapContainer != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mapContainer.addView(mapView, params);
            // A copy is made because each child needs its own LayoutParams instance.
            mapContainer.addView(panoramaView, new ViewGroup.LayoutParams(params));
        }
        // The map can be ready before or after a position is set; calling showPosition here covers
        // a position that was set first.
        mapView.getMapAsync(map -> {
            googleMap = map;
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.setOnCameraMoveStartedListener(reason -> {
                // Only user gestures count: the camera moves made by showPosition and reset have
                // other reasons, so they never show the button or block scrolling.
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    if (callback != null) {
                        callback.setScrollInterceptable(true);
                    }
                    if (actionListener != null) {
                        actionListener.setFabVisible(true);
                    }
                }
            });
            // Any finished move hands touches back to the scrolling screen.
            googleMap.setOnCameraIdleListener(() -> {
                if (callback != null) {
                    callback.setScrollInterceptable(false);
                }
            });
            showPosition();
        });
        panoramaView.getStreetViewPanoramaAsync(streetView -> {
            panorama = streetView;
            panorama.setOnStreetViewPanoramaChangeListener(new BoundCallbackAdapter(this, 0));
            // Same reason as for the map: a position set before the panorama was ready is applied
            // now.
            showPosition();
        });
    }

    public void setCallback(MapCallback callback) {
        this.callback = callback;
    }

    public void setActionListener(MapActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Places the transaction's merchant: by its coordinates, or else by its name and town. */
    public void setTransaction(OndotTransaction transaction) {
        this.transaction = transaction;
        // Enrichment coordinates win; the search runs only when they are missing or unparsable.
        LatLng known = coordinatesOf(transaction);
        if (known != null) {
            setPosition(known);
        } else if (!TextUtils.isEmpty(searchTextOf(transaction))) {
            // Example: merchant "Cafe", empty city, state "IL", country "US" gives the search text
            // "Cafe, IL, US".
            new OnDotGetLocationTask(new ListenerDelegate(this), searchTextOf(transaction))
                    .execute(new Context[]{context});
        } else {
            // Reached for a null transaction or one with no merchant, city, state or country,
            // since the search text is then empty.
            hide();
        }
    }

    private static LatLng coordinatesOf(OndotTransaction transaction) {
        EnrichmentData data = transaction != null ? transaction.getEnrichmentData() : null;
        if (data == null || data.getMerchant() == null || data.getMerchant().getLocation() == null) {
            return null;
        }
        MerchantLocation location = data.getMerchant().getLocation();
        try {
            // Coordinates are strings; a null gives NullPointerException and a malformed one
            // NumberFormatException, and both fall back to the search.
            return new LatLng(Double.parseDouble(location.getLatitude()),
                    Double.parseDouble(location.getLongitude()));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static String searchTextOf(OndotTransaction transaction) {
        if (transaction == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{transaction.getTransMerchant(), transaction.getCity(),
                transaction.getState(), transaction.getCountry()}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only between non-empty parts, so skipped fields leave no
                // stray commas.
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    private void setPosition(LatLng position) {
        this.position = position;
        // Both parts are made visible here, while hide only hides the map container and leaves the
        // footer as it was.
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        if (mapContainer != null) {
            mapContainer.setVisibility(View.VISIBLE);
        }
        showPosition();
    }

    private void hide() {
        if (mapContainer != null) {
            mapContainer.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.setMapVisible(false);
        }
    }

    private void showPosition() {
        if (position == null) {
            return;
        }
        if (googleMap != null) {
            // Clearing first keeps a single marker when a second transaction or a late-arriving
            // view redraws the position.
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(position)
                    .title(transaction != null ? transaction.getTransMerchant() : null));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
        }
        if (panorama != null) {
            panorama.setPosition(position);
        }
    }

    /** Moves the map back to the merchant's place. */
    public void reset() {
        // Reset always returns to the map view before moving the camera.
        setMapViewType(MapViewType.MAP);
        if (googleMap != null && position != null) {
            // Animated here, unlike the instant move in showPosition, and skipped while no
            // position or map exists.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
        }
        if (actionListener != null) {
            actionListener.setFabVisible(false);
        }
    }

    public MapViewType getMapViewType() {
        return mapViewType;
    }

    public void setMapViewType(MapViewType mapViewType) {
        this.mapViewType = mapViewType;
        // Exactly one of the two views is visible at a time.
        boolean streetView = mapViewType == MapViewType.STREET_VIEW;
        mapView.setVisibility(streetView ? View.GONE : View.VISIBLE);
        panoramaView.setVisibility(streetView ? View.VISIBLE : View.GONE);
    }

    /** The map's view, whose lifecycle follows the screen's. */
    public MapView getMapView() {
        return mapView;
    }

    /** The answer of the place search: the first place found is the merchant's. */
    private void onLocationFound(JSONObject result) {
        try {
            JSONArray results = result.getJSONArray("results");
            // Only the first result is used; an empty or missing array throws and ends in hide.
            JSONObject location = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
            setPosition(new LatLng(location.getDouble("lat"), location.getDouble("lng")));
        } catch (Exception e) {
            hide();
        }
    }

    /** Street view has a picture of the place only where the panorama found one. */
    private void onPanoramaChanged(StreetViewPanoramaLocation location) {
        // A location without links is treated as having no panorama there.
        boolean available = location != null && location.links != null;
        // When the user is in street view and the new place has none, the view falls back to the
        // map.
        if (!available && mapViewType == MapViewType.STREET_VIEW) {
            setMapViewType(MapViewType.MAP);
        }
        if (callback != null) {
            callback.setMapVisible(available);
        }
    }

    public static void handleJsonResponse(MapController controller, JSONObject result, String searchText) {
        // A null answer stands for a failed search and hides the map.
        if (result == null) {
            controller.hide();
        } else {
            controller.onLocationFound(result);
        }
    }

    public static void handlePanoramaChange(MapController controller, StreetViewPanoramaLocation location) {
        controller.onPanoramaChanged(location);
    }
}
