package com.banking.bankinglibrary.activities.fragment

import android.view.MenuItem

import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Callback shared by several call sites. [target] is the captured receiver and
 * [kind] picks the branch in methods that serve more than one call site.
 */
class TransportDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : NavigationBarView.OnItemReselectedListener, TabLayoutMediator.TabConfigurationStrategy {

    /** A tab strategy over a list of titles. */
    constructor(titles: java.util.ArrayList<*>) : this(titles, 0)

    /**
     * Reselecting the bottom-navigation item of the current screen does nothing; the selection
     * listener is not called again.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes the captured list, so a tab past its end throws
        // IndexOutOfBoundsException. A null element sets no text.
        tab.setText((target as java.util.ArrayList<*>)[position] as CharSequence?)
    }
}
