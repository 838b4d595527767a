/*
 * Writes and clears the SDK's debug log rows, and reads the rows of one tag as an Rx Single.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import io.reactivex.rxjava3.core.Single

/** The SDK's debug log (pulsate_logs). */
@Dao
interface PulsateLogsDao {
    fun insertPulsateLog(log: PulsateLogDBO)

    fun deletePulsateLogs()

    fun getAllPulsateLogsForTag(tag: String): Single<List<PulsateLogDBO>>
}
