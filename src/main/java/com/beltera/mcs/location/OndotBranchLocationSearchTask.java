/*
 * Runs a branch and ATM search as a background task and reports to the activity that started it.
 * onPreExecute loads two counters from shared preferences and signals the start of the search.
 * doInBackground finds a centre point and radius from the device location, a geocoded address or a
 * map point, then queries a places endpoint through Volley and filters what comes back. Matches
 * reach the activity through progress updates (onPlacesFound), and completion through
 * onSearchFinished in onPostExecute. The activity given to the constructor is cast to
 * FindUsCallback at every stage, and location updates registered in the constructor are removed
 * once a fix is no longer needed.
 */
package com.beltera.mcs.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.views.FindUsActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The progress type is PlacesList and the result type is Void: search results are delivered only
 * through publishProgress, never as the task result.
 */
public class OndotBranchLocationSearchTask extends
        OnDotAsyncTask<OndotBranchLocationTaskRequest, PlacesList, Void> {

    private static final String RESULTS = "";
    private static final String GEOMETRY = "";
    private static final String SOUTHWEST = "";
    private static final String NORTHEAST = "";
    private static final String VIEWPORT = "";
    private static final String LOCATION = "";


    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String SEARCH_COUNTER = "";
    private static final String TAG = "";
    /**
     * Serves as the context for resources, preferences and dialogs, and is cast to FindUsCallback
     * for every callback, so it must implement that interface or a ClassCastException follows.
     */
    private Activity activity;
    OndotBranchLocationTaskRequest request;
    TextView loadingMessage;
    /**
     * Loaded in onPreExecute, incremented in handleSearchCounter when a places response has one of
     * two statuses, and written back to preferences each time.
     */
    private int searchCounter;
    /**
     * Loaded in onPreExecute and incremented and saved only after a geocoded address has been
     * parsed through to its viewport bounds.
     */
    private int searchStringGeoPointCounter;
    /**
     * Holds the status string read from the geocode response; it is cleared both in the
     * constructor and at the start of doInBackground.
     */
    private String addressSearchStatus = "";
    /**
     * Bound to the main looper so showProgressDialog can be called from the background thread and
     * still build and show the dialog on the UI thread.
     */
    Handler progressHandler = new Handler(Looper.getMainLooper());
    Dialog progressDialog;
    /**
     * Written by the listener on the main looper and by getCurrentLocation, and read by the
     * background thread and onPostExecute, so it can change while a search is running.
     */
    Location usersCurrentLocation;
    LocationManager locationManager;
    boolean useMyLocation;
    /**
     * Stays true unless the constructor registered for location updates.
     */
    boolean isLocationProviderNull;
    String provider;

    AppLogger logger = new AppLogger();

    /**
     * Only records the newest fix; getCurrentLocation polls this field instead of waiting on a
     * callback.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                usersCurrentLocation = location;

            } catch (Exception e) {
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Not used.


        }

        @Override
        public void onProviderEnabled(String provider) {
            // Not used.

        }

        @Override
        public void onProviderDisabled(String provider) {
            // Not used.

        }
    };

    @Override
    public void onPreExecute() {
        // The preference file and keys come from StringLookup; a missing key reads as 0.
        SharedPreferences prefs = this.activity.getSharedPreferences(
                StringLookup.decode(525, ""),
                Context.MODE_PRIVATE);
        searchStringGeoPointCounter = prefs.getInt(StringLookup.decode(192, ""), 0);
        searchCounter = prefs.getInt(StringLookup.decode(4, ""), 0);

        // This cast fails with ClassCastException if the activity does not implement
        // FindUsCallback.
        com.beltera.mcs.interfaces.FindUsCallback owner = (com.beltera.mcs.interfaces.FindUsCallback) activity;

        owner.onSearchStarted();

    }

    @Override
    public Void doInBackground(OndotBranchLocationTaskRequest... params) {
        String methodNameTag = StringLookup.decode(38, "");
        // Only the first request is used; any further params are ignored.
        this.request = params[0];
        addressSearchStatus = "";

        // Tells the activity whether this search is driven by a point picked on the map, before
        // any lookup starts.
        if (request.getMapLocation() != null) {
            logger
                    .debug(StringLookup.decode(67, ""),
                            methodNameTag
                                    + StringLookup.decode(4, ""));
            ((com.beltera.mcs.interfaces.FindUsCallback) activity).setMapLocationSearch(true);
        } else {
            ((com.beltera.mcs.interfaces.FindUsCallback) activity).setMapLocationSearch(false);
        }

        String searchCriteria;
        // The loading text depends on whether the request asks for the my-ATM search type or the
        // all-ATM search type.
        if (request.getSearchType().equals(
                activity
                        .getString(R.string.app_findus_myAtmSearchCriteria_value))) {
            searchCriteria = activity
                    .getString(R.string.app_findus_loadingMyAtms_text);
        } else {
            searchCriteria = activity
                    .getString(R.string.app_findus_loadingAllAtms_text);
        }

        // When an address is present it is appended to the loading text after a separator string.
        if (request.getAddress() != null && request.getAddress().length() > 0) {
            searchCriteria += StringLookup.decode(5, "") + request.getAddress()
                    + "";
        } else {
            searchCriteria += "";
        }

        // The dialog is posted to the main thread, so this method goes on without waiting for it
        // to appear.
        showProgressDialog(searchCriteria);

        // NaN marks unset coordinates; if the request is not location-aware and has neither an
        // address nor a map location, performSearch receives NaN for both.
        double lat = Double.NaN;
        double lng = Double.NaN;
        // Starts as the request's radius and is replaced only when an address is geocoded and its
        // viewport bounds are parsed.
        double boxRadius = request.getRadius();
    
        
        if (request.isLocationAware()) {
        	// This can block for about five seconds while it waits for a fix, which is why it must
        	// run here and not on the main thread.
        	Location currentLocation = getCurrentLocation();
            if (currentLocation != null) {

                lat = usersCurrentLocation.getLatitude();
                lng = usersCurrentLocation.getLongitude();

            } else {
                /**
                 * No location available, fall back to the configured
                 * default location.
                 */
                FindUsActivity.setWorldZoom(true);

                // The default coordinates are stored as integer microdegrees and divided by 1E6,
                // so a resource value of 40712776 becomes 40.712776 degrees.
                lat = Double.parseDouble(activity
                        .getString(R.string.app_findus_defaultLatitude_value)) / 1E6;
                lng = Double.parseDouble(activity
                        .getString(R.string.app_findus_defaultLongitude_value)) / 1E6;


            }
            // Setting world zoom in the fallback branch lets the map show a wide view instead of
            // zooming in on the default point.
            logger.debug(StringLookup.decode(-11, ""),
                    methodNameTag
                            + StringLookup.decode(45, "")
                            + lng + StringLookup.decode(-11, "") + lat);
        } else {
        	JSONObject geocodeResponse;
        	boolean retryConnection;
            if (request.getAddress() != null && request.getAddress().length() > 0) {
                /**
                 * If a search string is provided, call the geocode API.
                 */
                boolean success = false;

                int retryCounter = activity.getResources().getInteger(
                    R.integer.app_findus_connectionRetryCounter_value);
                int count = 1;
    
                // count starts at 1 and is incremented before the comparison, so there are at most
                // retryCounter geocode calls in all. With a retryCounter of 3: the first call
                // fails, count becomes 2 and the task retries; the second fails, count becomes 3
                // and it retries; the third fails, count becomes 4 and the loop stops. Any value
                // of 1 or less allows a single call.
                do {
                    geocodeResponse = OnDotAppUtils.geocodeAddress(request.getAddress(),
                            activity);
                    retryConnection = (++count <= retryCounter)
                            && (geocodeResponse == null);
                    if (retryConnection) {
                        // An empty but non-null PlacesList is published, so onProgressUpdate takes
                        // its non-null branch and passes it to onPlacesFound instead of showing
                        // the network message.
                        publishProgress(new PlacesList());
                    }
                } while (retryConnection);

                // Success needs both a non-null response and a status equal to one expected value;
                // a missing status key is logged and treated as failure.
                if ((geocodeResponse != null)) {

                    try {
                        addressSearchStatus = geocodeResponse
                                .getString(StringLookup.decode(793, ""));
                        success = addressSearchStatus
                        		.equals(StringLookup.decode(32, ""));
                    } catch (JSONException e) {

                        logger.error(methodNameTag, e.getMessage(), e);

                    }
                }

                if (!success) {

                    logger
                            .debug(StringLookup.decode(28, ""),
                                    methodNameTag
                                            + StringLookup.decode(33, ""));
                    // Returning here skips performSearch, so a failed geocode publishes no places,
                    // and onPostExecute still runs and reports completion.
                    return null;
                }

                /*
                 * search was successful, extract the latitude and longitude.
                 */
           
                try {
                    // Coordinates come from the first result. If any lookup in this block throws,
                    // the catch keeps whatever was already set: for example, lat and lng may be
                    // parsed while boxRadius is still the request's radius and the geocode counter
                    // is not incremented.
                    lng = ((JSONArray) geocodeResponse
                            .get(StringLookup.decode(64, ""))).getJSONObject(0)
                            .getJSONObject(StringLookup.decode(5, ""))
                            .getJSONObject(StringLookup.decode(-6, ""))
                            .getDouble(StringLookup.decode(3, ""));
                    lat = ((JSONArray) geocodeResponse
                            .get(StringLookup.decode(4, ""))).getJSONObject(0)
                            .getJSONObject(StringLookup.decode(-25, ""))
                            .getJSONObject(StringLookup.decode(5, ""))
                            .getDouble(StringLookup.decode(4, ""));

                    // The four values are the two opposite corners of the first result's viewport,
                    // used only to size the search radius.
                    double maxLng = ((JSONArray) geocodeResponse
                            .get(StringLookup.decode(1189, ""))).getJSONObject(0)
                            .getJSONObject(StringLookup.decode(3, ""))
                            .getJSONObject(StringLookup.decode(204, ""))
                            .getJSONObject(StringLookup.decode(611, ""))
                            .getDouble(StringLookup.decode(23, ""));
                    double maxLat = ((JSONArray) geocodeResponse
                            .get(StringLookup.decode(170, ""))).getJSONObject(0)
                            .getJSONObject(StringLookup.decode(153, ""))
                            .getJSONObject(StringLookup.decode(92, ""))
                            .getJSONObject(StringLookup.decode(-82, ""))
                            .getDouble(StringLookup.decode(4, ""));
                    double minLng = ((JSONArray) geocodeResponse
                            .get(StringLookup.decode(4, ""))).getJSONObject(0)
                            .getJSONObject(StringLookup.decode(66, ""))
                            .getJSONObject(StringLookup.decode(65, ""))
                            .getJSONObject(StringLookup.decode(-36, ""))
                            .getDouble(StringLookup.decode(29, ""));
                    double minLat = ((JSONArray) geocodeResponse
                            .get(StringLookup.decode(48, ""))).getJSONObject(0)
                            .getJSONObject(StringLookup.decode(6, ""))
                            .getJSONObject(StringLookup.decode(22, ""))
                            .getJSONObject(StringLookup.decode(4, ""))
                            .getDouble(StringLookup.decode(135, ""));
                    // The radius becomes half the distance between the two viewport corners, so a
                    // larger geocoded area widens the search.
                    boxRadius = getDistance(maxLat, maxLng, minLat, minLng);
                    searchStringGeoPointCounter++;
                    OnDotAppUtils.saveIntPreference(StringLookup.decode(1173, ""),
                            searchStringGeoPointCounter, activity);
                } catch (Exception e) {
                    // Keep the values parsed so far.
                }
                
                logger.debug(StringLookup.decode(117, ""),
                        methodNameTag
                                + StringLookup.decode(143, "") + lng
                                + StringLookup.decode(817, "") + lat);

            } else if (request.getMapLocation() != null) {
                // The map point's coordinates are used as given, and boxRadius stays at the
                // request's radius.
                lat = request.getMapLocation().latitude;
                lng = request.getMapLocation().longitude;
                logger.debug(StringLookup.decode(1, ""),
                        methodNameTag
                                + StringLookup.decode(59, "")
                                + lng + StringLookup.decode(9, "") + lat);
            }
        }

        // The radius is cut to an int for the query, so 1523.7 metres becomes 1523.
        performSearch(activity, request.getSearchType(), lat, lng, (int) boxRadius);

        /**
         * Stop receiving location updates.
         */
        if (locationManager != null) {
            // Location updates are removed here whenever the search ran, but getCurrentLocation
            // also removes them once it has waited.
            locationManager.removeUpdates(locationListener);
        }

        return null;
    }
    
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        String methodNameTag = StringLookup.decode(3, "");

        // The dialog is dismissed only while the activity is not destroyed, because dismissing a
        // dialog of a destroyed activity can throw.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!activity.isDestroyed()) {
                progressDialog.dismiss();
            }
        }

        // A location-aware search that ended without any fix reports a non-null message to
        // onSearchFinished; every other case reports null along with whatever location is known.
        if (usersCurrentLocation == null && request.isLocationAware()) {
            logger
                    .debug(StringLookup.decode(99, ""),
                            methodNameTag
                                    + StringLookup.decode(4, ""));
            com.beltera.mcs.interfaces.FindUsCallback owner = (com.beltera.mcs.interfaces.FindUsCallback) activity;
            owner.onSearchFinished(StringLookup.decode(3, ""), usersCurrentLocation);
        } else {
            if (usersCurrentLocation != null) {
                logger.debug(StringLookup.decode(441, ""),
                        methodNameTag
                                + StringLookup.decode(6, "")
                                + usersCurrentLocation.getLatitude()
                                + StringLookup.decode(637, "")
                                + usersCurrentLocation.getLongitude());
            } else {
                logger
                        .debug(StringLookup.decode(275, ""),
                                methodNameTag
                                        + StringLookup.decode(197, ""));
            }
            com.beltera.mcs.interfaces.FindUsCallback owner = (com.beltera.mcs.interfaces.FindUsCallback) activity;
            owner.onSearchFinished(null, usersCurrentLocation);

        }

    }

    @Override
    public void onProgressUpdate(PlacesList... placesList) {
        // A null list means a network problem: the loading text is replaced if the dialog is
        // showing, or a new dialog is shown with that text. Any non-null list, empty ones
        // included, goes to onPlacesFound.
        super.onProgressUpdate(placesList);

        PlacesList foundAtms = placesList[0];

        if (foundAtms == null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                loadingMessage
                        .setText(
                                activity
                                        .getString(R.string.app_findus_showNetwork_text));
            } else {
                showProgressDialog(activity
                        .getString(R.string.app_findus_showNetwork_text));
            }
        } else {
            com.beltera.mcs.interfaces.FindUsCallback owner = (com.beltera.mcs.interfaces.FindUsCallback) activity;
            owner.onPlacesFound(foundAtms, usersCurrentLocation);
        }
    }

    /**
     * Registers for location updates at once, so a fix may already be recorded by the time
     * doInBackground asks for it. Updates are requested with a minimum time and distance of 0, on
     * the best enabled provider that fits low-power criteria without altitude or bearing, and only
     * when useMyLocation is set, a provider exists and a permission is granted. The system service
     * is cast to LocationManager.
     */
    @SuppressLint("MissingPermission")
    public OndotBranchLocationSearchTask(FindUsActivity parentActivity,
            boolean useMyLocation) {
        this.activity = parentActivity;
        // World zoom is a static flag on FindUsActivity, so each new task resets it before the
        // fallback in doInBackground may set it again.
        FindUsActivity.setWorldZoom(false);
        addressSearchStatus = "";

        locationManager = (LocationManager) activity
                .getSystemService(StringLookup.decode(-92, ""));
        Criteria criteria = new Criteria();
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        isLocationProviderNull = true;
        this.useMyLocation = useMyLocation;
        // Passing true restricts the choice to enabled providers; the result is null when none
        // qualify, and then no updates are requested.
        provider = locationManager.getBestProvider(criteria, true);
        if (this.useMyLocation && provider != null
                && isLocationPermissionGranted()) {
            locationManager.requestLocationUpdates(provider, 0, 0,
                    locationListener);
            isLocationProviderNull = false;
        }
    }

  


    /**
     * When useMyLocation is off, this returns whatever the field already holds without waiting.
     * Otherwise it checks the field, sleeps one second and counts, up to five times, so it waits
     * about five seconds at most. After that it stops updates and falls back to the last known
     * location of one provider, then of a second provider only if the first gave nothing. The
     * result may still be null.
     */
    @SuppressLint("MissingPermission")
    private Location getCurrentLocation() {
        if (!useMyLocation) {
            /**
             * Location updates are off, return whatever is known.
             */
            return usersCurrentLocation;
        }
        int counter = 0;
        Location currentLocation;
        // Wait up to five seconds for a location fix
        while (true) {
            currentLocation = usersCurrentLocation;

            if (currentLocation != null) {
                return currentLocation;
            }
            SystemClock.sleep(1000);
            counter++;
            if (counter == 5) {
                break;
            }
        }
        locationManager.removeUpdates(locationListener);

        if (locationManager
                .isProviderEnabled(StringLookup.decode(-4, ""))) {
            usersCurrentLocation = locationManager
                    .getLastKnownLocation(StringLookup.decode(1845, ""));
        }
        if ((usersCurrentLocation == null)
                && locationManager
                .isProviderEnabled(StringLookup.decode(819, ""))) {
            usersCurrentLocation = locationManager
                    .getLastKnownLocation(StringLookup.decode(-96, ""));
        }
        return usersCurrentLocation;
    }

    /**
     * Location.distanceTo gives the distance in metres between the two corners, and half of it is
     * used as a radius: a corner-to-corner distance of 10,000 m gives 5,000 m.
     */
    private double getDistance(double maxLat, double maxLong, double minLat,
            double minLong) {
        Location locationA = new Location("");
        Location locationB = new Location("");

        locationA.setLatitude(maxLat);
        locationA.setLongitude(maxLong);
        locationB.setLatitude(minLat);
        locationB.setLongitude(minLong);

        float distanceInMeters = locationA.distanceTo(locationB) / 2;
        return distanceInMeters;
    }

    /**
     * Builds the query URL from a base URL string resource plus the API key from the SDK
     * configuration, the centre point, the keyword, the address under two parameter names and the
     * radius; appendQueryParameter encodes each value. The lang parameter carries the longitude.
     */
    private String getUrlWithParams(Context context, double lat, double lang,
            int radius, String address, int baseUrlResourceId, String keyword) {
        final String KEY_PLACES_SEARCH_QUERY = StringLookup.decode(62, "");


        Uri.Builder uriBuilder = Uri.parse(
                context.getString(baseUrlResourceId)).buildUpon();
        uriBuilder.appendQueryParameter(StringLookup.decode(2537, ""),
                McsSdk.getInstance().getConfiguration().getGoogleAPIKey());
        uriBuilder.appendQueryParameter(StringLookup.decode(315, ""), lat + ""
                + lang);
        uriBuilder.appendQueryParameter(StringLookup.decode(465, ""), keyword);
        uriBuilder.appendQueryParameter(KEY_PLACES_SEARCH_QUERY, address);
        uriBuilder.appendQueryParameter(StringLookup.decode(1053, ""), address);

        uriBuilder.appendQueryParameter(StringLookup.decode(4, ""),
                String.valueOf(radius));

        return uriBuilder.build().toString();
    }

    /**
     * The search counter changes only for a non-null response whose status matches one of two
     * values; any other response leaves the counter and the preference as they are.
     */
    private void handleSearchCounter(PlacesList googleJsonResponse) {
        if (googleJsonResponse != null && (googleJsonResponse.getStatus() != null)
                && (googleJsonResponse.getStatus()
                .equals(StringLookup.decode(-5, ""))
                || googleJsonResponse.getStatus().equals(StringLookup.decode(525, "")))) {
            searchCounter++;
            OnDotAppUtils.saveIntPreference(StringLookup.decode(197, ""),
                    searchCounter, this.activity);
        }

    }

    /**
     * Matches when any type string, lower-cased in the default locale, contains either of two
     * markers, and stops at the first match; getTypes must not return null.
     */
    private boolean isAtmFind(Place place) {
        boolean isAtmFind = false;

        for (String type : place.getTypes()) {
            String typeInLowerCase = type.toLowerCase(Locale.getDefault());
            if (typeInLowerCase.contains(StringLookup.decode(3, ""))
                    || typeInLowerCase.contains(StringLookup.decode(2193, ""))) {
                isAtmFind = true;
                break;
            }

        }
        return isAtmFind;
    }

    /**
     * True if either of the two permissions read from StringDecoder is granted.
     */
    private boolean isLocationPermissionGranted() {
        return (ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode("", 459)) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode("", 6)) == PackageManager.PERMISSION_GRANTED);
    }

    /***
     * Initialize and show progress dialog.
     */
    private void showProgressDialog(String message) {
        // Each call replaces any dialog that is showing, and loadingMessage is reassigned, so
        // onProgressUpdate always edits the newest dialog's text. The dialog cannot be cancelled
        // by the user and is closed only in onPostExecute or by a later call here.
        progressHandler.post(() -> {
            if ((progressDialog != null && progressDialog.isShowing())) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.progress_dialog, null);
            loadingMessage = view
                    .findViewById(R.id.loading_msg);
            loadingMessage.setText(message);
            builder.setView(view);
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();

            if (activity != null && activity.hasWindowFocus()
                    && !activity.isFinishing()) {
                progressDialog.show();
            }

        });

    }

    /**
     * Performs a search based on search type.
     * 
     * @param activity
     *            - activity used to build the Google API request.
     * @param latitude
     *            - latitude to be search.
     * @param longitude
     *            - longitude to be search
     * @return always null; results are published as progress.
     */

    public PlacesList performSearch(Activity activity, String searchType,
            double latitude, double longitude, int radius) {
        // The my-ATM type runs only searchMyATM. For other types, when both feature flags are on,
        // my-ATM results are fetched first and passed in to be placed ahead of the all-ATM
        // results; each search publishes its own progress, so the activity can get onPlacesFound
        // twice in that case.
        List<Place> myAtmResults ;
        if (searchType.equals(activity
                .getString(R.string.app_findus_myAtmSearchCriteria_value))) {
            searchMyATM(activity, latitude, longitude,
                    radius);

        } else {
            myAtmResults = new ArrayList<>();
            if (FeatureFlags.getInstance(activity).isEnabled(StringDecoder.decode("", 1071))
                    && FeatureFlags.getInstance(activity).isEnabled(StringDecoder.decode("", 4))) {
                myAtmResults = searchMyATM(activity, latitude, longitude, radius);

            }
            searchAllATMs(activity, myAtmResults, latitude, longitude, radius);

        }
        return null;

    }

    /**
     * Keeps places that match an ATM type, are not excluded and have a name, and only when the
     * my-ATM search string is not empty; an empty string keeps nothing. Each kept place is
     * labelled with the my-ATM criteria if its name contains that string, ignoring case, and with
     * the all-ATM criteria otherwise. For example, with the string "bank", "City Bank ATM" gets
     * the my-ATM label and "Corner ATM" gets the all-ATM label.
     */
    public List<Place> prepareAllAtmsPlaceList(PlacesList googleJsonResponse,
            String myAtmSearchString) {
        List<Place> placesList = new ArrayList<>();

        if (googleJsonResponse != null) {

            // The counter is updated from the response status before filtering, even when no place
            // is kept.
            handleSearchCounter(googleJsonResponse);

            for (int i = 0; i < googleJsonResponse.getResults().size(); i++) {
                Place place = googleJsonResponse.getResults().get(i);

                boolean isAtmFind = isAtmFind(place);

                boolean isAtmFindDoNotIncludes = place.isExcluded();

                if (isAtmFind && !isAtmFindDoNotIncludes
                        && !TextUtils.isEmpty(place.getName())
                        && !TextUtils.isEmpty(myAtmSearchString)) {
                    place.setSearchCriteria(activity
                            .getString(R.string.app_findus_myAtmSearchCriteria_value));
                    if (!place.getName()
                            .toLowerCase(Locale.getDefault())
                            .contains(
                                    myAtmSearchString.toLowerCase(Locale
                                            .getDefault()))) {
                        place.setSearchCriteria(activity
                                .getString(R.string.app_findus_allAtmSearchCriteria_value));
                    }
                    new PlaceDetailResult()
                            .setResult(new PlaceDetail());
                    placesList.add(place);
                }
            }
        }
        return placesList;

    }

    /**
     * Keeps places whose name contains the search term, ignoring case, that match an ATM type and
     * are not excluded, and labels them with the my-ATM criteria. The loop reads the results
     * without a null check, so a null response or null results throw, and searchMyATM's catch
     * absorbs that.
     */
    public List<Place> prepareMyAtmPlaceList(PlacesList googleJsonResponse,
            String myAtmSearchString) {

        List<Place> placesList = new ArrayList<>();
        if (googleJsonResponse != null && googleJsonResponse.getResults() != null) {
            logger.debug(StringLookup.decode(5, ""),
                    StringLookup.decode(301, "")
                            + googleJsonResponse.getResults().size());
        }

        handleSearchCounter(googleJsonResponse);

        // Keep only the matching ATMs
        for (int i = 0; i < googleJsonResponse.getResults().size(); i++) {
            Place place = googleJsonResponse.getResults().get(i);
            boolean isAtmFind = isAtmFind(place);

            boolean isAtmFindDoNotIncludes = place.isExcluded();

            // When the search string equals one particular value, a different term is matched
            // against place names instead.
            String containss = (StringLookup.decode(129, "").equalsIgnoreCase(myAtmSearchString) ? StringLookup.decode(-115, "")
                    : myAtmSearchString);

            if (place.getName()
                    .toLowerCase(Locale.getDefault())
                    .contains(containss.toLowerCase(Locale.getDefault()))
                    && isAtmFind && !isAtmFindDoNotIncludes) {
                place.setSearchCriteria(activity
                        .getString(R.string.app_findus_myAtmSearchCriteria_value));
                new PlaceDetailResult()
                        .setResult(new PlaceDetail());
                placesList.add(place);
            }
        }
        return placesList;

    }

    /**
     * Search for all ATMs.
     * 
     * @param context
     *            - application context to get Google API side url.
     * @param latitude
     *            - latitude to be search.
     * @param longitude
     *            - longitude to be search.
     * @return PlacesList.
     */
    public PlacesList searchAllATMs(Context context, List<Place> myATMs,
            double latitude, double longitude, int radius) {

        // Sends one blocking places query and returns a list whose results are set only when the
        // query and parsing succeed.
        PlacesList googleJsonResponse = new PlacesList();

        final int timeout = 30;
        final TimeUnit timeoutUnit = TimeUnit.SECONDS;
        ArrayList<Place> singleList = new ArrayList<>();

        // Places passed in are added first, so they come ahead of the new results in the published
        // list.
        if (myATMs != null) {
            singleList.addAll(myATMs);
        }

        // The stored search strings override the string resources; an empty stored value falls
        // back to the resource.
        SharedPreferences pref = activity.getSharedPreferences(StringDecoder.decode("", 62),
                Context.MODE_PRIVATE);

        String myAtmSearchString = pref.getString(StringDecoder.decode("", 285),
                "");
        myAtmSearchString = (myAtmSearchString.length() == 0) ? activity.getString(R.string.app_findus_myAtmSearchString_value) : myAtmSearchString;

        String allAtmSearchString = pref.getString(StringDecoder.decode("", 6),
          "");

        allAtmSearchString = (allAtmSearchString.length() == 0) ? activity
                .getString(R.string.app_findus_allAtmSearchString_value)
                : allAtmSearchString;

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // The address parameter uses the possibly overridden all-ATM string, while the keyword is
        // always the resource default.
        String url = getUrlWithParams(context, latitude, longitude, radius,
                allAtmSearchString, R.string.google_place_api,
                activity.getString(R.string.app_findus_allAtmSearchString_value));

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                future, future);

        // A new Volley request queue is created on every call.
        Volley.newRequestQueue(context)
                .add(request);

        try {
            // This waits up to 30 seconds for the response. Volley delivers results on the main
            // thread, so this call must run on a background thread or it would never return.
            JSONObject response = future.get(timeout, timeoutUnit);
            Gson gson = new Gson();
            PlacesList parsedResponse = gson.fromJson(
                    response.toString(), PlacesList.class);
            singleList.addAll(prepareAllAtmsPlaceList(parsedResponse,
                    myAtmSearchString));
            googleJsonResponse.setResults(singleList);
            // The combined list is published only on success; after a timeout or error nothing is
            // published, and the returned object has no results set.
            publishProgress(googleJsonResponse);
            if (googleJsonResponse.getResults() != null) {

                logger.debug(StringDecoder.decode("", -8),
                        StringDecoder.decode("", 4)
                                + googleJsonResponse.getResults().size());
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so code further up the call chain can still see that
            // the thread was interrupted.
            Thread.currentThread().interrupt();
            logger.error(StringDecoder.decode("", 5),
                    e.getMessage());
        } catch (ExecutionException | TimeoutException e) {
            logger.error(StringDecoder.decode("", 4),
                    e.getMessage());
        }
        return googleJsonResponse;

    }

    /**
     * Any failure in the request, the wait or the parsing is swallowed by the catch. The response
     * object is still logged and published, but its results are set only on success, and the
     * returned list is empty when the search fails.
     */
    public List<Place> searchMyATM(Context context, double latitude,
            double longitude, int radius) {

        final int timeout = 30;
        final TimeUnit timeoutUnit = TimeUnit.SECONDS;
        PlacesList googleJsonResponse = new PlacesList();
        ArrayList<Place> singleList = new ArrayList<>();

        try {

            SharedPreferences pref = activity.getSharedPreferences(StringLookup.decode(1519, ""),
                    Context.MODE_PRIVATE);

            String myAtmSearchString = pref.getString(StringLookup.decode(4, ""),
      "");
            myAtmSearchString = (myAtmSearchString.length() == 0) ? activity
                    .getString(R.string.app_findus_myAtmSearchString_value)
                    : myAtmSearchString;

            String url = getUrlWithParams(context, latitude, longitude, radius,
                    myAtmSearchString, R.string.google_place_api,
                    StringLookup.decode(1311, ""));

            RequestFuture<JSONObject> future = RequestFuture.newFuture();

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    null, future, future);

            Volley.newRequestQueue(context)
                    .add(request);

            JSONObject response = future.get(timeout, timeoutUnit);
            Gson gson = new Gson();
            PlacesList parsedResponse = gson.fromJson(
                    response.toString(), PlacesList.class);
            singleList.addAll(prepareMyAtmPlaceList(parsedResponse,
                    myAtmSearchString));
            // The results are set only when every step above succeeded.
            googleJsonResponse.setResults(singleList);

        } catch (Exception e) {
            // Ignored.
        }
        logger.debug(StringLookup.decode(-93, ""),
                StringLookup.decode(3, "")
                        + googleJsonResponse.getResults().size());
        // Published even after a failure, so the activity gets a list whose results may not be
        // set.
        publishProgress(googleJsonResponse);
        /*
         * Send Place List.
         */
        return singleList;

    }

}
