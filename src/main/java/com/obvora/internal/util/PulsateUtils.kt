package com.obvora.internal.util

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obvora.internal.features.debug.PulsateDebugLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shared helpers of the SDK: the Gson used for the server's JSON, dates for the logs and the
 * scheduling of the daily background jobs.
 */
internal class PulsateUtils {

    companion object {
        @JvmStatic
        val gson: Gson = GsonBuilder().create()

        /** A time in milliseconds as a readable local date and time. */
        @JvmStatic
        fun getDate(timeMillis: Long): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timeMillis))

        /**
         * Milliseconds from now to the next local midnight, when the daily jobs first run. Unit
         * test mode gives 0, so that no job is scheduled.
         */
        @JvmStatic
        val jobInitialDelay: Long
            get() {
                if (PulsateDebugLogger.UNIT_TEST_MODE) return 0L
                val now = Calendar.getInstance()
                val next = (now.clone() as Calendar).apply {
                    add(Calendar.DAY_OF_YEAR, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                return next.timeInMillis - now.timeInMillis
            }

        /** Runs the worker once a day under the given unique name; a job already queued is kept. */
        @JvmStatic
        fun enqueueUniquePeriodicWork(
            workerClass: Class<out ListenableWorker>,
            context: Context,
            uniqueName: String,
            initialDelayMillis: Long
        ) {
            val request = PeriodicWorkRequest.Builder(workerClass, 1, TimeUnit.DAYS)
                .setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(uniqueName, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
