/*
 * Wraps the geofence and beacon log DAOs for the debug screens. Each read or delete becomes an Rx
 * stream that does its database work on the io scheduler and delivers its result on the main
 * thread, so nothing happens until a caller subscribes. The companion lets other code write a log
 * line or clear the geofence logs through a given repo, outside these streams.
 */
package com.obvora.internal.data.room.logs

import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The SDK's debug logs: the geofence and beacon event logs read by the debug screens. Queries run
 * on the io scheduler and answer on the main thread.
 */
internal class PulsateLogsRepo(
    private val mPulsateLogsDao: PulsateLogsDao,
    private val mPulsateGeofenceLogsDao: PulsateGeofenceLogsDao,
    private val mPulsateBeaconLogsDao: PulsateBeaconLogsDao,
    private val mPulsateJobLogsDao: PulsateJobLogsDao,
    private val mPulsateNewRelicDao: PulsateNewRelicDao
) {

    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateGeofenceLogsDao.getAllPulsateGeofenceLogs().onMain()

    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateGeofenceLogsDao.getPulsateGeofenceLogWithStatus(status).onMain()

    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateGeofenceLogsDao.getPulsateGeofenceLogsWithSearch(search).onMain()

    /**
     * fromAction holds the delete back until subscription; the delete itself goes through
     * runLogsTask, so this stream and a direct runLogsTask call clear the same table.
     */
    fun deletePulsateGeofenceLogs(): Completable =
        Completable.fromAction { runLogsTask(this) }.onMain()

    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>> =
        mPulsateBeaconLogsDao.getAllPulsateBeaconLogs().onMain()

    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateBeaconLogsDao.getPulsateBeaconLogWithStatus(status).onMain()

    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateBeaconLogsDao.getPulsateBeaconLogsWithSearch(search).onMain()

    /**
     * Unlike the geofence delete, this calls the DAO directly inside the deferred action.
     */
    fun deletePulsateBeaconLogs(): Completable =
        Completable.fromAction { mPulsateBeaconLogsDao.deletePulsateBeaconLogs() }.onMain()

    /**
     * subscribeOn moves the subscription, and with it the query, to an io thread; observeOn then
     * hands the result, or any error, to the main thread.
     */
    private fun <T : Any> Single<T>.onMain(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun Completable.onMain(): Completable =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        /** Writes one line of the SDK's log (its tag and text, stamped now) through [repo]. */
        @JvmStatic
        fun writeLog(tag: String, message: String, repo: PulsateLogsRepo) {
            // Runs the insert at once on the caller's thread, outside the io scheduler that the
            // instance methods use.
            repo.mPulsateLogsDao.insertPulsateLog(PulsateLogDBO(tag, message, System.currentTimeMillis()))
        }

        /** The delete of [repo]'s geofence event logs, run when the returned completable is. */
        @JvmStatic
        fun runLogsTask(repo: PulsateLogsRepo) {
            repo.mPulsateGeofenceLogsDao.deletePulsateGeofenceLogs()
        }
    }
}
