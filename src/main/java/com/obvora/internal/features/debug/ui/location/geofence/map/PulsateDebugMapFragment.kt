/*
 * A debug screen that draws every circular and polygonal fence and the first 20 stored location
 * fixes on a Google map, with a sliding list below it and info cards for a tapped shape.
 * onCreateView inflates the bindings and sets up the hidden list, its adapter and its tabs.
 * onResume attaches a child SupportMapFragment, requests the map and subscribes to the adapters'
 * click subjects and the shared FAB subject. onMapReady then observes the map view model: each
 * fence emission clears and redraws the map, then asks for the location history, which draws the
 * fix circles. The bindings, mGoogleMap and mIsListVisible are shared by every handler, and
 * showing any card slides the list back down.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvora.R
import com.obvora.databinding.DebugGeofenceActivityCardBinding
import com.obvora.databinding.DebugGeofenceActivityCardPolygonBinding
import com.obvora.databinding.DebugGeofenceActivityFragmentBinding
import com.obvora.databinding.DebugGeofenceActivityListBinding
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceViewModel
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Random

internal class PulsateDebugMapFragment : Fragment(), OnMapReadyCallback {

    companion object {
        /**
         * Takes no arguments; all of the fragment's state is built in its lifecycle callbacks.
         */
        fun newInstance(): PulsateDebugMapFragment {
            return PulsateDebugMapFragment()
        }

        /** The geofence card's close button: the card hides. */
        @JvmStatic
        fun onGeofenceCardCloseClick(fragment: PulsateDebugMapFragment, view: android.view.View) {
            // The binding is only set between onCreateView and onDestroyView, so a call outside
            // that span throws a NullPointerException.
            fragment.mGeofenceBinding!!.geofenceCardView.visibility = android.view.View.INVISIBLE
        }

        /** A polygon click from a listener outside the fragment: its fence's card is shown. */
        fun onPolygonMapClick(fragment: PulsateDebugMapFragment?, polygon: Polygon) {
            // A null fragment makes this do nothing. A polygon whose tag is not a
            // PulsatePolygonalGeofence throws in showPolygonData's cast.
            fragment?.showPolygonData(polygon)
        }

        /** A fence row's click from the shared click listeners: the map shows the fence. */
        @JvmStatic
        fun onGeofenceClick(geofence: PulsateGeofence, fragment: PulsateDebugMapFragment, view: android.view.View) {
            fragment.onShowFenceClick(geofence)
        }

        /**
         * The geofence card's click: the map centres on the fence shown and zooms in so that it
         * is clear which fence the card describes.
         */
        @JvmStatic
        fun onGeofenceCardClick(geofence: PulsateGeofence, fragment: PulsateDebugMapFragment, view: android.view.View) {
            // With no map (before onMapReady, or after onDestroyView) the safe call skips the
            // camera move. Zoom 15 matches every other "show" action in this class.
            fragment.mGoogleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(geofence.getLat(), geofence.getLng()), 15f)
            )
        }

        /** A fence row's copy button from the shared click listeners: the fence is copied. */
        @JvmStatic
        fun onCircleCopyClick(geofence: PulsateGeofence, fragment: PulsateDebugMapFragment, view: android.view.View) {
            fragment.onCopyFenceClick(geofence)
        }

        /**
         * A circle's click on the map: a geofence circle shows its card, any other circle is a
         * location fix and shows the fix.
         */
        @JvmStatic
        fun onCircleMapClick(fragment: PulsateDebugMapFragment, circle: Circle) {
            // `as?` yields null for any tag that is not a PulsateGeofence. drawLocationHistory
            // tags fix circles with a PulsateLocationHistoryDBO, so that is the only other tag the
            // hard cast accepts. Any other tag throws ClassCastException.
            if (circle.tag as? PulsateGeofence == null) {
                fragment.showLocationData(circle.tag as PulsateLocationHistoryDBO)
            } else {
                fragment.showCircleData(circle.tag as PulsateGeofence?)
            }
        }

        /**
         * A tab of the list's bottom navigation: "all" and "geofence" show the fence list with
         * their filter, "history" the location fixes. The tab is always shown as selected.
         */
        @JvmStatic
        fun onBottomNavItemSelected(fragment: PulsateDebugMapFragment, menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.bn_all -> {
                    // The "all" and "geofence" tabs share one adapter and differ only in the
                    // filter value they pass to the map view model.
                    fragment.mListBinding!!.adglRecyclerView.adapter = fragment.mAdapter
                    fragment.mMapViewModel.setListFilter(0)
                }

                R.id.bn_geofence -> {
                    fragment.mListBinding!!.adglRecyclerView.adapter = fragment.mAdapter
                    fragment.mMapViewModel.setListFilter(1)
                }

                R.id.bn_history -> {
                    // Only the adapter is swapped, so the fence filter from the last fence tab is
                    // kept for when the user returns.
                    fragment.mListBinding!!.adglRecyclerView.adapter = fragment.mLocationAdapter
                }
            }
            return true
        }

        /** The screen's LiveData and Rx values, each handed to its Kotlin observer unchanged. */
        @JvmStatic
        fun relayMapReady(observer: (Any?) -> Unit, value: Any?) = observer(value)

        @JvmStatic
        fun relayMapReadyAlt(observer: (Any?) -> Unit, value: Any?) = observer(value)

        @JvmStatic
        fun relayMapReadyLast(observer: (Any?) -> Unit, value: Any?) = observer(value)

        @JvmStatic
        fun relayResumeFourth(observer: (Any?) -> Unit, value: Any?) = observer(value)

        @JvmStatic
        fun switchedFunctionConsumerAcceptDefault(observer: (Any?) -> Unit, value: Any?) = observer(value)

        /** A location fix's click from the shared click listeners: the map shows the fix. */
        @JvmStatic
        fun onLocationHistoryClick(history: PulsateLocationHistoryDBO, fragment: PulsateDebugMapFragment, view: android.view.View) {
            fragment.onShowLocationClick(history)
        }
    }

    /**
     * Scoped to the activity, so it is shared with the rest of the debug screen. It supplies the
     * FAB click subject and receives the map-visible flag.
     */
    private val mViewModel: PulsateDebugGeofenceViewModel by activityViewModels()
    /**
     * Scoped to this fragment. It supplies the fences, the location history and the last known
     * location observed in onMapReady.
     */
    private val mMapViewModel: PulsateDebugMapViewModel by viewModels()
    /**
     * Holds the subscriptions made in onResume. onPause clears it so each resume subscribes once,
     * without stacking duplicates.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Created eagerly, nulled in onDestroyView and recreated in onCreateView, so a new view gets a
     * new adapter.
     */
    private var mLocationAdapter: PulsateDebugMapLocationListAdapter? =
        PulsateDebugMapLocationListAdapter()
    private var mAdapter: PulsateDebugMapListAdapter? = PulsateDebugMapListAdapter()
    /**
     * Set by the map when its location layer activates and nulled on deactivate. Locations from
     * lastKnownLocationUpdates reach the blue dot only while it is set.
     */
    private var mMapLocationListener: LocationSource.OnLocationChangedListener? =
        null
    /**
     * Null until onMapReady and again after onDestroyView. onResume requests the map only while
     * this is null.
     */
    private var mGoogleMap: GoogleMap? = null
    private var mFragment: SupportMapFragment? = null
    /**
     * This binding and the three below are valid only between onCreateView and onDestroyView. They
     * are used with `!!`, so handlers must not run outside that span.
     */
    private var mBinding: DebugGeofenceActivityFragmentBinding? = null
    private var mListBinding: DebugGeofenceActivityListBinding? = null
    private var mGeofenceBinding: DebugGeofenceActivityCardBinding? = null
    private var mPolygonBinding: DebugGeofenceActivityCardPolygonBinding? = null
    /**
     * True while the list is slid up. Every card display and every second FAB toggle slides the
     * list down and resets it.
     */
    private var mIsListVisible = false

    /**
     * Updates the [Circle]s on the GoogleMap
     */
    private fun drawGeofences(
        geofences: MutableList<PulsateGeofence>
    ) {
        // draw the largest circles first, they will appear underneath the small ones
        geofences.sortWith { fence1: PulsateGeofence, fence2: PulsateGeofence ->
            fence2.radius.compareTo(
                fence1.radius
            )
        }
        // Callers must have a map. Drawing order decides stacking, so for radii 50, 300 and 100
        // the sort gives 300, 100, 50, and the 50 m circle ends up on top and stays tappable.
        for (geofence in geofences) {
            // Each circle gets a new random RGB fill with alpha 100 of 255, so colours change on
            // every redraw.
            val random = Random()
            val circle = mGoogleMap!!.addCircle(
                CircleOptions().center(LatLng(geofence.lat, geofence.lng))
                    .radius(geofence.radius.toDouble())
                    .fillColor(
                        Color.argb(
                            100,
                            random.nextInt(256),
                            random.nextInt(256),
                            random.nextInt(256)
                        )
                    )
                    .strokeColor(Color.TRANSPARENT).clickable(true)
            )
            // The tag lets onCircleMapClick tell fence circles from location-fix circles and read
            // the fence back.
            circle.tag = geofence
        }
    }

    /**
     * Updates the [Circle]s of all [PulsateFence]s on the GoogleMap
     */
    private fun drawGeofencesAndPolygons(
        fences: List<PulsateFence>
    ) {
        // Fences that arrive before the map exists are not drawn. The next emission draws them.
        if (mGoogleMap == null) {
            return
        }
        val geofences: MutableList<PulsateGeofence> = ArrayList()
        val polygons: MutableList<PulsatePolygonalGeofence> = ArrayList()
        // Fences that are neither circular nor polygonal are dropped from the map. The list
        // adapter still receives them.
        for (fence in fences) {
            if (fence is PulsateGeofence) {
                geofences.add(fence)
            } else if (fence is PulsatePolygonalGeofence) {
                polygons.add(fence)
            }
        }
        // clear removes every shape, including the location-fix circles, so the whole picture is
        // rebuilt from the fence list each time.
        mGoogleMap!!.clear()
        drawGeofences(geofences)
        drawPolygons(polygons)

        // Requests the location history again so the locationHistory observer can redraw the fix
        // circles that clear just removed.
        mMapViewModel.getPulsateLocationHistory()
    }

    private fun drawLocationHistory(
        locationHistories: List<PulsateLocationHistoryDBO>
    ) {
        // Each fix becomes a clickable circle centred on the fix, with a radius equal to its
        // accuracy in metres.
        for (location in locationHistories) {
            val latitude = location.latitude
            val longitude = location.longitude
            val accuracy = location.accuracy

            // The boundary is inclusive. Accuracy 35 gives a solid black 35 m circle, while 250
            // gives a 250 m black circle at alpha 50 so it does not hide the map.
            if (accuracy <= 100f) {

                val circle: Circle = mGoogleMap!!.addCircle(
                    CircleOptions().center(LatLng(latitude, longitude))
                        .radius(accuracy.toDouble())
                        .fillColor(
                            Color.BLACK
                        )
                        .strokeColor(Color.TRANSPARENT).clickable(true)
                )

                // The tag lets a click on this circle open the fix in the shared card.
                circle.tag = location

            } else {
                val circle: Circle = mGoogleMap!!.addCircle(
                    CircleOptions().center(LatLng(latitude, longitude))
                        .radius(accuracy.toDouble())
                        .fillColor(
                            Color.argb(
                                50,
                                0,
                                0,
                                0
                            )
                        )
                        .strokeColor(Color.TRANSPARENT).clickable(true)
                )

                circle.tag = location
            }
        }
    }

    /**
     * Updates the GoogleMap with a set of [PulsatePolygonalGeofence]s
     */
    private fun drawPolygons(
        polygons: List<PulsatePolygonalGeofence>
    ) {
        // Like the circles, each polygon gets a new random fill at alpha 100 with no stroke.
        for (geofence in polygons) {
            val random = Random()
            val polygonOptions: PolygonOptions = PolygonOptions()
                .fillColor(
                    Color.argb(
                        100,
                        random.nextInt(256),
                        random.nextInt(256),
                        random.nextInt(256)
                    )
                )
                .strokeColor(Color.TRANSPARENT)
                .clickable(true)
            for (location in geofence.getPath()) {
                // Path points are stored longitude first, so index 1 is the latitude. For example,
                // [13.4, 52.5] becomes LatLng(52.5, 13.4).
                polygonOptions.add(LatLng(location[1], location[0]))
            }
            val polygon: Polygon = mGoogleMap!!.addPolygon(polygonOptions)

            // store the PulsatePolygonalGeofence inside the Polygon, so we can retrieve the data if this
            // Polygon is clicked in the map
            polygon.tag = geofence
        }
    }

    /**
     * Handles a copy button click event
     */
    private fun onCopyFenceClick(
        pulsateFence: PulsateFence?
    ) {
        // The cast is `as`, not `as?`, so a polygonal fence passed in throws ClassCastException. A
        // null fence copies nothing and shows no toast.
        val pulsateGeofence: PulsateGeofence? = pulsateFence as PulsateGeofence?
        val clipboard: ClipboardManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (pulsateGeofence != null) {
            // The clip holds the fence's toString text under the label shown.
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    "PulsateGeofence Data",
                    pulsateGeofence.toString()
                )
            )
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles a click event on a show button
     */
    private fun onShowFenceClick(
        pulsateFence: PulsateFence?
    ) {
        // A circular fence zooms to its centre and opens its card. A polygon only zooms to
        // getPolygonCenter with no card. Null or other types do nothing, and the map must exist.
        if (pulsateFence is PulsateGeofence) {
            val cameraPosition: LatLng = LatLng(pulsateFence.lat, pulsateFence.lng)
            mGoogleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    cameraPosition, 15f
                )
            )
            showCircleData(pulsateFence)
        } else if (pulsateFence is PulsatePolygonalGeofence) {
            val cameraPosition: LatLng = LatLng(
                pulsateFence.getPolygonCenter().latitude,
                pulsateFence.getPolygonCenter().longitude
            )
            mGoogleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    cameraPosition, 15f
                )
            )
        }
    }


    /**
     * A null fix is ignored. Otherwise the map zooms to the fix and the shared card shows it.
     */
    private fun onShowLocationClick(
        pulsateLocationHistoryDBO: PulsateLocationHistoryDBO?
    ) {
        if (pulsateLocationHistoryDBO != null) {
            val cameraPosition: LatLng = LatLng(
                pulsateLocationHistoryDBO.latitude,
                pulsateLocationHistoryDBO.longitude
            )
            mGoogleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    cameraPosition, 15f
                )
            )
            showLocationData(pulsateLocationHistoryDBO)
        }
    }

    /**
     * Handles a click event on a trigger button.
     */
    private fun onTriggerFenceClick(
        pulsateFence: PulsateFence?
    ) {
        // Same cast rule as onCopyFenceClick: only circular fences or null are accepted. Null
        // fails with `!!` only when ENTER or EXIT is pressed.
        val pulsateGeofence: PulsateGeofence? = pulsateFence as PulsateGeofence?

        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(
            requireContext()
        )
        alertDialog.setTitle("Debug Geofence")
        alertDialog.setMessage("What kind of Trigger Event do you want to send?")
        // ENTER sends a PulsateSendGeofence with event 1 and EXIT one with event 2. Each uses the
        // fence's id, name and coordinates, the current time and the FORCE method, started with
        // tryAgain. requireContext inside the callback throws if the fragment is detached by then.
        alertDialog.setPositiveButton(
            "ENTER"
        ) { _: DialogInterface?, _: Int ->
            PulsateSendGeofence(
                requireContext(),
                "",
                pulsateGeofence!!.getGuid(),
                pulsateGeofence.getName(),
                1,
                System.currentTimeMillis(),
                pulsateGeofence.getLat(),
                pulsateGeofence.getLng(),
                PulsateConstants.SendDataMethod.FORCE
            ).tryAgain()
        }
        // CANCEL only closes the dialog.
        alertDialog.setNeutralButton(
            "CANCEL"
        ) { _: DialogInterface?, _: Int ->

            // Nothing to do here
        }
        alertDialog.setNegativeButton(
            "EXIT"
        ) { _: DialogInterface?, _: Int ->
            PulsateSendGeofence(
                requireContext(),
                "",
                pulsateGeofence!!.getGuid(),
                pulsateGeofence.getName(),
                2,
                System.currentTimeMillis(),
                pulsateGeofence.getLat(),
                pulsateGeofence.getLng(),
                PulsateConstants.SendDataMethod.FORCE
            ).tryAgain()
        }
        // Dismissing by back press or an outside tap sends nothing, the same as CANCEL.
        alertDialog.setCancelable(true)

        val alert: AlertDialog = alertDialog.create()
        alert.show()
    }

    /**
     * Sets a bottom padding on the navigation item views.
     */
    private fun removeTextLabel(
        bottomNavigationView: BottomNavigationView
    ) {
        // Pads the three tab item views with a bottom padding of 25 pixels, not dp. The method
        // does not hide the text labels.
        val intList: MutableList<Int> = ArrayList<Int>()
        intList.add(R.id.bn_all)
        intList.add(R.id.bn_geofence)
        intList.add(R.id.bn_history)

        for (integer in intList) {
            // If any id is not found, the whole loop stops here, so the tabs after it stay
            // unpadded.
            val view: View = bottomNavigationView.findViewById<View>(integer)
                ?: return
            if (view is MenuView.ItemView) {
                // Only real menu item views are padded.
                view.setPadding(0, 0, 0, 25)
            }
        }
    }

    private fun setupBottomNavigationView() {
        // Tab taps go through GeofenceMapListener with this fragment. After that, "all" is
        // selected by default and the padding is applied.
        mListBinding!!.adglBottomNavigation.setOnNavigationItemSelectedListener(GeofenceMapListener(this))
        // set the default selection to be "all".
        mListBinding!!.adglBottomNavigation.setSelectedItemId(R.id.bn_all)
        removeTextLabel(mListBinding!!.adglBottomNavigation)
    }

    private fun setupGoogleMap(
        googleMap: GoogleMap
    ) {
        // Stored first so that the click handlers and later draws can reach the map.
        this.mGoogleMap = googleMap

        // Polygon clicks go straight to showPolygonData, which expects the
        // PulsatePolygonalGeofence tag set in drawPolygons.
        googleMap.setOnPolygonClickListener { polygon: Polygon ->
            showPolygonData(
                polygon
            )
        }
        googleMap.setOnCircleClickListener(GeofenceMapListener(this))
        // The location layer is only turned on with fine location granted, since enabling it
        // without that permission throws SecurityException. Without it, mMapLocationListener stays
        // null and location updates are dropped.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            // A custom LocationSource means the blue dot follows the view model's
            // lastKnownLocationUpdates rather than the map's own provider.
            googleMap.setLocationSource(object : LocationSource {
                override fun activate(listener: LocationSource.OnLocationChangedListener) {
                    mMapLocationListener = listener
                }

                override fun deactivate() {
                    mMapLocationListener = null
                }
            })
            googleMap.isMyLocationEnabled = true
        }
    }

    private fun setupRecyclerView() {
        // The list shows the fence adapter by default. The history tab swaps in the location
        // adapter.
        mListBinding!!.adglRecyclerView.layoutManager = LinearLayoutManager(activity
        )
        mListBinding!!.adglRecyclerView.adapter = mAdapter
    }

    /**
     * Sets up the card close buttons and hides the list.
     */
    private fun setupUI() {
        // setup the card clicks to hide the cards
        mGeofenceBinding!!.geofenceCardClose
            .setOnClickListener { v: View? -> mGeofenceBinding!!.geofenceCardView.visibility = View.INVISIBLE }
        mPolygonBinding!!.polygonCardClose
            .setOnClickListener { v: View? -> mPolygonBinding!!.polygonCardView.visibility = View.INVISIBLE }

        // hide the geofence list by default. Set it to INVISIBLE so the getHeight() method returns an answer
        mListBinding!!.adglConstraint.visibility = View.INVISIBLE

        // once the getHeight() method returns a value, hide the list completely by moving it to its lowest point
        mListBinding!!.adglConstraint.post {
            // Moving the list down by its own height places its top at its bottom edge, out of
            // view. showCircleData, showLocationData, showPolygonData and toggleGeofenceList all
            // slide between this offset and 0.
            mListBinding!!.adglConstraint.translationY =
                mListBinding!!.adglConstraint.height.toFloat()
            // Made visible only after the move, so the list does not flash on screen during the
            // first layout.
            mListBinding!!.adglConstraint.visibility = View.VISIBLE
        }
    }

    /**
     * Draws the data from the selected geofence in the bottom card element
     */
    private fun showCircleData(
        pulsateGeofence: PulsateGeofence?
    ) {
        // Showing a card slides an open list down over 500 ms, so the card is not covered.
        if (mIsListVisible) {
            mIsListVisible = false
            mListBinding!!.adglConstraint.animate()
                .translationY((mListBinding!!.adglConstraint.height).toFloat())
                .setDuration(500)
                .start()
        }
        // A null fence throws here through `!!`. The card fields are plain "Label: value" strings
        // built with %s.
        mGeofenceBinding!!.geofenceCardName.text = String.format(
            "Name: %s", pulsateGeofence!!.getName()
        )
        mGeofenceBinding!!.geofenceCardGuid.text = String.format(
            "Guid: %s", pulsateGeofence.getGuid()
        )
        mGeofenceBinding!!.geofenceCardLat.text = String.format(
            "Lat: %s", pulsateGeofence.getLat()
        )
        mGeofenceBinding!!.geofenceCardLng.text = String.format(
            "Lng: %s", pulsateGeofence.getLng()
        )
        mGeofenceBinding!!.geofenceCardRadius.text = String.format(
            "Radius: %s", pulsateGeofence.getRadius()
        )
        mGeofenceBinding!!.geofenceCardDistance.text = String.format(
            "Distance: %s", pulsateGeofence.getDistance()
        )
        // Only one card is visible at a time: the circle card is shown and the polygon card
        // hidden.
        mGeofenceBinding!!.geofenceCardView.visibility = View.VISIBLE
        mPolygonBinding!!.polygonCardView.visibility = View.INVISIBLE

        // The card listeners are replaced on every call, so they always act on the fence shown
        // last.
        mGeofenceBinding!!.geofenceCardView.setOnClickListener { v: View? ->
            // have the map move the selected geofence to the center, zoom in so it's clear what we're looking at
            val cameraPosition = LatLng(
                pulsateGeofence.getLat(),
                pulsateGeofence.getLng()
            )
            mGoogleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    cameraPosition, 15f
                )
            )
        }

        // setup the button click listeners
        mGeofenceBinding!!.geofenceCardCopyBtn
            .setOnClickListener { v: View? -> onCopyFenceClick(pulsateGeofence) }
        // Trigger opens the ENTER/EXIT dialog for this fence.
        mGeofenceBinding!!.geofenceCardTriggerBtn
            .setOnClickListener { v: View? -> onTriggerFenceClick(pulsateGeofence) }
    }

    /**
     * Draws the data from the selected location in the bottom card element
     */
    private fun showLocationData(
        pulsateLocationHistoryDBO: PulsateLocationHistoryDBO?
    ) {
        // Same list-collapse step as in showCircleData.
        if (mIsListVisible) {
            mIsListVisible = false
            mListBinding!!.adglConstraint.animate()
                .translationY((mListBinding!!.adglConstraint.height).toFloat())
                .setDuration(500)
                .start()
        }
        // The fence card is reused for fixes. The name field shows the time, the guid field the
        // uid and the radius field the accuracy. A null fix prints "null" in the %s fields.
        mGeofenceBinding!!.geofenceCardName.text = String.format(
            "Location Time: %s", PulsateDebugUtils.getReadableTime(
                pulsateLocationHistoryDBO?.timeMillis
            )
        )
        mGeofenceBinding!!.geofenceCardGuid.text = String.format(
            "UUID: %s", pulsateLocationHistoryDBO?.uid
        )
        mGeofenceBinding!!.geofenceCardLat.text = String.format(
            "Lat: %s", pulsateLocationHistoryDBO?.latitude
        )
        mGeofenceBinding!!.geofenceCardLng.text = String.format(
            "Lng: %s", pulsateLocationHistoryDBO?.longitude
        )
        mGeofenceBinding!!.geofenceCardRadius.text = String.format(
            "Accuracy: %s", pulsateLocationHistoryDBO?.accuracy
        )
        // A fix has no distance, so the value left by the previous fence is blanked.
        mGeofenceBinding!!.geofenceCardDistance.text = ""
        // Copy and trigger listeners are removed so the buttons cannot act on a fence shown
        // earlier.
        mGeofenceBinding!!.geofenceCardCopyBtn.setOnClickListener(null)
        mGeofenceBinding!!.geofenceCardTriggerBtn.setOnClickListener(null)
        mGeofenceBinding!!.geofenceCardView.visibility = View.VISIBLE
        mPolygonBinding!!.polygonCardView.visibility = View.INVISIBLE

        // A tap on the card zooms to this fix. A null fix does nothing.
        mGeofenceBinding!!.geofenceCardView.setOnClickListener { v: View? ->
            // have the map move the selected location to the center, zoom in so it's clear what we're looking at
            if (pulsateLocationHistoryDBO != null) {
                val cameraPosition = LatLng(
                    pulsateLocationHistoryDBO.latitude,
                    pulsateLocationHistoryDBO.longitude
                )
                mGoogleMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        cameraPosition, 15f
                    )
                )
            }
        }
    }

    /**
     * Draws the data of the selected polygon in a bottom card element
     */
    private fun showPolygonData(
        polygon: Polygon
    ) {
        // The tag must be a PulsatePolygonalGeofence set by drawPolygons. Otherwise the cast or
        // the `!!` below throws.
        val pulsateFence: PulsatePolygonalGeofence? = polygon.tag as PulsatePolygonalGeofence?
        mPolygonBinding!!.polygonCardName.text = String.format("Name: %s", pulsateFence!!.getName())
        mPolygonBinding!!.polygonCardGuid.text = String.format("Guid: %s", pulsateFence.getGuid())
        // The location and path text come from the fence's own formatting methods.
        mPolygonBinding!!.polygonCardLocation.text = pulsateFence.locationToString()
        mPolygonBinding!!.polygonCardPath.text = pulsateFence.pathToString()
        // Only the polygon card is visible now. The list is then collapsed in the same way as for
        // the other cards.
        mPolygonBinding!!.polygonCardView.visibility = View.VISIBLE
        mGeofenceBinding!!.geofenceCardView.visibility = View.INVISIBLE
        if (mIsListVisible) {
            mIsListVisible = false
            mListBinding!!.adglConstraint.animate()
                .translationY((mListBinding!!.adglConstraint.height).toFloat())
                .setDuration(500)
                .start()
        }
    }

    /**
     * Toggles the visibility of the list view result in an animated way
     */
    private fun toggleGeofenceList() {
        // Until the map is ready, the FAB does nothing.
        if (mGoogleMap == null) {
            return
        }
        // refresh the latest data, then adjust visibility
        mMapViewModel.refreshAllData()
        if (!mIsListVisible) {
            mIsListVisible = true
            // Opening slides the list to its laid-out position and hides the polygon card. The
            // circle card is left as it is.
            mListBinding!!.adglConstraint.animate()
                .translationY(0f)
                .setDuration(500).start()
            mPolygonBinding!!.polygonCardView.visibility = View.INVISIBLE
        } else {
            mIsListVisible = false
            mListBinding!!.adglConstraint.animate()
                .translationY((mListBinding!!.adglConstraint.height).toFloat())
                .setDuration(500)
                .start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DebugGeofenceActivityFragmentBinding.inflate(
            inflater, container, false
        )

        // The three included layouts give the list, circle-card and polygon-card bindings.
        mListBinding = mBinding!!.debugGeofenceActivityList
        mGeofenceBinding = mBinding!!.debugGeofenceActivityCard
        mPolygonBinding = mBinding!!.debugGeofenceActivityCardPolygon
        // setupUI must run while the bindings are set. The adapters are recreated before
        // setupRecyclerView so it attaches a non-null adapter, and the tabs are wired last.
        setupUI()
        if (mAdapter == null) mAdapter = PulsateDebugMapListAdapter()
        if (mLocationAdapter == null) mLocationAdapter = PulsateDebugMapLocationListAdapter()
        setupRecyclerView()
        setupBottomNavigationView()

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the map makes the next onResume request it again for the new view. The adapters
        // and bindings are dropped with the view.
        mGoogleMap = null
        mAdapter = null
        mLocationAdapter = null
        mBinding = null
        mListBinding = null
        mGeofenceBinding = null
        mPolygonBinding = null
    }

    override fun onMapReady(
        googleMap: GoogleMap
    ) {
        // The map is stored and wired before the observers run, since every draw and camera call
        // uses mGoogleMap.
        setupGoogleMap(googleMap)

        // draw the initial geofences and polygons onto the Google Map
        mMapViewModel.pulsateFencesLiveData
            .observe(viewLifecycleOwner) { pulsateFences: List<PulsateFence> ->
                mAdapter!!.setPulsateFences(pulsateFences)
                // Each fence emission updates the list and redraws the map from scratch.
                drawGeofencesAndPolygons(pulsateFences)
            }
        mMapViewModel.lastKnownLocationUpdates
            .observe(viewLifecycleOwner) { location: Location ->
                if (mMapLocationListener != null) {
                    // Locations are forwarded only while the map's location layer is active.
                    mMapLocationListener!!.onLocationChanged(
                        location
                    )
                }
            }
        mMapViewModel.locationHistory.observe(viewLifecycleOwner) {
            // The history tab gets the full list, while the map draws only its first 20 entries.
            mLocationAdapter!!.setPulsateLocationHistory(it)
            drawLocationHistory(
                it.take(20)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the subscriptions but leaves the container usable for the next onResume.
        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // The child fragment manager keeps the map fragment across view recreation, so an existing
        // one is reused before a new one is added.
        var fragmentResults = this.childFragmentManager

        // setup the SupportFragment for Google Maps
        mFragment = fragmentResults.findFragmentById(
            R.id.map_container
        ) as SupportMapFragment?
        if (mFragment == null) {
            mFragment = SupportMapFragment.newInstance()
            val fragmentTransaction: FragmentTransaction = fragmentResults.beginTransaction()
            fragmentTransaction.add(
                R.id.map_container, mFragment!!, null
            )
            // commit is asynchronous, but getMapAsync below works on the instance whether or not
            // it is attached yet.
            fragmentTransaction.commit()
        }
        // The map is requested only when none is held, that is, on the first resume and after
        // onDestroyView.
        if (mGoogleMap == null) {
            mFragment!!.getMapAsync(this)
        }

        // Handle user interactions on child views using RxJava
        mCompositeDisposable.add(mAdapter!!.onCopyFenceClickSubject.subscribe { pulsateFence: PulsateFence? ->
                onCopyFenceClick(pulsateFence)
            })
        // Each adapter subject forwards a row action to the private handler of the same name. All
        // of these subscriptions are cleared again in onPause.
        mCompositeDisposable.add(mAdapter!!.onShowFenceClickSubject.subscribe { pulsateFence: PulsateFence? ->
                onShowFenceClick(pulsateFence)
            })
        mCompositeDisposable.add(mLocationAdapter!!.onShowLocationClickSubject.subscribe { pulsateLocationHistoryDBO: PulsateLocationHistoryDBO? ->
                onShowLocationClick(pulsateLocationHistoryDBO)
            })
        mCompositeDisposable.add(mAdapter!!.onTriggerFenceClickSubject.subscribe { pulsateFence: PulsateFence? ->
                onTriggerFenceClick(pulsateFence)
            })
        // Every FAB press in the shared view model toggles the list. The event value is ignored.
        mCompositeDisposable.add(mViewModel.onFabClickSubject.subscribe { event: Boolean? ->
                toggleGeofenceList()
            })
        // Tells the activity-scoped view model that the map is shown.
        mViewModel.setMapVisibility(true)
    }
}
