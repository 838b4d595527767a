/*
 * Holds the data for the geofence debug map screen in LiveData: the geofence list, the latest
 * device location and the stored location history. The fence list is read from the debug manager
 * on creation, and again on refreshAllData or setListFilter, with mListFilter choosing which
 * fences are loaded. Reading lastKnownLocationUpdates starts a 10-second polling timer for the
 * location. Each getPulsateLocationHistory call loads the history once. Subscriptions gathered in
 * mCompositeDisposable are disposed in onCleared.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PulsateDebugMapViewModel : ViewModel() {
    private val mPulsateFencesLiveData = MutableLiveData<List<PulsateFence>>()
    private val mLocationLiveData = MutableLiveData<Location>()
    private val mPulsateLocationHistoryLiveData =
        MutableLiveData<List<PulsateLocationHistoryDBO>>()
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Handle of the running poll timer, kept separately so that a fresh read of
     * lastKnownLocationUpdates can stop the previous timer.
     */
    private var mLocationDisposable: Disposable? = null
    /**
     * Starts at 0, so the list loaded in init holds all geofences.
     */
    private var mListFilter = 0

    init {
        mPulsateFencesLiveData.value = pulsateFences
    }

    // Filter 0 lists all geofences, 1 the active ones, any other value none
    private val pulsateFences: List<PulsateFence>
        get() {
            // A new list is built on each read, so every LiveData value is a separate object from
            // the one before.
            val pulsateFences: MutableList<PulsateFence> = ArrayList()
            when (mListFilter) {
                0 -> pulsateFences.addAll(
                    PulsateProvider.getDI().pulsateDebugManager()
                        .getAllGeofences()
                )
                1 -> pulsateFences.addAll(
                    PulsateProvider.getDI().pulsateDebugManager()
                        .getActiveGeofences()
                )
                2 -> pulsateFences.addAll(java.util.ArrayList())
                else -> pulsateFences.addAll(java.util.ArrayList())
            }
            return pulsateFences
        }

    val lastKnownLocationUpdates: LiveData<Location>
        get() {
            // Stopping the old timer first means repeated reads keep one poll running rather than
            // one per read.
            if (mLocationDisposable != null) {
                mLocationDisposable!!.dispose()
            }
            // The first tick comes after 10 seconds, then one every 10 seconds. Each tick asks for
            // the last known location, and a success overwrites the LiveData value.
            Observable.interval(10, 10, TimeUnit.SECONDS, Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mLocationDisposable = d
                        mCompositeDisposable.add(d)
                    }

                    override fun onNext(tick: Long) {
                        PulsateProvider.getDI().pulsateManager()
                            .getLastKnownLocation(object : IPulsateValueListener<Location> {
                                override fun onSuccess(value: Location) {
                                    mLocationLiveData.value = value
                                }

                                override fun onError(throwable: Throwable) {
                                    PulsateProvider.getDI().reportException(throwable)
                                }
                            })
                    }

                    override fun onError(e: Throwable) {
                        PulsateProvider.getDI().reportException(e)
                    }

                    override fun onComplete() {}
                })
            // The same LiveData is returned on every read, so observers that are already attached
            // keep receiving updates.
            return mLocationLiveData
        }
    val locationHistory: LiveData<List<PulsateLocationHistoryDBO>>
        get() = mPulsateLocationHistoryLiveData

    val pulsateFencesLiveData: LiveData<List<PulsateFence>>
        get() = mPulsateFencesLiveData

    fun getPulsateLocationHistory() {
        // Each call fetches the whole history once and replaces the LiveData value; an error is
        // reported and leaves the previous value in place.
        PulsateProvider.getDI().dataManager().locationHistory
            .subscribe(object : SingleObserver<List<PulsateLocationHistoryDBO>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(results: List<PulsateLocationHistoryDBO>) {
                    mPulsateLocationHistoryLiveData.value = results
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI().reportException(e)
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the composite also disposes the poll timer, because onSubscribe added its
        // disposable there.
        mCompositeDisposable.clear()
        if (mLocationDisposable != null) {
            mLocationDisposable!!.dispose()
        }
    }

    fun refreshAllData() {
        // Re-reads the fences under the current filter.
        mPulsateFencesLiveData.value = pulsateFences
    }

    fun setListFilter(filter: Int) {
        // For example, setListFilter(1) republishes only the active geofences, and
        // setListFilter(2) publishes an empty list.
        mListFilter = filter
        mPulsateFencesLiveData.value = pulsateFences
    }
}
