/*
 * Shows a mixed list of geofences as cards and turns taps on them into three streams of fences:
 * show, copy and trigger. getItemViewType picks a layout for each item from its runtime type.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it and wires its
 * buttons to the subjects. setPulsateFences replaces the whole list, callers subscribe to the
 * public observables, and the companion functions push into the same subjects from shared click
 * listeners. A PublishSubject keeps no history, so taps made while nothing is subscribed are
 * dropped.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvora.databinding.DebugGeofenceItemBinding
import com.obvora.databinding.DebugGeofenceItemPolygonBinding
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class PulsateDebugMapListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own copy of the fences, read by RecyclerView position; it should change only
     * through setPulsateFences, which tells the view to redraw.
     */
    private val mPulsateFences: MutableList<PulsateFence> = ArrayList()
    /**
     * One subject per action; each emits the fence whose card was tapped.
     */
    private val mOnCopyFenceClickSubject = PublishSubject.create<PulsateFence>()
    private val mOnTriggerFenceClickSubject = PublishSubject.create<PulsateFence>()
    private val mOnShowFenceClickSubject = PublishSubject.create<PulsateFence>()
    override fun getItemViewType(position: Int): Int {
        // The polygonal check runs first, and a fence that is neither type also gets the plain
        // geofence card.
        return if (mPulsateFences[position] is PulsatePolygonalGeofence) {
            POLYGONAL_GEOFENCE_ITEM
        } else if (mPulsateFences[position] is PulsateGeofence) {
            GEOFENCE_ITEM
        } else {
            GEOFENCE_ITEM
        }
    }

    /**
     * Each read builds a new chain over the same subject. Values are emitted on the thread that
     * calls onNext, which is the click thread, and observeOn delivers them to subscribers on the
     * main thread.
     */
    val onCopyFenceClickSubject: Observable<PulsateFence>
        get() = mOnCopyFenceClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    val onShowFenceClickSubject: Observable<PulsateFence>
        get() = mOnShowFenceClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    val onTriggerFenceClickSubject: Observable<PulsateFence>
        get() = mOnTriggerFenceClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's view type rather than on the item; the two agree because
        // onCreateViewHolder built the holder for the type getItemViewType reported at this
        // position.
        when (holder.itemViewType) {
            GEOFENCE_ITEM -> {
                val geofence = mPulsateFences[position] as PulsateGeofence
                val geofenceViewHolder = holder as GeofenceViewHolder
                geofenceViewHolder.bind(geofence)
                // Listeners are set again on every bind, so a recycled holder emits the fence now
                // at this position, not the one it showed before.
                geofenceViewHolder.mBinding.geofenceCardShowBtn.setOnClickListener {
                    mOnShowFenceClickSubject.onNext(
                        geofence
                    )
                }
                geofenceViewHolder.mBinding.geofenceCardCopyBtn.setOnClickListener {
                    mOnCopyFenceClickSubject.onNext(
                        geofence
                    )
                }
                geofenceViewHolder.mBinding.geofenceCardTriggerBtn.setOnClickListener {
                    mOnTriggerFenceClickSubject.onNext(
                        geofence
                    )
                }
            }
            POLYGONAL_GEOFENCE_ITEM -> {
                val polygonalGeofence = mPulsateFences[position] as PulsatePolygonalGeofence
                val polygonalViewHolder = holder as PolygonViewHolder
                polygonalViewHolder.bind(polygonalGeofence)
                // Polygon cards have no buttons, so a tap on the whole card emits on the show
                // subject, the same stream as the plain card's show button.
                polygonalViewHolder.mBinding.root.setOnClickListener {
                    mOnShowFenceClickSubject.onNext(
                        polygonalGeofence
                    )
                }
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the plain geofence card, matching the fallback in
        // getItemViewType.
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            GEOFENCE_ITEM -> {
                val geofenceBinding = DebugGeofenceItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                viewHolder = GeofenceViewHolder(geofenceBinding)
            }
            POLYGONAL_GEOFENCE_ITEM -> {
                val polygonalBinding = DebugGeofenceItemPolygonBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                viewHolder = PolygonViewHolder(polygonalBinding)
            }
            else -> {
                val binding = DebugGeofenceItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                viewHolder = GeofenceViewHolder(binding)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return mPulsateFences.size
    }

    fun setPulsateFences(pulsateFences: List<PulsateFence>) {
        // Clearing and refilling keeps the adapter's own list instance, so later changes to the
        // caller's list are not seen. notifyDataSetChanged rebinds every visible row because no
        // per-item diff is computed.
        mPulsateFences.clear()
        mPulsateFences.addAll(pulsateFences)
        notifyDataSetChanged()
    }

    class GeofenceViewHolder(val mBinding: DebugGeofenceItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        /**
         * The labels are built by string concatenation, which the SetTextI18n lint check flags;
         * hence the suppression.
         */
        @SuppressLint("SetTextI18n")
        fun bind(pulsateGeofence: PulsateGeofence) {
            mBinding.geofenceCardName.text = "Name: " + pulsateGeofence.name
            mBinding.geofenceCardGuid.text = "Guid: " + pulsateGeofence.guid
            mBinding.geofenceCardLat.text = "Lat: " + pulsateGeofence.lat
            mBinding.geofenceCardLng.text = "Lng: " + pulsateGeofence.lng
            mBinding.geofenceCardRadius.text = "Radius: " + pulsateGeofence.radius
            mBinding.geofenceCardDistance.text = "Distance: " + pulsateGeofence.distance
        }
    }

    class PolygonViewHolder(val mBinding: DebugGeofenceItemPolygonBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(polygonalGeofence: PulsatePolygonalGeofence) {
            // Prefixing with an empty string turns the value into a String before formatting, so a
            // name of Park gives "Name: Park".
            mBinding.idgName.text = String.format("Name: %s", "" + polygonalGeofence.name)
            mBinding.idgGuid.text = String.format("Guid: %s", "" + polygonalGeofence.guid)
        }
    }

    companion object {
        /**
         * View type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
         */
        private const val GEOFENCE_ITEM = 0
        private const val POLYGONAL_GEOFENCE_ITEM = 1

        // A fence row's buttons, as the shared click listeners call them: show, copy, trigger.
        @JvmStatic
        fun onGeofenceClick(adapter: PulsateDebugMapListAdapter, geofence: PulsateGeofence, view: android.view.View) {
            // The view argument is not used; only the fence reaches subscribers.
            adapter.mOnShowFenceClickSubject.onNext(geofence)
        }

        @JvmStatic
        fun onGeofenceActionClick(adapter: PulsateDebugMapListAdapter, geofence: PulsateGeofence, view: android.view.View) {
            adapter.mOnCopyFenceClickSubject.onNext(geofence)
        }

        @JvmStatic
        fun onTriggerFenceClicked(adapter: PulsateDebugMapListAdapter, geofence: PulsateGeofence, view: android.view.View) {
            adapter.mOnTriggerFenceClickSubject.onNext(geofence)
        }

        @JvmStatic
        fun onPolygonalGeofenceClick(adapter: PulsateDebugMapListAdapter, geofence: PulsatePolygonalGeofence, view: android.view.View) {
            // Polygonal fences go to the show subject, as a tap on the polygon card does in
            // onBindViewHolder.
            adapter.mOnShowFenceClickSubject.onNext(geofence)
        }
    }
}
