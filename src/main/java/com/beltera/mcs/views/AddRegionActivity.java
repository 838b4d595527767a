/*
 * Drives a map screen where the user places, renames, relocates or deletes a circular region, then
 * saves it to the server through the API controller. The map is set up asynchronously: onStart
 * handles the location permission and calls initMap, whose map callback registers the map
 * listeners, starts the location manager and then runs onLocationResolved. That method either
 * frames a region carried in the intent extras or reverse-geocodes the device position into an
 * address search. Camera idle events keep centerLatLng and radiusMeters current, with skipNextIdle
 * suppressing the idle event that follows a programmatic move. Saves flow through saveRegion,
 * promptRegionName and submitRegion, and every server reply returns through onData, which either
 * applies search results to the map or closes the screen with a result.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.interfaces.ApiCallback;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.InputCallback;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.CustomEditText;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRegionActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener, ApiCallback {

    /**
     * Passed to AssetManager text lookups and OnDotAppUtils.getLatLngForId; it stays null unless
     * both intent checks in initViews succeed.
     */
    private String sourceTag;
    /**
     * Read from the intent in initViews; the value 5 selects a different set of map keys in
     * submitRegion and deleteRegion and a different top-level parameter key.
     */
    private int regionType;
    private CustomEditText searchField;
    private ImageButton clearButton;
    private LinearLayout infoLayout;
    private TextView infoText;
    private ImageView infoIcon;
    /**
     * Set by showLoadingDialog and cleared by dismissLoadingDialog; null means no dialog from this
     * screen is showing.
     */
    private Dialog loadingDialog;
    private CustomEditText nameField;
    private GoogleMap googleMap = null;
    /**
     * Set true by map taps and by camera idle events that are not skipped; for an existing region,
     * onBackRequested asks about saving only when it is true.
     */
    private boolean userMovedCamera = false;
    /**
     * One-shot flag set by initMap and onLocationResolved before they move the camera, so the next
     * onCameraIdle is not counted as a user move and does not remeasure the radius.
     */
    boolean skipNextIdle = false;
    /**
     * Replaced in initViews from the intent extras; submitRegion and deleteRegion wrap it in a
     * BigInteger, which throws NumberFormatException for non-numeric text.
     */
    private String subscriberId = StringDecoder.decode("", 16);
    /**
     * Stays 0 for a new region; onLocationResolved and submitRegion overwrite it with regionIdOf,
     * which gives -1 for an id that is not numeric.
     */
    private int regionId = 0;
    /**
     * Set only by deleteRegion, so onData adds the region id to the result intent only after a
     * delete request.
     */
    private boolean regionChanged;
    /**
     * Set true by the edit-location menu item; saveRegion then submits straight away under the
     * existing name instead of opening the name dialog.
     */
    private boolean isEditMode = false;
    /**
     * Compiled on every submitRegion call, and the entered name must match it in full, not just
     * contain a match.
     */
    private String regionNamePattern = StringDecoder.decode("", 2);
    /**
     * Non-null only after onLocationResolved loads an existing region from the extras; it decides
     * menu icon visibility, the delete payload and the back-press confirmation.
     */
    private OndotSubscriberRegion region;

    /**
     * Map center used for saving; updated by camera idle events, search results, showLocation and
     * animateToLocation.
     */
    private LatLng centerLatLng;
    /**
     * Holds the visible map width from getRadiusMeters, or the stored radius of a loaded region,
     * in meters.
     */
    private double radiusMeters;

    /**
     * Counts onStart passes after a permission request, so the map is initialised again once the
     * user returns from the permission prompt.
     */
    int permissionRequestCount = 0;
    private Location lastLocation;
    private LocationManager locationManager;
    /**
     * Stores every fix it receives; onLocationResolved removes it before reading lastLocation, so
     * at most one resolution uses it per setup.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                lastLocation = location;
            }catch (Exception ignored){}
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { }

        @Override
        public void onProviderDisabled(String provider) { }
    };
    /**
     * Chosen in setupLocationManager from enabled providers only; null means no provider was
     * found, and onLocationResolved then skips getLastKnownLocation.
     */
    private String bestProvider;

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews() {
        // The base class sets up the shared header views such as actionButton, menuIcon and
        // titleView that are configured below.
        super.initViews();
        if(apiController == null) {
            apiController = new ActivityApiController(this, this);
        }
        // getExtras() is dereferenced without a check, so the activity must be started with an
        // extras bundle.
        subscriberId = getIntent().getExtras().getString(StringLookup.get(6, ""));
        if (getIntent().hasExtra(StringLookup.get(33, "")) && getIntent().getStringExtra(StringLookup.get(169, "")) != null) {
            sourceTag = getIntent().getExtras().getString(StringLookup.get(1505, ""));
        }
        regionType = getIntent().getExtras().getInt(StringLookup.get(-28, ""));
        // The layout must be installed as root view before any findViewById call below, otherwise
        // those lookups find nothing.
        setRootView(((LayoutInflater) getSystemService(StringLookup.get(54, ""))).inflate(R.layout.layout_add_region, null));
        searchField = (CustomEditText) findViewById(R.id.text_search);
        clearButton = findViewById(R.id.clear_text);
        progressBar = findViewById(R.id.progressbar);
        searchField.setOnEditorActionListener(this);
        // The base action button is turned into the save button; clicks reach onClick, which calls
        // saveRegion(false).
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setImageResource(R.drawable.save_action_icon);
        actionButton.setOnClickListener(this);
        setHeader(true, true, false, getString(R.string.app_region_RegionTitle_text));
        menuIcon.setImageResource(R.drawable.sub_menu);
        titleView.setFocusable(true);
        titleView.requestFocus();
        titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        menuIcon.setOnClickListener(v -> onMenuIconClick(v));
        searchEnabled = true;
        clearButton.setAccessibilityTraversalAfter(R.id.text_search);
        // Shows the clear button only while the search box has text; the activity's own
        // TextWatcher methods do nothing.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    setClearButtonVisible(s.length() > 0, clearButton);
                } catch (Exception ignored) {}
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        clearButton.setOnClickListener(v -> onClearSearch(v));

        TextView titleText = (TextView) findViewById(R.id.titlebar_text);
        // Looked up by the same id as searchField, so both fields hold the same widget and the
        // localized hint is applied to the search box.
        nameField = findViewById(R.id.text_search);
        String hint = AssetManager.getInstance().getLocalizedText(getApplicationContext(), StringLookup.get(1815, ""), sourceTag);
        if (!TextUtils.isEmpty(hint)) {
            nameField.setHint(hint);
        }

        infoIcon = (ImageView) findViewById(R.id.iv_info);
        infoText = (TextView) findViewById(R.id.tv_info);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
        infoLayout.setOnClickListener(this);
        subtitleView.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleText.setAccessibilityTraversalAfter(R.id.action_button);
        // Must run after nameField is assigned, because updateAccessibilityFocus sets traversal
        // order on it.
        updateAccessibilityFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both handled keys consume the event: Menu toggles the side menu, and Back closes an open
        // drawer or goes through the save confirmation in onBackRequested.
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            toggleSideMenu();
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            if(drawerLayout.isDrawerOpen(Gravity.START)) {
                closeDrawer();
            }else{
                onBackRequested(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resolves the current location on the UI thread.
     */
    private void requestLocationUpdates() {
        try {
            // Called on the UI thread from setupLocationManager, so the runnable runs right away,
            // and the result relies on a fix already stored or on the provider's last known
            // location.
            runOnUiThread(() -> onLocationResolved());
        }catch (Exception ignored){}
    }

    @Override
    public void onStart() {
        super.onStart();
        if (permissionRequestCount > 0) {
            permissionRequestCount++;
        } else {
            permissionRequestCount = 0;
            if (ContextCompat.checkSelfPermission(this, StringLookup.get(5, "")) != PackageManager.PERMISSION_GRANTED) {
                askPermissions(2001, new String[]{StringLookup.get(3, "")});
                permissionRequestCount++;
            }
            try {
                initMap();
            } catch (Exception ex) {
                logger.logError(StringLookup.get(40, ""),ex.getMessage());
            }
        }
        if (permissionRequestCount >= 2) {
            try {
                initMap();
            } catch (Exception ex) {
                logger.logError(StringLookup.get(24, ""),ex.getMessage());
            }
        }
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 2001)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if(permissionDialog!=null && permissionDialog.isShowing())
                    {
                        permissionDialog.dismiss();
                    }
                }catch (Exception e){
                    logger.logError(StringDecoder.decode("", -55),e.getMessage());
                }finally {
                    // Cleared in finally so a failed dismiss does not leave a stale dialog
                    // reference behind.
                    permissionDialog = null;
                }
                try {
                    initMap();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Method to animate to region coordinates.
     *
     * @param latLng Coordinates of the region
     */
    private void animateToLocation(LatLng latLng, double radiusMeters) {
        // Stored before the camera move so a save made right after uses this center even before
        // onCameraIdle fires.
        centerLatLng = latLng;
        if (googleMap != null)
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatLng));
        // Posted to run later on the UI thread, because newLatLngBounds with padding 0 needs the
        // map view to have been laid out.
        menuIcon.post(() -> fitCircleBounds(radiusMeters, latLng));
    }

    /**
     * Runs from getMapAsync once the map is ready. The my-location layer is turned on when either
     * of the two checked permissions is granted. The camera move from moveToIntentLocation can
     * then be replaced by the one made in onLocationResolved, which setupLocationManager triggers.
     */
    private void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMapClickListener(this);
        googleMap.setOnCameraIdleListener(this);
        if (ContextCompat.checkSelfPermission(this, StringLookup.get(5, "")) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, StringLookup.get(2499, "")) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        } else {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        moveToIntentLocation();
        setupLocationManager();
    }

    /**
     * Method to initialize map fragment and various handlers.
     */
    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(googleMap -> onMapReady(googleMap));
        try {
            // Finds the map's built-in location button by its view tag and moves it down by the
            // 80dp dimension; a missing fragment view or button is caught and logged.
            View locationButton = mapFragment.getView().findViewWithTag(StringLookup.get(141, ""));
            if (locationButton != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dim_80dp), 0, 0);
            }
        } catch (Exception e) {
            logger.logException("", new StringBuilder().append(StringLookup.get(52, "")).append(e.getMessage()).toString(),e);
        }
        // The first camera idle after setup is treated as programmatic and ignored.
        skipNextIdle = true;
    }

    /**
     * Resolves the current location and sets up the screen for a new or an existing region.
     */
    private void onLocationResolved() {
        // Every camera move made below is programmatic, so the next idle event must not mark the
        // camera as moved by the user.
        skipNextIdle = true;
        // locationManager must already be set by setupLocationManager; loadRegions calls this
        // method directly as well.
        locationManager.removeUpdates(locationListener);
        LatLng currentLatLng = null;
        // A fix from the listener is preferred; otherwise the provider's last known location is
        // used, and the method returns early, leaving the screen unset, when both checked
        // permissions are denied.
        if (lastLocation != null) {
            currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        } else if (bestProvider != null) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), StringLookup.get(43, "")) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), StringLookup.get(759, "")) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            lastLocation = locationManager.getLastKnownLocation(bestProvider);
            if (lastLocation != null) {
                currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
        Intent starterIntent = getIntent();
        Bundle extras = starterIntent.getExtras();
        // A serializable extra marks edit mode for an existing region; the save button is hidden
        // until the edit-location menu item shows it.
        if (extras.getSerializable(StringLookup.get(2, "")) != null) {
            setFabVisibility(View.GONE);
            Bundle bundle = getIntent().getExtras();
            region = (OndotSubscriberRegion) bundle.getSerializable(StringLookup.get(6, ""));
            // Coordinates default to 0 when a region field is null; only a NullPointerException is
            // caught, so non-numeric text throws out of this method.
            double lat = 0, lng = 0;
            try {
                lat = Double.parseDouble(region.getLatitude());
                lng = Double.parseDouble(region.getLongitude());
                // The radius text is parsed as a float and widened, then passed to
                // animateToLocation to frame the stored circle.
                radiusMeters = Float.parseFloat(region.getRadiusOfCircle());
                regionId = regionIdOf(region);
            } catch (NullPointerException e) {
                logger.logError(StringLookup.get(5, ""), e.getMessage());
            }
            LatLng regionCenterLatLng = new LatLng(lat, lng);
            animateToLocation(regionCenterLatLng, radiusMeters);
            setHeader(true, true, true, region.getName());
            menuIcon.setImageResource(R.drawable.sub_menu);
            updateAccessibilityFocus();
            titleView.setFocusable(true);
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Existing regions get the sub menu with edit-location, rename and delete.
            menuIcon.setOnClickListener(v -> onMenuIconTap(v));
        } else {
            setHeader(true, true, false, getString(R.string.app_region_RegionTitle_text));
            menuIcon.setVisibility(View.GONE);
            updateAccessibilityFocus();
            titleView.setFocusable(true);
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            try {
                if (currentLatLng != null) {
                    Geocoder geocoder;
                    List<Address> addresses;
                    geocoder = new Geocoder(this, Locale.getDefault());
                    // Asks for a single reverse-geocoded address; an empty list makes get(0)
                    // throw, which the catch below turns into showLocation.
                    addresses = geocoder.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1);
                    StringBuilder sb = new StringBuilder();
                    // Parts are joined with empty separators, and a null part is appended as the
                    // text null, so the result is empty only when all three parts are empty.
                    sb.append(addresses.get(0).getLocality())
                            .append("").append(addresses.get(0).getAdminArea())
                            .append("").append(addresses.get(0).getCountryName());
                    String result = sb.toString();
                    if (result.isEmpty()) {
                        // Falls back to the second address line; a null line makes isEmpty throw,
                        // which also ends in showLocation.
                        result = addresses.get(0).getAddressLine(1);
                    }
                    if (!result.isEmpty()) {
                        // A non-empty place string is sent to the server as an address search, and
                        // the reply is applied through onData and applyRegionResponse.
                        searchAddress(result);
                    } else {
                        // Zoom is derived from the minimum region radius resource through
                        // computeZoomLevel, so the view starts at roughly the smallest region that
                        // can be saved.
                        showLocation(currentLatLng, computeZoomLevel(getResources().getInteger(R.integer.app_locationpreference_minRegionRadius_value), this));
                    }
                } else {
                    showLocation(currentLatLng, computeZoomLevel(getResources().getInteger(R.integer.app_locationpreference_minRegionRadius_value), this));
                }
            } catch (Exception e) {
                showLocation(currentLatLng, computeZoomLevel(getResources().getInteger(R.integer.app_locationpreference_minRegionRadius_value), this));
            }
        }
    }

    /**
     * Method to show a location on map, falling back to the default location when none is given.
     *
     * @param latLng Coordinates of the location
     */
    private void showLocation(LatLng latLng, int zoom) {
        // With no location, the default coordinates are strings scaled by one million, so 12345678
        // becomes 12.345678 degrees; a region id from the intent can override them, and the user
        // is told no location was found.
        if (latLng == null) {
            double latitude = Double.parseDouble(getString(R.string.app_findus_defaultLatitude_value)) / 1000000;
            double longitude = Double.parseDouble(getString(R.string.app_findus_defaultLongitude_value)) / 1000000;
            int regionId = getIntent().getIntExtra(StringLookup.get(104, ""), -1);
            if (regionId != -1) {
                LatLng loc = OnDotAppUtils.getLatLngForId(this, regionId, sourceTag);
                if (loc != null) {
                    latitude = loc.latitude;
                    longitude = loc.longitude;
                }
            }
            latLng = new LatLng(latitude, longitude);
            // The fallback uses the default zoom constant, not the zoom argument.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, OndotConstants.DEFAULT_ZOOM_LEVEL), 1000, null);
            showAlert(null, getString(R.string.app_appName_value), getString(R.string.app_findus_noLocationFound_text), getString(R.string.app_global_ok_text), null, null);
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 1000, null);
        }
        // The center is recorded as soon as the one-second camera animation starts, not when it
        // ends.
        centerLatLng = latLng;
        // The width is measured now, from the region visible before the animation finishes, and
        // only when no radius is set yet.
        if (Double.isNaN(radiusMeters) || radiusMeters == 0) {
            radiusMeters = getRadiusMeters();
        }
    }

    /**
     * Method to return the width of the visible map in miles.
     *
     * @return distance in miles
     */
    public double getRadiusKm() {
        // Measures the top edge of the visible region: distanceBetween puts the meter distance
        // between the far-left and far-right corners in element 0, for example 3218.68 m becomes
        // 2.0 after dividing by 1609.34. The result is 0 when there is no map.
        double distance = 0;
        if (googleMap != null) {
            VisibleRegion vRegion = googleMap.getProjection().getVisibleRegion();
            float[] distanceWidth = new float[3];
            Location.distanceBetween(vRegion.farLeft.latitude, vRegion.farLeft.longitude, vRegion.farRight.latitude,
                    vRegion.farRight.longitude, distanceWidth);
            distance = distanceWidth[0];
        }
        if (distance != 0) {
            distance = distance / 1609.34;
        }
        return distance;
    }

    /**
     * Method to return radius in Meters.
     *
     * @return distance in meters
     */
    public double getRadiusMeters() {
        try {
            // Multiplies back by the same factor, so 2.0 becomes 3218.68 again; the result is the
            // visible top-edge width in meters, or 0 when anything throws.
            return getRadiusKm() * 1609.34;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Halves the meters-per-pixel value from EQUATOR_LENGTH until the usable window width times
     * that value no longer exceeds the distance. Example: 1080 px and 1000 m: after 14 halvings
     * 1.52 times 1080 is about 1642, still above 1000, and after 15 halvings 0.76 times 1080 is
     * about 821, so the level is 1 + 15 = 16.
     */
    private static byte computeZoomLevel(double distanceMeters, Activity context) {
        byte level = 1;
        try {
            final double EQUATOR_LENGTH = 24914.594875;
            final double maximumMapDimension;
            // From Android R on, the width comes from window metrics minus the left and right
            // navigation-bar and cutout insets; older versions use the default display width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowManager wm = context.getWindowManager();
                WindowMetrics metrics = wm.getCurrentWindowMetrics();
                WindowInsets windowInsets = metrics.getWindowInsets();
                Insets insets = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());

                int insetsWidth = insets.right + insets.left;
                Rect b = metrics.getBounds();
                maximumMapDimension = b.width() - insetsWidth;
            } else {
                final WindowManager wm = context.getWindowManager();
                final Display display = wm.getDefaultDisplay();
                final Point displaySize = new Point();
                display.getSize(displaySize);
                maximumMapDimension = displaySize.x;
            }
            double requiredMetersPerPixel = EQUATOR_LENGTH;
            while (maximumMapDimension * requiredMetersPerPixel > distanceMeters) {
                requiredMetersPerPixel /= 2;
                level++;
            }
        } catch (Exception e) {
            // Any failure returns 0, which is below the 1 to 21 range produced by the clamp.
            return 0;
        }
        // Clamp the zoom level between 1 and 21
        return level > 21 ? 21 : level < 1 ? 1 : level;
    }

    /**
     * Method to fit region bounds on map.
     *
     * @param points points to include in the visible area
     */
    public void fitBounds(LatLng... points) {
        // Null or empty input is ignored; googleMap must be non-null, and a single point gives
        // bounds of zero size.
        if (points == null)
            return;
        if (points.length <= 0)
            return;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            boundsBuilder.include(latLng);
        }
        LatLngBounds bounds = boundsBuilder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
        // Padding 0 makes the corners touch the map edges, so getRadiusMeters measured afterwards
        // reflects the span between these points.
        googleMap.moveCamera(cu);
    }

    /**
     * Offsets the center by r divided by the square root of 2 at headings 45 (northeast) and 225
     * (southwest). For r = 1000 m that is about 707 m, or 500 m north and east on one side and 500
     * m south and west on the other, so the box is about 1000 m across. That matches
     * getRadiusMeters, which stores the visible width as the radius.
     */
    private void fitCircleBounds(double radiusMeters, LatLng center) {
        LatLngBounds.Builder mapBoundsBuilder = new LatLngBounds.Builder();

        double verticesDistance = radiusMeters / Math.sqrt(2.0);

        LatLng upperLeft = SphericalUtil.computeOffset(center, verticesDistance, 45);
        LatLng belowRight = SphericalUtil.computeOffset(center, verticesDistance, 225);

        mapBoundsBuilder.include(upperLeft);
        mapBoundsBuilder.include(belowRight);

        LatLngBounds circleBounds = mapBoundsBuilder.build();

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(circleBounds, 0);
        googleMap.moveCamera(cu);
    }

    /**
     * Method to move map to location received with intent.
     */
    private void moveToIntentLocation() {
        Intent starterIntent = getIntent();
        // The region id extra defaults to -1, which means there is no preset location, and the
        // camera stays where it is.
        int regionId = starterIntent.getIntExtra(StringLookup.get(150, ""), -1);
        if (regionId != -1) {
            LatLng loc = OnDotAppUtils.getLatLngForId(this, regionId, sourceTag);
            if (loc != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, OndotConstants.DEFAULT_ZOOM_LEVEL));
            }
        }
    }

    /**
     * centerLatLng gets the old camera target before the animation starts; onCameraIdle replaces
     * it with the tapped point when the animation ends.
     */
    private void moveToLocation(LatLng latLng) {
        if (googleMap != null && latLng != null) {
            centerLatLng = googleMap.getCameraPosition().target;
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 3.0F));
        }
        // Measured from the view as it is before the zoom-3 animation completes; onCameraIdle
        // measures it again afterwards, unless that idle event is skipped.
        radiusMeters = getRadiusMeters();
    }

    private boolean hasValidCenter() {
        try {
            // A latitude or longitude of exactly 0 counts as invalid, so points on the equator or
            // the prime meridian cannot be saved from the map center.
            return centerLatLng != null && centerLatLng.longitude != 0 && centerLatLng.latitude != 0;
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titlebar_icon_left) {
            toggleSideMenu();
        } else if (view.getId() == R.id.action_button) {
            // The save button never goes straight to the request: saveRegion either prompts for a
            // name or, in edit-location mode, submits under the existing name.
            saveRegion(false);
        } else if (view.getId() == R.id.ll_info) {
            // Toggles the info text, and the icon changes to show whether tapping will open or
            // close it.
            if (infoText.getVisibility() == View.VISIBLE) {
                infoText.setVisibility(View.GONE);
                infoIcon.setImageResource(R.drawable.info_icon);
            } else {
                infoText.setVisibility(View.VISIBLE);
                infoIcon.setImageResource(R.drawable.delete_icon_edit_text);
            }
        }
    }

    private void onMenuIconTap(View view) {
        try {
            // Anchors the popup on menuIcon, whatever view was clicked.
            showSubMenu(menuIcon);
        } catch (Exception ignored) {
        }
    }

    private void showSubMenu(View view) {
        // All items share group 1 and are ordered 0 to 2: edit location, edit name, delete.
        PopupMenu popup = new PopupMenu(this, view, Gravity.END);
        Menu menu = popup.getMenu();
        menu.add(1, R.id.menu_edit_location, 0, getString(R.string.menu_edit_location));
        menu = popup.getMenu();
        menu.add(1, R.id.menu_edit_region, 1, getString(R.string.menu_edit_region_name));
        menu = popup.getMenu();
        menu.add(1, R.id.menu_delete_location, 2, getString(R.string.menu_delete_location));
        popup.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        popup.show();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        // Rename: saveRegion(true) with isEditMode false opens the name dialog prefilled with the
        // region's name, and submitRegion then uses the stored coordinates. Edit location only
        // shows the save button and sets isEditMode, so the next save submits the current map
        // center under the old name.
        if (item.getItemId() == R.id.menu_delete_location) {
            deleteRegion();
            isEditMode = false;
        } else if (item.getItemId() == R.id.menu_edit_region) {
            setFabVisibility(View.GONE);
            isEditMode = false;
            saveRegion(true);
        } else if (item.getItemId() == R.id.menu_edit_location) {
            setFabVisibility(View.VISIBLE);
            isEditMode = true;
        }
        return true;
    }

    /**
     * Method to show dialog to enter region name.
     *
     * @param isSearch true to save the existing region under the entered name, false to create one at the map center
     *
     * @param name3 the region name
     */
    public void promptRegionName(final boolean isSearch, String name3) {
        InputCallback callback = new InputCallback() {
            @Override
            public void onPositive(Object value) {
                closeKeyboard(searchField);
                submitRegion(value.toString(), isSearch);
            }

            @Override
            public void onNegative(Object value) {
            }

            @Override
            public void onNeutral(Object value) {
            }
        };
        // The button labels are save, cancel and no neutral button; name3 prefills the input.
        showInputDialog(callback, getString(R.string.app_region_enterRegionName_text), null, getString(R.string.app_region_RegionNameHint_text), name3, new String[]{getString(R.string.app_global_save_text), getString(R.string.app_global_cancel_text), null});
    }

    private void onMenuIconClick(View view) {
        try {
            showSubMenu(menuIcon);
        } catch (Exception ignored) {
        }
    }

    private void onClearSearch(View view) {
        // Clearing also hides the clear button directly and gives focus and accessibility focus
        // back to the search box.
        searchField.setText("");
        clearButton.setVisibility(View.GONE);
        searchField.requestFocus();
        searchField.setFocusable(true);
        searchField.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        searchField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    /**
     * Method to validate the region name and send the add/edit region request.
     *
     * @param isSearch true to use the stored region's coordinates, false to use the current map center.
     */
    private void submitRegion(String name, boolean isSearch) {
        // The whole name must match regionNamePattern; a mismatch only shows an alert and sends
        // nothing.
        boolean isVerified = Pattern.compile(regionNamePattern).matcher(name).matches();
        if (isVerified) {
            if (apiController == null) {
                apiController = new ActivityApiController(this, this);
            }
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode("", 66), new BigInteger(subscriberId));
            params.put(StringDecoder.decode("", 6), OnDotApiUtils.toArrayParam(new int[]{regionType}));
            Map<String, Object> device_map = new HashMap<>();
            List<Map<String, Object>> device_object_list = new ArrayList<>();
            // The nested device map gets different keys for region type 5 than for other types;
            // the same split happens again in the map-center branch and for the top-level key
            // below.
            if (regionType == 5) {
                device_map.put(StringDecoder.decode("", 1085), OnDotApiUtils.toArrayParam(new int[]{5}));
                device_map.put(StringDecoder.decode("", 6), OnDotApiUtils.toArrayParam(new int[]{5}));
            } else {
                device_map.put(StringDecoder.decode("", 6), OnDotApiUtils.toArrayParam(new int[]{5}));
                device_map.put(StringDecoder.decode("", 3), OnDotApiUtils.toArrayParam(new int[]{5}));
            }
            Map<String, Object> device_object_map = new HashMap<>();
            // Rename path: coordinates, radius and id are taken again from the loaded region. A
            // null region or bad number is logged, and the request is then built with 0
            // coordinates.
            if (isSearch) {
                double lat = 0, lng = 0;
                try {
                    lat = Double.parseDouble(region.getLatitude());
                    lng = Double.parseDouble(region.getLongitude());
                    radiusMeters = Float.parseFloat(region.getRadiusOfCircle());
                    regionId = regionIdOf(region);
                } catch (NumberFormatException | NullPointerException e) {
                    logger.logError(StringDecoder.decode("", 5), e.getMessage());
                }

                device_object_map.put(StringDecoder.decode("", 4), regionId);
                device_object_map.put(StringDecoder.decode("", 54), StringDecoder.decode("", 715));
                device_object_map.put(StringDecoder.decode("", 517), "");
                device_object_map.put(StringDecoder.decode("", 143), name);
                device_object_map.put(StringDecoder.decode("", 1323), lat);
                device_object_map.put(StringDecoder.decode("", 118), lng);
                device_object_map.put(StringDecoder.decode("", 819), radiusMeters);
                device_object_list.add(device_object_map);
                device_map.put(StringDecoder.decode("", 5), device_object_list);
            } else if (centerLatLng != null) {
                if (!hasValidCenter()) {
                    showMessage(getString(R.string.app_region_unableToSearch_text), false, false);
                    return;
                }
                double lng  = centerLatLng.longitude;
                double lat  = centerLatLng.latitude;
                // The radius is measured now from the visible map width, not taken from
                // radiusMeters.
                double radius = getRadiusMeters();
                // A visible width at or below the minimum radius resource stops the save; the
                // alert's OK shows the save button again, which the edit-name item may have
                // hidden.
                if (radius <= getResources().getInteger(R.integer.app_locationpreference_minRegionRadius_value)) {
                    OnDotDialogUtils.showAlertDialog(AddRegionActivity.this, new DialogCallback() {
                        @Override
                        public void onPositive() {
                            try {
                                setFabVisibility(View.VISIBLE);
                            } catch (Exception ignored) {
                            }
                        }
                    }, getString(R.string.app_appName_value), getString(R.string.app_region_minRadius_text), getString(R.string.app_global_ok_text), null, null);
                    return;
                }
                if (regionType == 5) {
                    device_map.put(StringDecoder.decode("", 4), OnDotApiUtils.toArrayParam(new int[]{5}));
                    device_map.put(StringDecoder.decode("", 99), OnDotApiUtils.toArrayParam(new int[]{5}));
                } else {
                    device_map.put(StringDecoder.decode("", 1995), OnDotApiUtils.toArrayParam(new int[]{5}));
                    device_map.put(StringDecoder.decode("", 5), OnDotApiUtils.toArrayParam(new int[]{5}));
                }
                // regionId is still 0 for a new region and is the loaded region's id for an
                // edit-location save.
                device_object_map.put(StringDecoder.decode("", 5), regionId);
                device_object_map.put(StringDecoder.decode("", 3135), StringDecoder.decode("", 121));
                device_object_map.put(StringDecoder.decode("", 83), "");
                device_object_map.put(StringDecoder.decode("", 1457), name);
                device_object_map.put(StringDecoder.decode("", 75), lat);
                device_object_map.put(StringDecoder.decode("", 181), lng);
                device_object_map.put(StringDecoder.decode("", -5), radius);
                device_object_list.add(device_object_map);
                device_map.put(StringDecoder.decode("", 123), device_object_list);
            }
            if (actionButton != null) {
                // The save button stays disabled until onData or onError enables it again, so one
                // tap cannot send two requests.
                actionButton.setEnabled(false);
            }
            if (regionType == 5) {
                params.put(StringDecoder.decode("", 145), device_map);
            } else {
                params.put(StringDecoder.decode("", 5), device_map);
            }
            apiController.request(StringDecoder.decode("", 5), params);
        } else {
            showAlert(null, getString(R.string.app_appName_value), getString(R.string.app_region_enterCorrectRegionName_text), getString(R.string.app_global_ok_text), null, null);
        }
    }

    /**
     * Hides the soft keyboard for the given view.
     */
    private void hideKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(StringLookup.get(1083, ""));
        // Flag 0 hides the keyboard unconditionally for the given view's window.
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Method to search the address in the search bar.
     *
     * @param address the place to be searched
     */
    private void searchAddress(String address) {
        // The dialog cannot be cancelled by the user; onData dismisses it on the error-status path
        // and on the search-result path.
        showLoadingDialog();
        if (apiController == null)
            apiController = new ActivityApiController(this, this);
        Map<String, Object> params = new HashMap<>();
        params.put(StringLookup.get(399, ""), address);
        apiController.request(StringLookup.get(-65, ""), params);
    }

    public void searchFromField() {
        String searchString = searchField.getText().toString();
        // Only a fully empty string is rejected; text made of spaces is searched as it is.
        if (searchString.isEmpty()) {
            showAlert(null, getString(R.string.app_appName_value), getString(R.string.app_region_enterSearchString_text), getString(R.string.app_global_ok_text), null, null);
        } else {
            closeKeyboard(searchField);
            searchAddress(searchString);
        }
    }

    @Override
    public void onData(Map<String, Object> resultMap) {
        // A null reply is ignored, which leaves the save button and any loading dialog as they
        // are.
        if (resultMap == null) {
            return;
        }
        int statusCode = 0;
        String statusMsg = "", msg = "";
        if (hasKey(resultMap, StringLookup.get(130, ""))) {
            Map<String, Object> result = (Map<String, Object>) resultMap.get(StringLookup.get(6, ""));
            // The status code is parsed from text; a missing value or non-numeric text throws,
            // because nothing here catches it.
            statusCode = Integer.parseInt(result.get(StringLookup.get(6, "")).toString());
            if (hasKey(result, StringLookup.get(3, "")) && result.get(StringLookup.get(-118, "")).toString().length() > 0) {
                statusMsg = result.get(StringLookup.get(6, "")).toString();
            } else {
                // When there is no direct message text, a message type is looked up as localized
                // text, and a placeholder in it is filled from the reply.
                if (hasKey(result, StringLookup.get(25, ""))) {
                    String msgType = result.get(StringLookup.get(98, "")).toString();
                    statusMsg = AssetManager.getInstance().getLocalizedText(getApplicationContext(), msgType, sourceTag);
                    if (result.containsKey(StringLookup.get(3, ""))) {
                        if (statusMsg.contains(StringLookup.get(5, ""))) {
                            statusMsg = AssetManager.fillPlaceholder(statusMsg, result.get(StringLookup.get(5, "")));
                        }
                    }
                }
            }
        }
        if (hasKey(resultMap, StringLookup.get(1595, ""))) {
            msg = resultMap.get(StringLookup.get(-40, "")).toString();
        }
        // This message value only hides the progress bar and returns before the save button is
        // enabled again.
        if (msg.equalsIgnoreCase(StringLookup.get(4, ""))) {
            setProgressVisible(false);
            return;
        }
            if ((!msg.equalsIgnoreCase(StringLookup.get(3, ""))) && (!msg.equalsIgnoreCase(StringLookup.get(4, "")))) {
                // Status -1 or 2 is a failure: the loading dialog closes and the status message is
                // shown. Other non-zero codes only enable the save button again.
                if (statusCode == -1 || statusCode == 2) {
                    dismissLoadingDialog();
                    showMessage(statusMsg, false, false);
                } else if (statusCode == 0) {
                    // Search replies carry a list of places; each entry that has the checked key
                    // is converted through Gson to JSON and applied to the map in turn.
                    if (msg.equalsIgnoreCase(StringLookup.get(-5, ""))) {
                        dismissLoadingDialog();
                        List<HashMap> locationList = (ArrayList<HashMap>) resultMap.get(StringLookup.get(-71, ""));
                        for (HashMap map : locationList) {
                            if (map != null && map.get(StringLookup.get(5, "")) != null) {
                                new JSONObject(map);
                                try {
                                    Gson gson = new Gson();
                                    final String jsonString = gson.toJson(map);
                                    applyRegionResponse(new JSONObject(jsonString));
                                } catch (Exception ex) {
                                    logger.logError(StringLookup.get(2115, ""), ex.getMessage());
                                }
                            } else {
                                // A null entry, or one without the key, stops the loop and returns
                                // before the save button is enabled again.
                                return;
                            }
                        }
                    } else {
                        // Any other successful reply finishes the screen; only after a delete does
                        // the result intent carry the numeric region id, and an id of -1 is left
                        // out.
                        Intent output = new Intent();
                        if (regionChanged) {
                            if (region != null && regionIdOf(region) != -1) {
                                output.putExtra(StringLookup.get(-72, ""), regionIdOf(region));
                            }
                        }
                        if (finishOnSave) {
                            navigateBack(finishOnSave);
                        } else {
                            // Result code 111 is returned to the calling screen, unless the base
                            // flag finishOnSave routes through navigateBack instead.
                            setResult(111, output);
                            finish();
                        }
                    }
                }
                if (actionButton != null) {
                    actionButton.setEnabled(true);
                }
            }
    }

    @SuppressLint("RestrictedApi")
    public void setFabVisibility(int visibility) {
        try {
            actionButton.setVisibility(visibility);
        }catch (Exception ignored) {}
    }
    /**
     * Method to apply region data returned from server in response.
     *
     * @param serverResultMap server result map.
     * @throws JSONException
     */
    public void applyRegionResponse(JSONObject serverResultMap) throws JSONException {
        // Replies that arrive while the activity is finishing, destroyed or busy are dropped
        // before the map is touched.
        if (isFinishing() || isBusy() || isDestroyed()) {
            return;
        }
        // Each value is read through a fixed chain of nested objects; a missing level throws
        // JSONException, which onData catches and logs for that entry.
        JSONObject centerLatObject = ((JSONObject) serverResultMap.get(StringDecoder.decode("", 158)))
                .getJSONObject(StringDecoder.decode("", 69));
        double centerLat = centerLatObject.getDouble(StringDecoder.decode("", 5));

        JSONObject centerLngObject = ((JSONObject) serverResultMap.get(StringDecoder.decode("", -49)))
                .getJSONObject(StringDecoder.decode("", 106));
        double centerLng = centerLngObject.getDouble(StringDecoder.decode("", -50));

        JSONObject firstLatObject = ((JSONObject) serverResultMap.get(StringDecoder.decode("", 160)))
                .getJSONObject(StringDecoder.decode("", 3)).getJSONObject(StringDecoder.decode("", 32));
        double firstLat = firstLatObject.getDouble(StringDecoder.decode("", 5));

        JSONObject firstLngObject = ((JSONObject) serverResultMap.get(StringDecoder.decode("", 109)))
                .getJSONObject(StringDecoder.decode("", 56)).getJSONObject(StringDecoder.decode("", 69));
        double firstLng = firstLngObject.getDouble(StringDecoder.decode("", 1827));

        JSONObject secondLatObject = ((JSONObject) serverResultMap.get(StringDecoder.decode("", -56)))
                .getJSONObject(StringDecoder.decode("", 129)).getJSONObject(StringDecoder.decode("", 3));
        double secondLat = secondLatObject.getDouble(StringDecoder.decode("", 89));

        JSONObject secondLngObject = ((JSONObject) serverResultMap.get(StringDecoder.decode("", 103)))
                .getJSONObject(StringDecoder.decode("", 88)).getJSONObject(StringDecoder.decode("", 4));
        double secondLng = secondLngObject.getDouble(StringDecoder.decode("", 7));

        LatLng firstCorner = new LatLng(firstLat, firstLng);
        LatLng secondCorner = new LatLng(secondLat, secondLng);
        centerLatLng = new LatLng(centerLat, centerLng);

        if (googleMap != null) {
            // Centers first, then fits the two corners so the visible width can be measured from
            // the fitted view.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatLng));
            fitBounds(firstCorner, secondCorner);
            radiusMeters = getRadiusMeters();
            // For a small place, at or below the minimum radius resource, the camera zooms to the
            // level computeZoomLevel gives for that width minus one, which shows a wider area.
            // Otherwise the corners are fitted again.
            if (radiusMeters <= getResources().getInteger(R.integer.app_locationpreference_minRegionRadius_value)) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, computeZoomLevel(radiusMeters, this) - 1.0F));
            } else {
                fitBounds(firstCorner, secondCorner);
            }
        }
    }

    /**
     * Method to initialize location manager.
     */
    private void setupLocationManager() {
        locationManager = (LocationManager) getSystemService(StringLookup.get(4, ""));
        // Low power, no altitude or bearing, cost allowed; getBestProvider only returns a provider
        // that is enabled.
        Criteria criteria = new Criteria();
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        bestProvider = locationManager.getBestProvider(criteria, true);
        if (bestProvider != null) {
            // When both checked permissions are denied the method returns before
            // requestLocationUpdates, so onLocationResolved never runs and the screen keeps its
            // initial header.
            if (ContextCompat.checkSelfPermission(this, StringLookup.get(4, "")) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, StringLookup.get(143, "")) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A minimum time of 0 and a minimum distance of 0 deliver every fix until
            // onLocationResolved removes the listener.
            locationManager.requestLocationUpdates(bestProvider, 0L, 0.0F, locationListener);
        }
        // Runs even when no provider was found; onLocationResolved then falls back to showLocation
        // with no coordinates.
        requestLocationUpdates();
    }

    /**
     * Method to perform add region deletion by server.
     */
    private void deleteRegion() {
        // Uses its own controller, but the reply still comes back through this activity's onData.
        if (deleteController == null) {
            deleteController = new ActivityApiController(this, this);
        }
        Map<String, Object> params = new HashMap<>();
        // Set before sending so the success path in onData puts the region id into the result
        // intent.
        regionChanged = true;
        params.put(StringDecoder.decode("", 85), new BigInteger(subscriberId));
        params.put(StringDecoder.decode("", 1767), OnDotApiUtils.toArrayParam(new int[]{regionType}));
        Map<String, Object> device_map = new HashMap<>();
        List<Map<String, Object>> device_object_list = new ArrayList<>();
        if (regionType == 5) {
            device_map.put(StringDecoder.decode("", -24), OnDotApiUtils.toArrayParam(new int[]{5}));
            device_map.put(StringDecoder.decode("", 2501), OnDotApiUtils.toArrayParam(new int[]{5}));
        } else {
            device_map.put(StringDecoder.decode("", 4), OnDotApiUtils.toArrayParam(new int[]{5}));
            device_map.put(StringDecoder.decode("", 102), OnDotApiUtils.toArrayParam(new int[]{5}));
        }
        // The region object and top-level key are added only for a loaded region; the raw id
        // string is sent here, not the parsed regionIdOf value.
        if (region != null) {
            Map<String, Object> device_object_map = new HashMap<>();
            device_object_map.put(StringDecoder.decode("", 5), region.getRegionId());
            device_object_map.put(StringDecoder.decode("", 97), StringDecoder.decode("", 6));
            device_object_list.add(device_object_map);
            device_map.put(StringDecoder.decode("", -3), device_object_list);

            if (regionType == 5) {
                params.put(StringDecoder.decode("", 223), device_map);
            } else {
                params.put(StringDecoder.decode("", -31), device_map);
            }
        }
        deleteController.request(StringDecoder.decode("", 4), params);
    }

    private void updateAccessibilityFocus() {
        // With the menu icon visible it follows the left title icon and the name field follows the
        // right top-bar button; otherwise the name field follows the left title icon directly.
        if (menuIcon.getVisibility() == View.VISIBLE) {
            menuIcon.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
            nameField.setAccessibilityTraversalAfter(R.id.image_main_top_bar_right_button);
        } else {
            nameField.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OnDotAppUtils.clearView(findViewById(R.id.location_alert_container));
        // The receiver comes from the base class; it is set to null after unregistering so a
        // second call cannot unregister it twice, which would throw.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public void onError() {
        // After a failed request the menu comes back for an existing region, and the save button
        // is enabled again so the user can retry.
        if (menuIcon != null) {
            if (region != null) {
                menuIcon.setVisibility(View.VISIBLE);
            }
        }
        if(actionButton != null){
            actionButton.setEnabled(true);
        }
        updateAccessibilityFocus();
        super.onError();
    }

    @Override
    public void onUpdateComplete(String message) {
        if (menuIcon != null) {
            if (region != null) {
                menuIcon.setVisibility(View.VISIBLE);
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        updateAccessibilityFocus();
    }

    @Override
    public void onUpdateProgress() {
        // While a request runs, the menu icon of an existing region is hidden unless accessibility
        // is on, and the progress bar is shown.
        if (menuIcon != null) {
            if (region != null) {
                if (!OnDotAppUtils.isAccessibilityOn()) {
                    menuIcon.setVisibility(View.GONE);
                }
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        updateAccessibilityFocus();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int future) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int future) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Empty text shows an alert and consumes the event;
        // otherwise the keyboard closes, the search starts and false is returned, so default
        // editor handling also runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchString = v.getText().toString();
            if (TextUtils.isEmpty(searchString)) {
                showAlert(null, getString(R.string.app_appName_value), getString(R.string.app_region_enterSearchString_text), getString(R.string.app_global_ok_text), null, null);
                return true;
            }
            hideKeyboard(v);
            searchAddress(searchString);
        }
        return false;
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // Request 1234 cancelled means Play services were not made available, so the user is told
        // they are required.
        if (requestCode == 1234 && resultCode == RESULT_CANCELED)
            showMessage(getResources().getString(R.string.msg_google_play_service_required), false, false);
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Asks the base class for a refresh after 1500 ms; any failure here is swallowed.
            super.scheduleRefresh(1500L);
        }catch (Exception ignored){}
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        try {
            // A tap counts as a user change even before the camera moves, so leaving an existing
            // region then asks whether to save.
            userMovedCamera = true;
            moveToLocation(latLng);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onQuit() {
    }

    /**
     * Method to dismiss loading dialog once the data is fetched
     */
    public void dismissLoadingDialog() {
        // The reference is cleared only when the dialog was showing; a dialog that is not showing
        // stays referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Method to show loading dialog while data is being fetched
     */
    public void showLoadingDialog() {
        // Any earlier dialog is closed first, so repeated searches leave at most one dialog from
        // this method on screen.
        dismissLoadingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View loadingDialogView = inflater.inflate(R.layout.progress_dialog, null);
        ProgressBar progressBar = loadingDialogView.findViewById(R.id.progress_dialog);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        int color = ContextCompat.getColor(this, R.color.color_primary_button_background);
        drawable.setTint(color);
        TextView message = loadingDialogView.findViewById(R.id.loading_msg);
        message.setText(getString(R.string.msg_add_region_location_search_dialog));
        builder.setView(loadingDialogView);
        builder.setCancelable(false);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    @Override
    public void onCameraIdle() {
        // googleMap is set before this listener is registered in onMapReady, so it is non-null
        // here; the center is updated on every idle event, skipped or not.
        centerLatLng = googleMap.getCameraPosition().target;
        // The skip flag is used up by one idle event; later idle events count as user moves and
        // remeasure the visible width.
        if (skipNextIdle) {
            userMovedCamera = false;
            skipNextIdle = false;
        } else {
            userMovedCamera = true;
            radiusMeters = getRadiusMeters();
        }
    }

    public void onBackRequested(final boolean navigate) {
        DialogCallback callBack = new DialogCallback() {
            @Override
            public void onPositive() {
                try {
                    // Yes saves through the normal path, so the name dialog or validation alerts
                    // can still stop the save.
                    saveRegion(false);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNegative() {
                try {
                    navigateBack(navigate);
                } catch (Exception e) {
                }
            }
        };
        // A new region always asks whether to save; an existing one asks only after the camera was
        // moved by the user, otherwise it navigates back directly.
        if (region == null) {
            OnDotDialogUtils.showAlertDialog(this, callBack, getString(R.string.app_appName_value), getString(R.string.confirm_changes_save), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
        } else {
            if (userMovedCamera) {
                OnDotDialogUtils.showAlertDialog(this, callBack, getString(R.string.app_appName_value), getString(R.string.confirm_changes_save), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
            } else {
                navigateBack(navigate);
            }
        }
    }

    private void saveRegion(boolean saveAndExit) {
        try {
            String previousRegionName;
            if (region != null) {
                previousRegionName = region.getName();
            }else{
                previousRegionName = null;
            }
            // Edit-location mode submits at once under the existing name with the map center.
            // Otherwise a true flag prompts with the region's name for a rename, and false prompts
            // with the search box text for a save at the map center.
            if (isEditMode) {
                submitRegion(previousRegionName, saveAndExit);
            } else {
                if (saveAndExit == true) {
                    promptRegionName(saveAndExit, previousRegionName);
                } else {
                    promptRegionName(saveAndExit, searchField.getText().toString());
                }
            }
        } catch (Exception e) {
        }
    }

    /** The region's id as a number, or -1 when it has none. */
    private static int regionIdOf(OndotSubscriberRegion region) {
        try {
            // A null id string also gives -1, because Integer.parseInt reports null as a
            // NumberFormatException; a null region is not handled.
            return Integer.parseInt(region.getRegionId());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The shared click listener's entry: the region menu icon opens the region's actions. */
    public static void onAddRegionClick(AddRegionActivity activity, View view) {
        activity.onMenuIconClick(view);
    }

    /** The shared runnable's entry: the current location is resolved and shown. */
    public static void loadRegions(AddRegionActivity activity) {
        // Needs locationManager to be set by setupLocationManager first, since onLocationResolved
        // calls removeUpdates on it.
        activity.onLocationResolved();
    }
}
