/*
 * Shows geofence event log rows in a RecyclerView on the debug screen. Assigning
 * pulsateGeofenceLogs replaces the whole list and redraws every row. Each bound row fills its text
 * fields from one log. A tap on the row sends that log through onCopyGeofenceLogClickSubject to
 * whoever has subscribed.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvora.databinding.DebugGeofenceItemLogBinding
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.subjects.PublishSubject

/** The geofence event logs, newest as given; tapping a log offers it for copying. */
class PulsateDebugGeofenceLogListAdapter : RecyclerView.Adapter<PulsateDebugGeofenceLogListAdapter.LogViewHolder>() {

    /**
     * A PublishSubject delivers only to observers subscribed at the moment of the tap, so taps
     * made before the screen subscribes are dropped.
     */
    val onCopyGeofenceLogClickSubject: PublishSubject<PulsateGeofenceLogDBO> = PublishSubject.create()

    var pulsateGeofenceLogs: List<PulsateGeofenceLogDBO> = emptyList()
        set(value) {
            field = value
            // No per-item diff is computed, so every visible row is rebound.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder =
        LogViewHolder(DebugGeofenceItemLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = pulsateGeofenceLogs.size

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val log = pulsateGeofenceLogs[position]
        with(holder.binding) {
            idgName.text = log.geofenceName
            idgGuid.text = log.geofenceGuid
            idgEvent.text = log.geofenceEvent.toString()
            idgTime.text = PulsateUtils.getDate(log.geofenceEventTime)
            idgStatus.text = log.geofenceEventStatus
            idgStatusMessage.text = log.geofenceEventStatusMessage
            idgDetails.text = log.geofenceEventDetails
            // The listener captures the log from this bind, and rebinding a recycled row replaces
            // the listener.
            root.setOnClickListener { onCopyGeofenceLogClickSubject.onNext(log) }
        }
    }

    class LogViewHolder(val binding: DebugGeofenceItemLogBinding) : RecyclerView.ViewHolder(binding.root)
}
