package com.obvora.internal.features.debug.ui.location.beacon

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.databinding.DebugBeaconActivityBinding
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
    private var mBinding: DebugBeaconActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DebugBeaconActivityBinding.inflate(layoutInflater)
        mBinding = binding
        setContentView(binding.root)

        binding.toolbar.title = "Beacons"
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = PAGE_TITLES.size

            override fun createFragment(position: Int): Fragment =
                PulsateDebugBeaconLogListFragment.newInstance()
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = PAGE_TITLES[position]
        }.attach()
        mViewModel.setEventsVisibility(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
    }
}
