/*
 * Shows the user access screen with its title, a visible logout control and the user access
 * fragment, and marks BMA_USER_ACCESS as the current navigation item. AnalyticsTracker is
 * registered and the screen state tracked on each resume; both the tracker and the event bus are
 * unregistered on pause.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.Menu
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.Utils
import tracking.AnalyticsTracker

class UserAccessActivity : IFSActivityController() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityLayout = R.layout.user_access_activity
        titleBarHelper.setTitleRes(R.string.user_access_screen_title)

        setLogoutVisibility(View.VISIBLE)

        setContentWithFragments(activityLayout, intArrayOf(R.id.fragment_userAccess), false)
    }

    override fun getCurrentNavItem(): StaticNavigationItem = StaticNavigationItem.BMA_USER_ACCESS

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base menu setup still runs, but returning true means the options menu is always
        // shown.
        super.onCreateOptionsMenu(menu)
        return true
    }

    public override fun onPause() {
        super.onPause()
        Utils.getEventBus().unregister(this)
        AnalyticsTracker.unregister()
    }

    public override fun onResume() {
        super.onResume()
        AnalyticsTracker.register(this)
        AnalyticsTracker.trackState(IfsAppState.TRACK_USER_ACCESS)
    }
}
