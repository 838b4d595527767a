/*
 * Shows a custom balloon for branch markers on a Google map and turns a tap on that balloon into a
 * directions request. A marker tap splits the marker snippet into a place id and a fallback
 * address, stores both in fields, shows the balloon in a loading state, and starts
 * PlaceDetailsTask. That task fetches place details through Volley off the UI thread, then
 * rewrites the snippet with the fetched address (and phone, if any) or the fallback. It then
 * redraws the balloon. A tap on the balloon reads the address back out of the snippet and opens an
 * external maps activity.
 */
package com.beltera.mcs.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.location.PlaceDetailResult;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.FindUsActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class BranchLocationInfoWindow implements GoogleMap.InfoWindowAdapter {

    /**
     * The context is used to inflate the balloon, build request URLs, start activities and show
     * dialogs.
     */
    private Context context;
    /**
     * One view is inflated once and reused as the info window for every marker, so updateBalloon
     * must refill it before each display.
     */
    private View balloonView;
    GoogleMap.OnMarkerClickListener markerClickListener;
    GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    /**
     * Set by the most recent marker tap and read later by PlaceDetailsTask when it finishes, to
     * rebuild the snippet.
     */
    private String fallbackAddress;
    private String placeId;

    public BranchLocationInfoWindow(Context context, GoogleMap map) {
        // Wrapping the private methods in lambdas lets the constructor register them on the map
        // without exposing them.
        markerClickListener = marker -> onMarkerClick(marker);
        infoWindowClickListener = marker -> openDirections(marker);
        this.context = context;
        map.setOnMarkerClickListener(markerClickListener);
        map.setOnInfoWindowClickListener(infoWindowClickListener);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(IntKeyXorDecoder.decode(6, ""));
        balloonView = inflater.inflate(R.layout.branch_location_balloon_overlay, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Never consulted by the map here, because getInfoWindow always returns a non-null view.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return balloonView;
    }

    /**
     * Returning false lets the map run its default tap handling, while a null marker or snippet
     * returns true to consume the tap and do nothing.
     */
    private boolean onMarkerClick(Marker marker) {
        if (marker == null || marker.getSnippet() == null) {
            return true;
        }

        // The snippet carries the place id followed by the fallback address.
        String[] arrayString = marker.getSnippet().split("");
        // Both pieces are read without a length check, so the snippet must contain at least two
        // pieces.
        placeId = arrayString[0];
        fallbackAddress = arrayString[1];
        FindUsActivity.setSkipNextSearch(true);

        // Show a temporary balloon with passed over values.
        updateBalloon(marker, true);

        // The balloon is shown at once with the fallback address, before the network lookup
        // finishes.
        marker.showInfoWindow();
        new PlaceDetailsTask(marker).execute(new String[]{placeId});

        return false;
    }

    private void updateBalloon(Marker marker, boolean isLoading) {
        TextView title = (TextView) balloonView.findViewById(R.id.balloon_item_title);
        TextView snippet = (TextView) balloonView.findViewById(R.id.balloon_item_snippet);
        ImageView direction = (ImageView) balloonView.findViewById(R.id.balloon_direction);
        ProgressBar progressBar = (ProgressBar) balloonView.findViewById(R.id.progress);

        title.setText(marker.getTitle());

        String[] itemAddress = marker.getSnippet().split("");
        // Falls back to a decoded default text when the snippet has no second piece.
        snippet.setText(itemAddress.length > 1 ? itemAddress[1] : XorStringDecoder.decode("", 68));

        // While loading, the progress bar replaces the directions icon, and the two swap back once
        // details arrive.
        if (isLoading) {
            direction.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            direction.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Blocks the calling thread for up to 30 seconds, so it must run off the main thread, where
     * Volley delivers responses. Each call creates a new request queue. Any failure or timeout is
     * logged and yields null.
     */
    public PlaceDetailResult fetchPlaceDetails(Context context, String placeId) {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        String placeDetailUrl = buildDetailsUrl(context, placeId);
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, placeDetailUrl, null, future, future);
        Volley.newRequestQueue(context).add(request);

        try {
            JSONObject resposne = future.get(30L, TimeUnit.SECONDS);
            return (PlaceDetailResult) new com.google.gson.Gson().fromJson(resposne.toString(), PlaceDetailResult.class);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the thread can still see the
            // interruption.
            Thread.currentThread().interrupt();
            new AppLogger().logDebug(IntKeyXorDecoder.decode(122, ""), e.getMessage());
        } catch (ExecutionException | TimeoutException e) {
            new AppLogger().logDebug(IntKeyXorDecoder.decode(84, ""), e.getMessage());
        }

        return null;
    }

    public class PlaceDetailsTask extends OnDotAsyncTask {

        Marker marker;

        public PlaceDetailsTask(Marker marker) {
            this.marker = marker;
        }

        /**
         * Only the first argument is used as the place id.
         */
        public PlaceDetailResult fetchDetails(String... place) {
            return fetchPlaceDetails(context, place[0]);
        }

        /**
         * Snippet layout is place id, then address, with the phone number appended after a newline
         * when present. For example, a result with an address and a phone gives "id +
         * address\nphone", while a null result or a missing address uses the stored fallback
         * address.
         */
        public void showDetails(PlaceDetailResult placeResult) {
            super.onPostExecute(placeResult);
            if (placeResult == null || placeResult.getResult() == null
                    || placeResult.getResult().formattedAddress == null) {
                marker.setSnippet(placeId + "" + fallbackAddress);
            } else {
                if (placeResult.getResult().getFormattedPhoneNumber() != null
                        && !compat.FilePathBuilder.matches(100, -73, "", placeResult.getResult().getFormattedPhoneNumber())) {
                    marker.setSnippet(placeId + "" + placeResult.getResult().formattedAddress + "\n"
                            + placeResult.getResult().getFormattedPhoneNumber());
                } else {
                    marker.setSnippet(placeId + "" + placeResult.getResult().formattedAddress);
                }
            }

            updateBalloon(marker, false);
            // The map shows the info window as a static image, so it must be shown again for the
            // refilled balloon to appear.
            marker.showInfoWindow();

        }

        @Override
        public Object doInBackground(Object[] params) {
            return fetchDetails((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            showDetails((PlaceDetailResult) result);
        }
    }

    private void openDirections(Marker marker) {
        String destination = "";
        if (marker != null) {
            if (marker.getSnippet() != null) {
                String[] arrayString = marker.getSnippet().split("");
                if (arrayString.length > 1) {
                    // Keeps only the text before the first newline, so an appended phone number is
                    // left out of the destination.
                    destination = arrayString[1].contains("\n") ? arrayString[1].split("\n")[0]
                            : arrayString[1];
                }
            }
            // Hiding the window happens before the intent launch, including when the launch later
            // fails.
            marker.hideInfoWindow();
        }

        Uri uri = Uri.parse(
                ((context.getResources().getString(R.string.google_route_api) + destination) + IntKeyXorDecoder.decode(34, "")));

        Intent intent = new Intent(IntKeyXorDecoder.decode(2585, ""), uri);

        // Pins the intent to one specific package and class, so a device without it raises
        // ActivityNotFoundException, which is handled with an alert.
        intent.setClassName(IntKeyXorDecoder.decode(-34, ""), IntKeyXorDecoder.decode(195, ""));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            OnDotDialogUtils.showAlertDialog(
                    context, null,
                    context.getString(R.string.app_appName_value),
                    context.getString(R.string.app_findus_installGoogleMap_text),
                    context.getString(R.string.app_global_ok_text),
                    null, null);
        }
    }

    /**
     * Appends three query parameters to the configured details endpoint: the API key from the
     * deployment configuration, the place reference and one fixed name/value pair.
     */
    private String buildDetailsUrl(Context context, String ref) {

        Uri.Builder builder = Uri.parse(context.getString(R.string.google_place_details_api)).buildUpon();
        builder.appendQueryParameter(IntKeyXorDecoder.decode(759, ""),
                DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getGoogleAPIKey());
        builder.appendQueryParameter(IntKeyXorDecoder.decode(1015, ""), ref);
        builder.appendQueryParameter(IntKeyXorDecoder.decode(54, ""), IntKeyXorDecoder.decode(181, ""));

        return builder.toString();
    }

    /** Entry for the shared map listener (ListenerDelegate): a tap on a branch marker. */
    public static boolean onMarkerClickSafely(BranchLocationInfoWindow window, Marker marker) {
        // A null window counts as not handled and returns false.
        return window != null && window.onMarkerClick(marker);
    }
}
