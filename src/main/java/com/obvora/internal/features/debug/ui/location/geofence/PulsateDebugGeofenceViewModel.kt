package com.obvora.internal.features.debug.ui.location.geofence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shared by the geofence debug screen and its pages: the toolbar's search, share and delete
 * actions go out to the page in front, and each page says whether the map shows.
 */
class PulsateDebugGeofenceViewModel : ViewModel() {
    /** The text to search the logs for. */
    val onSearchClickSubject: PublishSubject<String> = PublishSubject.create()
    val onShareClickSubject: PublishSubject<Unit> = PublishSubject.create()
    val onDeleteClickSubject: PublishSubject<Unit> = PublishSubject.create()
    /** The map's floating button: each click toggles the fence list (true is sent). */
    val onFabClickSubject: PublishSubject<Boolean> = PublishSubject.create()

    private val mMapVisibilityLiveData = MutableLiveData(true)

    val mapVisibilityLiveData: LiveData<Boolean>
        get() = mMapVisibilityLiveData

    fun setMapVisibility(visible: Boolean) {
        mMapVisibilityLiveData.value = visible
    }
}
