package com.obvora.internal.data.room.geofence

/** The stored geofences (pulsate_geofence, pulsate_active_geofence). */
internal class PulsateGeofenceRepo(private val mPulsateGeofenceDao: PulsateGeofenceDao)
