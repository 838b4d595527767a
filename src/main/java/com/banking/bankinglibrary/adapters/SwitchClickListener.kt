package com.banking.bankinglibrary.adapters

import android.view.View
import android.widget.TextView
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.beltera.mcs.interfaces.ObjectCallback
import com.beltera.mcs.interfaces.SimpleListenerAdapter
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsAdapter
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsHelper
import com.beltera.mcs.views.fragment.FragmentActionHelper
import app.banking.helpers.AccountUtils
import tracking.AnalyticsTracker

/**
 * A click listener that dispatches a click to one of several handlers by its action type.
 */
class SwitchClickListener// constructor
(
    /**
     * An action type.
     */
    val actionType: Int,
    /**
     * A target object to perform an action on.
     */
    val target: Any,
    /**
     * A payload object to feed the target object.
     */
    val payload: Any
) : View.OnClickListener {

    /**
     * Accepts a click event
     * and performs some action based on its type.
     *
     * @param v View
     */
    override fun onClick(v: View) {
        // The casts are not checked when the listener is built, so a target or payload that does
        // not match its action type throws ClassCastException only on click. Types 0 to 4 each
        // pick a handler; any other value uses the fragment-helper handler.
        when (actionType) {
            0 -> perform_onClick(target as TransactionHistoryAdapter, payload as Account, v)
            // Generic function types are erased at runtime, so this cast checks only that the
            // target is a one-argument function; a wrong parameter type fails later, at invoke.
            1 -> perform_onClick(target as (Int) -> Unit, payload as TinAccountViewHolder, v)
            2 -> perform_onClick(target as AccountPreferencesController, payload as TextView, v)
            3 -> perform_onClick(target as BaseActivity, payload as SimpleListenerAdapter, v)
            4 -> perform_onClick(target as AdditionalAlertsHelper, payload as AdditionalAlertsAdapter.ItemChangeListener, v)
            else -> perform_onClick(target as FragmentActionHelper, payload as ObjectCallback, v)
        }
    }

    companion object {

        /**
         * Notifies the adapter's listener about the clicked account and tracks the feature.
         *
         * @param adapter TransactionHistoryAdapter
         * @param account  Account
         * @param v        View
         */
        private fun perform_onClick(adapter: TransactionHistoryAdapter, account: Account, v: View) {
            // The listener is notified before either feature-tracking call.
            adapter.listener.showAdditionalDetails(account)
            Utils.trackFeature("account_detail_feature")
            AccountUtils.logHistoryFeature("summary")
        }

        /**
         * Passes the holder's adapter position to the item click callback.
         *
         * @param onActivate onActivate
         * @param data  data
         * @param v     v
         */
        private fun perform_onClick(onActivate: (Int) -> Unit,
                                    data: TinAccountViewHolder, v: View) {
            // The adapter position is passed as is; if the holder is no longer bound this is
            // RecyclerView.NO_POSITION (-1), which the callback has to handle.
            onActivate.invoke(data.adapterPosition)
        }

        /**
         * Forwards the edit button click to the presenter and tracks a tap on the edit label.
         *
         * @param controller       AccountPreferencesController
         * @param editButtonLabel  TextView
         * @param v                View
         */
        private fun perform_onClick(controller: AccountPreferencesController, editButtonLabel: TextView, v: View) {
            // Captured before the presenter runs, so the check below sees the label as it read
            // when tapped, even if the presenter relabels the button.
            val oldLabel = editButtonLabel.text?.toString()

            val presenter = controller.presenter
            // Without a presenter the click is ignored and nothing is tracked.
            if (presenter != null) {
                presenter.onEditButtonClicked()

                // Only taps made while the button reads the edit string are tracked; any other
                // label, or a null text, records nothing.
                if (oldLabel == controller.getString(R.string.account_preferences_button_edit)) {
                    // Begin and end bracket this single event.
                    AnalyticsTracker.beginTracking(controller)
                    AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_ACCOUNT_PREFERENCES_TAP_EDIT)
                    AnalyticsTracker.endTracking()
                }
            }
        }

        /**
         * Forwards the click to the activity.
         *
         * @param activity BaseActivity
         * @param data SimpleListenerAdapter
         * @param v View
         */
        private fun perform_onClick(activity: BaseActivity, data: SimpleListenerAdapter, v: View) {
            BaseActivity.forwardDismissView(activity, data, v)
        }

        /**
         * Forwards the click to the additional alerts helper.
         *
         * @param helper AdditionalAlertsHelper
         * @param listener AdditionalAlertsAdapter.ItemChangeListener
         * @param v                View
         */
        private fun perform_onClick(helper: AdditionalAlertsHelper, listener: AdditionalAlertsAdapter.ItemChangeListener, v: View) {
            AdditionalAlertsHelper.handleClick(helper, listener, v)
        }

        /**
         * Forwards the click to the fragment helper.
         *
         * @param fragmentHelper FragmentActionHelper
         * @param objectCallback ObjectCallback
         * @param v                View
         */
        private fun perform_onClick(fragmentHelper: FragmentActionHelper, objectCallback: ObjectCallback, v: View) {
            FragmentActionHelper.handleAction(fragmentHelper, objectCallback, v)
        }
    }
}
