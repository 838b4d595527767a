/*
 * Drives a map of where the selected month's spend happened. Attached to MySpendActivity, it
 * registers itself for insights, transactions and cluster answers. Loaded insights pick the newest
 * month and report it. Loaded transactions are grouped into one centroid request per city, state
 * and country and handed to the listener. The cluster answer is drawn as markers once both it and
 * the map exist, and a map-loaded callback then fits the camera to them.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.OnClusterListener;
import com.beltera.mcs.spendinsights.interfaces.OnTransactionsListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.Centroid;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The "where" tab of the spend screen: the places of the selected month's spend on a map. The month's
 * transactions are grouped by place (city, state, country); the screen asks the server for the centre
 * of each place, and the map shows one marker a place, the camera fitted to them all.
 */
public class SpendInsightsFragment extends Fragment implements OnMapReadyCallback, OnClusterListener,
        OnTransactionsListener, MySpendActivity.InsightsUpdateListener {

    /**
     * Margin in pixels that newLatLngBounds keeps between the markers' bounds and the map edge
     * when the camera is fitted.
     */
    private static final int MAP_PADDING = 100;

    /**
     * Null until getGoogleMap(listener) is called; both places that report to it test it with
     * instanceof, so a null listener, or one of another type, just skips the report.
     */
    private InsightListener listener;
    /**
     * Null until onMapReady, and showCluster returns early while it is null.
     */
    private GoogleMap googleMap;
    private float clusterZoomThreshold;
    private LatLngBounds cameraBounds;
    private MonthlyInsight selectedMonthInsight;
    /**
     * Replaced by each onClusterLoaded; a null answer makes showCluster return without clearing
     * the markers already on the map.
     */
    private LocationCluster cluster;

    /** Sets the screen that the map reports to (month picks, places to locate); returns this fragment. */
    public SpendInsightsFragment getGoogleMap(InsightListener listener) {
        this.listener = listener;
        return this;
    }

    public MonthlyInsight getSelectedMonthInsight() {
        return selectedMonthInsight;
    }

    public static GoogleMap getGoogleMap(SpendInsightsFragment fragment) {
        return fragment.googleMap;
    }

    public static void setClusterZoomThreshold(SpendInsightsFragment fragment, float zoom) {
        fragment.clusterZoomThreshold = zoom;
    }

    public static float getClusterZoomThreshold(SpendInsightsFragment fragment) {
        return fragment.clusterZoomThreshold;
    }

    public static void setCameraBounds(SpendInsightsFragment fragment, LatLngBounds bounds) {
        fragment.cameraBounds = bounds;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens here only when the host is MySpendActivity; under any other host
        // this method registers nothing.
        if (context instanceof MySpendActivity) {
            MySpendActivity activity = (MySpendActivity) context;
            activity.setTransactionInsightsListener(this);
            activity.setThirdTabListener(this);
            activity.setClusterListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare FrameLayout with a generated id serves as the slot for the child map fragment,
        // and the id must exist before onViewCreated uses it.
        FrameLayout mapContainer = new FrameLayout(inflater.getContext());
        mapContainer.setId(View.generateViewId());
        return mapContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // Replacing into the view's own id puts the map inside this fragment's layout; getMapAsync
        // is called at once, and the map arrives later through onMapReady.
        getChildFragmentManager().beginTransaction().replace(view.getId(), mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // A cluster answer may come before the map, so drawing here covers that order.
        showCluster();
    }

    /** The insights of the selected card (or all cards) have loaded: the latest month is picked. */
    @Override
    public void onInsightsLoaded(boolean allCards, OndotCard card, List<OndotCard> cards,
                                 List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights) {
        List<MonthlyInsight> months = null;
        // For all cards, or when no card is given, the aggregated months are used; otherwise the
        // card's own entry in perCardInsights is used.
        if (allCards || card == null) {
            months = aggregatedInsights == null ? null : aggregatedInsights.getMonthlyInsights();
        } else if (perCardInsights != null) {
            for (PerCardInsight insight : perCardInsights) {
                // Matches by comparing the reference id as text with the card id; the loop does
                // not stop, so if several entries match the last one wins, and if none match
                // months stays null.
                if (insight != null && String.valueOf(insight.getCardReferenceId()).equals(card.getcardId())) {
                    months = insight.getMonthlyInsights();
                }
            }
        }
        MonthlyInsight latest = null;
        if (months != null) {
            for (MonthlyInsight month : months) {
                // Ranks months by year*12 + monthNumber, e.g. year 5 month 12 gives 72 and year 6
                // month 1 gives 73, so the later year wins; on a tie the first month seen is kept.
                if (month != null && (latest == null || month.getYear() * 12 + month.getMonthNumber()
                        > latest.getYear() * 12 + latest.getMonthNumber())) {
                    latest = month;
                }
            }
        }
        // Set even when it is null, so a load without months clears the selection, while the
        // listener hears only of a month that was found.
        selectedMonthInsight = latest;
        if (latest != null && listener instanceof InsightActionListener) {
            ((InsightActionListener) listener).onMonthClicked(true, latest);
        }
    }

    /** The month's transactions have loaded: they are grouped by place and the places are sent for. */
    @Override
    public void onTransactions(List transactions, int responseCode, String message) {
        // Linked collections keep places and ids in first-seen order, so requests follow the
        // transaction order and a repeated id within a place is kept once.
        Map<String, Set<String>> idsByPlace = new LinkedHashMap<>();
        if (transactions != null) {
            for (Object item : transactions) {
                if (!(item instanceof OndotTransaction)) {
                    continue;
                }
                OndotTransaction transaction = (OndotTransaction) item;
                // Items that are not OndotTransaction, or that lack a reference id, are left out
                // of every request.
                if (transaction.getTransactionReferenceId() == null) {
                    continue;
                }
                // Null parts become the text "null", e.g. city Lyon, no state, country FR gives
                // the key "Lyon, null, FR".
                String place = transaction.getCity() + ", " + transaction.getState() + ", " + transaction.getCountry();
                Set<String> ids = idsByPlace.get(place);
                if (ids == null) {
                    ids = new LinkedHashSet<>();
                    idsByPlace.put(place, ids);
                }
                ids.add(transaction.getTransactionReferenceId());
            }
        }
        // One request per place, its id being the place key.
        List<CentroidRequest> requests = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : idsByPlace.entrySet()) {
            requests.add(new CentroidRequest(entry.getKey(), entry.getValue()));
        }
        // Passes on the transaction load's responseCode together with the requests; an empty list
        // is still sent when nothing could be grouped.
        if (listener instanceof InsightsActionListener) {
            ((InsightsActionListener) listener).onCentroidsLoaded(true, requests, responseCode);
        }
    }

    @Override
    public void onClusterLoaded(LocationCluster cluster, int responseCode, String message) {
        this.cluster = cluster;
        showCluster();
    }

    /** One marker a place (the finest centre the server gave), the camera fitted to them all. */
    private void showCluster() {
        if (googleMap == null || cluster == null || cluster.getCentroids() == null) {
            return;
        }
        // Old markers are cleared first, so repeated cluster answers do not stack markers.
        googleMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // LatLng equality dedupes markers, so places that fall back to the same centre, such as
        // two cities with only a country centre, share one marker.
        Set<LatLng> placed = new HashSet<>();
        for (LocationCentroid place : cluster.getCentroids().values()) {
            LatLng position = positionOf(place);
            if (position != null && placed.add(position)) {
                googleMap.addMarker(new MarkerOptions().position(position));
                builder.include(position);
            }
        }
        // LatLngBounds.Builder.build throws when no point was included, so the camera callback is
        // set only when at least one marker exists.
        if (!placed.isEmpty()) {
            // setOnMapLoadedCallback replaces any earlier callback, so only the latest builder
            // fits the camera.
            googleMap.setOnMapLoadedCallback(new MapLoadedBoundsCallback(this, builder));
        }
    }

    private static LatLng positionOf(LocationCentroid place) {
        // A centroid counts only when both its latitude and its longitude are set; otherwise the
        // next, coarser one is tried.
        Centroid[] candidates = {place.getCityCentroid(), place.getPostalCodeCentroid(),
                place.getStateCentroid(), place.getCountryCentroid()};
        for (Centroid centroid : candidates) {
            if (centroid != null && centroid.getLatitude() != null && centroid.getLongitude() != null) {
                return new LatLng(centroid.getLatitude(), centroid.getLongitude());
            }
        }
        // No usable centroid, so this place gets no marker.
        return null;
    }

    /** Once the map has loaded, the camera moves to the markers' bounds (CameraAnimationCallback then settles the zoom). */
    public static class MapLoadedBoundsCallback implements GoogleMap.OnMapLoadedCallback {
        final SpendInsightsFragment fragment;
        private final LatLngBounds.Builder boundsBuilder;

        public MapLoadedBoundsCallback(SpendInsightsFragment fragment, LatLngBounds.Builder boundsBuilder) {
            this.fragment = fragment;
            this.boundsBuilder = boundsBuilder;
        }

        public static LatLngBounds.Builder getBoundsBuilder(MapLoadedBoundsCallback callback) {
            return callback.boundsBuilder;
        }

        public static void applyZoom(MapLoadedBoundsCallback callback, float zoom) {
            // Jumps without animation to an absolute zoom level.
            callback.fragment.googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }

        @Override
        public void onMapLoaded() {
            // Runs after map load because newLatLngBounds without an explicit size needs the map
            // view laid out; CameraAnimationCallback receives this callback and can reach the
            // builder and applyZoom through the static accessors.
            fragment.googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), MAP_PADDING),
                    new CameraAnimationCallback(this));
        }
    }
}
