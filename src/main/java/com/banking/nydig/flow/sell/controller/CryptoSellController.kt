/*
 * The controller activity for selling crypto. onCreate gets a CryptoSellStateManager from a
 * ViewModelProvider and builds a SellInteractor with a SellRouter only when that state manager has
 * none. On every creation it binds a new callback to the current activity, so a recreated screen
 * reuses one interactor. Selling an amount sends that amount, and selling all sends the first
 * crypto account's quantity. Both default the checking account to the first in the list and then
 * navigate through routerInterface. checkingAccounts and routerInterface must be set before these
 * actions run.
 */
package com.banking.nydig.flow.sell.controller

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.banking.helpers.AccountLabelFormatter
import app.dialogs.MessageDialogFragment
import app.observers.CryptoBalanceFragment
import app.observers.StateObserver
import app.crypto.callbacks.CryptoTradeCallback
import com.banking.bankinglibrary.activities.AppState
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.home.controllers.ControllerUpdateObserver
import com.banking.home.controllers.ControllerChangeObserver
import com.banking.home.controllers.ObserverDispatcher
import com.banking.home.controllers.ScreenUpdateObserver
import com.banking.nydig.R
import com.banking.nydig.flow.checkingaccountselector.CheckingAccountSelectorBottomSheetDialog
import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManager
import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManagerFactory
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.InitialTransactionRequested
import interactors.SellInteractor
import java.lang.ref.WeakReference
import routing.RouterInterface
import routers.SellRouter
import sell.SellListener
import app.watchers.AmountTextWatcher
import com.banking.nydig.flow.checkingaccountselector.CheckingAccountSelectorBottomSheetDialog.SelectionListener

/**
 * Controller of the crypto sell screen. Handles the user actions of [CryptoSellView]
 * and routes the sell requests through [RouterInterface].
 */

class CryptoSellController : Hilt_CryptoSellController(),
    SellListener, SelectionListener, app.dialogs.SelectionListener {

    /**
     * Assigned in onCreate from the state manager's tradeConfigsSource, so it lives as long as the
     * state manager does.
     */
    internal lateinit var interactor: SellInteractor
    internal lateinit var stateManager: CryptoSellStateManager
    lateinit var view: CryptoSellView
    var checkingAccountsPresenter: AmountTextWatcher? = null
    /**
     * Must be non-empty when used, since every path that defaults the account calls first(), which
     * throws on an empty list.
     */
    lateinit var checkingAccounts: List<CheckingAccountsModel>
    /**
     * Null until the user picks an account or a sell path defaults it to the first checking
     * account.
     */
    var selectedAccount: CheckingAccountsModel? = null
    lateinit var tradeListener: CryptoBalanceFragment
    var accountId: String = ""
    var amount = 0.0
    lateinit var routerInterface: RouterInterface

    override fun showCheckingAccountSelector() {
        // Defaulting first is what lets the non-null assertion below hold.
        if (selectedAccount == null) selectedAccount = checkingAccounts.first()
        CheckingAccountSelectorBottomSheetDialog.newInstance(
            checkingAccounts,
            selectedAccount!!,
            this
        ).show(
            supportFragmentManager,
            "CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG"
        )
    }

    override fun onSellClicked() {
        val buyOnCola = AppState.cryptoUser
        val buyOnAcc = (buyOnCola.accounts?.firstOrNull()?.balance) ?: 0.0
        val sellOffPer = AppState.tradeWidgetConfigsModel.sellAllCutOffPercentage?.toDouble()
        // Example: with a cut-off of 95 and a balance of 200.0 the threshold is 190.0, so an
        // amount of 190.0 or more shows the sell-all dialog. With no cut-off configured the dialog
        // never shows, and with no crypto account the threshold is 0.0.
        if (sellOffPer != null && amount >= sellOffPer / 100.0 * buyOnAcc) {
            MessageDialogFragment
                .create(
                    dialogId = SELL_ALL_DIALOG,
                    listener = this,
                    iconDrawableType = IconDrawableType.INFO_ICON,
                    title = AppState.tradeWidgetConfigsModel.sellAllCutOffAlertHeadingText ?: getString(R.string.crypto_sell_all_title),
                    summary =  AppState.tradeWidgetConfigsModel.sellAllCutOffAlertBodyText ?: getString(R.string.sell_all_cut_off_body),
                    secondaryButtonText = AppState.tradeWidgetConfigsModel.sellAllButtonText ?: getString(R.string.crypto_sell_all),
                    primaryButtonText = getString(R.string.Btn_cancelDeposit)
                )
                .show(supportFragmentManager, "RoundedCornerDialog")
            // No transaction starts here; the dialog's result or its dismissal decides what
            // happens next.
            return
        }
        if (selectedAccount == null) selectedAccount = checkingAccounts.first()
        // Empty strings stand in for a missing account name or number.
        val accountString = AccountLabelFormatter.format(
            selectedAccount?.accountName ?: ""
           , selectedAccount?.accountNumber ?: ""
        )
        // This request carries the amount, while sellAll sends a quantity instead.
        val initialTransactionRequested = InitialTransactionRequested(
            amount = amount,
            checkingAccountName = accountString,
            checkingAccountId = selectedAccount?.accountId ?: "",
            checkingAccountBalance = selectedAccount?.availableBalance ?: 0.0,
            transactionSide = CryptoTransactionSide.SELL
        )
        routerInterface.navigateToTransaction(this,initialTransactionRequested)
    }

    override fun onAccountSelected(account: CheckingAccountsModel) {
        selectedAccount = account
        // Posted to the state manager so its observer registered in onCreate sees the new account.
        stateManager._currentCheckingAccountSelected.postValue(account)
    }

    override fun sellAll() {
        if (selectedAccount == null) selectedAccount = checkingAccounts.first()
        val accountString = AccountLabelFormatter.format(
            selectedAccount?.accountName ?: ""
            , selectedAccount?.accountNumber ?: ""
        )

        // The quantity is 0.0 when the user has no crypto account.
        val initialTransactionRequested = InitialTransactionRequested(
            quantity = getFirstAccountQuantity(),
            checkingAccountName = accountString,
            checkingAccountId = selectedAccount?.accountId ?: "",
            checkingAccountBalance = selectedAccount?.availableBalance ?: 0.0,
            transactionSide = CryptoTransactionSide.SELL
        )
        routerInterface.navigateToTransaction(this,initialTransactionRequested)
    }

    override fun onSellAllAction(requestCode: Int) {
        // The SellListener default runs first; the explicit super is needed because several
        // supertypes are involved.
        super<SellListener>.onSellAllAction(requestCode)
        sellAll()
    }

    override fun resetAmountInput(requestCode: Int) {
        val resultText = "0.00"
        view.viewBinding.etAmountInput.setText(resultText)
    }

    /** The sell-all dialog: its first button cancels and starts the amount over, its second sells all. */
    override fun onDialogResult(buttonAction: Int) {
        // Only a result equal to SELL_ALL_DIALOG (7000) resets the amount; any other value goes to
        // the base class.
        if (buttonAction == SELL_ALL_DIALOG) resetAmountInput(buttonAction) else super<Hilt_CryptoSellController>.onDialogResult(buttonAction)
    }

    override fun onDialogDismissed(requestId: Int) {
        // Dismissing with the sell-all id runs the full sell path; other ids are ignored.
        if (requestId == SELL_ALL_DIALOG) onSellAllAction(requestId)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Passed as the dialog id and matched in onDialogResult and onDialogDismissed.
         */
        const val SELL_ALL_DIALOG = 7000

        /** The user's crypto balance in dollars; 0.0 when the user has no crypto account. */
        fun cryptoBalance(): Double = AppState.cryptoUser.accounts?.firstOrNull()?.balance ?: 0.0
        fun getFirstAccountQuantity(): Double {
            val cryptoUserModel = AppState.cryptoUser
            return cryptoUserModel.accounts?.firstOrNull()?.quantity ?: 0.0
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so the same state manager comes back after recreation and the
        // null check below sees its earlier interactor.
        stateManager = ViewModelProvider(
            this,
            CryptoSellStateManagerFactory()
        ).get(
            CryptoSellStateManager::class.java
        )

        if(stateManager.tradeConfigsSource == null) {
            val sellRouter = SellRouter()
            interactor = SellInteractor().apply {
                router = sellRouter
                callback = CryptoTradeCallback(this@CryptoSellController)
            }

            stateManager.tradeConfigsSource = interactor
            // Held weakly, so the router does not keep the state manager alive.
            sellRouter.stateManagerReference = WeakReference(stateManager)
        }

        // Runs on every creation and replaces the callback with one bound to this instance, not
        // the activity that built the interactor.
        stateManager.tradeConfigsSource?.let {
            interactor = it
            it.callback = CryptoTradeCallback(this@CryptoSellController)
        }

        // LiveData delivers values only once this owner is started, after onCreate returns, so the
        // view built below exists by then.
        stateManager._currentLoadingState.observe(this, StateObserver(this, 3))
        stateManager._currentDataLoadedState.observe(this, ObserverDispatcher(this, 4))
        stateManager._currentServerErrorState.observe(this, ControllerChangeObserver(this, 2))
        stateManager._currentUserTradeConfigsModel.observe(this, ScreenUpdateObserver(
            this, 1))

        stateManager._currentCheckingAccountSelected.observe(
            this,
            ControllerUpdateObserver(this, 1)
        )
        view = CryptoSellView(this, this, this, layoutInflater)
        // Empty when the intent has no "ACCOUNT_ID" extra.
        accountId = intent.getStringExtra("ACCOUNT_ID") ?: ""
        setContentView(view.viewBinding.root)
        setupToolbar(view.viewBinding.toolbarLayout)

        // When the configs are not yet in AppState, nothing is loaded here.
        if (AppState.isUserTradeConfigsModelInitialized()) {
            interactor.stateListener.showLoading()
            val userTradeConfig = AppState.userTradeConfigsModel
            // A null or empty account list shows a server error; showDataLoaded still follows on
            // both branches.
            if (userTradeConfig.checkingAccounts.isNullOrEmpty()) {
                interactor.stateListener.hideLoading()
                interactor.stateListener.showServerError()
            } else {
                interactor.stateListener.setTradeConfigs(userTradeConfig)
            }
            interactor.stateListener.hideLoading()
            interactor.stateListener.showDataLoaded()
        }
    }

    /** Shows the sell panel's heading text from the trade widget configs. */
    fun setSellPanelHeading(text: String) {
        view.viewBinding.headingPanel.headingText.text = text
    }
}
