package com.obvora.internal.features.debug.ui.location.beacon.map

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accounts.adapters.NavigationClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.altbeacon.beacon.Beacon

/**
 * The slide-up list of the beacon debug map: one row per beacon in range; tapping a row asks the
 * map to show that beacon.
 */
class PulsateDebugBeaconMapListAdapter : RecyclerView.Adapter<PulsateDebugBeaconMapListAdapter.BeaconViewHolder>() {
    private val mBeacons: MutableList<Beacon> = ArrayList()
    private val mOnShowBeaconClickSubject = PublishSubject.create<Beacon>()

    /** The beacons tapped, on the main thread; only taps made after subscribing arrive. */
    val onShowBeaconClickSubject: Observable<Beacon>
        get() = mOnShowBeaconClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeaconViewHolder {
        val view = TextView(parent.context)
        view.setPadding(32, 24, 32, 24)
        return BeaconViewHolder(view)
    }

    override fun onBindViewHolder(holder: BeaconViewHolder, position: Int) {
        val beacon = mBeacons[position]
        holder.bind(beacon)
        holder.itemView.setOnClickListener(NavigationClickListener(8, this, beacon))
    }

    override fun getItemCount(): Int = mBeacons.size

    /** Copies the given beacons into the list and redraws every row. */
    @SuppressLint("NotifyDataSetChanged")
    fun setBeacons(beacons: List<Beacon>) {
        mBeacons.clear()
        mBeacons.addAll(beacons)
        notifyDataSetChanged()
    }

    class BeaconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bind(beacon: Beacon) {
            (itemView as TextView).text = "Id: " + beacon.id1 + "\nDistance: " + beacon.distance
        }
    }

    companion object {
        /** A beacon row's click: the map shows the beacon. */
        @JvmStatic
        fun onBeaconClick(adapter: PulsateDebugBeaconMapListAdapter, beacon: Beacon, view: View) {
            adapter.mOnShowBeaconClickSubject.onNext(beacon)
        }
    }
}
