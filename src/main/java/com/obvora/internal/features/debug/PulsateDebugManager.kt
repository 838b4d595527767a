package com.obvora.internal.features.debug

import android.app.Application
import android.location.Location
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The fences the debug screens show. Reads answer at once with what was last loaded and start a
 * new load from the SDK's database in the background, so a later read (the list's refresh) sees
 * the stored fences. Circle distances are measured from the last known location, if there is one.
 */
internal class PulsateDebugManager(
    private val mApplication: Application,
    private val mDatabase: PulsateAppDatabase
) {
    private val mAllFences = CopyOnWriteArrayList<PulsateFence>()
    private val mActiveFences = CopyOnWriteArrayList<PulsateFence>()
    @Volatile
    private var mLastLocation: Location? = null

    init {
        reload()
    }

    /** All circles and polygons stored. */
    fun getAllGeofences(): List<PulsateFence> {
        reload()
        return ArrayList(mAllFences)
    }

    /** The circles whose last stored transition was an enter (1). */
    fun getActiveGeofences(): List<PulsateFence> {
        reload()
        return ArrayList(mActiveFences)
    }

    private fun reload() {
        PulsateProvider.getDI().pulsateManager()
            .getLastKnownLocation(object : IPulsateValueListener<Location> {
                override fun onSuccess(value: Location) {
                    mLastLocation = value
                }

                override fun onError(throwable: Throwable) {}
            })
        Single.fromCallable { loadFences() }
            .subscribeOn(Schedulers.io())
            .subscribe({ (all, active) ->
                mAllFences.clear()
                mAllFences.addAll(all)
                mActiveFences.clear()
                mActiveFences.addAll(active)
            }, { PulsateProvider.getDI().reportException(it) })
    }

    private fun loadFences(): Pair<List<PulsateFence>, List<PulsateFence>> {
        val all = ArrayList<PulsateFence>()
        val active = ArrayList<PulsateFence>()
        val circles = mDatabase.pulsateGeofenceDao().getAllGeofences()
            .onErrorReturnItem(emptyList()).blockingGet()
        for (dbo in circles) {
            val fence = toGeofence(dbo)
            all.add(fence)
            val transition = mDatabase.pulsateGeofenceDao().getActiveGeofence(dbo.guid)
                .map { it.transition }.onErrorReturnItem(0).blockingGet()
            if (transition == 1) active.add(fence)
        }
        val polygonRow = mDatabase.pulsatePolygonDao().getAllPolygonGeofences()
            .map { it.polygonJSON }.onErrorReturnItem("").blockingGet()
        all.addAll(parsePolygons(polygonRow))
        return Pair(all, active)
    }

    private fun toGeofence(dbo: PulsateGeofenceDBO): PulsateGeofence {
        val lat = dbo.lat.toDoubleOrNull() ?: 0.0
        val lng = dbo.lng.toDoubleOrNull() ?: 0.0
        var distance = 0f
        mLastLocation?.let {
            val result = FloatArray(1)
            Location.distanceBetween(it.latitude, it.longitude, lat, lng, result)
            distance = result[0]
        }
        return PulsateGeofence(dbo.guid, dbo.name, lat, lng, dbo.radius, distance)
    }

    /**
     * The stored JSON is an array of polygons (or an object holding one under "polygons"), each
     * with guid, name and path, a list of [lng, lat] pairs. Anything unreadable gives no polygons.
     */
    private fun parsePolygons(json: String): List<PulsatePolygonalGeofence> {
        if (json.isBlank()) return emptyList()
        return try {
            val trimmed = json.trim()
            val array = if (trimmed.startsWith("[")) JSONArray(trimmed)
            else JSONObject(trimmed).optJSONArray("polygons") ?: JSONArray()
            (0 until array.length()).mapNotNull { i ->
                val item = array.optJSONObject(i) ?: return@mapNotNull null
                val pathJson = item.optJSONArray("path") ?: JSONArray()
                val path = (0 until pathJson.length()).mapNotNull { j ->
                    val point = pathJson.optJSONArray(j) ?: return@mapNotNull null
                    doubleArrayOf(point.optDouble(0), point.optDouble(1))
                }
                PulsatePolygonalGeofence(item.optString("guid"), item.optString("name"), path)
            }
        } catch (e: Exception) {
            PulsateProvider.getDI().reportException(e)
            emptyList()
        }
    }
}
