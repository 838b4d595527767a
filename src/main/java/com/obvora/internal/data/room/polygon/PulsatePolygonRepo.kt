package com.obvora.internal.data.room.polygon

/** The stored polygonal geofences (pulsate_polygon_geofence). */
internal class PulsatePolygonRepo(private val mPulsatePolygonDao: PulsatePolygonDao)
