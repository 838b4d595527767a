/*
 * Dispatches clicks by the integer kind: kinds 0 and 1 call a FeedViewModel's invoke, and the
 * others forward target, argument and the clicked view to static handlers for card details or
 * polygonal geofences.
 */
package app.accounts.adapters

import android.view.View
import com.banking.core.models.response.ActionModel
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapListAdapter
import feed.FeedViewModel

/**
 * View.OnClickListener that dispatches on [kind] to one of several click handlers.
 */
class WidgetClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as FeedViewModel).invoke(argument as ActionModel)
            // Only the key of the map entry is passed on; the entry's value is not used.
            1 -> (target as FeedViewModel).invoke((argument as Map.Entry<*, *>).key)
            2 -> CardDetailFragment.onCardSecondaryClick(target as CardDetailFragment, argument as OndotCard, view)
            else -> PulsateDebugMapListAdapter.onPolygonalGeofenceClick(target as PulsateDebugMapListAdapter, argument as PulsatePolygonalGeofence, view)
        }
    }
}
