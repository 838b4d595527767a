package com.obvora.internal.features.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.obvora.internal.data.room.location.PulsateLocationRepo
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

/**
 * The SDK's location updates: while running, every fix of the device's location providers is
 * stored as the last location and in the location history that the debug map shows.
 */
internal class PulsateLocationManager(
    private val mApplication: Application,
    private val mPulsateLocationRepo: PulsateLocationRepo
) {
    private val mListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            log("Location update received")
            mPulsateLocationRepo.insertLastLocation(location)
            mPulsateLocationRepo.insertLocationHistory(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    /** Stops the updates and starts them again, so providers enabled since are used too. */
    @Synchronized
    fun restart() {
        log("Restarting location updates")
        stop()
        start()
    }

    /** Asks every enabled provider for updates; without location permission nothing starts. */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun start() {
        val fine = mApplication.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = mApplication.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            log("No location permission - location updates not started")
            return
        }
        val manager = mApplication.getSystemService(LocationManager::class.java) ?: return
        for (provider in manager.getProviders(true)) {
            manager.requestLocationUpdates(
                provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, mListener, Looper.getMainLooper()
            )
        }
        log("Location updates started")
    }

    /** Ends the updates that [start] asked for. */
    @Synchronized
    fun stop() {
        mApplication.getSystemService(LocationManager::class.java)?.removeUpdates(mListener)
    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_LOCATION_MANAGER,
            PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
            message
        )
    }

    companion object {
        /** At most one fix every five minutes, and only after the device moved 100 m. */
        private const val MIN_TIME_MILLIS = 5 * 60 * 1000L
        private const val MIN_DISTANCE_METERS = 100f
    }
}
