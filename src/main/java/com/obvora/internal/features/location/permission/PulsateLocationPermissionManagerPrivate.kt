/*
 * Tracks whether one of PulsateBigInAppLocation's location popups is open, and starts a new one
 * only when the activity is usable and the relevant permission is missing. Both ask methods set
 * the flag after handing off to the popup. The listener they pass clears it through
 * deleteInAppMessage when the popup closes or a button is pressed.
 */
package com.obvora.internal.features.location.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat.checkSelfPermission
import com.obvora.internal.view.PulsateOnSingleClickListener

class PulsateLocationPermissionManagerPrivate {
    /**
     * True from the moment a popup is requested until its listener fires; while set, both ask
     * methods return without doing anything.
     */
    private var mPopupVisible = false

    /**
     * Request for location permissions.
     */
    fun askForLocationPermission(activity: Activity?, requestCode: Int) {
        if (mPopupVisible) return

        if (activity == null) return

        // No popup is started while the activity is being recreated or is finishing.
        if (activity.isChangingConfigurations || activity.isFinishing) {
            return
        }

        when {
            // All three branches run the same check, so on any API level an already granted
            // ACCESS_FINE_LOCATION ends the call without a popup.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                if (checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                if (checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
            }
            else -> {
                if (checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
            }
        }

        val bigInAppLocation = PulsateBigInAppLocation(activity, requestCode)
        bigInAppLocation.createLocationPermissionInApp(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View?, eventId: String?) {
                deleteInAppMessage()
            }
        })
        // Set right after the popup is posted but before it appears on screen, so a second call in
        // that gap is also refused.
        mPopupVisible = true
    }

    /**
     * Request for background location permissions.
     */
    fun askForBackgroundLocationPermission(activity: Activity?, requestCode: Int) {
        if (mPopupVisible) return
        if (activity == null) return
        if (activity.isChangingConfigurations || activity.isFinishing) return

        // Nothing is shown below Android 11; on Android 10, the foreground popup requests
        // background location together with fine location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        if (checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val bigInAppLocation = PulsateBigInAppLocation(activity, requestCode)
        bigInAppLocation.createBackgroundLocationPermissionInApp(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View?, eventId: String?) {
                deleteInAppMessage()
            }
        })

        mPopupVisible = true
    }

    /**
     * Runs from the popup listener, possibly more than once per popup; repeat calls only clear the
     * flag again.
     */
    fun deleteInAppMessage() {
        mPopupVisible = false
    }
}
