/*
 * Routes a click to one of six handlers picked by the integer actionType, casting receiver and
 * payload to the types fixed for that code. Whoever creates the listener must pair each code with
 * matching objects, because a mismatch only shows at click time as a ClassCastException. Codes 0
 * to 2 do their work inline: an activity launch, selecting a navigation item, and a toolbar action
 * callback. Codes 3, 4 and every other value pass receiver, payload and the clicked view to static
 * helpers on other classes.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Intent
import android.view.View
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.adapters.NavigationListAdapter
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.ActionModel
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapLocationListAdapter
import dagger.hilt.android.internal.managers.FragmentComponentManager
import events.AppSession
import app.banking.helpers.AccountNavigation

class ActionClickListener(
    val actionType: Int,
    val receiver: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                // Code 0 needs an explicit Intent, because the component is read with !! and a
                // null component throws before anything is launched.
                val fragment = receiver as SRTViewFragment
                val originalIntent = payload as Intent
                val className = originalIntent.component!!.className
                // The class name is compared without regard to case. Only AccountDetailActivity
                // goes through AccountNavigation.route with the fragment's transferDataHolder; any
                // other target is started directly.
                if (className.equals(AccountDetailActivity::class.java.name, ignoreCase = true)) {
                    AccountNavigation.route(fragment.transferDataHolder, fragment.activity, originalIntent)
                } else {
                    fragment.startActivity(originalIntent)
                }

                // Runs after both branches, so the fragment's finish is called whichever launch
                // path was taken.
                fragment.finish()
                return
            }
            1 -> {
                val item = receiver as Item
                val itemViewHolder = payload as NavigationListAdapter.SectionItemViewHolder
                val str = item.featureId
                // The feature id is stored only when the session is logged in and the id is
                // non-null; the navigation below runs in every case.
                if (str != null && AppSession.getInstance().isLoggedIn) {
                    Utils.selectedFeatureId = str
                }

                // The controller is the activity found from the list row's own context, cast to
                // IFSActivityController.
                NavigationManager.navigate(
                    FragmentComponentManager.findActivity(itemViewHolder.itemView.context) as IFSActivityController,
                    item,
                    true
                )
                return
            }

            2 -> {
                // This cast to a function type checks only that the receiver is a one-argument
                // function, because generic parameter types are erased at runtime.
                val onToolbarItemSelected = receiver as (ActionModel) -> Unit
                val payloadData = payload as ActionModel
                onToolbarItemSelected.invoke(payloadData)
                return
            }

            3 -> {
                OnDotDialogUtils.onDialogButtonClick(
                    receiver as com.beltera.mcs.widgets.CustomDialog,
                    payload as com.beltera.mcs.interfaces.DialogListener,
                    view
                )
                return
            }

            4 -> {
                CardDetailFragment.onBackOfCardClicked(receiver as CardDetailFragment, payload as OndotCard, view)
                return
            }

            else -> {
                // Reached for code 5 and for any code not listed above.
                PulsateDebugMapLocationListAdapter.onShowLocationClick(
                    receiver as PulsateDebugMapLocationListAdapter,
                    payload as PulsateLocationHistoryDBO,
                    view
                )
                return
            }
        }
    }
}
