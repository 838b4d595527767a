package com.banking.bankinglibrary.services;

import app.banking.helpers.LocationHelper;
import app.banking.helpers.SessionTimer;

import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationStatusDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.LocationDetailInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.common.api.GoogleApiClient;

import events.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import callbacks.LocationFragmentRef;
import locator.LocationServiceRef;

/**
 * LocationService handles the obtaining of location loading in the background, and it also handles the over all GPS processing for the location methods.
 */
public class LocationService extends Service implements LocationServiceRef, NetworkEventListener {
	public static final int resultOk;
	public LocationHelper locationHelper;
	public double latitude;
	public double longitude;
	/**
	 * When true, onStartCommand asks for location settings instead of connecting the API client.
	 */
	public boolean startPending;

	/**
	 * Sends a Location Search request to the remote location search service.
	 *
	 * @param requestObj the request.
	 */
	public final void sendLocationRequest(BaseInfoObj requestObj) {
		AppSession session = AppSession.getInstance();
		session.requestType = requestObj.getRequestType();
		session.putRequest(requestObj, requestObj.getRequestId());
		session.putListener(requestObj.getRequestId(), this);
		// Each location request resets both session timer counters.
		SessionTimer timer = SessionTimer.getInstance();
		timer.resetElapsed();
		timer.resetTimer();
		Intent networkIntent = new Intent(getApplicationContext(), NetworkService.class);
		networkIntent.putExtra("requestId", requestObj.getRequestId());
		startService(networkIntent);
	}

	/**
	 * Publishes status of the location retrieval, and whether it is an error or retrieved successfully.
	 *
	 * @param status - The status from the location retrieval.
	 * @param errorMessage - The error message, if applicable, from the location retrieval (can be null).
	 */
	public final void publishStatus(int status, final String errorMessage) {
		// Used when no fragment is attached. The status carries the last known coordinates, which
		// are 0.0 before any location is found.
		LocationStatusDataContainer statusContainer = new LocationStatusDataContainer();
		statusContainer.setLocationErrorMessage(errorMessage);
		statusContainer.setLocationRetrivalStatus(status);
		statusContainer.setLatitude(this.latitude);
		statusContainer.setLongitude(this.longitude);
		AppSession session = AppSession.getInstance();
		session.putDataContainer(statusContainer);
	}

	/**
	 * Gets the current location fragment and, if the coordinates are not 0, passes them to it and loads the markers.
	 */
	public final void updateFragmentLocation() {
		AppSession session = AppSession.getInstance();
		LocationFragmentRef fragment = session.locationFragment;
		// 0.0 means "no location yet", so a real coordinate of exactly 0 on either axis is also
		// skipped.
		if (fragment != null && (this.latitude != 0.0) && (this.longitude != 0.0)) {
			String latitudeText = Double.toString(this.latitude);
			String longitudeText = Double.toString(this.longitude);
			LocationFragment locationFragment = (LocationFragment) fragment;
			locationFragment.startLatitude = latitudeText;
			locationFragment.startLongitude = longitudeText;
			locationFragment.loadLocationMarkers();
		}
	}

	/**
	 * Gets the fragment reference and informs it of an error.
	 * If the fragment is null, the error status 1002 is published together with the error message.
	 * @param errorMesg the error message to be transferred.
	 */
	public final void deliverLocationResult(final String errorMesg, final String javaErrorMessage) {
		AppSession session = AppSession.getInstance();
		LocationFragmentRef fragment = session.locationFragment;
		if (fragment != null) {
			updateFragmentLocation();
			((LocationFragment) fragment).handleError(errorMesg, javaErrorMessage);
		} else {
			// Status 1002 is stored for later pickup when no fragment is attached.
			publishStatus(1002, errorMesg);
		}

		// Every error path ends the service.
		stopSelf();
	}

	@Override
	public final void onNetworkEvent(Message message) {
		// Unlisted codes do nothing, and the service keeps running.
		switch (message.arg1) {
			case NetworkService.STATUS_SUCCESS: {
				// Collects the incoming location data through the location listener, reorganizes it,
				// and sets it to the location container to be used by the locations fragment to
				// populate the listview and map markers.
				List<Location> test = null;

				LocationDataContainer locationDataContainer = (LocationDataContainer) AppSession.getInstance().getDataContainer(LocationDataContainer.class.getName());
				ArrayList<Location> listLocationList = new ArrayList<>();
				if (locationDataContainer != null && locationDataContainer.getList() != null) {
					test = locationDataContainer.getList();
					int testSize = test.size();
					for (int i = 0; i < testSize; i++) {
						Location loc = test.get(i);
						Location nextLocation = null;
						// Only adjacent entries whose latitude and longitude strings match,
						// ignoring case, are compared.
						if (i < testSize - 1) {
							nextLocation = test.get(i + 1);
						}

						// If 2 locations in a row have the same coordinates, then check the location type.
						// If an ATM and a Branch, then merge them into one "ATM & Branch" entry.
						if (nextLocation != null
								&& loc.getLatitude().equalsIgnoreCase(nextLocation.getLatitude())
								&& loc.getLongitude().equalsIgnoreCase(nextLocation.getLongitude())) {
							if ("ATM".equalsIgnoreCase(loc.getLocationType())
									&& "Branch".equalsIgnoreCase(nextLocation.getLocationType())) {
								// An ATM followed by a Branch keeps the Branch object. Example:
								// ATM services [a, b] plus Branch [b, c] give one "ATM & Branch"
								// entry with [b, c, a]. Objects in the container's list are
								// changed in place.
								nextLocation.setLocationType("ATM & Branch");
								List<String> nextLocationServices = nextLocation.getServices();
								for(String service : loc.getServices()) {
									if (!nextLocationServices.contains(service)) {
										nextLocationServices.add(service);
									}
								}
								listLocationList.add(nextLocation);
								// Skips the entry that was absorbed.
								i++;
							} else if ("Branch".equalsIgnoreCase(loc.getLocationType())
									&& "ATM".equalsIgnoreCase(nextLocation.getLocationType())) {
								loc.setLocationType("ATM & Branch");
								List<String> locServices = loc.getServices();
								for(String service : nextLocation.getServices()) {
									if (!locServices.contains(service)) {
										locServices.add(service);
									}
								}
								listLocationList.add(loc);
								i++;
							} else {
								listLocationList.add(loc);
							}
						} else {
							listLocationList.add(loc);
						}
					}
					// The merged list replaces the one the screens read through getList.
					locationDataContainer.setListLocationList(listLocationList);
				}

				AppSession session = AppSession.getInstance();
				LocationFragmentRef fragment = session.locationFragment;
				if (fragment != null) {
					((LocationFragment) fragment).showNoResults();
				} else {
					// Status 1003 is published when no fragment is attached.
					publishStatus(1003, null);
				}
				stopSelf();
				break;
			}
			case NetworkService.STATUS_NO_NETWORK: {
				deliverLocationResult(Utils.getString(R.string.AlertMessage_NetworkError), null);
				break;
			}
			case NetworkService.STATUS_FAIL:
			case NetworkService.STATUS_SERVICE_UNAVAILABLE: {
				deliverLocationResult(Utils.getString(R.string.Network_Error), null);
				break;
			}
			case NetworkService.STATUS_SERVER_ERROR: {
				// arg2 carries the key for the stored error data.
				ErrorDataContainer errData = AppSession.getInstance().getErrorData(message.arg2);
				if (errData != null && errData.getErrorCode() != null) {
					if (errData.getErrorType().equalsIgnoreCase("USER_ERROR")) {
						// Only app or OS update codes are passed on as the second argument; other
						// user errors pass null.
						if (errData.getErrorCode().equals(this.getResources().getString(R.string.app_update_error_code))
								|| errData.getErrorCode().equals(this.getResources().getString(R.string.os_update_error_code))) {
							deliverLocationResult(AppSession.getInstance().getErrorData(message.arg2).getErrorMessage(), errData.getErrorCode());
						} else {
							deliverLocationResult(AppSession.getInstance().getErrorData(message.arg2).getErrorMessage(), null); // User Error
						}
					} else { // System Error
						// contains() is a substring match, so the server message is shown when the
						// code appears anywhere in the resource text. Other system errors get the
						// generic backend message.
						if (Utils.getString(R.string.system_error_with_server_msg).contains(errData.getErrorCode())) {
							deliverLocationResult(errData.getErrorMessage(), null);
						} else {
							deliverLocationResult(Utils.getString(R.string.AlertMessage_BackendServerError), null);
						}
					}
				} else {
					deliverLocationResult(Utils.getString(R.string.AlertMessage_BackendServerError), null);
				}
			}
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onDestroy() {
		// Cancels the timer, disconnects the client, and removes the helper's reference back to
		// this service.
		if (locationHelper != null) {
			Timer timer = locationHelper.timeoutTimer;
			if (timer != null) {
				timer.cancel();
				locationHelper.timeoutTimer = null;
			}
			GoogleApiClient apiClient = locationHelper.apiClient;
			if (apiClient != null) {
				apiClient.disconnect();
			}
			locationHelper.service = null;
			this.locationHelper = null;
		}
	}

	/*
	 * onStartCommand sends a search request built from the bundle, or else has locationHelper connect and find the location.
	 */
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Get request object data received from the fragment and set it into the parcelable object.

		if (intent != null && intent.hasExtra("bundle")) {
			// With a "bundle" extra, a search is sent directly and no GPS lookup happens.
			BaseBundle bundle = intent.getBundleExtra("bundle");
			LocationDetailInfoObj requestObj = new LocationDetailInfoObj();
			requestObj.setFiid(Utils.getString(R.string.fiid));
			String locText = bundle.getString("search");
			if (locText != null) {
				requestObj.setAddressLine(locText);
			}
			String nmLatitude = bundle.getString("SEARCH_THIS_AREA_LATITUDE");
			String nmLongitude = bundle.getString("SEARCH_THIS_AREA_LONGITUDE");
			// Coordinates are used only when both are present.
			if ((nmLatitude != null) && (nmLongitude != null)) {
				requestObj.setLatitude(nmLatitude);
				requestObj.setLongitude(nmLongitude);
			}
			sendLocationRequest(requestObj);
		} else {
			// The helper is created once and reused on later starts.
			if (locationHelper == null) {
				this.locationHelper = new LocationHelper(this);
				this.locationHelper.service = this;
			}
			if (startPending) {
				locationHelper.requestLocationSettings();
			} else if (locationHelper.apiClient != null) {
				locationHelper.apiClient.connect();
			}
		}
		// 0 is START_STICKY_COMPATIBILITY.
		return 0;
	}

	static {
		resultOk = 0;
	}

	public final void onLocationFound(double latitude, double longitude) {
		LocationDetailInfoObj requestObj = new LocationDetailInfoObj();
		// Grab current phone's lat-long location and send to server as defaults
		requestObj.setLatitude("" + latitude);
		requestObj.setLongitude("" + longitude);
		requestObj.setFiid(Utils.getString(R.string.fiid));
		// Kept so later status and fragment updates carry this position.
		this.latitude = latitude;
		this.longitude = longitude;

		sendLocationRequest(requestObj);
	}
}
