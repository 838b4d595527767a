/*
 * Routes one click to one of several handlers chosen by kind, with parent and child holding that
 * handler's objects as untyped values. Each branch casts parent and child to the types it expects,
 * so a caller must pair each kind with matching objects or the click throws ClassCastException.
 * Kind 0 serves AccountCardAdapter, kind 1 a scheduled transfer fragment and kind 2 a position
 * callback. Kinds 3 to 9 pass the clicked view to static helpers, and any other value, negative
 * ones included, falls to the geofence card handler.
 */
package app.accounts.adapters

import android.view.View
import android.widget.TextView
import com.banking.accounts.models.AccountCardModel
import com.banking.bankinglibrary.activities.fragment.ScheduledTransferFragment
import com.banking.nydig.flow.checkingaccountselector.CheckingAccountViewHolder
import com.beltera.mcs.push.PushNotificationDialogButtonListener
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.views.ChangePassword
import com.beltera.mcs.views.InstantAccessAuthorizationDialogActivity
import com.beltera.mcs.views.PasscodeActivity
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import items.ScheduledTransferItem
import ui.transfer.ScheduledTransferCallbacks

class DispatchClickListener(val kind: Int, val parent: Any?, val child: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = parent as AccountCardAdapter
                val accountCardModel = child as AccountCardModel
                adapter.onCardClicked(accountCardModel)
            }
            1 -> {
                val listener = parent as ScheduledTransferCallbacks
                val transferItem = child as ScheduledTransferItem
                val fragment = listener as ScheduledTransferFragment
                // The item is updated at its current index in transferItems, and indexOf returns
                // -1 if the item is no longer in that list.
                fragment.updateTransferItem(transferItem, true, fragment.transferItems.indexOf(transferItem))
                // Transfer type 100 is chosen when the item's type is 0, and 101 for any other
                // type. Both happen before the selection callback runs.
                fragment.setTransferType(if (transferItem.type == 0) 100 else 101)
                fragment.onTransferItemSelected(transferItem)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val onItemClicked = parent as (Int) -> Unit
                val viewHolder = child as CheckingAccountViewHolder
                // adapterPosition is read at click time, so the callback gets the row's current
                // position. RecyclerView reports NO_POSITION (-1) while a holder is being removed
                // or its data is pending an update.
                onItemClicked(viewHolder.adapterPosition)
            }
            3 -> OnDotDialogUtils.onPushDialogButtonClick(parent as PushNotificationDialogButtonListener, child as com.beltera.mcs.widgets.CustomDialog, v)
            4 -> ChangePassword.onConfirmTextClick(parent as ChangePassword, child as TextView, v)
            5 -> InstantAccessAuthorizationDialogActivity.toggleTextVisibilityStatic(parent as InstantAccessAuthorizationDialogActivity, child as TextView, v)
            6 -> PasscodeActivity.toggleTextVisibility(parent as PasscodeActivity, child as TextView, v)
            7 -> com.beltera.mcs.views.BaseActivity.onDialogListenerClick(parent as com.beltera.mcs.views.BaseActivity, child as com.beltera.mcs.interfaces.DialogListener, v)
            8 -> com.beltera.mcs.views.additionalalerts.AdditionalAlertsHelper.handleClick(parent as com.beltera.mcs.views.additionalalerts.AdditionalAlertsHelper, child as com.beltera.mcs.views.additionalalerts.AdditionalAlertsAdapter.ItemChangeListener, v)
            9 -> com.beltera.mcs.views.fragment.FragmentActionHelper.onDialogCallbackClick(parent as com.beltera.mcs.views.fragment.FragmentActionHelper, child as com.beltera.mcs.interfaces.DialogCallback, v)
            else -> PulsateDebugMapFragment.onGeofenceCardClick(parent as PulsateGeofence, child as PulsateDebugMapFragment, v)
        }
    }
}
