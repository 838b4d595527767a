package com.banking.nydig.flow.trade.controller

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.crypto.callbacks.CryptoUserCallback
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.fragment.FragmentObserver
import com.banking.bankinglibrary.activities.fragment.ObservedValueHandler
import com.banking.bankinglibrary.activities.fragment.ViewStateObserver
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.home.controllers.ControllerStateObserver
import com.banking.home.controllers.ControllerUpdateObserver
import com.banking.nydig.R
import com.banking.nydig.databinding.ActivityCryptoTradeBinding
import com.banking.nydig.flow.trade.models.TradeWidgetConfigsResponse
import com.banking.nydig.network.models.RoundedCornerDialogContents
import app.crypto.callbacks.ObsarixConfigLoader
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import obsarix.livedata.observers.LiveDataObserver
import presenters.TradePresenter
import repository.AccountRepository
import repository.TradeRepository
import tradecontroller.TradeControllerListener
import app.welrelia.WelreLiaFragment
import tradeinteractor.CryptoTradeInteractor
import tradeinteractor.CryptoTradeInteractorImpl
import tradestate.CryptoTradeStateManager
import tradestate.CryptoTradeStateManagerFactory
import app.crypto.transactions.CryptoTransactionsFragment
import app.dialogs.MessageDialogFragment
import app.dialogs.SelectionListener

/**
 * # Trade Controller
 *
 * Controller responsible for managing the trading widget and the pager with the trading dashboard and
 * transactions fragments.
 */
@AndroidEntryPoint
internal class CryptoTradeController : ObsarixControllerWrapperActivity(), TradeControllerListener, SelectionListener {

    companion object {

        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun handleTradeWidgetConfigs(
            controller: CryptoTradeController,
            result: TradeWidgetConfigsResponse
        ) {
            // NotInitialized is ignored, so nothing is drawn until a result arrives.
            when (result) {
                is TradeWidgetConfigsResponse.NotInitialized -> { /* NO-OP */
                }

                is TradeWidgetConfigsResponse.ServerError -> controller.showServerError()
                is TradeWidgetConfigsResponse.Success -> {
                    val tradingView = controller.activityBinding.tradingView
                    // The model comes from the shared holder, not from result, so the holder must
                    // already be filled when Success is delivered.
                    val tradingWidgetModel = AppState.tradeWidgetConfigsModel
                    tradingView.tradingWidgetModel = tradingWidgetModel
                    // setUpView gets the same model that was just assigned, so the view's field
                    // and its layout stay in step.
                    tradingView.setUpView(tradingWidgetModel, controller)
                    // setup the dashboard here
                    controller.activityBinding.tradingView.setUpViewPager(
                        controller,
                        listOf(::WelreLiaFragment, ::CryptoTransactionsFragment)
                    )

                    // Load the trade widget configs
                    controller.interactor.loadTradeWidgetConfigs()
                }
            }
        }
    }

    //region Properties
    lateinit var interactor: CryptoTradeInteractor

    lateinit var activityBinding: ActivityCryptoTradeBinding

    lateinit var stateManager: CryptoTradeStateManager

    /** Where the screen leads: the enrolment of a user without a crypto account. */
    var routerInterface: routing.RouterInterface = navigation.DefaultRouter()

    /** The balance card shown once the user is known. */
    lateinit var cryptoBalanceFragment: app.observers.CryptoBalanceFragment

    @Inject
    lateinit var configLoader: ObsarixConfigLoader

    @Inject
    lateinit var userCallback: CryptoUserCallback
    //endregion

    //region Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        // For a Hilt entry point, super.onCreate does the injection, so configLoader and
        // userCallback can only be used after this call.
        super.onCreate(savedInstanceState)

        // setup the state manager and interactor
        val stateManagerFactory = CryptoTradeStateManagerFactory()
        // Returns the instance already kept for this activity when one exists, for example after a
        // rotation.
        val tradeStateManager =
            ViewModelProvider(this, stateManagerFactory)[CryptoTradeStateManager::class.java]
        // The interactor lives on the retained state manager and is built only once. A recreated
        // activity reuses it instead of starting a second chain.
        if (tradeStateManager.interactor == null) {
            val tradePresenter = TradePresenter(3)
            val tradeInteractor = CryptoTradeInteractorImpl()
            val tradeRepository = TradeRepository(applicationContext)
            tradeInteractor.presenter = tradePresenter
            tradeInteractor.tradeRepository = tradeRepository
            tradeInteractor.accountRepository = AccountRepository(applicationContext)
            tradeStateManager.interactor = tradeInteractor
            // The weak reference stops the presenter from keeping the state manager alive by
            // itself.
            tradePresenter.stateManagerReference = WeakReference(tradeStateManager)
        }
        stateManager = tradeStateManager
        // This is never null here, because the branch above assigns it when it is missing.
        interactor = tradeStateManager.interactor!!

        // setup the trade controller observers
        stateManager.tradeWidgetConfigs.observe(this, ViewStateObserver(this, 4))
        stateManager.serverErrorState.observe(this, ControllerStateObserver(this, 2))
        stateManager.loadingState.observe(this, ControllerUpdateObserver(this, 2))
        stateManager.userTradeConfigs.observe(this, FragmentObserver(this, 3))
        stateManager.dataLoadedState.observe(this, ObservedValueHandler(this, 4))
        stateManager.checkingAccountSelected.observe(this, ViewStateObserver(this, 2))
        stateManager.errorDialogState.observe(this, LiveDataObserver(this, 1))

        // This is inflated after the observers are registered. That order is safe only because no
        // value is dispatched during onCreate.
        activityBinding = ActivityCryptoTradeBinding.inflate(layoutInflater)

        setContentView(activityBinding.root)
        setupToolbar(activityBinding.toolbarLayout)
        // setup the trade view
        setupView()

        // Fetch the initial data.
        interactor.loadInitialData()
    }

    /**
     * The router brings this dashboard back from a trade's receipt (Done, Trade more bitcoin) with
     * a new intent: the user is asked for again, so the trade screens read the balance it holds now.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        interactor.getCryptoCurrencyUser()
    }

    override fun getNavigationItem(): StaticNavigationItem {
        return StaticNavigationItem.OBSARIX
    }

    /**
     * Display an error to dismiss the controller
     *
     * @param serverErrorTextId resource id passed to the dialog contents
     * @param errorText String msg to be displayed in the dialog
     */
    fun showErrorDialogToDismiss(serverErrorTextId: Int, errorText: String?) {
        // The button text is read from the shared holder, so that model must already be loaded
        // when this dialog is shown.
        showRoundedCornerDialog(
            RoundedCornerDialogContents(
                dialogId = serverErrorTextId,

                iconDrawableType = IconDrawableType.ERROR_ICON,

                title = getString(R.string.obsarix_unable_to_trade_bitcoin_title),
                summary = errorText,

                primaryButtonText = AppState.tradeWidgetConfigsModel.actionRestrictedButtonText
            )
        )
    }

    /** The trade view reports to this screen. */
    private fun setupView() {
        activityBinding.tradingView.controllerListener = this
    }

    /** Shows a rounded message dialog; its first button reports the dialog's id to [onDialogResult]. */
    fun showRoundedCornerDialog(contents: RoundedCornerDialogContents) {
        MessageDialogFragment.create(
            dialogId = contents.dialogId,
            listener = this,
            iconDrawableType = contents.iconDrawableType,
            customIconDrawableResId = contents.icon,
            iconSizeResId = contents.iconSize,
            title = contents.title,
            summary = contents.summary,
            primaryButtonText = contents.primaryButtonText,
            secondaryButtonText = contents.secondaryButtonText
        ).show(supportFragmentManager, "RoundedCornerDialog")
    }

    /** The dialog's second button: the speed bump's cancel leaves the screen. */
    override fun onDialogDismissed(requestId: Int) {
        onNavigationAction(requestId)
    }

    /**
     * Removes the trade widget configs observers and finishes this controller.
     */
    override fun finish() {
        // Observers are dropped first, so a late widget-config result does not rebuild views or
        // reload configs while finishing.
        stateManager.tradeWidgetConfigs.removeObservers(this)
        super.finish()
    }

    /**
     * Finishes the controller for the dismissing dialog button actions.
     */
    override fun onDialogResult(buttonAction: Int) {
        // Each listed action closes the controller, and any other value is ignored.
        when (buttonAction) {
            1000 -> finish()
            7000 -> finish()
            8000 -> finish()
        }
    }

    /**
     * Navigates back when the back action id is received.
     */
    override fun onNavigationAction(actionId: Int) {
        // Only this id triggers back navigation, and other ids are ignored.
        if (actionId == 12367) {
            onBackPressed()
        }
    }
    //endregion
}
