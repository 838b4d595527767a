package com.obvora.internal.features.debug.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.banking.bankinglibrary.activities.fragment.ViewActionClickListener
import com.obvora.R
import com.obvora.databinding.PulsateTestModeFragmentBinding
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity
import com.obvora.internal.features.debug.ui.logs.PulsateDebugLogsActivity

/**
 * The SDK's test mode screen: it opens the geofence and beacon debug screens and their logs, and
 * switches the network log on and off.
 */
class PulsateTestModeFragment : Fragment() {

    companion object {
        /**
         * The screen's buttons: geofence and beacon open their debug screens, the logs button
         * opens the geofence and beacon logs side by side.
         */
        @JvmStatic
        fun openDebugScreen(fragment: PulsateTestModeFragment, v: View?) {
            val screen = when (v?.id) {
                R.id.geofence_btn -> PulsateDebugGeofenceActivity::class.java
                R.id.beacon_btn -> PulsateDebugBeaconActivity::class.java
                else -> PulsateDebugLogsActivity::class.java
            }
            fragment.startActivity(Intent(fragment.requireContext(), screen))
        }

        /** The network button: the network log is switched and the button shows its new state. */
        @JvmStatic
        fun toggleNetworkLog(view: View) {
            PulsateDebugLogger.PULSATE_LOG_NETWORK = !PulsateDebugLogger.PULSATE_LOG_NETWORK
            (view as Button).text = networkLabel()
        }

        private fun networkLabel() =
            if (PulsateDebugLogger.PULSATE_LOG_NETWORK) "Network Logs: ON" else "Network Logs: OFF"
    }

    private var mBinding: PulsateTestModeFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PulsateTestModeFragmentBinding.inflate(inflater, container, false)
        mBinding = binding
        binding.textHeader.text = "Test Mode"
        binding.geofenceBtn.text = "Geofences"
        binding.beaconBtn.text = "Beacons"
        binding.uploadBtn.text = "All Logs"
        binding.networkBtn.text = networkLabel()
        binding.geofenceBtn.setOnClickListener(ViewActionClickListener(this, 11))
        binding.beaconBtn.setOnClickListener(ViewActionClickListener(this, 11))
        binding.uploadBtn.setOnClickListener(ViewActionClickListener(this, 11))
        binding.networkBtn.setOnClickListener { toggleNetworkLog(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
