/*
 * Lists stored location fixes as cards and reports which fix's show button was tapped.
 * setPulsateLocationHistory replaces the rows, and onBindViewHolder fills each card from one
 * record and wires its button to a PublishSubject. Subscribers read that subject through
 * onShowLocationClickSubject, which delivers on the main thread. The companion function lets
 * shared click listeners push into the same subject.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvora.databinding.DebugGeofenceItemLocationBinding
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.debug.PulsateDebugUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class PulsateDebugMapLocationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mPulsateLocationHistory: MutableList<PulsateLocationHistoryDBO> = ArrayList()
    private val mOnShowLocationClickSubject: PublishSubject<PulsateLocationHistoryDBO> =
        PublishSubject.create()

    override fun getItemViewType(position: Int): Int {
        // There is only one layout, so every position reports the same type and onCreateViewHolder
        // ignores viewType.
        return LOCATION_ITEM
    }

    /**
     * Each read wraps the same subject in a new chain; taps emitted before a subscription exists
     * are lost.
     */
    val onShowLocationClickSubject: Observable<PulsateLocationHistoryDBO>
        get() = mOnShowLocationClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val locationHistory: PulsateLocationHistoryDBO = mPulsateLocationHistory[position]
        val locationViewHolder = holder as LocationViewHolder
        locationViewHolder.bind(locationHistory)
        // Reset on each bind so that a recycled card emits the record now at its position.
        locationViewHolder.mBinding.locationCardShowBtn.setOnClickListener {
            mOnShowLocationClickSubject.onNext(
                locationHistory
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DebugGeofenceItemLocationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LocationViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mPulsateLocationHistory.size
    }

    fun setPulsateLocationHistory(locationHistory: List<PulsateLocationHistoryDBO>) {
        // Copies the given records into the adapter's own list, then redraws all rows; an empty
        // list clears the view.
        mPulsateLocationHistory.clear()
        mPulsateLocationHistory.addAll(locationHistory)
        notifyDataSetChanged()
    }

    class LocationViewHolder(val mBinding: DebugGeofenceItemLocationBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(locationHistory: PulsateLocationHistoryDBO) {
            mBinding.locationCardName.text = String.format(
                "Location Time: %s",
                PulsateDebugUtils.getReadableTime(locationHistory.timeMillis)
            )
            mBinding.locationCardGuid.text = String.format("UUID: %s", locationHistory.uid)
            mBinding.locationCardLat.text = String.format("Lat: %s", locationHistory.latitude)
            mBinding.locationCardLng.text = String.format("Lng: %s", locationHistory.longitude)
            mBinding.locationCardAccuracy.text =
                String.format("Accuracy: %s", locationHistory.accuracy)
        }
    }

    companion object {
        private const val LOCATION_ITEM = 0

        /** A location row's show button, as the shared click listeners call it: the map shows the fix. */
        @JvmStatic
        fun onShowLocationClick(adapter: PulsateDebugMapLocationListAdapter, locationHistory: PulsateLocationHistoryDBO, view: android.view.View) {
            // The view argument is unused; only the record reaches subscribers.
            adapter.mOnShowLocationClickSubject.onNext(locationHistory)
        }
    }
}
