/*
 * Drives a single location lookup for a LocationService through a Google Play services client.
 * Once the client connects, onConnected marks the service as pending and checks the device's
 * location settings. SettingsResultCallback then does one of three things: requests one fused
 * location update and starts a 30-second timer, launches the settings resolution from the current
 * location screen, or reports that no location is available. Whichever comes first,
 * onLocationChanged or the timeout path through TimeoutHandler, cancels the timer and notifies the
 * service. The service field is set from outside and shared by every callback, and each callback
 * leaves it alone when it is null.
 */
package app.banking.helpers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.services.LocationService;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.lang.ref.WeakReference;
import java.util.Timer;

import events.AppSession;
import callbacks.LocationFragmentRef;
import locator.LocationServiceRef;

/**
 * Helps us by managing the {@link com.google.android.gms.common.api.GoogleApiClient} for
 * {@link com.google.android.gms.location.LocationServices}. Provides callback events to the
 * {@link LocationService} via {@link LocationServiceRef}.
 */
public final class LocationHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Built in the constructor with this object as connection and failure callback; lookups begin
     * only after the client connects.
     */
    public GoogleApiClient apiClient;
    /**
     * Every callback casts this to LocationService, so it must hold one or the cast throws.
     */
    public LocationServiceRef service;
    /**
     * Set when updates are requested; cancelled and cleared by a location fix or a timeout.
     */
    public Timer timeoutTimer;
    /**
     * Created on the first successful settings check and reused afterwards.
     */
    public TimeoutHandler handler;

    /**
     * Utility class. Reports that no location is available when a timeout has occurred.
     */
    public static final class TimeoutHandler extends Handler {
        /**
         * Only messages whose what equals this value are acted on; others are ignored.
         */
        private final static int MESSAGETYPE_TIMEOUT = 0;
        /**
         * Held weakly so queued messages do not keep the helper alive; if the helper was
         * collected, the message does nothing.
         */
        public final WeakReference<LocationHelper> helperRef;

        public TimeoutHandler(LocationHelper helper) {
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // check message is a timeout.
            if (msg.what != MESSAGETYPE_TIMEOUT) return;

            LocationHelper helper = helperRef.get();
            if (helper == null) return;

            // cancel location listening timer.
            if (helper.timeoutTimer != null) {
                helper.timeoutTimer.cancel();
                // Clearing the field lets a later onLocationChanged skip its own cancel.
                helper.timeoutTimer = null;
            }

            // notify current service listening for location updates.
            if (helper.service != null) {
                LocationService locationService = (LocationService) helper.service;
                Utils.isLoggingEnabled();
                // A message with null as the second argument is the not-available result used
                // throughout this class.
                locationService.deliverLocationResult(
                        Utils.getString(R.string.AlertMessage_Locator_LocationNotAvailable),
                        null);
            }
        }
    }

    /**
     * Handles the result of the location settings check made with the
     * {@link com.google.android.gms.location.SettingsApi}.
     */
    public final class SettingsResultCallback implements ResultCallback {

        public final LocationRequest request;
        /**
         * onResult reads the helper through this reference and returns early if it is gone.
         */
        public final WeakReference<LocationHelper> helperRef = new WeakReference<>(LocationHelper.this);

        public SettingsResultCallback(LocationRequest request) {
            this.request = request;
        }

        @Override
        public final void onResult(Result res) {
            LocationSettingsResult result = (LocationSettingsResult) res;

            LocationHelper helper = helperRef.get();
            if (helper == null) return;

            // check the location settings.
            Status status = result.getStatus();
            switch (status.getStatusCode()) {

                case LocationSettingsStatusCodes.SUCCESS: {
                    LocationRequest request = this.request;

                    // request location updates from fusedlocationapi.
                    try {
                        // Passing the helper as listener routes the single fix to
                        // onLocationChanged. Without location permission this throws
                        // SecurityException, and the service gets the not-available result
                        // instead.
                        LocationServices.FusedLocationApi.requestLocationUpdates(helper.apiClient, request,
                                helper);

                        if (helper.handler == null) {
                            helper.handler = new TimeoutHandler(helper);
                        }

                        // A new Timer is created on each success. Its 30000 ms delay matches the
                        // expiration set on the request, after which RefreshTask runs.
                        helper.timeoutTimer = new Timer();
                        helper.timeoutTimer.schedule(new RefreshTask(helper), 30000L);
                    } catch (SecurityException ex) {
                        ex.getMessage();
                        Utils.isLoggingEnabled();
                        if (helper.service != null) {
                            ((LocationService) helper.service).deliverLocationResult(
                                    Utils.getString(R.string.AlertMessage_Locator_LocationNotAvailable),
                                    null);
                        }
                    }
                    break;
                }

                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                    // When the user can fix the settings, the service is first told to return
                    // results to the registered location fragment. The resolution is then launched
                    // from that fragment with request code 11111. With no fragment, status 1002 is
                    // published instead. In both cases the service then stops itself.
                    if (status.hasResolution()) {
                        // Obtain the resolution Intent before updating the service.
                        PendingIntent resolution = status.getResolution();

                        if (helper.service != null) {
                            LocationService locationService = (LocationService) helper.service;

                            // launch the intent to resolve the location problem.
                            LocationFragmentRef screen = AppSession.getInstance().locationFragment;
                            if (screen != null) {
                                // update the service to return results to the fragment.
                                locationService.updateFragmentLocation();

                                LocationFragment fragment = (LocationFragment) screen;
                                try {
                                    fragment.getActivity().startIntentSenderForResult(resolution.getIntentSender(),
                                            11111, null, 0, 0, 0);
                                    // Search is enabled only after the resolution intent started
                                    // without error.
                                    fragment.setSearchEnabled(true);
                                } catch (IntentSender.SendIntentException ex) {
                                    ex.getMessage();
                                    Utils.isLoggingEnabled();
                                    // A failed launch is reported to the fragment directly, not
                                    // through the service.
                                    fragment.handleError(
                                            Utils.getString(R.string.AlertMessage_Locator_LocationNotAvailable),
                                            null);
                                }
                            } else {
                                // let the service do the handling of this error.
                                locationService.publishStatus(1002,
                                        Utils.getString(R.string.AlertMessage_Locator_LocationNotAvailable));
                            }

                            // stop the service.
                            locationService.stopSelf();
                        }
                    } else {
                        // Without a resolution the settings problem cannot be fixed here, so the
                        // not-available result is delivered.
                        if (helper.service != null) {
                            ((LocationService) helper.service).deliverLocationResult(
                                    Utils.getString(R.string.AlertMessage_Locator_LocationNotAvailable),
                                    null);
                        }
                    }
                    break;
                }

                // Any other status code also ends the lookup with the not-available result.
                default:
                    if (helper.service != null) {
                        ((LocationService) helper.service).deliverLocationResult(
                                Utils.getString(R.string.AlertMessage_Locator_LocationNotAvailable),
                                null);
                    }
                    break;
            }
        }
    }

    public LocationHelper(Context context) {
        // The client is only built here; no callbacks fire until something connects it.
        synchronized (this) {
            apiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Checks the location settings; on success a location update is requested, delivered through
     * {@link #onLocationChanged(Location)}.
     */
    public final void requestLocationSettings() {
        // Asks for exactly one update that expires after 30000 ms, the same delay as the timeout
        // timer.
        LocationRequest request = LocationRequest.create()
                .setPriority(100)
                .setNumUpdates(1)
                .setExpirationDuration(30000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(request);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(apiClient, builder.build());
        // The request is handed to the callback so the same one is used when updates are
        // requested.
        result.setResultCallback(new SettingsResultCallback(request));
    }

    //---LISTENERS----------------------------------------------------//

    @Override
    public final void onConnected(Bundle data) {
        // start location lookup pending.
        if (service != null) {
            LocationService locationService = (LocationService) service;
            Utils.isLoggingEnabled();
            // startPending is set before the settings check begins.
            locationService.startPending = true;
        }

        // check to make sure we can use location services or not.
        requestLocationSettings();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // error finding a location at this time.
        if (service != null) {
            LocationService locationService = (LocationService) service;
            Utils.isLoggingEnabled();
            // A connection failure ends the lookup with the not-available result.
            locationService.deliverLocationResult(
                    Utils.getString(R.string.AlertMessage_Locator_LocationNotAvailable),
                    null);
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // connection suspended!
        if (service != null) {
            LocationService locationService = (LocationService) service;
            Utils.isLoggingEnabled();

            // get the last known location from the service's helper.
            LocationHelper serviceHelper = locationService.locationHelper;
            Location loc = null;
            try {
                // The last known location is read through the service's own helper client, which
                // may be a different instance from this one. A SecurityException leaves loc null
                // and leads to the not-available result.
                loc = LocationServices.FusedLocationApi.getLastLocation(serviceHelper.apiClient);
            } catch (SecurityException ex) {
                ex.getMessage();
                Utils.isLoggingEnabled();
            }

            if (loc != null) {
                locationService.onLocationFound(loc.getLatitude(), loc.getLongitude());
            } else {
                locationService.deliverLocationResult(
                        Utils.getString(R.string.AlertMessage_Locator_LocationNotAvailable),
                        null);
            }
        }
    }

    @Override
    public final void onLocationChanged(Location loc) {
        // cancel location listening timer.
        if (timeoutTimer != null) {
            // Cancelling first stops the pending timeout from reporting no location after a fix
            // has arrived.
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        // notify service that a location has been found.
        if (service != null) {
            double lat = loc.getLatitude();
            double lon = loc.getLongitude();

            LocationService locationService = (LocationService) service;
            Utils.isLoggingEnabled();
            locationService.onLocationFound(lat, lon);
        }
    }
}
