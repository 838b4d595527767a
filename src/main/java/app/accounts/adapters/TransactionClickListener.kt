/*
 * Dispatches clicks by the integer kind, casting target and argument to each branch's expected
 * types. Kind 0 calls a FeedViewModel. Kind 1 reports a selected crypto transaction to the
 * fragment's interactor. Kind 2 runs a snackbar's action listener and then dismisses the snackbar.
 * The remaining kinds, and any unlisted value, forward target, argument and the clicked view to
 * static handlers. In kinds 1 and the else branch, the model is the target and the fragment is the
 * argument, reversed from the other branches.
 */
package app.accounts.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.crypto.transactions.CryptoTransactionsFragment
import app.ui.model.ActionUtilityModel
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.beltera.mcs.interfaces.ObjectCallback
import com.beltera.mcs.interfaces.SimpleListenerAdapter
import com.beltera.mcs.location.PlaceDetailResult
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.CardDetailActivity
import com.beltera.mcs.views.DepositCheckCaptureHome
import com.beltera.mcs.views.FindUsActivity
import com.beltera.mcs.views.ForgotPassword
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity
import com.beltera.mcs.views.cardonfile.model.CardOnFile
import com.beltera.mcs.views.fragment.FragmentActionHelper
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import feed.FeedViewModel

/**
 * View.OnClickListener that dispatches on [kind] to one of several click handlers.
 */
class TransactionClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as FeedViewModel).invoke(argument as ActionUtilityModel)
            1 -> {
                // The transaction model is cast as nullable, so a null target skips the call
                // entirely instead of throwing.
                val model = target as CryptoTransactionSummaryModel?
                val fragment = argument as CryptoTransactionsFragment
                if (model != null) {
                    // The voided-transaction flag is computed against the adapter's current list
                    // at click time, not against the list from when the listener was made.
                    fragment.interactor.onTransactionSelected(
                        fragment.requireContext(),
                        model.id,
                        model.hasAssociatedVoidedTransaction(fragment.transactionsAdapter.currentList),
                    )
                }
            }
            2 -> {
                // The wrapped action listener runs first, with the clicked view, and the snackbar
                // is dismissed afterwards. The suppression lets the code call the snackbar's
                // non-public dismiss dispatch method.
                val bar = target as Snackbar
                val listener = argument as View.OnClickListener
                listener.onClick(view)
                // Reports the dismissal as caused by the action button.
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                bar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
            }
            3 -> CardDetailActivity.onCardClick(target as CardDetailActivity, argument as OndotCard, view)
            4 -> DepositCheckCaptureHome.onImageButtonClick(target as DepositCheckCaptureHome, argument as ImageButton, view)
            5 -> FindUsActivity.onPlaceDetailActionClick(target as FindUsActivity, argument as PlaceDetailResult, view)
            6 -> ForgotPassword.onTextViewActionClick(target as ForgotPassword, argument as TextView, view)
            7 -> BaseActivity.onCallbackActionClick(target as BaseActivity, argument as ObjectCallback, view)
            8 -> COFMerchantDetailsActivity.onCardOnFileActionClick(target as COFMerchantDetailsActivity, argument as CardOnFile, view)
            9 -> FragmentActionHelper.onListenerClick(target as FragmentActionHelper, argument as SimpleListenerAdapter, view)
            else -> PulsateDebugMapFragment.onLocationHistoryClick(target as PulsateLocationHistoryDBO, argument as PulsateDebugMapFragment, view)
        }
    }
}
