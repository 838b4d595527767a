package com.obvora.internal.features.debug.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The pages of a debug screen: [count] pages made by [page], shown in [pager], each with a tab of
 * [tabLayout] that [tabs] names.
 */
internal fun FragmentActivity.showDebugPages(
    pager: ViewPager2,
    tabLayout: TabLayout,
    count: Int,
    tabs: TabLayoutMediator.TabConfigurationStrategy,
    page: (Int) -> Fragment
) {
    pager.adapter = object : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = count

        override fun createFragment(position: Int): Fragment = page(position)
    }
    TabLayoutMediator(tabLayout, pager, tabs).attach()
}
