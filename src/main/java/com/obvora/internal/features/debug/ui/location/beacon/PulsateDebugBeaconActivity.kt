package com.obvora.internal.features.debug.ui.location.beacon

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.obvora.databinding.DebugBeaconActivityBinding
import com.obvora.internal.features.debug.ui.showDebugPages
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment

/**
 * Debug screen of the beacons: the beacon event logs, which can be filtered, searched and
 * cleared.
 */
class PulsateDebugBeaconActivity : AppCompatActivity() {

    companion object {
        private val PAGE_TITLES = arrayOf("Logs")

        /** An Rx callback that wraps a Kotlin function: the value goes to it unchanged. */
        @JvmStatic
        fun switchedConsumerFunctionCAcceptFive(function: (Any?) -> Any?, value: Any?): Any? = function(value)
    }

    private val mViewModel: PulsateDebugBeaconViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DebugBeaconActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = "Beacons"
        binding.toolbar.setNavigationOnClickListener { finish() }
        showDebugPages(binding.viewPager, binding.tabLayout, PAGE_TITLES.size,
            { tab, position -> tab.text = PAGE_TITLES[position] }) {
            PulsateDebugBeaconLogListFragment.newInstance()
        }
        mViewModel.setEventsVisibility(true)
    }
}
