/*
 * Loads beacon logs through the data manager and posts each result to one LiveData that the log
 * page watches, so whichever load finishes last decides the list shown. The toolbar's actions
 * travel over publish subjects, and events visibility is a separate flag.
 */
package com.obvora.internal.features.debug.ui.location.beacon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shared by the beacon debug screen and its pages: the beacon event logs (all, found by a search,
 * or the failed ones), and the toolbar's search, share and delete actions.
 */
class PulsateDebugBeaconViewModel : ViewModel() {
    private val mAllPulsateBeaconLogsLiveData = MutableLiveData<List<PulsateBeaconLogDBO>>()
    /**
     * Starts true, so events show before any page sets it.
     */
    private val mEventsVisibilityLiveData = MutableLiveData(true)
    /**
     * A publish subject: a page only receives searches sent after it subscribes.
     */
    private val mOnSearchClickSubject: PublishSubject<String> = PublishSubject.create()
    private val mOnShareClickSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val mOnDeleteClickSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun getAllPulsateBeaconLogsLiveData(): LiveData<List<PulsateBeaconLogDBO>> = mAllPulsateBeaconLogsLiveData

    fun getEventsVisibilityLiveData(): LiveData<Boolean> = mEventsVisibilityLiveData

    fun getOnSearchClickSubject(): PublishSubject<String> = mOnSearchClickSubject

    fun getOnShareClickSubject(): PublishSubject<Boolean> = mOnShareClickSubject

    fun getOnDeleteClickSubject(): PublishSubject<Boolean> = mOnDeleteClickSubject

    fun setEventsVisibility(visible: Boolean) {
        mEventsVisibilityLiveData.value = visible
    }

    fun getAllPulsateBeaconLogs() {
        PulsateProvider.getDI().dataManager().getAllPulsateBeaconLogs().subscribe(::show, ::logError)
    }

    /** Logs whose fields contain the text. */
    fun getPulsateBeaconLogsWithSearch(search: String) {
        // The text is wrapped in percent signs, so a search for gate asks for %gate%.
        PulsateProvider.getDI().dataManager().getPulsateBeaconLogsWithSearch("%$search%").subscribe(::show, ::logError)
    }

    fun getAllPulsateBeaconLogsWithError() {
        // Only logs whose stored status is exactly this text count as failed.
        PulsateProvider.getDI().dataManager().getPulsateBeaconLogWithStatus("BEACON EVENT FAIL").subscribe(::show, ::logError)
    }

    fun deleteAllLogs() {
        PulsateProvider.getDI().dataManager().deletePulsateBeaconLogs()
    }

    private fun show(logs: List<PulsateBeaconLogDBO>) {
        mAllPulsateBeaconLogsLiveData.value = logs
    }

    /**
     * Load failures go to the SDK logger instead of the list, which keeps its last value.
     */
    private fun logError(throwable: Throwable) {
        PulsateProvider.getDI().logger().logError(throwable)
    }
}
