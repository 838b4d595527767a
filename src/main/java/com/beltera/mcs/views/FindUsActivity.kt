/*
 * Shows a map of nearby places, fills it with markers from a location search, and lets the user
 * open a place's details, call it or get directions. Searches start in initialize through
 * performSearch and run as a branch-location search task that reports back through onPlacesFound
 * and onAddressFound. onCameraIdle repeats the search after the user drags the map, gated by
 * searchEnabled, mapTouched and the companion's skipNextSearch flag. Tapping a marker stores its
 * place id, fetchPlaceDetails requests the details over HTTP, and showPlaceDetails fills and shows
 * the popup whose buttons start the call and directions intents. googleMap stays null until
 * setupMap runs from the asynchronous map callback, and a broadcast receiver registered in
 * onResume and removed in onStop keeps the location-disabled notice in step with the device
 * setting.
 */
package com.beltera.mcs.views

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import countdown.SecondsCountdown
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.beltera.mcs.R
import com.beltera.mcs.location.OndotBranchLocationSearchTask
import com.beltera.mcs.location.OndotBranchLocationTaskRequest
import com.beltera.mcs.location.Place
import com.beltera.mcs.location.PlaceDetailResult
import com.beltera.mcs.location.PlacesList
import com.beltera.mcs.model.Help
import com.beltera.mcs.model.MCSUserModel
import com.beltera.mcs.utils.AppStateUtils
import com.beltera.mcs.utils.OnDotAppUtils
import com.beltera.mcs.utils.PreferenceListStore
import com.beltera.mcs.utils.ThemeUtils
import com.beltera.mcs.widgets.BranchLocationInfoWindow
import com.beltera.mcs.widgets.CustomEditText
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.api_utils.HttpClientHolder
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder
import com.beltera.mcs.interfaces.LocationCallback2
import com.beltera.mcs.interfaces.JsonResponseListener
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Map view to find Atms/Branches near the user's location
 *
 */
class FindUsActivity : LockAwareActivity(), LocationCallback2, TextView.OnEditorActionListener, JsonResponseListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener {
    /**
     * Set true by onAddressFound once a search has reported back, and false by onCancel;
     * onCameraIdle starts drag searches only while it is true, so no drag search runs before the
     * first result arrives.
     */
    private var searchEnabled = false

    var searchEditText: CustomEditText? = null
    private var clearButton: ImageButton? = null
    /**
     * Holds the latest results from onPlacesFound, which replaces the list rather than appending
     * to it. It is cleared before each new search, and an empty list when onAddressFound runs is
     * what triggers the no-results dialog.
     */
    var places: MutableList<Place>? = ArrayList()
    /**
     * Search radius for typed and initial searches, replaced in initialize from an integer
     * resource. It goes into the same request slot as the meter value from getSearchRadius, and
     * onJsonResult also turns it into a zoom level.
     */
    private var proximityRange = 8046
    /**
     * Latest fix delivered by the search callbacks. It is the fallback camera center when the
     * permission check fails and the origin for directions, and it stays null until a callback
     * supplies one.
     */
    private var lastLocation: Location? = null
    /**
     * Created anew by each onResume and unregistered and nulled in onStop, so it is non-null only
     * between those two calls.
     */
    private var locationReceiver: BroadcastReceiver? = null
    /**
     * Set by any move gesture in dispatchTouchEvent and cleared only when a typed search starts.
     * While it is set, addPlaceMarkers leaves the camera where the user put it instead of fitting
     * it to the results.
     */
    private var userMovedMap = false
    /**
     * Null until setupMap runs from the asynchronous getMapAsync callback; every use with !!
     * relies on that callback having run first.
     */
    var googleMap: GoogleMap? = null
    /**
     * Root view of the map fragment, used by dispatchTouchEvent to test whether a move falls
     * inside the map.
     */
    private var mapView: View? = null
    /**
     * True when the last move gesture was inside the map. onCameraIdle consumes it to start one
     * search per drag, and onAddressFound skips recentering while it is set.
     */
    private var mapTouched = false

    /**
     * Detail popup for the selected place. It starts invisible, showPlaceDetails shows it, and a
     * map tap, a touch on the popup itself or the back key hides it.
     */
    var popupLayout: RelativeLayout? = null
    var callButton: Button? = null
    var descriptionButton: Button? = null
    var atmNameView: TextView? = null
    var atmDescriptionView: TextView? = null
    private var locationDisabledLayout: LinearLayout? = null
    /**
     * Place id taken from the tapped marker's snippet by selectMarker and sent by
     * fetchPlaceDetails as a query parameter.
     */
    private var selectedPlaceId: String? = null
    /**
     * Intent built by openUrl3 and kept here while the permission request is in flight, so that
     * onRequestPermissionsResult can start it for request code 1.
     */
    private var pendingIntent2: Intent? = null
    /**
     * Criteria passed to every search request. performSearch may overwrite it from the enabled
     * features, and when none of its rules match it keeps whatever value it already had.
     */
    private var searchCriteria = XorStringDecoder.decode("", 59)

    /**
     * Returns the system's last fix for the best provider, or null in four cases: there is no
     * location manager, neither checked permission is granted, no provider matches, or no fix is
     * cached.
     */
    private fun findLastKnownLocation(): Location? {
        val locationManager = getSystemService(XorStringDecoder.decode("", 153)) as LocationManager?
        val criteria = Criteria()
        if (locationManager != null) {
            val permissionCheck = ContextCompat.checkSelfPermission(this, XorStringDecoder.decode("", 561))
            val permissionCheck2 = ContextCompat.checkSelfPermission(this, XorStringDecoder.decode("", 115))
            // Either permission is enough. getBestProvider is called with enabledOnly false, so it
            // may pick a disabled provider that then has no cached fix.
            return if (permissionCheck == PackageManager.PERMISSION_GRANTED || permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
                locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false) ?: return null)
            } else null
        }
        return null
    }

    /**
     * Removes every marker from the map, the current-location pin included; it does nothing before
     * the map is ready.
     */
    private fun clearMap() {
        googleMap?.clear()
    }

    /**
     * Centers the camera and redraws the current-location pin from one of three sources. The first
     * is the system's last known fix when the permission check passes, then lastLocation, then the
     * default coordinates from resources. When the permission passes but no fix is cached, latLng
     * stays null, and neither the camera nor the markers change.
     */
    private fun moveCameraToCurrentLocation() {
        var latLng: LatLng? = null

        if (ContextCompat.checkSelfPermission(this, XorStringDecoder.decode("", 42)) == PackageManager.PERMISSION_GRANTED) {
            val currentLocation = findLastKnownLocation()
            if (currentLocation != null) {
                latLng = LatLng(currentLocation.latitude, currentLocation.longitude)
            }
        } else if (lastLocation != null) {
            latLng = LatLng(lastLocation!!.latitude, lastLocation!!.longitude)
        } else {
            // The resources store degrees times one million as integers, so a stored 40712800
            // becomes 40.7128. A value that is not a plain integer makes toInt throw.
            var lat = getString(R.string.app_findus_defaultLatitude_value).toInt() / 1e6
            var lng = getString(R.string.app_findus_defaultLongitude_value).toInt() / 1e6
            // Only this default-coordinate branch sets the world-zoom flag. The flag lives in the
            // companion, so it stays set for later calls and later instances of this activity;
            // within this class nothing sets it back to false.
            setWorldZoom(true)
            latLng = LatLng(lat, lng)
        }

        if (googleMap != null && latLng != null) {
            // Zoom 3 shows a continent-scale view around the default point, and zoom 10 a
            // city-scale view around a real fix.
            if (isWorldZoom) {
                googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 3f))
            } else {
                googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f))
            }

            // addCurrentLocationMarker clears the map first, so any place markers already shown
            // are removed here.
            addCurrentLocationMarker(latLng)
        }
    }

    /**
     * Registers a receiver that shows or hides the location-disabled notice.
     */
    private fun registerLocationReceiver() {
        locationReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The layout is looked up through the companion accessor on each broadcast, so a
                // broadcast that arrives before initialize has found the layout changes nothing.
                if (AppStateUtils.isLocationEnabled(this@FindUsActivity)) {
                    if (getLocationDisabledLayout(this@FindUsActivity) != null) {
                        getLocationDisabledLayout(this@FindUsActivity)!!.visibility = View.GONE
                    }
                } else {
                    if (getLocationDisabledLayout(this@FindUsActivity) != null) {
                        getLocationDisabledLayout(this@FindUsActivity)!!.visibility = View.VISIBLE
                    }
                }
            }
        }

        val intentFilter = IntentFilter(IntKeyXorDecoder.decode(80, ""))
        // The permission built from the package name plus a suffix is passed as the broadcaster
        // permission, so only senders holding it reach this receiver.
        registerReceiver(locationReceiver, intentFilter, packageName + IntKeyXorDecoder.decode(19, ""), null)
    }

    /**
     * Dismisses the confirm dialog, if it is showing.
     */
    private fun cleanActivity() {
        // The finally block clears the reference even when dismiss throws, so a later call never
        // retries a broken dialog.
        try {
            if (confirmDialog != null && confirmDialog!!.isShowing) {
                confirmDialog!!.dismiss()
            }
        } catch (ex: Exception) {
            logger.logWarning(IntKeyXorDecoder.decode(69, ""), ex.message, ex)
        } finally {
            confirmDialog = null
        }
    }

    /**
     * Picks the search criteria, prepares the map and starts a search whose results come back
     * through onPlacesFound and onAddressFound. doHomeLocationSearch is passed unchanged to the
     * map setup, the request and the task.
     */
    private fun performSearch(doHomeLocationSearch: Boolean) {
        cleanActivity()

        // The editor listener is set here and not in initialize, so typed searches work only after
        // a first search has been started.
        searchEditText!!.setOnEditorActionListener(this)
        // Pick the search criteria from the enabled features
        run criteria@{
            // The labelled run lets each rule skip the remaining checks through return@criteria.
            // For example, with the first flag on and the second off, the my-ATM criteria is
            // chosen and the later rules are never evaluated.
            if (PreferenceListStore.getInstance(applicationContext).hasEnabledFeature(
                IntKeyXorDecoder.decode(146, ""))) {

                if (!PreferenceListStore.getInstance(applicationContext).hasEnabledFeature(
                    IntKeyXorDecoder.decode(1431, ""))) {

                    searchCriteria = getString(R.string.app_findus_myAtmSearchCriteria_value)
                    return@criteria
                }
            }

            // Second rule: the third flag off and the fourth on selects the all-ATM criteria.
            if (!PreferenceListStore.getInstance(applicationContext).hasEnabledFeature(
                IntKeyXorDecoder.decode(-8, ""))) {

                if (PreferenceListStore.getInstance(applicationContext).hasEnabledFeature(
                    IntKeyXorDecoder.decode(-22, ""))) {

                    searchCriteria = getString(R.string.app_findus_allAtmSearchCriteria_value)
                    return@criteria
                }
            }

            // Third rule: the fifth and sixth flags both on also select the all-ATM criteria. If
            // no rule matched, searchCriteria is left as it was.
            if (PreferenceListStore.getInstance(applicationContext).hasEnabledFeature(
                IntKeyXorDecoder.decode(1323, ""))) {

                if (PreferenceListStore.getInstance(applicationContext).hasEnabledFeature(
                    IntKeyXorDecoder.decode(999, ""))) {

                    searchCriteria = getString(R.string.app_findus_allAtmSearchCriteria_value)
                }
            }
        }
        logger.logInfo(logTag, IntKeyXorDecoder.decode(63, ""))
        logger.logInfo(logTag, IntKeyXorDecoder.decode(5, "") + searchCriteria)

        // The map fragment is set up on every search, so each call asks for the map again through
        // getMapAsync.
        setupMapFragment(doHomeLocationSearch)
        if (AppStateUtils.isLocationEnabled(this)) {
            locationDisabledLayout!!.visibility = View.GONE
            // No typed text is sent, since this search is started by the screen and not by the
            // search field.
            val request = OndotBranchLocationTaskRequest(searchCriteria, "", doHomeLocationSearch, proximityRange)
            val task = OndotBranchLocationSearchTask(this, doHomeLocationSearch)
            task.execute(request)
        } else {
            locationDisabledLayout!!.visibility = View.VISIBLE
            moveCameraToCurrentLocation()
        }
    }

    override fun setupViews() {
    }

    /**
     * Builds the screen, wires the search field, clear button and popup, then starts the first
     * search. doHomeLocationSearch is true only when the checked location permission is already
     * granted.
     */
    override fun initialize() {
        super.initialize()
        val layoutInflater = getSystemService(IntKeyXorDecoder.decode(4, "")) as LayoutInflater
        val childview = layoutInflater.inflate(R.layout.branch_location_search2, null)
        addViews(childview)

        // Overrides the field's default, so all later searches and zoom calculations use the
        // resource value.
        proximityRange = resources.getInteger(R.integer.app_findus_proximityRange_value)
        // Resets the shared skip flag, which is static and may still be set from an earlier
        // instance.
        setSkipNextSearch(false)
        mapTouched = false

        val sharedPreferences = getSharedPreferences(IntKeyXorDecoder.decode(5, ""), 0)
        sharedPreferences.getInt(IntKeyXorDecoder.decode(1287, ""), 0)

        searchEditText = this.findViewById<CustomEditText>(R.id.branch_location_search_edittext_zipcodesearch)
        clearButton = this.findViewById<ImageButton>(R.id.clear_text)
        clearButton!!.setAccessibilityTraversalAfter(R.id.branch_location_search_edittext_zipcodesearch)
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // The clear button is visible exactly while the field holds text: typing one
                // character shows it, and deleting it hides the button again.
                setViewVisible(charSequence.length > 0, clearButton)
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        clearButton!!.setOnClickListener { view -> clearSearchClick(this, view) }

        locationDisabledLayout = this.findViewById<LinearLayout>(R.id.app_global_locationServiceDisable_text_msg)
        callButton = this.findViewById<Button>(R.id.btn_call)
        descriptionButton = this.findViewById<Button>(R.id.btn_description)

        atmNameView = this.findViewById<TextView>(R.id.tv_atm_name)
        atmDescriptionView = this.findViewById<TextView>(R.id.tv_atm_description)

        popupLayout = this.findViewById<RelativeLayout>(R.id.rl_popup)
        popupLayout!!.visibility = View.INVISIBLE
        // The listener returns false, so the touch is not consumed and normal handling continues
        // after the popup is hidden.
        addTouchListener(popupLayout, View.OnTouchListener { view, event ->
            hidePopupOnTouch(this, view, event)
            false
        })

        var enabled = true
        // inputMode is true only when the launching intent carries 1 for this extra; a missing
        // extra reads as -1.
        var inputMode = intent.getIntExtra(IntKeyXorDecoder.decode(111, ""), -1) == 1
        showAppDialogSetup(enabled, inputMode, false, getString(R.string.app_findus_findUsTitle_text))
        var locatonPermission = ContextCompat.checkSelfPermission(this, IntKeyXorDecoder.decode(-28, ""))
        performSearch(locatonPermission == PackageManager.PERMISSION_GRANTED)
        // Focus goes to the title so accessibility traversal starts there. The lines below then
        // put the search field after the title, or after the left icon when that icon is visible.
        titleBarText.requestFocus()

        if (titleBarLeftIcon.visibility == View.VISIBLE) {
            titleBarLeftIcon.setAccessibilityTraversalAfter(R.id.titlebar_text)
            searchEditText!!.setAccessibilityTraversalAfter(R.id.titlebar_icon_left)
        } else {
            searchEditText!!.setAccessibilityTraversalAfter(R.id.titlebar_text)
        }
    }

    public override fun onResume() {
        super.onResume()

        // Paired with the unregister in onStop; each resume makes a fresh receiver.
        registerLocationReceiver()
        Help.getSharedInstance().setOpId(getString(R.string.helpid_find_us))
        // The notice is refreshed here as well, because the setting may have changed while no
        // receiver was registered.
        if (AppStateUtils.isLocationEnabled(this)) {
            locationDisabledLayout?.visibility = View.GONE
        } else {
            locationDisabledLayout?.visibility = View.VISIBLE
            logger.logInfo(logTag, IntKeyXorDecoder.decode(45, ""))
        }
    }

    public override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction(IntKeyXorDecoder.decode(371, ""))
    }

    public override fun onStop() {
        super.onStop()
        // The field is nulled right after unregistering, so a second onStop finds nothing to
        // remove.
        val receiver = locationReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
            locationReceiver = null
        }
    }

    /**
     * The back key first sends a locked session to the passcode screen, then closes an open popup,
     * and only otherwise leaves the screen.
     */
    override fun onBackPressed() {
        try {
            if (isLocked()) {
                launchPasscode()
            } else if (popupLayout!!.visibility == View.VISIBLE) {
                popupLayout!!.visibility = View.GONE
            } else {
                super.onBackPressed()
            }
        } catch (ex: ArrayIndexOutOfBoundsException) {
        }
    }

    /**
     * Only when the status field equals the expected value is the first result's location used to
     * move the camera. A null result or any other status falls back to
     * moveCameraToCurrentLocation.
     */
    override fun onJsonResult(result: JSONObject?, options: String?) {
        var validState = false

        if (result != null) {
            try {
                if (result.getString(IntKeyXorDecoder.decode(5, "")) == IntKeyXorDecoder.decode(-8, "")) {
                    validState = true
                }
            } catch (e: JSONException) {
                logger.logWarning(IntKeyXorDecoder.decode(166, ""), e.message, e)
            }
        }
        if (validState) {
            try {
                // A missing key, an empty array or a type mismatch throws inside this block and is
                // swallowed, which leaves the camera where it was.
                val jsonArray = result!!.get(IntKeyXorDecoder.decode(-56, "")) as JSONArray
                val firstLocation = jsonArray.getJSONObject(0)
                val geometry = firstLocation.getJSONObject(IntKeyXorDecoder.decode(783, ""))
                val location = geometry.getJSONObject(IntKeyXorDecoder.decode(1403, ""))
                val lng = location.getDouble(IntKeyXorDecoder.decode(2025, ""))

                val jsonArray2 = result.get(IntKeyXorDecoder.decode(127, "")) as JSONArray
                val firstLocation2 = jsonArray2.getJSONObject(0)
                val geometry2 = firstLocation2.getJSONObject(IntKeyXorDecoder.decode(495, ""))
                val location2 = geometry2.getJSONObject(IntKeyXorDecoder.decode(105, ""))
                val lat = location2.getDouble(IntKeyXorDecoder.decode(81, ""))

                val latLng = LatLng(lat, lng)
                // The zoom comes from zoomForDistance(proximityRange); for example, 8046 gives
                // zoom 13.
                googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomForDistance(proximityRange.toDouble()).toFloat()))
            } catch (ex: Exception) {
            }
        } else {
            moveCameraToCurrentLocation()
        }
    }

    override fun setLoading(loading: Boolean) {
    }

    /**
     * Marks a search as in progress by disabling the field and showing the progress bar;
     * onAddressFound reverses both.
     */
    override fun onCancel() {
        searchEnabled = false
        searchEditText!!.isEnabled = false
        setProgressVisibility(View.VISIBLE)
    }

    /**
     * finds the zoom level based on the distance
     *
     * @param distance - given distance
     *
     * @return zoom level
     */
    private fun zoomForDistance(distance: Double): Byte {
        // Each halving of the distance adds one zoom level: zoom = round(log2(39841600 / distance)
        // + 1), clamped to 1..21. For 8046, 39841600 / 8046 is about 4952, whose log2 is about
        // 12.27; adding 1 gives 13.27, which rounds to 13.
        val log = Math.log(39841600 / distance)
        val log2 = Math.log(2.0)

        var zoom = Math.round(log / log2 + 1).toInt().toByte()
        if (zoom > 21) {
            zoom = 21
        } else if (zoom < 1) {
            zoom = 1
        }

        return zoom
    }

    /**
     * Runs when a search finishes. It re-enables searching and hides progress. If no places were
     * added, it recenters the camera unless the user dragged the map, then shows a dialog whose
     * message depends on status.
     */
    override fun onAddressFound(status: String?, location: Location?) {
        var message = getString(R.string.app_findus_noSearchResultFound_text)
        if (location != null) {
            lastLocation = location
        }
        searchEnabled = true
        searchEditText!!.isEnabled = true
        setProgressVisibility(View.GONE)
        // A matching status, compared ignoring case, switches the message from no results to no
        // location found; a null status keeps the default.
        if (status != null && status.equals(XorStringDecoder.decode("", 5), true)) {
            message = getString(R.string.app_findus_noLocationFound_text)
        }

        //If no results have been added
        val list = places
        // A null list skips the dialog entirely; only a non-null empty list counts as no results.
        if (list != null && list.isEmpty()) {
            if (!mapTouched) {
                moveCameraToCurrentLocation()
            }

            showConfirmDialog(null, getString(R.string.app_appName_value), message,
                            getString(R.string.app_global_ok_text), null, null)
        }
    }

    /**
     * Replaces places with the new results, so entries from the previous search do not remain in
     * the list; listResult must not be null.
     */
    override fun onPlacesFound(listResult: PlacesList?, location: Location?) {
        if (location != null) {
            lastLocation = location
        }

        val results = listResult!!.results
        places = results

        // Markers are drawn only for a non-empty list; onAddressFound reports an empty result.
        if (results != null && results.isNotEmpty()) {
            addPlaceMarkers()
        }
    }

    /**
     * Draws the current-location pin, then one marker per complete place, then fits the camera to
     * every place coordinate unless the user has moved the map.
     */
    private fun addPlaceMarkers() {
        logger.logInfo(logTag, XorStringDecoder.decode("", 6) + places!!.size)

        // user's current location
        if (lastLocation != null) {
            // This must come first: addCurrentLocationMarker clears the map, so calling it after
            // the loop would erase the place markers.
            addCurrentLocationMarker(LatLng(lastLocation!!.latitude, lastLocation!!.longitude))
        }

        val boundBuilder = LatLngBounds.Builder()
        for (place in places!!) {
            // A place with no name still widens the camera bounds when it has coordinates, but it
            // gets no marker.
            if (place.name == null || place.geometry == null || place.geometry!!.location == null) {
                if (place.geometry != null && place.geometry!!.location != null) {
                    boundBuilder.include(LatLng(place.geometry!!.location.lat, place.geometry!!.location.lng))
                }
                continue
            }

            val latLng = LatLng(place.geometry!!.location.lat, place.geometry!!.location.lng)
            val fiToken = MCSUserModel.getSharedInstance(this).getFiToken()

            var marker: MarkerOptions
            var icon = R.drawable.map_pin_others_atm_icon
            // A place gets the my-ATM pin only when its name matches the my-ATM criteria string,
            // ignoring case, and the user model holds a token that differs from the compared
            // value. Every other place gets the other-ATM pin.
            if (place.name.equals(getString(R.string.app_findus_myAtmSearchCriteria_value), true)) {
                if (fiToken != null && !fiToken.equals(XorStringDecoder.decode("", -63), true)) {
                    icon = R.drawable.map_pin_my_atm_icon
                }
            }
            // selectMarker later splits this snippet and takes its first piece as the place id, so
            // the snippet format and that split must stay in step.
            marker = MarkerOptions().position(latLng).title(place.name).snippet(place.vicinity + "" + place.reference).icon(getMarkerIcon(icon)).infoWindowAnchor(0.5f, 0.5f)
            googleMap!!.addMarker(marker)

            if (place.geometry != null && place.geometry!!.location != null) {
                boundBuilder.include(LatLng(place.geometry!!.location.lat, place.geometry!!.location.lng))
            }
        }

        if (!userMovedMap) {
            // 20 is the padding in pixels around the fitted bounds.
            val bounds = boundBuilder.build()
            val center = CameraUpdateFactory.newLatLngBounds(bounds, 20)
            googleMap!!.moveCamera(center)
        }

        // The click listener is set again on each call, replacing the previous one.
        googleMap!!.setOnMarkerClickListener { marker -> onMarkerClick(this, marker) }
    }

    /**
     * Get icon for specified resource Id
     *
     * @param resId resource id for the icon
     *
     * @return Bitmap description for icon
     */
    private fun getMarkerIcon(resId: Int): BitmapDescriptor? {
        // Renders the drawable at its minimum size into an ARGB bitmap so vector drawables can
        // serve as map icons; an ArrayIndexOutOfBoundsException returns null.
        try {
            val vectorDrawable = getDrawable(resId)
            val h = vectorDrawable!!.minimumHeight
            val w = vectorDrawable!!.minimumWidth
            vectorDrawable!!.setBounds(0, 0, w, h)
            val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bm)
            vectorDrawable!!.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bm)
        } catch (ex: ArrayIndexOutOfBoundsException) {
        }
        return null
    }

    /**
     * Looks the progress bar up on each call and does nothing when the layout lacks it.
     */
    private fun setProgressVisibility(visible: Int) {
        val progressbar = R.id.progressbar
        if (findViewById<View>(progressbar) != null) {
            findViewById<View>(progressbar)!!.visibility = visible
        }
    }

    /**
     * Sets up the map fragment and adjusts the position of the my-location button.
     */
    private fun setupMapFragment(doHomeLocationSearch: Boolean) {
        val fragmentManager = supportFragmentManager
        // The cast throws if the map container holds no SupportMapFragment.
        val mapFragment = fragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapView = mapFragment.view
        // getMapAsync returns at once; setupMap, and with it the assignment to googleMap, runs
        // later in the callback.
        mapFragment.getMapAsync {
            googleMap ->
            setupMap(googleMap)
        }

        try {
            // The view is found by its tag inside the fragment's view. When it is absent nothing
            // moves, and any failure is logged instead of thrown.
            val pointer = mapFragment.view!!.findViewWithTag<View>(IntKeyXorDecoder.decode(91, ""))
            if (pointer != null) {
                val params = pointer.layoutParams as RelativeLayout.LayoutParams
                // addRule with 0 removes the top-alignment rule, and the margin then offsets the
                // view by the 80dp dimension.
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                val px = resources.getDimension(R.dimen.dim_80dp)
                params.setMargins(0, px.toInt(), 0, 0)
            }
        }catch(e:Exception){
            logger.logError(IntKeyXorDecoder.decode(97, ""), e.message, e)
        }
    }

    /**
     * Applies the map style, listeners and location settings once the map is ready.
     */
    private fun setupMap(map: GoogleMap) {
        // The custom style is applied only when the feature is enabled; the current theme picks
        // the dark or the standard raw style.
        if (PreferenceListStore.getInstance(this).hasEnabledFeature(IntKeyXorDecoder.decode(3, ""))) {
            if (ThemeUtils.isDarkMode(this)) {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_dark))
            } else {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_standard))
            }
        }
        googleMap = map
        googleMap!!.setOnMapClickListener(this)
        googleMap!!.setOnCameraIdleListener(this)
        // The location layer is enabled when either checked permission is granted. With neither,
        // permission is requested with code 101, and onRequestPermissionsResult reruns the search
        // if it is granted.
        if (ContextCompat.checkSelfPermission(this, IntKeyXorDecoder.decode(96, "")) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, IntKeyXorDecoder.decode(7, "")) != PackageManager.PERMISSION_GRANTED) {
                requestAppPermissions(101, arrayOf(IntKeyXorDecoder.decode(1081, "")))
            } else {
                googleMap!!.isMyLocationEnabled = true
            }
        } else {
            googleMap!!.isMyLocationEnabled = true
        }
        googleMap!!.setInfoWindowAdapter(BranchLocationInfoWindow(this, googleMap))
        googleMap!!.uiSettings.isMyLocationButtonEnabled = true
        googleMap!!.uiSettings.isZoomControlsEnabled = false
        // This runs after googleMap is set, so the camera move and pin happen here even when
        // performSearch's own call found the map not ready.
        moveCameraToCurrentLocation()
    }

    /**
     * Builds a query from the place's formatted address and the last fix and starts an external
     * activity with it; with no last fix, a message is shown instead. result.result must not be
     * null.
     */
    private fun getDirections(result: PlaceDetailResult) {
        if (lastLocation != null) {
            val queryString = IntKeyXorDecoder.decode(110, "") + result.result!!.formattedAddress + IntKeyXorDecoder.decode(1551, "") + lastLocation!!.latitude + "" + lastLocation!!.longitude
            val addressIntent = Intent(IntKeyXorDecoder.decode(1505, ""), Uri.parse(queryString))
            startActivity(addressIntent)
        } else {
            showMessage(appContext.getString(R.string.directions_not_available), false, false)
        }
    }

    /**
     * Returns half the width of the visible map between its far corners, in meters, capped at
     * 800450, or 0 with no map. For example, a visible width of 12000 m gives a radius of 6000.
     */
    fun getSearchRadius(): Double {
        val halfScreenDistance: Float
        var searchRadius: Double

        if (googleMap != null) {
            val screenDistance = googleMap!!.projection.visibleRegion
            // distanceBetween writes the distance in meters to index 0 and, with room for three
            // values, the initial and final bearings to indexes 1 and 2.
            val y = FloatArray(3)
            Location.distanceBetween(screenDistance.farLeft.latitude, screenDistance.farLeft.longitude,
                    screenDistance.farRight.latitude, screenDistance.farRight.longitude, y)
            // This holds the full far-left to far-right distance; the halving happens below.
            halfScreenDistance = y[0]
        } else {
            halfScreenDistance = 0.0f
        }

        searchRadius = (halfScreenDistance / 2.0)

        val maxRadius = 800450

        if (searchRadius > maxRadius) {
            searchRadius = maxRadius.toDouble()
        }

        return searchRadius
    }

    /**
     * click event to clear search criteria
     *
     * @param view - selected view
     */
    private fun clearSearchText(view: View) {
        // Clearing the text also triggers the text watcher, which hides the clear button as well.
        searchEditText!!.setText("")
        clearButton!!.visibility = View.GONE

        //Move focus back to the search field
        searchEditText!!.requestFocus()
        searchEditText!!.isFocusable = true

        // Marking the field important and sending a focus event moves accessibility focus back to
        // the emptied field.
        searchEditText!!.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        searchEditText!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

    /**
     * Releases the page's views and unregisters the remaining receiver.
     */
    public override fun onDestroy() {
        // Releases the views under the page's root layout, then unregisters receiver2 if it is set
        // and nulls it so it is not unregistered twice.
        super.onDestroy()

        OnDotAppUtils.releaseViews(this.findViewById<View>(R.id.branch_location_parent_layout))

        val receiver = receiver2
        if (receiver != null) {
            unregisterReceiver(receiver)
            receiver2 = null
        }
    }

    /**
     * Starts a search only for the keyboard's search action. fineLocationAuth is true only when
     * the field is empty and the checked permission is granted: empty text with the permission
     * gives true, while any typed text or a missing permission gives false.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val searchText = searchEditText!!.text.toString()
        var fineLocationAuth = false
        if (searchText.isEmpty()) {
            fineLocationAuth = true
        }
        val permissionCheck = ContextCompat.checkSelfPermission(this, IntKeyXorDecoder.decode(16, ""))
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            fineLocationAuth = false
        }

        //If search button in keyboard is clicked
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            // The old results, both drag flags and the map are reset, so the new results are
            // fitted to the camera and not treated as a drag search.
            places?.clear()
            mapTouched = false
            userMovedMap = false
            clearMap()
            val request = OndotBranchLocationTaskRequest(searchCriteria, searchText, fineLocationAuth, proximityRange)
            val task = OndotBranchLocationSearchTask(this, fineLocationAuth)
            task.execute(request)

            logger.logInfo(logTag, IntKeyXorDecoder.decode(21, "") + searchCriteria + IntKeyXorDecoder.decode(-53, "") + searchText)
        }

        // Returning false lets the editor's default handling of the action continue.
        return false
    }

    /**
     * A map tap hides the keyboard and the popup; INVISIBLE keeps the popup's layout space, unlike
     * the GONE used by the back key.
     */
    override fun onMapClick(latLng: LatLng) {
        try {
            hideKeyboard(searchEditText)
            popupLayout!!.visibility = View.INVISIBLE
        } catch (ex: ArrayIndexOutOfBoundsException) {
        }

    }

    /**
     * Starts a new search at the camera center after a drag, but only when searching is enabled
     * and the last move was inside the map. The drag flag is consumed first, so one drag leads to
     * at most one search, and a set skip flag swallows that search instead.
     */
    override fun onCameraIdle() {
        val cameraPosition = googleMap!!.cameraPosition
        logger.logInfo(logTag, IntKeyXorDecoder.decode(861, ""))

        if(searchEnabled) {
            if (mapTouched) {
                mapTouched = false

                if (skipNextSearch) {
                    setSkipNextSearch(false)
                } else {
                    places?.clear()
                    clearMap()

                    logger.logInfo(logTag, IntKeyXorDecoder.decode(6, "") + searchCriteria + IntKeyXorDecoder.decode(68, "") + cameraPosition.target.toString())

                    // The radius comes from the visible region, so zooming out widens the search
                    // up to the cap in getSearchRadius.
                    val request = OndotBranchLocationTaskRequest(searchCriteria, cameraPosition.target, false, getSearchRadius().toInt())
                    val task = OndotBranchLocationSearchTask(this, true)
                    task.execute(request)
                }
            }
        }

        // This only hides the notice; onResume, the receiver and performSearch are the ones that
        // show it.
        if (AppStateUtils.isLocationEnabled(this)) {
            locationDisabledLayout?.visibility = View.GONE
        }
    }

    @SuppressLint("Override")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResult: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult)

        // Code 1 comes from openUrl3 and starts the stored intent on grant. Code 101 comes from
        // setupMap and reruns performSearch(true), swallowing any exception.
        when(requestCode) {
            1 -> {
                if (grantResult.isNotEmpty() && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(pendingIntent2)
                } else {
                    Toast.makeText(this, XorStringDecoder.decode("", -83), Toast.LENGTH_SHORT).show()
                }
            }
            101 -> {
                if (grantResult.isNotEmpty() && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        performSearch(true)
                    } catch (ex: Exception) {
                    }
                }
            }
        }
    }

    public override fun onPostResume() {
        try {
            super.onPostResume()
            super.setSkipNextSearch2(2000L)
        } catch (ex: ArrayIndexOutOfBoundsException) {
        }

    }

    /**
     * Records whether a move gesture happened over the map.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only move events are examined; taps and other actions leave both flags unchanged.
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val mapRect = Rect()
                mapView!!.getDrawingRect(mapRect)

                val mapPosistion = IntArray(2)
                mapView!!.getLocationInWindow(mapPosistion)
                // The y coordinate is shifted by the map's top in the window before the test,
                // while x is used as given. With the map at y 200, a touch at y 250 is tested as
                // 50.
                val top = mapRect.contains(
                        event.x.toInt(),
                        event.y.toInt() - mapPosistion[1])

                mapTouched = top
                // Set by any move anywhere on the screen, not only over the map.
                userMovedMap = true
            }
        }

        // The event is always passed on, so the map and the other views still receive it.
        return super.dispatchTouchEvent(event)
    }

    // Hides the place popup when it is touched
    private fun hidePopup(view: View, event: MotionEvent) {
        try {
            // GONE removes the popup from layout until showPlaceDetails makes it visible again.
            popupLayout!!.visibility = View.GONE
        } catch (ex: ArrayIndexOutOfBoundsException) { }

    }

    /**
     * Opens the given value in an external app, asking for the needed permission first.
     *
     * @param url - value appended to the intent's data
     */
    private fun openUrl3(url: String?){
        // Kept in the field rather than a local so it survives until onRequestPermissionsResult;
        // the NEW_TASK flag lets it start as its own task.
        pendingIntent2 = Intent(XorStringDecoder.decode("", 4), Uri.parse(XorStringDecoder.decode("", 104) + url))
        pendingIntent2!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Without the permission nothing starts now; the request uses code 1, which
        // onRequestPermissionsResult matches back to this intent.
        val permissionCheck = ContextCompat.checkSelfPermission(this, XorStringDecoder.decode("", 4))
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(XorStringDecoder.decode("", 131)), 1)
        } else {
            startActivity(pendingIntent2)
        }
    }

    /**
     * Add marker to show the current location.
     * @param currentLocation user current location
     */
    private fun addCurrentLocationMarker(currentLocation: LatLng?) {
        // Show the custom marker for current location
        clearMap()

        // Only a point whose latitude and longitude are both zero is skipped; 0,10 still gets a
        // pin.
        if(currentLocation != null) {
            if (currentLocation.latitude != 0.toDouble() || currentLocation.longitude != 0.toDouble()) {
                googleMap!!.addMarker(
                        MarkerOptions().draggable(false).icon(
                                getMarkerIcon(R.drawable.findus_current_location_pin_icon)
                        ).position(currentLocation)
                )
            }
        }
    }

    /**
     * Fetches the details for the place of the clicked marker.
     *
     * @param marker - marker clicked
     * @return - returns the boolean value for if the event was handled or not.
     */
    private fun selectMarker(marker: Marker?): Boolean {

        // A marker with no snippet, such as the current-location pin, does nothing. Returning true
        // in every case marks the click as handled, so the map's default marker behavior does not
        // run.
        if (marker != null && marker.snippet != null) {
            val location = Pattern.compile("").split(marker.snippet!!)
            selectedPlaceId = location[0]
            fetchPlaceDetails()
        }

        return true
    }

    /**
     * Builds the place details request with the API key and fetches the details.
     */
    fun fetchPlaceDetails() {
        // The loading state and indicator are shown before the call. The request then runs
        // asynchronously, and PlaceDetailCallback, given this activity, handles the reply.
        updateLoadingState(1, 1, 0, null)
        showLoading(this)

        val client = HttpClientHolder.getClient()

        val baseUrl = IntKeyXorDecoder.decode(39, "")

        // toHttpUrlOrNull()!! throws if the base string does not parse as an HTTP URL. The first
        // parameter carries the deployment's Google API key and the second the selected place id.
        val requestUrl = baseUrl.toHttpUrlOrNull()!!.newBuilder()
                .addQueryParameter(IntKeyXorDecoder.decode(-57, ""), DeploymentConfigHolder.getInstance().deploymentConfiguration.googleAPIKey)
                .addQueryParameter(IntKeyXorDecoder.decode(34, ""), selectedPlaceId)
                .addQueryParameter(IntKeyXorDecoder.decode(149, ""), IntKeyXorDecoder.decode(4, "")).build().toString()

        val request = Request.Builder()
                .url(requestUrl)
                .build()

        client.newCall(request).enqueue(PlaceDetailCallback(this))

    }

    /**
     * Uses place detail fetched from the request to show to the UI screen.
     *
     * @param placesResult Place details information fetched.
     */
    private fun showPlaceDetails(placesResult: PlaceDetailResult) {
        // Each field is set only when present, so a missing name leaves the previous place's name
        // in the view.
        if (atmNameView != null && placesResult.result != null && placesResult.result!!.name != null) {
            atmNameView!!.text = placesResult.result!!.name
        }

        if (placesResult.result != null) {
            // With a phone number, the description joins address and phone and the call button is
            // enabled; without one, only the address is shown and the button is disabled.
            if (placesResult.result!!.formattedPhoneNumber != null) {
                val description = placesResult.result!!.formattedAddress + " " + placesResult.result!!.formattedPhoneNumber
                atmDescriptionView!!.text = description
                OnDotAppUtils.setButtonEnabled(true, callButton)
            } else {
                if (placesResult.result!!.formattedAddress != null) {
                    atmDescriptionView!!.text = placesResult.result!!.formattedAddress
                }
                OnDotAppUtils.setButtonEnabled(false, callButton)
            }
        }

        if (popupLayout != null) {
            popupLayout!!.visibility = View.VISIBLE
        }
        // Rebuilds the popup's content description from the texts just set, so it must run after
        // them.
        updateAccessibility()
        if (callButton != null) {
            // The listeners are replaced on every show, so each button acts on the latest details.
            callButton!!.setOnClickListener { view -> openWebsiteClick(this, placesResult, view) }
        }
        if (descriptionButton != null) {
            descriptionButton!!.setOnClickListener { view -> getDirectionsClick(this, placesResult, view) }
        }
    }

    /**
     * Provides accessibility for the popupLayout data to align with TalkBack and visually.
     */
    private fun updateAccessibility() {
        // With no popup this returns early. Otherwise the popup's content description becomes the
        // name and description joined, and a hover-enter event is sent after focus-cleared.
        if (popupLayout == null) { return }
        popupLayout!!.visibility = View.VISIBLE
        val popupDescription = atmNameView!!.text.toString() + XorStringDecoder.decode("", 209) + atmDescriptionView!!.text
        popupLayout!!.contentDescription = popupDescription
        popupLayout!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
        popupLayout!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
    }

    /**
     * Opens directions to the selected place.
     *
     * @param selectedPlaceDetail The selected place
     */
    private fun getDirectionsSafely(selectedPlaceDetail: PlaceDetailResult, view: View) {
        // Only ArrayIndexOutOfBoundsException is caught; other exceptions from getDirections still
        // propagate.
        try {
            getDirections(selectedPlaceDetail)
        } catch (ex: ArrayIndexOutOfBoundsException) { }
    }

    private fun openWebsite(selectedPlaceDetail: PlaceDetailResult, view: View) {
        try {
            // The formatted phone number is what goes to openUrl3, so this button acts on the
            // phone number.
            openUrl3(selectedPlaceDetail.result!!.formattedPhoneNumber)
        } catch (ex: ArrayIndexOutOfBoundsException) { }
    }

    /**
     * Companion state is static: skipNextSearch and isWorldZoom are shared by every instance and
     * outlive a recreated activity, while the functions only forward to the instance passed in.
     */
    companion object {
        private const val logTag = ""
        /**
         * When true, onCameraIdle skips the next drag search and resets the flag; inside this
         * class it is only ever set to false.
         */
        private var skipNextSearch = false
        private var isWorldZoom = false

        @JvmStatic
        fun getLocationDisabledLayout(findUsActivity: FindUsActivity): LinearLayout? {
            return findUsActivity.locationDisabledLayout
        }

        @JvmStatic
        fun setWorldZoom(worldZoom: Boolean) {
            FindUsActivity.isWorldZoom = worldZoom
        }

        @JvmStatic
        fun openWebsiteClick(findUsActivity: FindUsActivity, selectedPlaceDetail: PlaceDetailResult, view: View) {
            findUsActivity.openWebsite(selectedPlaceDetail, view)
        }

        @JvmStatic
        fun getDirectionsClick(findUsActivity: FindUsActivity, selectedPlaceDetail: PlaceDetailResult, view: View) {
            findUsActivity.getDirectionsSafely(selectedPlaceDetail, view)
        }

        /** The place popup's call button, as the shared click listeners call it. */
        @JvmStatic
        fun onPlaceDetailClick(findUsActivity: FindUsActivity, selectedPlaceDetail: PlaceDetailResult, view: View) {
            findUsActivity.openWebsite(selectedPlaceDetail, view)
        }

        /** The place popup's directions button, as the shared click listeners call it. */
        @JvmStatic
        fun onPlaceDetailActionClick(findUsActivity: FindUsActivity, selectedPlaceDetail: PlaceDetailResult, view: View) {
            findUsActivity.getDirectionsSafely(selectedPlaceDetail, view)
        }

        @JvmStatic
        fun onMarkerClick(findUsActivity: FindUsActivity, marker: Marker): Boolean {
            return (findUsActivity.selectMarker(marker))
        }

        @JvmStatic
        fun clearSearchClick(findUsActivity: FindUsActivity, view: View) {
            findUsActivity.clearSearchText(view)
        }

        @JvmStatic
        fun hidePopupOnTouch(findUsActivity: FindUsActivity, view: View, event: MotionEvent) {
            findUsActivity.hidePopup(view, event)
        }

        @JvmStatic
        fun setSkipNextSearch(skip: Boolean) {
            skipNextSearch = skip
        }

        /**
         * Shows the fetched place details.
         */
        @JvmStatic
        fun showPlaceDetailsFor(findUsActivity: FindUsActivity, placeDetails: PlaceDetailResult) {
            // Only ArrayIndexOutOfBoundsException is caught; other failures from showPlaceDetails
            // propagate to the caller.
            try {
            findUsActivity.showPlaceDetails(placeDetails)
            } catch (ex: ArrayIndexOutOfBoundsException) { }
        }
    }
}
