/*
 * Fetches geofence log lists from the data manager reached through PulsateProvider and publishes
 * each result into one LiveData that the fragment observes. The three fetch methods differ only in
 * the query they send, and all write the same field, so the latest successful result replaces any
 * earlier one. Errors go to the provider's logger and leave the previous list in place.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.SingleObserver

class PulsateDebugGeofenceLogViewModel : ViewModel() {
    /**
     * Only this class can change the list; callers get it read-only through
     * allPulsateGeofenceLogsLiveData.
     */
    private val mPulsateGeofenceLogsLiveData = MutableLiveData<List<PulsateGeofenceLogDBO>>()

    val allPulsateGeofenceLogsLiveData: LiveData<List<PulsateGeofenceLogDBO>>
        get() = mPulsateGeofenceLogsLiveData

    fun getAllPulsateGeofenceLogs() {
        PulsateProvider.getDI().dataManager()
            .getAllPulsateGeofenceLogs().subscribe(object :
                SingleObserver<List<PulsateGeofenceLogDBO>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO>) {
                    mPulsateGeofenceLogsLiveData.value = pulsateGeofenceLogDBOS
                }

                override fun onError(throwable: Throwable) {
                    PulsateProvider.getDI().logger().logError(throwable)
                }
            })
    }

    fun deleteAllLogs() {
        // Nothing here reloads the list after deleting, so the LiveData keeps the old logs until a
        // fetch method runs again.
        PulsateProvider.getDI().dataManager().deletePulsateGeofenceLogs()
    }

    fun getAllPulsateGeofenceLogsWithError() {
        // Filters on the exact status string GEOFENCE EVENT FAIL, whereas the success filter is a
        // text search.
        PulsateProvider.getDI().dataManager()
            .getPulsateGeofenceLogWithStatus("GEOFENCE EVENT FAIL")
            .subscribe(object : SingleObserver<List<PulsateGeofenceLogDBO>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO>) {
                    mPulsateGeofenceLogsLiveData.value = pulsateGeofenceLogDBOS
                }

                override fun onError(throwable: Throwable) {
                    PulsateProvider.getDI().logger().logError(throwable)
                }
            })
    }

    fun getPulsateGeofenceLogsWithSearch(search: String) {
        // The term is wrapped in percent signs before the query, e.g. SUCCESS becomes %SUCCESS%;
        // the data manager does the matching.
        PulsateProvider.getDI().dataManager()
            .getPulsateGeofenceLogsWithSearch("%$search%")
            .subscribe(object : SingleObserver<List<PulsateGeofenceLogDBO>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO>) {
                    mPulsateGeofenceLogsLiveData.value = pulsateGeofenceLogDBOS
                }

                override fun onError(throwable: Throwable) {
                    PulsateProvider.getDI().logger().logError(throwable)
                }
            })
    }
}
