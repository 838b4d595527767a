/*
 * Dispatches clicks by the integer kind, like the other listeners in this package. Kind 0 sends an
 * ActionUtilityModel to a FeedViewModel. Kinds 1 and 2 navigate to a navigation Item through
 * NavigationManager. They differ in how they reach the Item and the activity: one from a fragment
 * and a reference, the other from a view holder's context. The remaining kinds forward target,
 * argument and the clicked view to static handlers on activity, fragment and debug-map classes.
 * Casts happen only at click time.
 */
package app.accounts.adapters

import android.view.View
import android.widget.TextView
import app.ui.model.ActionUtilityModel
import com.banking.bankinglibrary.activities.fragment.MoreOptionsFragment
import com.banking.bankinglibrary.adapters.LandingPageAdapter
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager
import com.beltera.mcs.interfaces.ObjectCallback
import com.beltera.mcs.location.PlaceDetailResult
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.FindUsActivity
import com.beltera.mcs.views.ForgotPassword
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity
import com.beltera.mcs.views.cardonfile.model.CardOnFile
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapListAdapter
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import feed.FeedViewModel
import kotlin.jvm.internal.Ref
import org.altbeacon.beacon.Beacon

/**
 * View.OnClickListener that dispatches on [kind] to one of several click handlers.
 */
class NavigationClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as FeedViewModel).invoke(argument as ActionUtilityModel)
            1 -> {
                val fragment = target as MoreOptionsFragment
                // The argument is a Kotlin Ref.ObjectRef rather than the Item itself. Its element
                // is read only now, so whatever value was last stored in the reference is the one
                // used.
                val ref = argument as Ref.ObjectRef<*>
                NavigationManager.navigateTo(fragment.activity as IFSActivityController, ref.element as Item, false)
            }
            2 -> {
                val holder = target as LandingPageAdapter.LandingPageViewHolder
                val item = argument as Item
                // The view holder has no fragment of its own, so the activity is resolved from the
                // item view's context through Hilt's FragmentComponentManager. It must implement
                // IFSActivityController.
                val context = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(holder.itemView.context)
                NavigationManager.navigateTo(context as IFSActivityController, item, false)
            }
            3 -> FindUsActivity.onPlaceDetailClick(target as FindUsActivity, argument as PlaceDetailResult, view)
            4 -> ForgotPassword.onTextViewClick(target as ForgotPassword, argument as TextView, view)
            5 -> BaseActivity.onCallbackClick(target as BaseActivity, argument as ObjectCallback, view)
            6 -> COFMerchantDetailsActivity.onCardOnFileClick(target as COFMerchantDetailsActivity, argument as CardOnFile, view)
            7 -> CardDetailFragment.onDetailsClick(target as CardDetailFragment, argument as java.util.HashMap<*, *>, view)
            8 -> PulsateDebugBeaconMapListAdapter.onBeaconClick(target as PulsateDebugBeaconMapListAdapter, argument as Beacon, view)
            else -> {
                val fragment = target as PulsateDebugMapFragment
                // Unlike the other branches, this static handler takes the argument before the
                // target.
                PulsateDebugMapFragment.onGeofenceClick(argument as PulsateGeofence, fragment, view)
            }
        }
    }
}
