package com.obvora.internal.data.room.polygon

import androidx.room.Dao
import com.obvora.internal.data.room.polygon.models.PulsatePolygonGeofenceDBO
import io.reactivex.rxjava3.core.Single

/** The polygonal geofences, kept as one JSON row (pulsate_polygon_geofence). */
@Dao
interface PulsatePolygonDao {
    fun insertPolygonGeofences(polygon: PulsatePolygonGeofenceDBO)

    fun deleteAllPolygonGeofences()

    fun getAllPolygonGeofences(): Single<PulsatePolygonGeofenceDBO>
}
