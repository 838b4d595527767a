package com.beltera.mcs.views.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.location.OnDotLocationService;

/**
 * The location set-up of the card screens that use the device's location (onboarding, location
 * alerts): the location permissions, the device's location settings, and the card app's location
 * service that reports the device's location to the card server.
 */
public final class LocationSetup {

    private LocationSetup() {
    }

    /** The app may read the location, also while it is in the background. */
    public static boolean hasBackgroundLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user for the permissions; the answer comes to onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Opens the device's location settings. */
    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Starts the card app's location service (or stops it first, to start it again with new
     * settings); it runs only when the location may be read.
     *
     * @param restart   stops a running service before starting it again
     * @param stopOnly  only stops the service
     * @param requireBackground starts it only with the background location permission
     */
    public static void startLocationService(Context context, boolean restart, boolean stopOnly,
                                            boolean requireBackground) {
        Intent intent = new Intent(context, OnDotLocationService.class);
        if (restart || stopOnly) {
            context.stopService(intent);
        }
        if (stopOnly || (requireBackground && !hasBackgroundLocation(context))) {
            return;
        }
        context.startService(intent);
    }
}
