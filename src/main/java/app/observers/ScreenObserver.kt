/*
 * Routes LiveData emissions to one of several screens, with the branch chosen by the integer
 * `type` fixed at construction. Each branch casts `source` to the screen or controller it expects
 * and `event` to its payload. It then updates that screen's views: a server-error dialog, a
 * balance loading view, the buy form's account and amount fields, the registration loading
 * shimmer, or a menu item's visibility. The only state is the pair given to the constructor. The
 * caller must pair each type constant with a matching source, or the first emission throws a
 * ClassCastException.
 */
package app.observers

import android.view.Menu
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.theme.ScreenDefaults
import app.banking.helpers.AccountLabelFormatter
import app.banking.helpers.CurrencyFormatter
import app.crypto.transactions.CryptoTransactionsFragment
import app.dialogs.MessageDialogFragment
import com.banking.nydig.R
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.response.CheckingAccountsModel

/**
 * `source` is untyped here; each branch of `onChanged` casts it to the class its type expects.
 */
class ScreenObserver(
    private val source: Any,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (type) {
            TYPE_SERVER_ERROR -> {
                // The bare cast checks the type and smart-casts `source` for the rest of this
                // branch.
                source as CryptoTransactionsFragment
                // This is a nullable cast, so a null emission shows no dialog instead of throwing.
                event as RoundedCornerDialogContents?

                if (event != null) {
                    // Each missing field falls back to a string resource, and the button style
                    // falls back to `ScreenDefaults.DEFAULT_BUTTON_STYLE`.
                    MessageDialogFragment.create(
                        listener = source.dialogButtonListener,
                        title = event.title ?: source.getString(R.string.obsarix_server_error_title),
                        summary = event.summary
                            ?: source.getString(R.string.obsarix_server_error_summary),
                        primaryButtonText = event.primaryButtonText
                            ?: source.getString(R.string.obsarix_dialog_ok),
                        buttonAction = event.style ?: ScreenDefaults.DEFAULT_BUTTON_STYLE,
                        customIconDrawableResId = event.icon,
                        dialogId = 23462
                    ).show(source.childFragmentManager, "RoundedCornerDialog")
                }
            }
            TYPE_BALANCE_LOADING -> {
                source as CryptoBalanceFragment
                // This is a non-null cast: the branch needs a Boolean, and a null emission throws
                // here.
                val isLoading = event as Boolean
                if (isLoading) {
                    source.binding.loadingView.setLoading(true)
                } else {
                    source.binding.loadingView.setLoading(false)
                }
            }

            TYPE_BUY_MODEL -> {
                source as CryptoBuyController
                val checkingAccountsModel = event as CheckingAccountsModel?
                checkingAccountsModel?.let {
                    val amountTextWatcher = source.amountTextWatcher
                    val availableBalance = it.availableBalance
                    // Resets the amount field to a formatted zero amount
                    val input = 0.0f.toString()
                    // Traced: `input` is "0.0"; stripping "$", "," and "." leaves "00", which
                    // parses to 0 and divides by 100 to 0.0, so the formatter receives "0.0".
                    val formattedAmount = CurrencyFormatter.formatCurrency(
                        (input.replace("\$", "", false)
                            .replace(",", "", false)
                            .replace(".", "", false)
                            .toFloat() / 100).toString()
                    )
                    amountTextWatcher.amountInput.setText(formattedAmount)
                    amountTextWatcher.availableBalance = availableBalance ?: 0.0
                    val binding = source.view.binding
                    // The label combines the account name and number; the balance text below is
                    // formatted from the same model.
                    binding.accountNameText.text =
                        AccountLabelFormatter.formatAccountLabel(it.accountName, it.accountNumber)
                    binding.availableBalanceText.text =
                        CurrencyFormatter.formatCurrency(it.availableBalance.toString())
                }
            }
            TYPE_OPEN_LOADING -> {
                source as CryptoRegistrationController
                val isLoading = event as Boolean
                // True shows the loading view in place of the registration view; false the other
                // way round.
                if (isLoading) {
                    // The container is made visible before its shimmer starts, and on the way back
                    // the shimmer is stopped before the container is hidden, so the shimmer runs
                    // only while its container is visible.
                    source.activityBinding.loadingContainer.root.visibility = View.VISIBLE
                    source.activityBinding.registrationView.visibility = View.GONE
                    source.activityBinding.loadingContainer.shimmerLayout.startShimmer()
                } else {
                    source.activityBinding.loadingContainer.shimmerLayout.stopShimmer()
                    source.activityBinding.loadingContainer.root.visibility = View.GONE
                    source.activityBinding.registrationView.visibility = View.VISIBLE
                }
            }
            else -> {
                // Every type without its own branch lands here, including
                // `TYPE_TRANSACTION_DETAILS`, so such observers need a Menu source and Boolean
                // events.
                source as Menu
                event as Boolean

                // The item id comes from the Chucker library's resources; the Boolean event sets
                // whether the item is shown.
                val menuItem = source.findItem(com.chuckerteam.chucker.R.id.encode_url)
                menuItem.isVisible = event
            }
        }
    }

    companion object {
        /**
         * These are the type keys for `onChanged`; the values must stay distinct, since the `when`
         * takes the first branch whose constant equals `type`.
         */
        const val TYPE_TRANSACTION_DETAILS = 4
        const val TYPE_SERVER_ERROR = 3
        const val TYPE_BALANCE_LOADING = 0
        const val TYPE_BUY_MODEL = 1
        const val TYPE_OPEN_LOADING = 2
    }
}
