/*
 * Applies each LiveData value to one of five screens, chosen by kind. Kind 0 sets up the buy
 * screen, 1 may show the trade dialog, 2 fills the transactions list, 3 drives the saving dialog
 * and the save result, and any other kind fills a throwable detail view. Target and value are cast
 * unchecked to the types each kind expects, so a mismatched pair throws on the first emission. The
 * file-level suppression lets the code reach declarations not normally visible to this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package obsarix.livedata.observers

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.crypto.transactions.CryptoTransactionsFragment
import app.dialogs.SavingDialogFragment
import app.observers.CryptoBalanceFragment
import app.observers.StateObserver
import app.throwables.ThrowableDetails
import app.watchers.AmountTextWatcher
import com.banking.bankinglibrary.activities.AppState
import com.banking.home.controllers.ObserverDispatcher
import com.banking.nydig.R
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.chuckerteam.chucker.internal.ui.throwable.ThrowableActivity
import java.text.DateFormat

// Shared observer; kind selects which screen the target is and how the value is applied.
internal class LiveDataObserver(private val target: Any, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // A null model is ignored. Each non-null emission sets the toolbar title (empty when
            // the config text is null) and builds a new watcher, text listener and balance
            // fragment.
            0 -> (target as CryptoBuyController).also { controller ->
                (value as UserTradeConfigsModel?)?.let { model ->
                    controller.setToolbarTitle(
                        AppState.tradeWidgetConfigsModel.buyBitcoinPanelHeadingText ?: ""
                    )
                    // The balance handed to the watcher comes from the first checking account in
                    // AppState, not from this model. With no account, handleMissingCheckingAccount
                    // runs and the balance becomes 0.0.
                    AmountTextWatcher(
                        CryptoTransactionSide.BUY,
                        controller.view.viewBinding.etAmountInput,
                        AppState.userTradeConfigsModel.checkingAccounts?.firstOrNull()
                            ?.let { checkingAccountsModel: CheckingAccountsModel ->
                                checkingAccountsModel.availableBalance
                            }
                            ?: (controller.handleMissingCheckingAccount().let { 0.0 })
                    ).also {
                        controller.amountTextWatcher = it
                        controller.view.viewBinding.etAmountInput.addTextChangedListener(
                            controller.amountTextWatcher
                        )
                        // Error and amount changes are routed through a kind-1 StateObserver and a
                        // kind-2 ObserverDispatcher, both bound to the controller's lifecycle.
                        it.errorLiveData.observe(controller, StateObserver(controller, 1))
                        it.amountLiveData.observe(controller, ObserverDispatcher(controller, 2))
                        val accountId = controller.accountId
                        val bundle = Bundle()
                        controller.navigator = CryptoBalanceFragment()
                        bundle.putString("ACCOUNT_ID", accountId)
                        controller.navigator.arguments = bundle
                        // commitAllowingStateLoss lets the add go through even after the activity
                        // has saved its state. The cost is that the fragment is lost if that saved
                        // state is restored.
                        controller.supportFragmentManager.beginTransaction()
                            .add(controller.view.viewBinding.balanceContainer.id, controller.navigator, null).commitAllowingStateLoss()
                        // Checking accounts are stored only after the watcher is wired. A null
                        // list keeps the previous value.
                        model.checkingAccounts?.let { checkingAccountsModelList ->
                            controller.checkingAccounts = checkingAccountsModelList
                        }
                    }
                }
            }
            1 -> (target as CryptoTradeController).also { controller ->
                (value as Boolean).takeIf {
                    // The dialog needs three things: a true value, the intent extra (true when
                    // absent) and the feature flag. After that, both the title and the text must
                    // be non-null.
                    it && controller.intent.getBooleanExtra("should-show-speedbump", true)
                        && AppState.featureConfigsModel.isObsarixSpeedbumpEnabled
                }?.let {
                    AppState.tradeWidgetConfigsModel.let { tradeWidget ->
                        if (tradeWidget.obsarixModalTitle != null && tradeWidget.obsarixModalText != null) {
                            // Button labels fall back to the string resources when the widget
                            // config leaves them null.
                            controller.showRoundedCornerDialog(
                                RoundedCornerDialogContents(
                                    12367,
                                    null,
                                    R.drawable.ic_bitcoin,
                                    R.dimen.speedbump_icon_size,
                                    tradeWidget.obsarixModalTitle,
                                    tradeWidget.obsarixModalText,
                                    tradeWidget.continueButtonText ?: controller.getString(R.string.crypto_continue),
                                    tradeWidget.cancelButtonText ?: controller.getString(R.string.crypto_cancel)
                                )
                            )
                        }
                    }
                }
            }
            2 -> (target as CryptoTransactionsFragment).also { fragment ->
                (value as CryptoTransactionsResponseModel?)?.takeIf {
                    // A null model, null transactions or an empty list all become null here, and a
                    // null result selects the empty-state path below.
                    !it.transactions.isNullOrEmpty()
                }.let { cryptoTransactionsResponseModel ->
                    fragment.setLoading(false)
                    // Loading is cleared on both paths. A null binding skips the visibility
                    // changes, but the list is still submitted.
                    cryptoTransactionsResponseModel?.transactions?.let { cryptoTransactionSummaryModelList ->
                        fragment.setLoading(false)
                        fragment.binding?.apply {
                            this.emptyStateView.visibility = GONE
                            this.transactionsList.visibility = VISIBLE
                        }
                        fragment.transactionsAdapter.submitList(cryptoTransactionSummaryModelList)
                    } ?: run {
                        fragment.binding?.apply {
                            this.emptyStateView.visibility = VISIBLE
                            this.transactionsList.visibility = GONE
                        }
                    }
                }
            }
            3 -> (target as AccountPreferencesController).also { controller ->
                // The controller is an activity (its Hilt base is a FragmentActivity).
                val fragmentManager = (controller as Any as FragmentActivity).supportFragmentManager
                // Value 1 shows the saving dialog only if none with that tag exists yet, so
                // repeats do not stack. Values 2 and 3 report success and failure. Any other
                // value, such as 0 or 4, dismisses the dialog.
                when ((value as Int)) {
                    1 -> fragmentManager.findFragmentByTag(
                        "Saving_Dialog"
                    ) ?: run {
                        (SavingDialogFragment(com.banking.settings.R.layout.saving_dialog).show(
                            fragmentManager,
                            "Saving_Dialog"
                        ))
                    }
                    2 -> controller.showSaveResult(
                        true
                    )
                    3 -> controller.showSaveResult(
                        false
                    )
                    else -> {
                        val fragment =
                            fragmentManager
                                .findFragmentByTag("Saving_Dialog")
                        fragment?.let {
                            if (fragment is SavingDialogFragment) {
                                // A fragment found under that tag but of another type is left
                                // open.
                                fragment.dismiss()
                            }
                        }
                    }
                }
            }
            else -> (target as ThrowableActivity).also { activity ->
                val throwable = value as ThrowableDetails
                // Every kind outside 0 to 3, for example 4 or -1, lands here, and its value must
                // be a ThrowableDetails.
                activity.errorBinding.apply {
                    // The date is formatted in the default locale with a short date and medium
                    // time.
                    // The library's layout: the list-item header (date, tag, class, message)
                    // and the stack trace text below it.
                    throwableItem.date.text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                        .format(throwable.date)
                    throwableItem.tag.text = throwable.label
                    throwableItem.clazz.text = throwable.title
                    throwableItem.message.text = throwable.message
                    throwableStacktrace.text = throwable.details
                }
            }
        }
    }
}
