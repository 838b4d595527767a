/*
 * Periodic WorkManager job that restarts the location manager held in PulsateProvider's dependency
 * graph. scheduleDailyJob registers the work under one unique name, using the initial delay from
 * PulsateUtils. Each run of doWork logs, calls restart() on the IO dispatcher and reports success.
 */
package com.obvora.internal.features.location.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PulsateRestartLocationManagerJob(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {

        const val PULSATE_RESTART_GPS_JOB = "PULSATE_RESTART_GPS_JOB"

        fun scheduleDailyJob(context: Context) {
            // A delay of 0 skips enqueueing entirely, so no work is registered under
            // PULSATE_RESTART_GPS_JOB.
            val jobDelay = PulsateUtils.jobInitialDelay
            if (jobDelay == 0L) return

            PulsateUtils.enqueueUniquePeriodicWork(
                PulsateRestartLocationManagerJob::class.java,
                context,
                PULSATE_RESTART_GPS_JOB,
                jobDelay
            )
        }

        private fun log(message: String) {
            PulsateDebugLogger.showJobLog(
                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                message
            )
        }
    }

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        log("PulsateRestartLocationManagerJob - doWork")
        PulsateProvider.getDI().locationManager().restart()
        // Success is reported whenever restart() returns normally; an exception thrown by
        // restart() propagates out of doWork instead.
        Result.success()
    }
}
