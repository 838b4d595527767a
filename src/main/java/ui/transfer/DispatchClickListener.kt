/*
 * Routes a view click to one of eight branches, chosen by the integer kind given at construction,
 * by casting the stored target and payload to the types that branch expects. Kind 0 is handled
 * inline for a scheduled-transfer row: it may open the detail screen, then clears selection in the
 * fragment. Kinds 1 to 6 forward to static handlers on other screens and widgets, passing the
 * clicked view along. Every other kind goes to the debug map fragment's copy handler. Whoever
 * builds the listener must pair each kind with matching target and payload types, or the casts
 * throw when the click arrives.
 */
package ui.transfer

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import items.ScheduledTransferItem
import com.banking.bankinglibrary.activities.SRTViewActivity
import com.banking.bankinglibrary.activities.fragment.ScheduledTransferFragment
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity
import com.beltera.mcs.interfaces.SimpleListenerAdapter
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.ChangePassword
import com.beltera.mcs.views.TransactionSearchActivity
import com.beltera.mcs.views.cardfreecash.CFCAccessCodeErrorActivity
import com.beltera.mcs.widgets.CustomEditText
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapListAdapter
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import org.altbeacon.beacon.Beacon
import tracking.AnalyticsTracker

// Shared click listener; kind selects which handler receives target and payload.
class DispatchClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {

        // The casts are not checked at construction, so a mismatched or null target or payload
        // throws only here, inside onClick.
        when (kind) {
            0 -> {

                val cb = target as ScheduledTransferCallbacks
                val it = payload as ScheduledTransferItem
                val fragment = cb as ScheduledTransferFragment
                // A row in remove mode does not open details; the click skips straight to clearing
                // selection below.
                if (!it.isShowingRemove) {
                    AnalyticsTracker.trackState(IfsAppState.TRACK_SRT_DETAILS_PAGE)

                    val intent = Intent(fragment.applicationContext, SRTViewActivity::class.java)
                    // Type 0 opens in detail mode and any other type, for example 1, opens in
                    // expired mode; the mode is passed as its string form.
                    val screenMode = if (it.type == 0) AppConstants.SRTScreenMode.DETAILS else AppConstants.SRTScreenMode.EXPIRED
                    intent.putExtra("EDIT_SUBSCRIPTION_MODE_KEY", screenMode.toString())
                    intent.putExtra("EDIT_SUBSCRIPTION_KEY", it as ScheduledTransferViewModel)
                    fragment.startActivityForResult(intent, 102)
                }

                // Runs on both paths and passes null rather than the clicked item.
                fragment.deselectOthers(null)
            }

            1 -> DcsBaseActivity.onDiscardPopupClick(
                target as DcsBaseActivity,
                payload as DcsBaseActivity.DCS_DISCARD_POPUP,
                view
            )

            2 -> ChangePassword.onTextClick(
                target as ChangePassword,
                payload as TextView,
                view
            )

            3 -> TransactionSearchActivity.onImageButtonClick(
                target as CustomEditText,
                payload as ImageButton,
                view
            )

            4 -> BaseActivity.forwardDismissViewC(
                target as BaseActivity,
                payload as SimpleListenerAdapter,
                view
            )

            5 -> CFCAccessCodeErrorActivity.handleButtonClick(
                target as CFCAccessCodeErrorActivity,
                payload as View,
                view
            )


            6 -> PulsateDebugBeaconMapListAdapter.onBeaconClick(
                target as PulsateDebugBeaconMapListAdapter,
                payload as Beacon,
                view
            )

            else -> {
                // Reached for kind 7 and for any other value outside 0 to 6, including negatives.
                val fragment = target as PulsateDebugMapFragment
                PulsateDebugMapFragment.onCircleCopyClick(
                    payload as PulsateGeofence,
                    fragment,
                    view
                )
            }
        }

    }

}
