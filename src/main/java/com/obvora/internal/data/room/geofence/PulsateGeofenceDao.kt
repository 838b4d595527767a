/*
 * Reads and writes the geofence tables; reads return an Rx Single, a geofence looked up by guid
 * and its last transition by uid.
 */
package com.obvora.internal.data.room.geofence

import androidx.room.Dao
import com.obvora.internal.data.room.geofence.models.PulsateActiveGeofenceDBO
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import io.reactivex.rxjava3.core.Single

/** The monitored geofences and the last transition of each (pulsate_geofence, pulsate_active_geofence). */
@Dao
interface PulsateGeofenceDao {
    fun insertActiveGeofence(pulsateActiveGeofenceDBO: PulsateActiveGeofenceDBO)

    fun insertGeofences(geofences: List<PulsateGeofenceDBO>)

    fun deleteAllGeofences()

    fun getGeofenceWithGuid(guid: String): Single<PulsateGeofenceDBO>

    fun getAllGeofences(): Single<List<PulsateGeofenceDBO>>

    /**
     * Takes the active row's own uid key, not the geofence guid.
     */
    fun getActiveGeofence(uid: String): Single<PulsateActiveGeofenceDBO>
}
