/*
 * Stores beacon event log rows and reads them back as Rx Singles: all of them, one by logUuid, by
 * status or by search text.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import io.reactivex.rxjava3.core.Single

/** The debug log of beacon events (pulsate_beacon_logs). */
@Dao
interface PulsateBeaconLogsDao {
    fun insertPulsateBeaconLog(beaconLog: PulsateBeaconLogDBO)

    fun deletePulsateBeaconLogs()

    /**
     * logUuid is the row's primary key, so at most one row matches.
     */
    fun getPulsateBeaconLog(logUuid: String): Single<PulsateBeaconLogDBO>

    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>>

    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>>

    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>>
}
