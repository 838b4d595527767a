/*
 * Shows bank ATM and branch locations as markers on a Google map and as a list, inside a
 * LocationActivity host. onActivityCreated requests the map asynchronously, and MapReadyCallback
 * then binds the views, checks the fine-location permission and calls refreshLocation.
 * refreshLocation calls updateMapCamera to clear and redraw the camera, the current-location pin
 * and the location markers from the LocationDataContainer held in AppSession, and calls
 * startLocationService to start LocationService with the optional searchBundle. When the app
 * returns to the foreground, DataHandler passes the saved state to handleLocationStatus, which
 * reads the LocationStatusDataContainer and re-enables search. The static pendingCameraTarget
 * carries a camera position across the detail screen, and each marker's snippet holds its index
 * into locations.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.LocationDetailActivity;
import com.banking.bankinglibrary.adapters.LocationAdapter;
import com.banking.bankinglibrary.adapters.TextListAdapter;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationStatusDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.services.LocationService;
import com.banking.bankinglibrary.tab.components.CustomSupportMapFragment;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import events.AppSession;
import callbacks.LocationFragmentRef;
import callbacks.PermissionCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends BaseBankingFragment implements AdapterView.OnItemClickListener, LocationFragmentRef, PermissionCallback {
	/**
	 * Request code passed to PermissionHelper when asking for fine location;
	 * onRequestPermissionsResult ignores results that carry any other code.
	 */
	private static final int	PERMISSION_REQUEST_CODE	= 3;

	public void onSearchVisibilityChanged(boolean isVisible){};

	/**
	 * Static, so it outlives this fragment instance: selectLocation stores the camera target here
	 * before opening the detail activity. MapReadyCallback or a granted permission moves the
	 * camera to it and resets it to null. While it is non-null, MapReadyCallback skips
	 * refreshLocation.
	 */
	public static LatLng	pendingCameraTarget	= null;

	public ListView locationList;

	/**
	 * Kept as decimal strings; updateMapCamera parses them with Float.parseFloat, and
	 * openLocationDetail passes them to the detail screen as extras.
	 */
	public String startLongitude;

	/**
	 * Holds the fragment only through a WeakReference, so a queued message does not keep a
	 * finished fragment reachable; onReturnToForeground posts the saved state to it.
	 */
	public static final class DataHandler extends Handler
	{
		public final WeakReference<LocationFragment> fragmentRef;

		public DataHandler(LocationFragment locationFragment)
		{
			fragmentRef = new WeakReference<LocationFragment>(locationFragment);
		}

		@Override
		public final void handleMessage(Message message)
		{
			// Once the fragment has been collected, the message is dropped without effect.
			LocationFragment fragment = this.fragmentRef.get();
			if (fragment != null)
			{
				// Any exception thrown while handling is caught and only traced, so it never
				// propagates into the looper.
				try
				{
					// Message.getData lazily creates an empty Bundle when none was set, so a
					// message posted with a null savedState still reaches handleLocationStatus
					// with a non-null bundle.
					Bundle data = message.getData();
					if (data == null)
					{
						LatLng PENDING_CAM_TARGET = LocationFragment.pendingCameraTarget;
						if (!fragment.getIntent().hasExtra("KEY_DO_NOT_HITGPS"))
							fragment.handleLocationStatus(null);
					} else
					{
						fragment.handleLocationStatus(data);
					}
				} catch (Exception e)
				{
					e.toString();
					e.getMessage();
					Utils.trace();
				}
			}
		}// end-method

	}// end-class

	/**
	 * Handle location marker click.
	 */
	public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener
	{
		/**
		 * Only location markers, titled ATM, Branch or ATM & Branch, react, so the CURRENT_LOC pin
		 * is ignored. Returning true consumes every marker click, which stops the map's default
		 * centering and info window.
		 */
		@Override
		public final boolean onMarkerClick(Marker marker)
		{
			if (marker.getTitle().equalsIgnoreCase("ATM") || marker.getTitle().equalsIgnoreCase("Branch") || marker.getTitle().equalsIgnoreCase("ATM & Branch"))
			{
				int markerIndex;
				try
				{
					// The snippet holds the list index written by loadLocationMarkers, so snippet
					// "3" opens locations.get(3); a non-numeric snippet becomes -1 and opens
					// nothing.
					markerIndex = Integer.parseInt(marker.getSnippet());
				} catch (Exception e)
				{
					markerIndex = -1;
					e.getMessage();
					Utils.trace();
				}
				if (markerIndex >= 0)
				{
					showLocationDetail(markerIndex);
				}
			}
			return true;
		}
	}

	/**
	 * loadLocationMarkers sets isMapLoading to true. When rendering finishes, this callback hides
	 * the search-this-area button and clears the flag, so CameraChangeListener may show the button
	 * again on the next camera move.
	 */
	public final class MapLoadedCallback implements GoogleMap.OnMapLoadedCallback
	{

		@Override
		public final void onMapLoaded()
		{
			if (searchThisAreaButton != null)
				searchThisAreaButton.setVisibility(View.GONE);
			isMapLoading = false;
		}

	}

	/**
	 * Runs once the asynchronous map request from onActivityCreated completes, and drives the
	 * first full setup of views, permission and camera.
	 */
	public final class MapReadyCallback implements OnMapReadyCallback
	{
		@Override
		public final void onMapReady(GoogleMap googleMap)
		{

			int currentDeg = 0;
			// The map is stored on the fragment first, because loadInitialLocation,
			// refreshLocation and updateMapCamera read the field rather than this parameter.
			googleMap = LocationFragment.this.googleMap = googleMap;
		

			// loadInitialLocation binds the views, so the search field, list and progress layout
			// exist before refreshLocation touches them.
			loadInitialLocation();
			if (googleMap != null)
			{
				boolean allowed = true;
				// When fine location is denied and no request is outstanding, the fragment asks
				// for it and defers the refresh to onRequestPermissionsResult.
				if (!PermissionHelper.permissionRequested &&
						PermissionHelper.isPermissionDenied(getContext(), Manifest.permission.ACCESS_FINE_LOCATION))
				{
					PermissionHelper.requestPermissionFromFragment(PERMISSION_REQUEST_CODE, LocationFragment.this, Manifest.permission.ACCESS_FINE_LOCATION);
					allowed = false;
				}

				// A pending target means selectLocation stored a camera position before opening a
				// detail, so the generic refresh is skipped and the target is restored below
				// instead.
				if (allowed && LocationFragment.pendingCameraTarget == null)
				{
					refreshLocation();
				}
			}
			LatLng PENDING_CAM_TARGET = LocationFragment.pendingCameraTarget;
			if (PENDING_CAM_TARGET != null)
			{
				if (googleMap != null)
				{
					LatLng CAM_TARGET = new LatLng(PENDING_CAM_TARGET.latitude, PENDING_CAM_TARGET.longitude);
					// A restored target is always shown at zoom 14 with a 500 ms animation, and
					// zoomLevel is updated so later zoomTo calls keep that level.
					float $ZOOM_LEVEL = (float) 14;
					zoomLevel = $ZOOM_LEVEL;
					final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(CAM_TARGET, $ZOOM_LEVEL);
					if (googleMap != null)
						googleMap.animateCamera(update, 500, null); // 500 - animation
																																// length

					googleMap.setOnMarkerClickListener(new MarkerClickListener());

					if (null != currentLocation)
					{
						int CURR_LOC_RES_ID = Utils.getDrawableResource(R.drawable.currentloc);
						// The pin is anchored at horizontal centre and bottom edge (0.5, 1), so
						// its tip sits on the coordinate; its CURRENT_LOC title keeps it out of
						// the marker-click handling.
						MarkerOptions markerOptions = new MarkerOptions()
								.position(currentLocation)
								.icon(BitmapDescriptorFactory.fromResource(CURR_LOC_RES_ID))
								.anchor(0.5f,
										1)
								.draggable(false)
								.title("CURRENT_LOC").snippet(String.valueOf(currentDeg));
						if (googleMap != null)
							googleMap.addMarker(markerOptions);
					}
					loadLocationMarkers();
				} else
				{
					LatLng cur = new LatLng((float) 0, (float) 0);
					final float $ZOOM_LEVEL = (float) 14;
					zoomLevel = $ZOOM_LEVEL;
					final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cur, $ZOOM_LEVEL);
					if (googleMap != null)
						googleMap.animateCamera(update, 200, null);

				}
				// Cleared on both branches, so a pending target is applied at most once.
				LocationFragment.pendingCameraTarget = null;
			}// end-PENDING_CAM_TARGET

		}
	}

	/**
	 * Records every zoom change into zoomLevel, which onSaveInstanceState persists. The
	 * search-this-area button is hidden while progress is visible and no searchBundle exists. It
	 * is shown only when progress and list are hidden and the map is not loading, and any other
	 * combination leaves it unchanged.
	 */
	public final class CameraChangeListener implements GoogleMap.OnCameraChangeListener
	{

		public final void onCameraChange(CameraPosition cameraPosition)
		{
			zoomLevel = cameraPosition.zoom;
			if (progressBarLayout != null && searchThisAreaButton != null)
			{
				if ((progressBarLayout.getVisibility() == View.VISIBLE) && searchBundle == null)
				{
					searchThisAreaButton.setVisibility(View.GONE);
				} else if ((progressBarLayout.getVisibility() != View.VISIBLE) && (locationList.getVisibility() != View.VISIBLE) && !isMapLoading)
				{
					searchThisAreaButton.setVisibility(View.VISIBLE);
				}
			}
		}// end-method

	}// end-class

	/**
	 * Handle keyboard ENTER on the search field.
	 */
	public final class EditorActionListener implements TextView.OnEditorActionListener
	{

		/**
		 * Searches the field's text on ENTER and hides the keyboard. For an IME action the key
		 * event is null, the call on it throws, and the catch block performs the same search, so
		 * both paths search. Returning false leaves further handling to the system.
		 */
		public final boolean onEditorAction(TextView textView, int intValue, KeyEvent keyEvent)
		{
			try
			{
				// Resetting mapCenter to (0, 0) makes the camera comparison in refreshLocation
				// succeed. For example, a target of (12.9, 77.6) differs in both coordinates from
				// (0, 0), so the location service starts even when savedState is set.
				mapCenter = new LatLng(0, 0);
				if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				{
					performSearch(textView.getText().toString());
					InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
					inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
			} catch (Exception exception)
			{
				performSearch(textView.getText().toString());
				InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
				inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			} // end-catch

			return false; // let system handle the keypress
		}// end-method

	}// end-class

	/**
	 * Handle clicks on the search, map, list and location buttons.
	 */
	public final class ClickListener implements View.OnClickListener
	{
		/**
		 * Routes clicks by view id. The map and list toggle buttons share one branch, because only
		 * one of them is visible at a time.
		 */
		public void onClick(View view)
		{
			int viewId = view.getId();
			if (viewId == R.id.map_action_current_location)
			{
				if (searchField != null)
				{
					// The typed text is cleared before switching back to a current-location
					// search.
					searchField.getEditableText().clear();
				}
				onCurrentLocationClick();
			} else if (viewId == R.id.map_action_map_location || viewId == R.id.map_action_list_location)
			{
				// Clearing searchThisArea lets a later refreshLocation recenter the camera through
				// updateMapCamera.
				searchThisArea = false;
				toggleListMap();
			} else if (viewId == R.id.search_this_area)
			{
				// Captures the current camera centre and puts it into searchBundle under the
				// SEARCH_THIS_AREA keys; startLocationService later passes that bundle to
				// LocationService. This branch needs googleMap to be non-null.
				CameraPosition cameraPosition = googleMap.getCameraPosition();
				LatLng target = cameraPosition.target;
				searchAreaLatitude = String.valueOf(target.latitude);
				searchAreaLongitude = String.valueOf(target.longitude);
				searchBundle = new Bundle();
				searchBundle.putString("SEARCH_THIS_AREA_LATITUDE", searchAreaLatitude);
				searchBundle.putString("SEARCH_THIS_AREA_LONGITUDE", searchAreaLongitude);

				// Setting searchThisArea makes refreshLocation skip updateMapCamera, so the camera
				// stays where the user panned it. clearSearch empties the text field and resets
				// the labels.
				searchThisArea = true;
				clearSearch();
				String strLatitude = String.valueOf(target.latitude);
				String strLongitude = String.valueOf(target.longitude);
				// The camera centre also becomes the start coordinates, which openLocationDetail
				// passes on to the detail screen.
				startLatitude = strLatitude;
				startLongitude = strLongitude;
				loadLocationMarkers();
				refreshLocation();
			} else if (viewId == R.id.map_action_location_search)
			{
				// Tapping the search field only hides the search-this-area button.
				if (searchThisAreaButton != null)
					searchThisAreaButton.setVisibility(View.GONE);

			}// end-else
		}// end-method
	}// end-class

	/**
	 * -1 means unset: updateMapCamera treats any negative value as needing an initial camera,
	 * which is zoom 14 at the start coordinates or zoom 1 at (0, 0). releaseMapViews resets it to
	 * -1.
	 */
	public float							zoomLevel					= -1;

	/**
	 * Taken from the LocationDataContainer in AppSession. Marker snippets and list positions both
	 * index into it, and null makes the list show a single not-found row.
	 */
	public List<Location>						locations;

	public DataHandler						dataHandler;
	public ItemClickHandler			itemClickHandler;

	public ProgressBar						progressBar;

	/**
	 * True while the list is showing; it is persisted in saved state and forwarded to the detail
	 * screen as LIST_SHOW.
	 */
	public boolean								listShown					= false;

	public CustomSupportMapFragment	mapFragment;
	public GoogleMap									googleMap;

	public LatLng										currentLocation;
	public String										currentLocationText	= "";

	public View											progressBarLayout;
	public Button										searchThisAreaButton;

	public EditText									searchField;
	public ImageButton								showListButton;
	public ImageButton								showMapButton;

	public View											mapViewContainer, hintLayout;


	/**
	 * Camera target remembered in onPause. onResume and refreshLocation compare it with the live
	 * target, and (0, 0) serves as the reset value that forces a refresh.
	 */
	public LatLng										mapCenter		= new LatLng(0, 0);
	public String										searchLine;

	/**
	 * The bundle passed to onActivityCreated; null means a fresh start, on which refreshLocation
	 * always starts the service. onNewIntent sets it back to null.
	 */
	public Bundle										savedState;

	/**
	 * Extras for LocationService: either a "search" text or the search-this-area coordinates.
	 * Null, as set by onCurrentLocationClick, sends no bundle.
	 */
	public Bundle										searchBundle;
	/**
	 * Set by startLocationService so a second start is skipped; setSearchEnabled(true) clears it.
	 * handleLocationStatus acts only while it is true.
	 */
	public boolean										isRetrievingLocation;
	public String										searchAreaLatitude, searchAreaLongitude;
	public boolean										searchThisArea;
	/**
	 * Camera target captured by showLocationDetail, restored by onResume on phones, and cleared by
	 * handleError and showNoResults.
	 */
	public LatLng										prevGeoPoint;
	public String										startLatitude;
	public LocationActivity					locationActivity;

	public boolean										isMapLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LayoutInflater localInflater = wrapInflater(inflater);
		// The layout is inflated through wrapInflater and kept in rootView, which bindViews
		// searches later.
		rootView = localInflater.inflate(R.layout.map_common_layout, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The map is requested only while no GoogleMap is held; MapReadyCallback carries on the
		// setup asynchronously.
		mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
		if (googleMap == null)
		{
			if (mapFragment != null)
			{
				mapFragment.getMapAsync(new MapReadyCallback());
			}

		}

		// The handler and mapViewContainer are set up before state is restored, because the
		// findViewById fallback needs mapViewContainer.
		dataHandler = new DataHandler(this);
		mapViewContainer = findViewById(R.id.map_view_container);

		// Reads back the keys written by onSaveInstanceState, so any key renamed there must be
		// renamed here too.
		if (savedInstanceState != null)
		{
			super.onSaveInstanceState(savedInstanceState);
			listShown = savedInstanceState.getBoolean("LIST_SHOW");
			isRetrievingLocation = savedInstanceState.getBoolean("IS_RETRIEVING_LOCATION");
			zoomLevel = savedInstanceState.getFloat("ZOOM_LEVEL");
			mapCenter = savedInstanceState.getParcelable("MAP_CENTER");
			searchLine = savedInstanceState.getString("SEARCH_LINE");
			currentLocationText = savedInstanceState.getString("CURRENT_LOCATION");
			currentLocation = savedInstanceState.getParcelable("CURRENT_LOC");
			startLatitude = savedInstanceState.getString("STR_LATITUDE");
			startLongitude = savedInstanceState.getString("STR_LONGITUDE");
			prevGeoPoint = savedInstanceState.getParcelable("PREV_GEO_POINTS");
			Bundle isBundle = savedInstanceState.getBundle("IS_BUNDLE");
			searchBundle = isBundle;
		} else if (getIntent().hasExtra("LIST_SHOW"))
		{
			// On a fresh start the intent can request list mode, which loadInitialLocation
			// applies.
			listShown = getIntent().getBooleanExtra("LIST_SHOW", false);
		}// end-else

		// The host must be a LocationActivity, or the cast throws; the fragment registers itself
		// on it, and the activity's search field and header are driven from here.
		locationActivity = (LocationActivity) getActivity();
		locationActivity.locationFragment = this;

		if (BaseBankingFragment.isSessionActive())
			setViewState(0);

		// Kept for loadInitialLocation, refreshLocation and onReturnToForeground.
		savedState = savedInstanceState;
		itemClickHandler = new ItemClickHandler(this);
	}// end-method

	/**
	 * Falls back to mapViewContainer when the base lookup finds nothing. After releaseMapViews has
	 * cleared that field, such a miss throws NullPointerException.
	 */
	@Override
	public final View findViewById(int id)
	{
		View found = super.findViewById(id);
		if (found == null)
		{
			found = mapViewContainer.findViewById(id);
		}
		return found;
	}

	/**
	 * Delivers list-item clicks after a delay, holding the fragment weakly for the same reason as
	 * DataHandler.
	 */
	public static final class ItemClickHandler extends Handler
	{
		public final WeakReference<LocationFragment> fragmentRef;

		public ItemClickHandler(LocationFragment locationFragment)
		{
			this.fragmentRef = new WeakReference<LocationFragment>(locationFragment);
		}

		@Override
		public final void handleMessage(Message message)
		{
			// what 0 is the only code handled, and arg1 carries the list position.
			if (message.what == 0)
			{
				LocationFragment activity = fragmentRef.get();
				if (activity != null)
				{
					activity.showLocationDetail(message.arg1);
				}
			}// end-if
		}
	}// end-class

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// A synthetic ACTION_CANCEL at (0, 0) ends any gesture the map container is tracking
		// before the detail opens; the event is recycled after dispatch.
		MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
		if (mapViewContainer != null)
			mapViewContainer.dispatchTouchEvent(motionEvent);
		motionEvent.recycle();

		Message message = new Message();
		message.arg1 = position;
		message.what = 0;
		// showLocationDetail runs on the handler 50 ms later, not inside this click callback.
		itemClickHandler.sendMessageDelayed(message, 50);
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		// AppSession's reference is cleared while the fragment is paused and set again in
		// onResume.
		AppSession.getInstance().locationFragment = null;

		if (googleMap != null)
		{
			// The camera centre is remembered so onResume and refreshLocation can compare against
			// it.
			CameraPosition cameraPosition = googleMap.getCameraPosition();
			mapCenter = cameraPosition.target;

		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode != PERMISSION_REQUEST_CODE)
			return;

		// Clearing the flag lets a later MapReadyCallback or onCurrentLocationClick ask again.
		PermissionHelper.permissionRequested = false;
		if (PermissionHelper.isAllGranted(grantResults))
		{
			LatLng PENDING_CAM_TARGET = LocationFragment.pendingCameraTarget;
			if (PENDING_CAM_TARGET != null)
			{
				// A pending target takes the place of the refresh: the camera jumps there at the
				// current zoomLevel and the target is consumed.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(PENDING_CAM_TARGET, zoomLevel));
				LocationFragment.pendingCameraTarget = null;
			} else
			{
				// Otherwise this repeats the fresh-start path of refreshLocation: redraw the
				// camera, apply list mode, start the service and reset the state.
				updateMapCamera();
				if (listShown)
				{
					showListView();
					locationActivity.updateHeaderItems(true);
				}
				startLocationService();
				resetLocationState();
			}
		} else
		{
			final FragmentActivity context = getActivity();
			PermissionHelper.permissionRequested = false;
			// On denial, a dialog that neither outside taps nor back can dismiss offers only Back,
			// handled by LocationDialogClickListener, or the settings button, handled by
			// SettingsClickListener.
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setTitle(R.string.location_permission_explanation_title)
					.setMessage(R.string.error_location_permission_denied)
					.setNegativeButton(R.string.Back, new LocationDialogClickListener(this))
					.setPositiveButton(R.string.gotosetting_btn, new SettingsClickListener(context))
					.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			alertDialog.show();

		}
	}// end-method

	@Override
	public void onResume()
	{
		super.onResume();

		AppSession.getInstance().locationFragment = this;

		boolean currentOrientation = IFSActivityController.inForeground;
		// Only phones restore the camera. prevGeoPoint wins; otherwise mapCenter is used only when
		// both coordinates differ, so mapCenter (10, 20) against target (10, 25) causes no move.
		if (!DeviceFeatures.isTablet())
		{
			if (googleMap != null)
			{

				CameraPosition cameraPosition = googleMap.getCameraPosition();
				final LatLng target = cameraPosition.target;
				if (prevGeoPoint != null)
				{
					if (googleMap != null)
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(prevGeoPoint, zoomLevel));
				} else if ((null != mapCenter) && ((mapCenter.latitude != target.latitude) && (mapCenter.longitude != target.longitude)))
				{
					if (googleMap != null)
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, zoomLevel));
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Every key here is read back in onActivityCreated, except the two search-this-area
		// coordinates, which travel inside the IS_BUNDLE search bundle.
		super.onSaveInstanceState(outState);

		outState.putBoolean("LIST_SHOW", listShown);
		outState.putBoolean("IS_RETRIEVING_LOCATION", isRetrievingLocation);
		outState.putFloat("ZOOM_LEVEL", zoomLevel);
		outState.putParcelable("MAP_CENTER", mapCenter);
		outState.putString("SEARCH_LINE", searchLine);
		outState.putString("CURRENT_LOCATION", currentLocationText);
		outState.putParcelable("CURRENT_LOC", currentLocation);
		outState.putString("STR_LATITUDE", startLatitude);
		outState.putString("STR_LONGITUDE", startLongitude);
		outState.putParcelable("PREV_GEO_POINTS", prevGeoPoint);
		outState.putString("SEARCH_THIS_AREA_LATITUDE", searchAreaLatitude);
		outState.putString("SEARCH_THIS_AREA_LONGITUDE", searchAreaLongitude);
		outState.putBundle("IS_BUNDLE", searchBundle);
	}// end-method

	/**
	 * Back in the foreground, sends the saved state to the data handler, which handles the location again.
	 */
	@Override
	public final void onReturnToForeground()
	{
		super.onReturnToForeground();
		Message message = new Message();
		message.setData(savedState);
		dataHandler.sendMessage(message);
	}

	/**
	 * Resets the search to the current-location label. Both searchLine and currentLocationText get
	 * the same localized text, so handleError and handleLocationStatus later restore that label.
	 */
	public void clearSearch()
	{

		if (searchField != null)
		{
			searchField.getEditableText().clear();
		}
		if (searchThisAreaButton != null)
			searchThisAreaButton.setVisibility(View.GONE);
		
		searchLine = Utils.getString(R.string.current_location);
		currentLocationText = Utils.getString(R.string.current_location);
	}

	/**
	 * Shows the address of the location and opens its details.
	 */
	public final void showLocationDetail(int position)
	{
		// Cancels any map gesture in progress, as onItemClick does, since marker clicks reach here
		// without going through that path.
		MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
		if (mapViewContainer != null)
			mapViewContainer.dispatchTouchEvent(motionEvent);
		motionEvent.recycle();

		try
		{
			// Positions at or beyond the list size are ignored. A null locations or googleMap
			// throws, and the exception is only traced, so nothing opens.
			if (position < locations.size())
			{
				Toast.makeText(getActivity(), locations.get(position).getAddressLine(), Toast.LENGTH_SHORT).show();

				CameraPosition cameraPosition = googleMap.getCameraPosition();
				// The current camera target becomes prevGeoPoint; selectLocation copies it into
				// pendingCameraTarget so the map can return here.
				prevGeoPoint = cameraPosition.target;
				selectLocation(position);

			}
		} catch (Exception e)
		{
			Utils.trace();
		}

	}

	/**
	 * Blank or whitespace-only text shows an error and starts nothing. Otherwise the text becomes
	 * both labels and a fresh searchBundle before refreshLocation runs.
	 */
	public void performSearch(String searchLine)
	{

		String searchText = searchLine;

		// check search edit text not blank
		if ((searchText != null) && !searchText.trim().isEmpty())
		{
			// close the soft keyboard if open
			InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			// create the search bundle.
			searchBundle = new Bundle();
			this.searchLine = searchText;
			currentLocationText = searchText;
			// Commas and hyphens become spaces, so "Main St, 5-7" is sent as "Main St  5 7" under
			// the "search" key.
			final String searchString = searchText.replace(",", " ").replace("-", " ");
			searchBundle.putString("search", searchString);
			Utils.trace();
			// refreshLocation starts LocationService with this bundle when savedState is null or
			// when the camera has moved in both coordinates.
			refreshLocation();
		} else
		{
			showLocalizedError(R.string.AlertMessage_Shouldbealphanumeric, R.string.AlertTitle_Error);
		}
	}

	/**
	 * Rebinds the list on every call. The footer count check adds the empty footer only once,
	 * however often this runs, and a null list gets a one-row adapter with the not-found text.
	 */
	public void updateListAdapter()
	{
		if (locationList != null)
		{
			if (locations != null)
			{
				int cnt = locationList.getFooterViewsCount();
				if (cnt == 0)
				{
					LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
					View view = inflater.inflate(R.layout.empty_footer, locationList, false);
					locationList.addFooterView(view);
				}
				locationList.setAdapter(new LocationAdapter(getApplicationContext(), locations));
			} else
			{
				ArrayList<String> etxtList = new ArrayList<String>();
				etxtList.add(Utils.getString(R.string.Location_not_found));
				locationList.setAdapter(new TextListAdapter(getApplicationContext(), etxtList));
			}

		}
	}

	/**
	 * Binds events to user interface items.
	 */
	public void bindViews()
	{
		// One ClickListener serves every button. The search button and progress layout come from
		// rootView directly, while the other views go through the findViewById fallback. The
		// actions layout must exist, or the lookups on it throw.
		final ClickListener clickListener = new ClickListener();
		searchThisAreaButton = (Button) rootView.findViewById(R.id.search_this_area);
		if (searchThisAreaButton != null)
			searchThisAreaButton.setOnClickListener(clickListener);

		progressBarLayout = rootView.findViewById(R.id.progress_bar_layout);

		progressBar = (ProgressBar) findViewById(R.id.location_progress_bar);
		locationList = (ListView) findViewById(R.id.map_locations_list);

		View view = findViewById(R.id.map_common_actions_layout);
		searchField = (EditText) view.findViewById(R.id.map_action_location_search);
		// search field
		if (searchField != null)
		{
			searchField.setEnabled(true);
			searchField.setOnEditorActionListener(new EditorActionListener());
			searchField.setOnClickListener(clickListener);
		} // end-if

		showMapButton = (ImageButton) view.findViewById(R.id.map_action_map_location);
		if (showMapButton != null)
			showMapButton.setOnClickListener(clickListener);

		showListButton = (ImageButton) view.findViewById(R.id.map_action_list_location);
		if (showListButton != null)
			showListButton.setOnClickListener(clickListener);

		ImageButton currentLocationButton = (ImageButton) view.findViewById(R.id.map_action_current_location);
		if (currentLocationButton != null)
			currentLocationButton.setOnClickListener(clickListener);

		hintLayout = (View) findViewById(R.id.hint_layout);

	}// end-method

	/**
	 * Handle error occurred while retrieving location.
	 */
	public final void handleError(String exceptionText, String code)
	{
		// reset search line and enable search
		searchLine = currentLocationText;
		// Clears the saved detail camera and re-enables search, which also clears
		// isRetrievingLocation and redraws the camera.
		prevGeoPoint = null;
		setSearchEnabled(true);

		ErrorDataContainer dataContainer = new ErrorDataContainer();
		dataContainer.setErrorCode(code);
		dataContainer.setErrorMessage(exceptionText);

		// The code is compared against two resource strings: one opens UPDATE_APP_DIALOG, the
		// other OS_UPDATE_DIALOG, and anything else shows the text as a warning.
		if (dataContainer.getErrorCode() != null && code.equals(getResources().getString(R.string.app_update_error_code)))
			showDialog(UPDATE_APP_DIALOG);
		else if (dataContainer.getErrorCode() != null && code.equals(getResources().getString(R.string.os_update_error_code)))
			showDialog(OS_UPDATE_DIALOG);
		else
			setErrorStatusMessage(R.string.AlertTitle_Warning, exceptionText);
	}// end-method

	/**
	 * Copies start coordinates and the list from the data container, keeping old values where the
	 * container has none. It then adds one marker per location, whose snippet is the loop index i,
	 * and finally rebinds the list.
	 */
	public final void loadLocationMarkers()
	{
		LocationDataContainer dataContainer = (LocationDataContainer) (AppSession.getInstance()).getData(LocationDataContainer.class
				.getName());
		if (dataContainer != null)
		{
			if (dataContainer.getStartLatitude() != null)
			{
				startLatitude = dataContainer.getStartLatitude();
			}
			if (dataContainer.getStartLongitude() != null)
			{
				startLongitude = dataContainer.getStartLongitude();
			}
			locations = dataContainer.getList();
		}
		// Stays true until MapLoadedCallback fires, which keeps CameraChangeListener from showing
		// the search-this-area button meanwhile.
		isMapLoading = true;
		if (locations != null)
		{
			for (int i = 0; i < locations.size(); i++)
			{
				Location locationModel = locations.get(i);
				try
				{
					int markerResourceId;
					float $lat, $lon;
					String title;
					// A coordinate that fails to parse throws, and only that location is skipped;
					// indexes of the later markers still equal their list positions.
					$lat = Float.parseFloat(locationModel.getLatitude());
					$lon = Float.parseFloat(locationModel.getLongitude());
					LatLng point = new LatLng($lat, $lon);

					String locationType = locationModel.getLocationType();
					// A null type is drawn as an ATM. ATM & Branch and Branch get the bank icon,
					// ATM the ATM icon, with the _tab variant on tablets.
					if (locationType == null)
					{
						title = "ATM";
						boolean isLandscape = IFSActivityController.inForeground;
						boolean isTablet = DeviceFeatures.isTablet();
						markerResourceId = (isTablet) ? R.drawable.atm_tab : R.drawable.atm;
					} else if ("ATM & Branch".equalsIgnoreCase(locationType))
					{
						title = locationType;
						boolean isLandscape = IFSActivityController.inForeground;
						markerResourceId = (DeviceFeatures.isTablet()) ? R.drawable.bank_tab : R.drawable.bank;
					} else if ("ATM".equalsIgnoreCase(locationType))
					{
						title = locationType;
						boolean isLandscape = IFSActivityController.inForeground;
						boolean isTablet = DeviceFeatures.isTablet();
						markerResourceId = (isTablet) ? R.drawable.atm_tab : R.drawable.atm;
					} else if ("Branch".equalsIgnoreCase(locationType))
					{
						title = locationType;
						boolean isLandscape = IFSActivityController.inForeground;
						markerResourceId = (DeviceFeatures.isTablet()) ? R.drawable.bank_tab : R.drawable.bank;
					} else
					{
						// Any other type is titled ATM and always uses the tablet ATM icon,
						// whatever the device.
						title = "ATM";
						markerResourceId = R.drawable.atm_tab;
					}

					// The anchor (0.4, 1) places the icon's bottom edge, slightly left of centre,
					// on the coordinate.
					MarkerOptions anchor = new MarkerOptions()
							.position(point)
							.icon(BitmapDescriptorFactory.fromResource(markerResourceId))
							.anchor(0.4f, 1)
							.draggable(false).title(title)
							.visible(true)
							.snippet(String.valueOf(i));
					Marker locMarker = googleMap.addMarker(anchor);
					locMarker.setVisible(true);

				} catch (Exception e)
				{
					e.getMessage();
					Utils.trace();
					continue;
				}
			}// end-for
		}// end-if
		// List clicks are wired only when locations exist, so the not-found row does not open a
		// detail.
		if (locationList != null)
		{
			if (locations != null)
			{
				locationList.setOnItemClickListener(this);
			} else
			{
				locationList.setOnItemClickListener(null);
			}
		}
		updateListAdapter();

	}

	public void selectLocation(int position)
	{
		// The camera saved by showLocationDetail is handed to the static field before the detail
		// activity starts, so the next MapReadyCallback or permission grant returns to it.
		pendingCameraTarget = prevGeoPoint;
		openLocationDetail(position);
	}

	/**
	 * Binds the views and handles the initial location status.
	 */
	public final void loadInitialLocation()
	{
		// Binds the views before anything else, because list mode and status handling both use
		// them.
		bindViews();
		if (listShown)
		{
			showListView();
			locationActivity.updateHeaderItems(true);
		}

		// With no saved state, the status check runs unless the intent carries KEY_DO_NOT_HITGPS;
		// with saved state, the restored bundle is passed on.
		if (savedState == null)
		{
			// if save state null, check if location coordinates
			// provided on intent
			// if provided, there is no need to get the current
			// location
			// using GPS
			if (!getIntent().hasExtra("KEY_DO_NOT_HITGPS"))
				handleLocationStatus(null);
		} else
		{
			handleLocationStatus(savedState);
		}
	}// end-method

	/**
	 * Acts only when a bundle is given and a retrieval is in progress. Without a status container
	 * the search stays disabled to wait for one. Otherwise the status is applied, search is
	 * re-enabled, and the container is removed so the same status is not handled twice.
	 */
	public void handleLocationStatus(Bundle bundle)
	{

		AppSession session = AppSession.getInstance();
		LocationStatusDataContainer dataContainer = (LocationStatusDataContainer) session
				.getData(LocationStatusDataContainer.class.getName());

		if ((bundle != null) && isRetrievingLocation)
		{

			// does the registry have location data container object ?
			if (dataContainer != null)
			{

				// Double.toString turns a latitude of 12.5 into "12.5"; updateMapCamera parses
				// these strings later.
				startLatitude = Double.toString(dataContainer.getLatitude());
				startLongitude = Double.toString(dataContainer.getLongitude());
				switch (dataContainer.getLocationRetrivalStatus())
				{
					case 1001:// location not available
					{

						showLocalizedError(R.string.AlertMessage_Locator_LocationNotAvailable, R.string.AlertTitle_Warning);
						// reset search line
						searchLine = currentLocationText;
					}
					break;
					case 1002:// exception occurred
					{

						// get the exception message
						String exceptionText = dataContainer.getLocationErrorMessage();
						setErrorStatusMessage(R.string.AlertTitle_Warning, exceptionText);
						// reset search line
						searchLine = currentLocationText;
					}
					break;
					case 1003:
					{
						// Status 1003 goes to showNoResults, which warns only when the location
						// list is missing or empty.
						showNoResults();
					}
					break;
					default:
					{
						// do nothing
					}
				}// end-switch

				// Re-enabling search also clears isRetrievingLocation and calls updateMapCamera,
				// which redraws the map from the current data.
				setSearchEnabled(true);

				/* erase the model data now */
				session.removeData(LocationStatusDataContainer.class.getName());
			} else
			{
				setSearchEnabled(false);
			}
		}// end-if
	}// end-method

	/**
	 * Toggles between list and map view.
	 */
	public void toggleListMap()
	{
		// Switching to the map shows the hint and the list button and then calls showNoResults,
		// which also re-enables search. Switching to the list goes through showListView.
		if (listShown)
		{
			if (hintLayout != null)
				hintLayout.setVisibility(View.VISIBLE);
			listShown = false;

			// show map.
			if (mapViewContainer != null)
			{
				mapViewContainer.setVisibility(View.VISIBLE);
			}
			if (locationList != null)
			{
				locationList.setVisibility(View.GONE);
			}
			if (showMapButton != null)
				showMapButton.setVisibility(View.GONE);
			if (showListButton != null)
				showListButton.setVisibility(View.VISIBLE);

			showNoResults();

		} else
		{
			showListView();
		}// end-else

	}// end-method

	public final void showNoResults()
	{
		// The warning is suppressed only when a container exists and its list is non-empty; the
		// container's list must be non-null, or isEmpty throws.
		boolean showError = true;
		LocationDataContainer dataContainer = (LocationDataContainer) (AppSession.getInstance())
				.getData(LocationDataContainer.class.getName());

		if (dataContainer != null)
		{
			List<Location> locationList = dataContainer.getList();
			if (!locationList.isEmpty())
			{
				showError = false;
			}
		}// end-if

		if (showError)
			showLocalizedError(R.string.AlertMessage_Locator_NoResultsFound, R.string.AlertTitle_Warning);

		// The saved detail camera is dropped and search is re-enabled, which also redraws the
		// camera.
		prevGeoPoint = null;
		setSearchEnabled(true);
	}

	public final void showListView()
	{
		if (hintLayout != null)
			hintLayout.setVisibility(View.GONE);
		listShown = true;
		// hide map.
		if (!DeviceFeatures.isTablet() && mapViewContainer != null)
		{
			mapViewContainer.setVisibility(View.GONE);
		}
		if (locationList != null)
		{
			locationList.setVisibility(View.VISIBLE);
		}
		if (searchThisAreaButton != null)
			searchThisAreaButton.setVisibility(View.GONE);

		// show map/list what ever applicable.
		if (showListButton != null)
			showListButton.setVisibility(View.GONE);
		if (showMapButton != null)
			showMapButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onNewIntent(Intent intent)
	{
		// Clearing savedState makes loadInitialLocation and the next refreshLocation treat the new
		// intent as a fresh start.
		savedState = null;
		loadInitialLocation();
	}// end-method

	public void openLocationDetail(int selectedLocation)
	{
		Intent intent = new Intent(getApplicationContext(), LocationDetailActivity.class);
		// position indexes locations, and the start coordinates and list mode travel with it.
		intent.putExtra("position", selectedLocation);
		intent.putExtra("KEY_LATITUDE", startLatitude);
		intent.putExtra("KEY_LONGITUDE", startLongitude);
		intent.putExtra("LIST_SHOW", listShown);
		startActivity(intent);
	}


	/**
	 * Starts the location service unless a location is already being retrieved,
	 * then disables the search field.
	 */
	public final void startLocationService()
	{
		if (!isRetrievingLocation)
		{

			Intent intent = new Intent(getApplicationContext(), LocationService.class);
			// A null searchBundle sends no extra.
			if (searchBundle != null)
				intent.putExtra("bundle", searchBundle);

			// The flag is set before startService, so a repeated call is skipped.
			// setSearchEnabled(false) below still runs either way, showing progress and disabling
			// search.
			isRetrievingLocation = true;
			startService(intent);
		}
		setSearchEnabled(false);
	}// end-method

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent keyEvent)
	{
		boolean result = false;
		// -----------------------------------------------
		// the S and Z keys are consumed here.
		// -----------------------------------------------
		if (keyCode == KeyEvent.KEYCODE_S)
		{
			// S and Z are consumed without any action.
			result = true;
		} else if (keyCode == KeyEvent.KEYCODE_Z)
		{
			result = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back releases the map and list references first. The fragment finishes only when the
			// session is not blocked; otherwise the key goes to the base class.
			releaseMapViews();
			AppSession session = AppSession.getInstance();
			if (!session.blockSession)
			{
				finish();
				result = true;
			} else
			{ // isBlockSession status has to be false in order to navigate.
				result = super.onKeyDown(keyCode, keyEvent);
			}// end-if
		} else
		{
			result = super.onKeyDown(keyCode, keyEvent);
		}// end-else

		return result;
	}// end-method

	/**
	 * Reset the UI items .
	 */
	public void resetLocationState()
	{
		// Runs only when no location data container exists yet. It shows the progress layout,
		// hides the search-this-area button, resets both labels and drops the list, so the map
		// waits for service results.
		LocationDataContainer dataContainer = (LocationDataContainer) (AppSession.getInstance()).getData(LocationDataContainer.class
				.getName());

		if (dataContainer == null)
		{
			if (progressBarLayout != null)
				progressBarLayout.setVisibility(View.VISIBLE);
			if (searchThisAreaButton != null)
				searchThisAreaButton.setVisibility(View.GONE);
			
			searchLine = Utils.getString(R.string.current_location);
			currentLocationText = Utils.getString(R.string.current_location);
			locations = null;

		} // end-if
	}// end-method

	/**
	 * Enable/disable.
	 * 
	 * @param visiblity
	 *            - visibility true to enable; false to disable.
	 */
	public final void setSearchEnabled(final boolean visiblity)
	{

		// Tablets toggle the activity's search field, phones this fragment's field. true hides
		// progress, clears isRetrievingLocation and calls updateMapCamera. false shows progress
		// only when progressBar was bound.
		boolean isLandscape = IFSActivityController.inForeground;
		if (DeviceFeatures.isTablet())
		{
			if (locationActivity != null)
			{
				View tabletSearchField = locationActivity.searchField;
				if (tabletSearchField != null)
				{
					tabletSearchField.setFocusable(visiblity);
					tabletSearchField.setEnabled(visiblity);
					tabletSearchField.setFocusableInTouchMode(visiblity);
				}// end-if
			}// end-if locationActivity
		}// end-if

		else if (searchField != null)
		{
			searchField.setFocusable(visiblity);
			searchField.setEnabled(visiblity);
			searchField.setFocusableInTouchMode(visiblity);
		} // end-if

		if (locationActivity != null)
		{
			locationActivity.updateHeaderItems(visiblity);
		}

		if (visiblity)
		{
			if (progressBarLayout != null)
				progressBarLayout.setVisibility(View.GONE);
			isRetrievingLocation = false;
			updateMapCamera();
		} // end-if

		else if (progressBar != null)
		{
			if (progressBarLayout != null)
				progressBarLayout.setVisibility(View.VISIBLE);
			if (searchThisAreaButton != null)
			{
				searchThisAreaButton.setVisibility(View.GONE);
			}

		}// end-else
	}// end-method

	/**
	 * Drops the map, container and list references and resets zoomLevel to -1. After this, the
	 * map-dependent methods find null fields, and the findViewById fallback throws on a miss.
	 */
	public final void releaseMapViews()
	{

		mapFragment = null;
		googleMap = null;
		mapViewContainer = null;
		zoomLevel = -1;

		locations = null;
		locationList = null;
	}

	/**
	 * Updates and recenters the map camera.
	 */
	public final void updateMapCamera()
	{

		// Sets listeners and clears the map on every call, so all markers are redrawn: the pin
		// here and the location markers through loadLocationMarkers at the end. The start
		// coordinates and list are refreshed from the data container first.
		int currentDeg = 0;

		if (googleMap != null)
		{

			final UiSettings uiSettings = googleMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);

			googleMap.setOnCameraChangeListener(new CameraChangeListener());
			googleMap.setOnMapLoadedCallback(new MapLoadedCallback());
			googleMap.clear();
		}

		System.gc();
		LocationDataContainer dataContainer = (LocationDataContainer) (AppSession.getInstance()).getData(LocationDataContainer.class
				.getName());
		if (dataContainer != null)
		{
			if (dataContainer.getStartLatitude() != null)
			{
				startLatitude = dataContainer.getStartLatitude();
			}
			if (dataContainer.getStartLongitude() != null)
			{
				startLongitude = dataContainer.getStartLongitude();
			}
			locations = dataContainer.getList();
		}
		if (googleMap != null)
		{
			CameraUpdate update;
			// With zoomLevel unset, start coordinates "12.97" and "77.59" give zoom 14 centred
			// there, and none gives zoom 1 at (0, 0). A set zoomLevel keeps its level and only
			// reapplies it.
			if (zoomLevel < 0)
			{

				if (startLatitude != null && startLongitude != null)
				{
					float $ZOOM_LEVEL = 14;
					zoomLevel = $ZOOM_LEVEL;
					float lat, lon;
					lat = Float.parseFloat(startLatitude);
					lon = Float.parseFloat(startLongitude);
					LatLng cur = new LatLng(lat, lon);
					update = CameraUpdateFactory.newLatLngZoom(cur, zoomLevel);
					googleMap.moveCamera(update);
				} else
				{
					float $ZOOM_LEVEL = (float) 1;
					zoomLevel = $ZOOM_LEVEL;
					LatLng cur = new LatLng((float) 0, (float) 0);
					update = CameraUpdateFactory.newLatLngZoom(cur, zoomLevel);
					googleMap.moveCamera(update);
				}
			} else
			{
				googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
			}
		}

		boolean locatonPresent = false;
		try
		{
			if (startLatitude != null && startLongitude != null)
			{
				float $lat = Float.parseFloat(startLatitude);
				float $lon = Float.parseFloat(startLongitude);
				LatLng currentLatLng = new LatLng($lat, $lon);
				// An existing currentLocation is kept, so the pin stays at the first known
				// position while the camera animates to the latest start coordinates.
				currentLocation = (null == currentLocation) ? currentLatLng : currentLocation;
				CameraUpdate update = CameraUpdateFactory.newLatLng(currentLatLng);
				if (googleMap != null)
					googleMap.animateCamera(update, 500, null);
				int CURR_LOC_RES_ID = Utils.getDrawableResource(R.drawable.currentloc);
				MarkerOptions markerOptions = new MarkerOptions()
						.position(currentLocation)
						.icon(BitmapDescriptorFactory.fromResource(CURR_LOC_RES_ID))
						.anchor(0.5f,
								1)
						.draggable(false)
						.title("CURRENT_LOC")
						.snippet(String.valueOf(currentDeg));
				if (googleMap != null)
					googleMap.addMarker(markerOptions);
				locatonPresent = true;
			}
		} catch (Exception e)
		{
			e.toString();
			Utils.trace();
		}
		// no location present
		if (!locatonPresent)
		{
			LatLng cur = new LatLng((float) 0, (float) 0);
			final float $ZOOM_LEVEL = (float) 1;
			zoomLevel = $ZOOM_LEVEL;
			final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cur, $ZOOM_LEVEL);
			if (googleMap != null)
				googleMap.animateCamera(update, 200, null);
		}

		if (googleMap != null)
		{
			// Same handling as MarkerClickListener: location markers open the detail for the index
			// in their snippet, and every click is consumed.
			googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
			{

				@Override
				public final boolean onMarkerClick(Marker marker)
				{
					if (marker.getTitle().equalsIgnoreCase("ATM") || marker.getTitle().equalsIgnoreCase("Branch") || marker.getTitle().equalsIgnoreCase("ATM & Branch"))
					{
						int markerIndex;
						try
						{
							markerIndex = Integer.parseInt(marker.getSnippet());
						} catch (Exception e)
						{
							markerIndex = -1;
							e.getMessage();
							Utils.trace();
						}
						if (markerIndex >= 0)
						{
							showLocationDetail(markerIndex);
						}
					}
					return true;
				}

			});

		}
		// Markers go back after the clear above, so they are always drawn on top of the refreshed
		// map.
		loadLocationMarkers();
	}// end-method

	/**
	 * Invoked when user clicks current location button.
	 */
	public final void onCurrentLocationClick()
	{
		// Asks for fine location when it is denied and no request is outstanding; the granted path
		// then continues in onRequestPermissionsResult.
		boolean allowed = true;
		if (!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(getContext(), Manifest.permission.ACCESS_FINE_LOCATION))
		{
			PermissionHelper.requestPermissionFromFragment(PERMISSION_REQUEST_CODE, LocationFragment.this, Manifest.permission.ACCESS_FINE_LOCATION);
			allowed = false;
		}
		if (allowed)
		{
			// A null searchBundle makes the service run without search extras. The reset mapCenter
			// passes the camera comparison in refreshLocation.
			searchBundle = null;
			searchThisArea = false;
			mapCenter = new LatLng(0, 0);
			refreshLocation();
		}
	}// end-method

	public final void refreshLocation()
	{
		// During a search-this-area, the camera is left where the user panned it.
		if (!searchThisArea)
		{
			updateMapCamera();
		}
		if (listShown)
		{
			showListView();
			locationActivity.updateHeaderItems(true);
		}
		// A fresh start always starts the service. With saved state, it starts only when both
		// camera coordinates differ from mapCenter: (10, 20) against (10, 25) starts nothing.
		if (savedState == null)
		{
			startLocationService();
			resetLocationState();
		} else if (googleMap != null && mapCenter != null)
		{
			CameraPosition cameraPosition = googleMap.getCameraPosition();
			final LatLng target = cameraPosition.target;
			if ((mapCenter.latitude != target.latitude) && (mapCenter.longitude != target.longitude))
			{
				startLocationService();
				resetLocationState();
			}// end-if
		}
	}// end-method

	@Override
	public void onSearchDone()
	{
		// Clears the area-search mode, flips between list and map, and re-enables search, which
		// redraws the camera.
		searchThisArea = false;
		toggleListMap();
		setSearchEnabled(true);
	}
}// end-class
