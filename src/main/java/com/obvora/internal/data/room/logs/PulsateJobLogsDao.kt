/*
 * Writes, clears and reads the job log rows; every call is a suspend function, so each must run
 * from a coroutine.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO

/** The log of the background jobs (pulsate_job_logs). */
@Dao
interface PulsateJobLogsDao {
    suspend fun insertPulsateJobLog(pulsateJobLogDBO: PulsateJobLogDBO)

    suspend fun deleteAllPulsateJobLogs()

    suspend fun getAllPulsateJobLog(): List<PulsateJobLogDBO>
}
