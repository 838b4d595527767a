/*
 * Shows the beacon logs in a recycler list: the page hands a whole list to setBeaconLogList, each
 * row is bound from one log, and a tap pushes that log into a subject the page subscribes to for
 * copying.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvora.databinding.DebugBeaconItemLogBinding
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.subjects.PublishSubject

/** The beacon event logs; tapping a log offers it for copying. */
class PulsateDebugBeaconListAdapter : RecyclerView.Adapter<PulsateDebugBeaconListAdapter.LogViewHolder>() {

    /**
     * A publish subject, so taps made before anyone subscribes are lost.
     */
    private val mOnCopyBeaconLogClickSubject: PublishSubject<PulsateBeaconLogDBO> = PublishSubject.create()
    private var mBeaconLogs: List<PulsateBeaconLogDBO> = emptyList()

    fun getOnCopyBeaconLogClickSubject(): PublishSubject<PulsateBeaconLogDBO> = mOnCopyBeaconLogClickSubject

    fun setBeaconLogList(logs: List<PulsateBeaconLogDBO>) {
        // The list is kept as given and every row is redrawn, since no diff is worked out.
        mBeaconLogs = logs
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder =
        LogViewHolder(DebugBeaconItemLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = mBeaconLogs.size

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val log = mBeaconLogs[position]
        with(holder.binding) {
            idbUuid.text = log.beaconUuid
            // Major and minor share one field, e.g. 100 / 7.
            idbMajorMinor.text = "${log.beaconMajor} / ${log.beaconMinor}"
            idbEvent.text = log.beaconEvent
            idbTime.text = PulsateUtils.getDate(log.beaconEventTime)
            idbStatus.text = log.beaconEventStatus
            idbStatusMessage.text = log.beaconEventStatusMessage
            idgDetails.text = log.beaconEventDetails
            // Set again on each bind so a recycled row emits the log it now shows, not the one it
            // showed before.
            root.setOnClickListener { mOnCopyBeaconLogClickSubject.onNext(log) }
        }
    }

    class LogViewHolder(val binding: DebugBeaconItemLogBinding) : RecyclerView.ViewHolder(binding.root)
}
