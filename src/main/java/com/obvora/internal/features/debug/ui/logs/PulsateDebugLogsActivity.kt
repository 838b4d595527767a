package com.obvora.internal.features.debug.ui.logs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.delegate.ForwardingHandler
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.databinding.DebugLogsActivityBinding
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

    private var mBinding: DebugLogsActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DebugLogsActivityBinding.inflate(layoutInflater)
        mBinding = binding
        setContentView(binding.root)

        binding.textView.text = "Logs"
        binding.menuBackArrow.setOnClickListener { finish() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = TAB_TITLES.size

            override fun createFragment(position: Int): Fragment =
                if (position == 0) PulsateDebugGeofenceLogListFragment.newInstance()
                else PulsateDebugBeaconLogListFragment.newInstance()
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager, ForwardingHandler(this)).attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
    }
}
