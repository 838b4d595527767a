/*
 * Routes a click to one of several handlers, chosen by the integer kind. The constructor only
 * stores kind, target and argument. On each click, onClick casts target and argument to the types
 * that kind's branch expects and hands them on. Kind 0 passes an ActionUtilityModel to a
 * FeedViewModel. Kind 1 applies an account choice to a business transfer form. Kinds 2 to 7, and
 * every other value, forward target, argument and the clicked view to static methods on the
 * target's class. A kind paired with objects of other types is not rejected when built; the cast
 * throws ClassCastException at click time.
 */
package app.accounts.adapters

import android.view.View
import android.widget.TextView
import app.ui.model.ActionUtilityModel
import com.banking.bankinglibrary.activities.fragment.BusinessTransferFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.TransferUtils
import com.beltera.mcs.interfaces.ObjectCallback
import com.beltera.mcs.interfaces.SimpleListenerAdapter
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.CardDetailActivity
import com.beltera.mcs.views.ForgotPassword
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity
import com.beltera.mcs.views.cardonfile.model.CardOnFile
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.beltera.mcs.views.fragment.FragmentActionHelper
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapListAdapter
import feed.FeedViewModel
import ui.transfer.TransferTINAccountAdapter

/**
 * View.OnClickListener that dispatches on [kind] to one of several click handlers.
 */
class AccountClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind outside 0 to 7, negatives included, reaches the else branch and is treated as a
        // geofence click.
        when (kind) {
            0 -> (target as FeedViewModel).invoke(argument as ActionUtilityModel)
            1 -> {
                val adapter = target as TransferTINAccountAdapter
                val account = argument as Account
                // The adapter's host fragment must be a BusinessTransferFragment, or this cast
                // throws before any dialog or form change happens.
                val fragment = adapter.host.fragment as BusinessTransferFragment
                // The chooser dialog is found by tag in the activity's fragment manager. The cast
                // is to a nullable type, so an absent dialog yields null and the dismiss step is
                // skipped without failing.
                val dialog = fragment.requireActivity().supportFragmentManager
                    .findFragmentByTag("TRANSFER_TIN_ACCT_CHOOSER_DIALOG") as TinChoiceDialogFragment?
                if (dialog != null && dialog.isVisible) {
                    dialog.dismiss()
                }
                // The adapter's request code picks which slot the chosen account fills: 101 sets
                // the transfer account, 100 sets the linked account. Any other code only dismisses
                // the dialog and leaves the fragment unchanged.
                val requestCode = adapter.requestCode
                if (requestCode == 101) {
                    fragment.setSelectedAccount(account)
                    fragment.refreshTransferForm()
                    // The amount is reset to "0.00" in both the field and its view, so the stored
                    // value and the displayed value match for the new account.
                    fragment.amount = "0.00"
                    fragment.amountView.setAmount("0.00")
                    fragment.amountLayout.visibility = View.VISIBLE
                    // The overpayment option goes back to REGULAR. Its view is shown only when
                    // TransferUtils.isLoanAccount is true for the chosen account, and is hidden
                    // otherwise.
                    fragment.loanOverpaymentDisplayOption = TransferUtils.LoanOverpaymentDisplayOption.REGULAR
                    fragment.loanOverpaymentView.visibility =
                        if (!TransferUtils.isLoanAccount(account)) View.GONE else View.VISIBLE
                } else if (requestCode == 100) {
                    fragment.linkedAccount = account
                    fragment.refreshLinkedAccount()
                }
            }
            2 -> CardDetailActivity.onCardActionClick(target as CardDetailActivity, argument as OndotCard, view)
            3 -> ForgotPassword.onTextViewSecondaryClick(target as ForgotPassword, argument as TextView, view)
            4 -> BaseActivity.onCallbackSecondaryClick(target as BaseActivity, argument as ObjectCallback, view)
            5 -> COFMerchantDetailsActivity.onCardOnFileSecondaryClick(target as COFMerchantDetailsActivity, argument as CardOnFile, view)
            6 -> CardDetailFragment.onCardClick(target as CardDetailFragment, argument as OndotCard, view)
            7 -> FragmentActionHelper.onListenerActionClick(target as FragmentActionHelper, argument as SimpleListenerAdapter, view)
            else -> PulsateDebugMapListAdapter.onGeofenceClick(target as PulsateDebugMapListAdapter, argument as PulsateGeofence, view)
        }
    }
}
