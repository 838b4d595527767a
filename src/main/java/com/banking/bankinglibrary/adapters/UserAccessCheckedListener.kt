package com.banking.bankinglibrary.adapters

import android.widget.CompoundButton
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.UserAccessFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.request.beans.UserAccessHoldInfoObj
import com.banking.bankinglibrary.model.request.beans.UserAccessUnholdInfoObj
import com.banking.bankinglibrary.utils.Utils
import events.AppSession
import tracking.AnalyticsTracker

/**
 * A checked listener for the UserAccess fragment.
 *
 * When a switch is held or unheld
 * for a specific user,
 * performs relevant hold and unhold actions.
 *
 */
class UserAccessCheckedListener
/**
 * The listener constructor.
 *
 * @param user The user.
 * @param adapter The adapter.
 * @param position The position.
 * @param viewHolder The holder.
 */
(
        /**
         * The user.
         */
        val user: UserAccessConfiguration.User?,
        /**
         * The adapter.
         */
        val adapter: UserAccessListViewAdapter,
        /**
         * The position.
         */
        val position: Int,
        /**
         * The view holder.
         */
        val viewHolder: UserAccessListViewAdapter.ViewHolder) : CompoundButton.OnCheckedChangeListener {

    /**
     * Handles the hold/unhold logic.
     *
     * @param buttonView CompoundButton
     * @param isChecked `true` when the switch was turned on; `false` otherwise
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The institution id and customer id are read again on every toggle and used for both
        // request types.
        val FIID: String = Utils.getStringForId(R.string.fiid)
        val customerId: String = AppSession.getDataStore().fiCustomerId
        var userId = user?.userId
        // A missing user or user id is sent as an empty id.
        if (userId == null) {
            userId = ""
        }

        val fragment: UserAccessFragment = adapter.fragment
        // Set before either request is submitted.
        fragment.selectedPosition = position

        // Toggling OFF.
        if (!isChecked) {
            // Create the hold object.
            val holdAccessObject = UserAccessHoldInfoObj()
            holdAccessObject.setFIID(FIID)
            holdAccessObject.setFICustomerId(customerId)
            holdAccessObject.setUserId(userId)

            // Unchecking the switch submits a hold request and tracks the disable event. Checking
            // it submits an unhold request and tracks the enable event.
            fragment.submitUserAccessRequest(holdAccessObject)
            AnalyticsTracker.trackEvent(IfsAppEvent.USER_ACCESS_DISABLE)

            // Update the status indicator text view.
            viewHolder.status?.let { statusView ->
                statusView.text = Utils.getStringForId(R.string.user_access_on_hold_text)
            }

            // Toggling ON.
        } else if (isChecked) {
            // Create the unhold object.
            val unHoldAccessObject = UserAccessUnholdInfoObj()
            unHoldAccessObject.setFIID(FIID)
            unHoldAccessObject.setFICustomerId(customerId)
            unHoldAccessObject.setUserId(userId)

            fragment.submitUserAccessRequest(unHoldAccessObject)
            AnalyticsTracker.trackEvent(IfsAppEvent.USER_ACCESS_ENABLE)

            // Update the status indicator text view.
            viewHolder.status?.let { statusView ->
                // A null user counts as not locked. After an unhold, a locked user shows the
                // locked text and any other user shows the active text.
                val locked = user != null && user.isLocked
                val accessKey = if (locked)
                    R.string.user_access_locked_text else
                    R.string.user_access_active_text
                val accessText = Utils.getStringForId(accessKey)
                statusView.text = accessText
            }
        }
    }
}
