/*
 * Works like the other kind-dispatching listeners: it stores kind, target and argument, and on
 * each click casts them to the types of the branch selected by kind. Kind 0 calls a
 * FeedViewModel's invoke with an ActionUtilityModel. The other branches pass target, argument and
 * the clicked view to static handlers on the target's class: payment history rows, card details,
 * login and fragment helpers. A mismatch between kind and object types shows up only as a
 * ClassCastException when the view is clicked.
 */
package app.accounts.adapters

import android.content.Context
import android.view.View
import app.ui.model.ActionUtilityModel
import com.beltera.mcs.adapters.PaymentHistoryAdapter
import com.beltera.mcs.interfaces.SimpleListenerAdapter
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.model.paymentpayoff.PaymentHistoryModel
import com.beltera.mcs.views.CardDetailActivity
import com.beltera.mcs.views.LoginActivity
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.beltera.mcs.views.fragment.FragmentActionHelper
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapListAdapter
import feed.FeedViewModel

/**
 * View.OnClickListener that dispatches on [kind] to one of several click handlers.
 */
class CardClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 5 have their own branches; any other value falls to the geofence action
        // handler.
        when (kind) {
            0 -> (target as FeedViewModel).invoke(argument as ActionUtilityModel)
            1 -> PaymentHistoryAdapter.PaymentViewHolder.onPaymentClick(
                target as PaymentHistoryAdapter.PaymentViewHolder,
                argument as PaymentHistoryModel,
                view,
            )
            2 -> CardDetailActivity.onCardSecondaryClick(target as CardDetailActivity, argument as OndotCard, view)
            3 -> LoginActivity.onContextClick(target as LoginActivity, argument as Context, view)
            4 -> CardDetailFragment.onCardActionClick(target as CardDetailFragment, argument as OndotCard, view)
            5 -> FragmentActionHelper.onListenerSecondaryClick(target as FragmentActionHelper, argument as SimpleListenerAdapter, view)
            else -> PulsateDebugMapListAdapter.onGeofenceActionClick(target as PulsateDebugMapListAdapter, argument as PulsateGeofence, view)
        }
    }
}
