/*
 * Routes a view click to one of five handlers chosen by the integer kind, casting primary and
 * secondary to the types that kind expects. Kind 0 stores the item's feature id when the session
 * flag allows it and then navigates from the activity that hosts the clicked row. Kinds 1 to 3
 * pass both arguments and the clicked view to static handlers. Every other value, negative ones
 * included, goes to FragmentActionHelper. Callers must pass arguments in the order the matching
 * branch casts them, or the cast throws ClassCastException when the view is clicked.
 */
package com.banking.bankinglibrary.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.Utils
import com.beltera.mcs.interfaces.ObjectCallback
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.views.LoginActivity
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsAdapter
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsHelper
import com.beltera.mcs.views.carddetail.CardDetailFrontView
import com.beltera.mcs.views.fragment.FragmentActionHelper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import events.AppSession

/**
 * Click listener shared by several views; [kind] selects which handler receives the click.
 */
class ActionClickListener(private val kind: Int, private val primary: Any, private val secondary: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val item = primary as Item
                val holder = secondary as QuickActionAdapter.QuickActionViewHolder
                val featureId = item.featureId
                // The feature id is stored only when it is non-null and the session flag is on;
                // the navigation below runs either way.
                if (featureId != null && AppSession.getInstance().featureEnabled) {
                    Utils.selectedFeatureId = featureId
                }
                // The activity is resolved from the holder's view context and must implement
                // IFSActivityController, otherwise the cast fails.
                NavigationManager.navigate(
                    FragmentComponentManager.findActivity(holder.itemView.context) as IFSActivityController,
                    item,
                    true
                )
            }
            1 -> LoginActivity.onFieldAction(
                primary as LoginActivity,
                secondary as TextView,
                view
            )
            2 -> AdditionalAlertsHelper.handleClick(
                primary as AdditionalAlertsHelper,
                secondary as AdditionalAlertsAdapter.ItemChangeListener,
                view
            )
            3 -> CardDetailFrontView.onActivityClick(
                primary as Context,
                secondary as OndotCard,
                view
            )
            else -> FragmentActionHelper.handleAction(
                primary as FragmentActionHelper,
                secondary as ObjectCallback,
                view
            )
        }
    }
}
