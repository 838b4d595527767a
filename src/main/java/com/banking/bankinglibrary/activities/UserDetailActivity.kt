/*
 * Shows details for one user access entry. The UserAccessConfiguration.User is read from the
 * intent on first creation, or from the saved Bundle after recreation, under the key held in
 * R.string.target. On resume the activity registers with the event bus and AnalyticsTracker and
 * tracks the approval user details state. On pause it unregisters both, so it receives events only
 * while in the foreground.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.NavUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.utils.Utils
import tracking.AnalyticsTracker

open class UserDetailActivity : IFSActivityController() {
    /**
     * Only written back in onSaveInstanceState; nothing else in this class reads it, and it is
     * null when neither source holds the key.
     */
    private var user: UserAccessConfiguration.User? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onScreenCreated()

        if (savedInstanceState == null) {
            user = intent.getParcelableExtra(Utils.getStringForId(R.string.target))
        } else {
            user = savedInstanceState.getParcelable(Utils.getStringForId(R.string.target))
        }

        titleBarHelper.setTitle(Utils.getStringForId(R.string.user_details))
        val activityLayout = R.layout.user_detail_activity
        setContentWithFragments(activityLayout, intArrayOf(R.id.fragment_userdetail), false)
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        super.onPause()
        Utils.getEventBus().unregister(this)
        AnalyticsTracker.unregister()
    }

    public override fun onResume() {
        super.onResume()
        Utils.getEventBus().register(this)
        AnalyticsTracker.register(this)
        AnalyticsTracker.trackState(IfsAppState.TRACK_APPROVAL_DETAILS_USERS)
    }

    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putParcelable(Utils.getStringForId(R.string.target), user)
    }
}
