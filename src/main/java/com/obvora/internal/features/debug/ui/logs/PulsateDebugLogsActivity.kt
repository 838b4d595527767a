package com.obvora.internal.features.debug.ui.logs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.delegate.ForwardingHandler
import com.google.android.material.tabs.TabLayout
import com.obvora.databinding.DebugLogsActivityBinding
import com.obvora.internal.features.debug.ui.showDebugPages
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment

/**
 * Debug screen of the SDK's location logs: one tab for the geofence events and one for the
 * beacon events, each a log list that can be filtered, searched and cleared.
 */
class PulsateDebugLogsActivity : AppCompatActivity() {

    companion object {
        /** The tabs' titles, in page order. */
        private val TAB_TITLES = arrayOf("Geofence Logs", "Beacon Logs")

        /** Names the tab of the page at [position]. */
        @JvmStatic
        fun openLogTab(activity: PulsateDebugLogsActivity, tab: TabLayout.Tab, position: Int) {
            tab.text = TAB_TITLES[position]
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DebugLogsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.textView.text = "Logs"
        binding.menuBackArrow.setOnClickListener { finish() }
        showDebugPages(binding.viewPager, binding.tabLayout, TAB_TITLES.size, ForwardingHandler(this)) { position ->
            if (position == 0) PulsateDebugGeofenceLogListFragment.newInstance()
            else PulsateDebugBeaconLogListFragment.newInstance()
        }
    }
}
