/*
 * Reads and writes the beacon tables: writes return nothing, and reads return an Rx Single that
 * emits one result when subscribed.
 */
package com.obvora.internal.data.room.beacon

import androidx.room.Dao
import com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO
import io.reactivex.rxjava3.core.Single

/** The monitored beacons and the beacons whose last event is kept (pulsate_beacon, pulsate_active_beacon). */
@Dao
interface PulsateBeaconDao {
    /**
     * Its key joins id1, id2 and id3, e.g. "U", "1" and "2" give "U12", the same key the beacon
     * row gets for those identifiers.
     */
    fun insertActiveBeacon(activeBeacon: PulsateActiveBeaconDBO)

    fun insertBeacons(beacons: List<PulsateBeaconDBO>)

    fun deleteAllBeacons()

    fun getBeacon(uuid: String): Single<PulsateBeaconDBO>

    fun getActiveBeacon(uuid: String): Single<PulsateActiveBeaconDBO>

    fun getAllBeacons(): Single<List<PulsateBeaconDBO>>

    fun getAllActiveBeacons(): Single<List<PulsateActiveBeaconDBO>>
}
