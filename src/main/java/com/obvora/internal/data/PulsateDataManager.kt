package com.obvora.internal.data

import android.app.Application
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.room.PulsateRoomManager
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import io.reactivex.rxjava3.core.Single

/**
 * The SDK's data, stored and remote, for its screens and managers. Reads answer on the main
 * thread; deletes run by themselves and report a failure to the SDK's error report.
 */
internal class PulsateDataManager(
    private val mApplication: Application,
    private val mPulsateRoomManager: PulsateRoomManager,
    private val mPulsateRequestManager: PulsateRequestManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) {

    /** The stored location fixes, answered on the main thread. */
    val locationHistory: Single<List<PulsateLocationHistoryDBO>>
        get() = mPulsateRoomManager.mPulsateLocationRepo.getLocationHistory()

    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getAllPulsateGeofenceLogs()

    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getPulsateGeofenceLogWithStatus(status)

    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getPulsateGeofenceLogsWithSearch(search)

    fun deletePulsateGeofenceLogs() {
        mPulsateRoomManager.mPulsateLogsRepo.deletePulsateGeofenceLogs()
            .subscribe({}, { PulsateProvider.getDI().reportException(it) })
    }

    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getAllPulsateBeaconLogs()

    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getPulsateBeaconLogWithStatus(status)

    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateRoomManager.mPulsateLogsRepo.getPulsateBeaconLogsWithSearch(search)

    fun deletePulsateBeaconLogs() {
        mPulsateRoomManager.mPulsateLogsRepo.deletePulsateBeaconLogs()
            .subscribe({}, { PulsateProvider.getDI().reportException(it) })
    }
}
