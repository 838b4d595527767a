/*
 * Runs the crypto buy screen: on creation it gets or creates a CryptoBuyStateManager through
 * ViewModelProvider, wires that manager's interactor once, and subscribes observers to its five
 * LiveData values. Startup then reads the trade configuration from AppState and pushes loading,
 * error or data states into the manager through the interactor's weakly held reference. User
 * actions come back through the listener and observer callbacks: picking an account updates
 * selectedAccount and the manager, and proceedToBuy turns the active account and amount into a buy
 * request for the router.
 */
package com.banking.nydig.flow.buy.controller

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.fragment.FragmentObserver
import com.banking.bankinglibrary.activities.fragment.FragmentObserver2
import com.banking.bankinglibrary.activities.fragment.ViewStateObserver
import com.banking.nydig.flow.buy.statemanager.CryptoBuyStateManager
import com.banking.nydig.flow.buy.statemanager.StateManagerFactory
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.banking.nydig.flow.checkingaccountselector.CheckingAccountSelectorBottomSheetDialog
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.InitialTransactionRequested
import app.banking.helpers.AccountLabelFormatter
import holders.InteractorHolder
import interactors.CryptoBuyInteractor
import obsarix.livedata.observers.CryptoBuyObserver
import obsarix.livedata.observers.LiveDataObserver
import app.observers.CryptoBalanceFragment
import app.observers.ScreenObserver
import routing.RouterInterface
import services.CryptoBuyService
import app.watchers.AmountTextWatcher
import java.lang.ref.WeakReference
import javax.inject.Inject

class CryptoBuyController : Hilt_CryptoBuyController(), CheckingAccountSelectorBottomSheetDialog.SelectionListener, CryptoBuyObserver {

    lateinit var stateManager: CryptoBuyStateManager
        internal set

    lateinit var interactor: CryptoBuyInteractor
        internal set

    lateinit var view: CryptoBuyView
        internal set

    lateinit var amountTextWatcher: AmountTextWatcher

    /**
     * Must be assigned and non-empty before showAccountSelector or proceedToBuy run while
     * selectedAccount is null, since both fall back to first(), which throws on an empty list.
     */
    lateinit var checkingAccounts: List<CheckingAccountsModel>
        internal set

    /**
     * Null until a selection exists; the first fallback to checkingAccounts.first() is stored
     * here, so later calls keep that same account.
     */
    var selectedAccount: CheckingAccountsModel? = null
        internal set

    @Inject
    lateinit var navigator: CryptoBalanceFragment
        internal set

    var accountId: String = ""
        internal set

    var amount: Double = 0.0
        internal set

    @Inject
    lateinit var routerInterface: RouterInterface
        internal set

    override fun showAccountSelector() {
        val activeAccount = selectedAccount ?: checkingAccounts.first()
        selectedAccount = activeAccount
        val dialog = CheckingAccountSelectorBottomSheetDialog.newInstance(
            checkingAccounts,
            activeAccount,
            this
        )
        dialog.show(supportFragmentManager, "CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG")
    }

    override fun proceedToBuy() {
        val activeAccount = selectedAccount ?: checkingAccounts.first()
        selectedAccount = activeAccount
        // Null account fields become defaults instead of failing: name and number become empty
        // strings before formatting, the id becomes empty, and the balance becomes 0.0. For
        // example, an account whose availableBalance is null is sent with checkingAccountBalance
        // 0.0.
        val request = InitialTransactionRequested(
            amount = amount,
            checkingAccountName = AccountLabelFormatter.format(
                activeAccount.accountName.orEmpty(),
                activeAccount.accountNumber.orEmpty()
            ),
            checkingAccountId = activeAccount.accountId.orEmpty(),
            checkingAccountBalance = activeAccount.availableBalance ?: 0.0,
            transactionSide = CryptoTransactionSide.BUY
        )
        routerInterface.requestTransaction(this, request)
    }

    override fun onAccountSelected(account: CheckingAccountsModel) {
        selectedAccount = account
        // Posting to the manager lets the ScreenObserver registered in onCreate react to the pick;
        // the local field alone does not reach any observer.
        stateManager.currentCheckingAccountSelected.value.postValue(account)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider returns the same manager to this screen when it is recreated, so its
        // interactor may already be wired.
        val manager = ViewModelProvider(this, StateManagerFactory(0)).get(CryptoBuyStateManager::class.java)
        // Wire the interactor once per ViewModel; the holder only keeps a weak reference back to the state manager.
        if (manager.interactor == null) {
            val holder = InteractorHolder()
            val buyInteractor = CryptoBuyInteractor()
            val service = CryptoBuyService(applicationContext)
            buyInteractor.holder = holder
            buyInteractor.service = service
            manager.interactor = buyInteractor
            holder.controller = WeakReference(manager)
        }
        stateManager = manager
        // After the block above the manager's interactor is non-null, so this assigns the lateinit
        // field that the rest of onCreate uses.
        manager.interactor?.let { interactor = it }

        // The observers are tied to this screen's lifecycle, and the posts made later in onCreate
        // reach them once they are dispatched.
        stateManager.currentLoadingState.value.observe(this, FragmentObserver(this, 2))
        stateManager.currentDataLoadedState.value.observe(this, ViewStateObserver(this, 3))
        stateManager.currentServerErrorState.value.observe(this, FragmentObserver2(this, 1))
        stateManager.currentUserTradeConfigsModel.value.observe(this, LiveDataObserver(this, 0))
        stateManager.currentCheckingAccountSelected.value.observe(this, ScreenObserver(this, 1))

        val layoutInflater = layoutInflater
        view = CryptoBuyView(this, this, this, layoutInflater)

        // A missing extra leaves accountId as an empty string.
        accountId = intent.getStringExtra("ACCOUNT_ID") ?: ""
        setContentView(view.viewBinding.root)
        setupToolbar(view.viewBinding.toolbarLayout)

        // Each of these calls goes through the interactor's connection and a weak reference, and
        // is skipped if that reference yields null.
        interactor.connection().controller.get()?.showLoading()

        val model = AppState.userTradeConfigsModel
        val accounts = model.checkingAccounts
        // A null list and an empty list both count as missing, so the error state is posted
        // instead of the trade configuration.
        if (accounts.isNullOrEmpty()) {
            interactor.connection().controller.get()?.hideLoading()
            interactor.connection().controller.get()?.showServerError()
        } else {
            interactor.connection().controller.get()?.setUserTradeConfigs(model)
        }

        // This runs after either branch, so the data-loaded state is posted in both cases.
        interactor.connection().controller.get()?.hideLoading()
        interactor.connection().controller.get()?.showDataLoaded()
    }

    /** The user has no checking account to pay from: the purchase can not go on. */
    fun handleMissingCheckingAccount() {
        showServerError()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
