package com.obvora.internal.features.debug.ui.location.geofence

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.obvora.databinding.DebugGeofenceActivityBinding
import com.obvora.internal.features.debug.ui.showDebugPages
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment

/**
 * Debug screen of the geofences: a map page with the stored fences and location fixes, and a
 * page with the geofence event logs. The floating button shows or hides the map's fence list.
 */
class PulsateDebugGeofenceActivity : AppCompatActivity() {

    companion object {
        private val PAGE_TITLES = arrayOf("Map", "Logs")

        /** An Rx callback that wraps a Kotlin function: the value goes to it unchanged. */
        @JvmStatic
        fun switchedConsumerFunctionCAcceptDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)
    }

    private val mViewModel: PulsateDebugGeofenceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DebugGeofenceActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = "Geofences"
        binding.toolbar.setNavigationOnClickListener { finish() }
        showDebugPages(binding.viewPager, binding.tabLayout, PAGE_TITLES.size,
            { tab, position -> tab.text = PAGE_TITLES[position] }) { position ->
            if (position == 0) PulsateDebugMapFragment.newInstance()
            else PulsateDebugGeofenceLogListFragment.newInstance()
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mViewModel.setMapVisibility(position == 0)
            }
        })
        binding.allFab.setOnClickListener { mViewModel.onFabClickSubject.onNext(true) }
        // The fence list button belongs to the map; the log search to the logs page.
        mViewModel.mapVisibilityLiveData.observe(this) { mapShown ->
            binding.allFab.visibility = if (mapShown) View.VISIBLE else View.GONE
            binding.searchEventsLayout.visibility = if (mapShown) View.GONE else View.VISIBLE
        }
    }
}
