/*
 * Drives the trade review screen in two network steps, initiating a buy or sell and then
 * confirming it. onCreate obtains a retained state manager and gives it a TradeConfirmSession
 * once, the first time. It observes the manager's loading, data, error and transaction states,
 * reads the requested trade from the intent and labels the screen by side, then initiates the
 * trade. confirmTrade reuses what the session stored during initiation. The countdown callbacks
 * update the quote timer, and on expiry they swap the confirm button for the refresh button.
 */
package com.banking.nydig.flow.tradeconfirm.controller

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.fragment.FragmentObserver
import com.banking.bankinglibrary.activities.fragment.ObservedValueHandler
import com.banking.bankinglibrary.activities.fragment.ViewStateObserver
import com.banking.bankinglibrary.utils.Utils
import com.banking.home.controllers.ControllerStateObserver
import com.banking.home.controllers.ControllerUpdateObserver
import com.banking.home.controllers.ScreenUpdateObserver
import com.banking.nydig.R
import com.banking.nydig.flow.tradeconfirm.statemanager.CryptoTradeConfirmStateManager
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView
import com.banking.nydig.network.commands.PostConfirmCryptoTradeCommand
import com.banking.nydig.network.commands.PostInitiateCryptoTradeCommand
import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.InitialTransactionRequested
import androidx.core.content.ContextCompat
import app.crypto.callbacks.CryptoTradeCallback
import countdown.CountdownListener
import routing.RouterInterface
import navigation.DefaultRouter
import confirmcontroller.ConfirmControllerListener
import confirmsession.TradeConfirmSession
import holder.ControllerHolder
import viewmodel.StateManagerFactory
import java.lang.ref.WeakReference

class CryptoTradeConfirmController  :
    Hilt_CryptoTradeConfirmController(), ConfirmControllerListener,
    CountdownListener {

    lateinit var view: CryptoTradeConfirmView
    private lateinit var stateManager: CryptoTradeConfirmStateManager
    var router: RouterInterface = DefaultRouter()
    /**
     * Set from the intent extra in onCreate; initiateTrade and confirmTrade both read it, so
     * neither may run before that.
     */
    lateinit var transactionRequested: InitialTransactionRequested

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = StateManagerFactory()
        // Obtained through ViewModelProvider, so the same state manager instance survives activity
        // recreation such as rotation.
        stateManager = ViewModelProvider(this, factory).get(CryptoTradeConfirmStateManager::class.java)
        // The session is built only once per state manager, so after recreation the existing
        // session, with its stored request and quote, is reused.
        if (stateManager.stateListener == null) {
            stateManager.stateListener = TradeConfirmSession().apply {
                this.controllerHolder = ControllerHolder().apply {
                    // The session reaches back to the state manager only through a WeakReference;
                    // showLoading is skipped if that reference has been cleared.
                    this.confirmController = WeakReference(stateManager)
                }
                // Built with the application context rather than this activity, so the repository
                // does not hold a reference to the activity.
                this.repository = CryptoTradeCallback(applicationContext)
            }
        }
        // Every observer uses this activity as its lifecycle owner, so it receives updates only
        // while the activity is started and is removed when it is destroyed.
        stateManager.loadingState.observe(this, ScreenUpdateObserver(this, 2))
        stateManager.dataLoadedState.observe(this, ControllerUpdateObserver(this, 3))
        stateManager.serverErrorState.observe(this, ControllerStateObserver(this, 3))
        stateManager.balanceExceededErrorState.observe(this, ObservedValueHandler(this, 5))
        stateManager.transactionPendingModel.observe(this, FragmentObserver(this, 4))
        stateManager.transactionConfirmedModel.observe(this, ViewStateObserver(this, 5))

        view = CryptoTradeConfirmView(this, this, this, layoutInflater)
        setContentView(view.binding.root)
        setupToolbar(view.binding.toolbarLayout)
        // If the extra is missing, handleMissingExtras runs and onCreate returns before any labels
        // are set or any trade is initiated.
        intent.getParcelableExtra<InitialTransactionRequested>("TRANSACTION_REQUESTED")?.let {
            transactionRequested = it
            // The request is also copied into the retained session, so it outlives this activity
            // instance.
            stateManager.stateListener?.run { this.transactionRequested = it }
        } ?: return handleMissingExtras()
        view.transactionSide = transactionRequested.transactionSide
        val textBinding = view.binding
        val tradingWidgetsModel = view.tradeWidgetConfigsModel
        // Labels differ by side: SELL shows the sell amount and net proceeds, BUY shows the amount
        // and total, and a null side leaves the layout's default text.
        when (view.transactionSide) {
            CryptoTransactionSide.SELL -> {
                textBinding.toolbarLayout.toolbarTitle.text = tradingWidgetsModel.sellBitcoinPanelHeadingText?:""
                textBinding.transactionAmount.text = Utils.getString(R.string.review_trade_sell_amount)
                textBinding.transactionTotal.text = Utils.getString(R.string.transaction_net_proceeds)
            }
            CryptoTransactionSide.BUY -> {
                textBinding.toolbarLayout.toolbarTitle.text = tradingWidgetsModel.buyBitcoinPanelHeadingText?:""
                textBinding.transactionAmount.text = Utils.getString(R.string.review_trade_amount)
                textBinding.transactionTotal.text = Utils.getString(R.string.review_trade_total)
            }
            null -> {}
        }
        // A trade is initiated on every onCreate, recreation included, and this happens before the
        // view is bound.
        initiateTrade()
        view.bindView()
    }

    override fun onConfirm() {
         // Confirming from the view sends a fresh initiate request rather than calling
         // confirmTrade directly.
         initiateTrade()
    }

    fun initiateTrade() {
        // Does nothing if the state manager has no session.
        stateManager.stateListener?.run {
            val amount = this@CryptoTradeConfirmController.transactionRequested.amount
            val quantity = this@CryptoTradeConfirmController.transactionRequested.quantity
            // The enum name is sent in lower case, so BUY becomes "buy".
            val side = this@CryptoTradeConfirmController.transactionRequested.transactionSide.name.lowercase()
            controllerHolder.confirmController.get()?.showLoading()
            // Missing user or account ids are sent as empty strings instead of stopping the
            // request, and only the first account is used.
            val userId = AppState.cryptoUser.id?: ""
            val accountId = AppState.cryptoUser.accounts?.firstOrNull()?.id?: ""
            val requestBody = InitiateCryptoTradeRequestBody(
                userId = userId,
                accountId = accountId,
                side = side,
                notional = amount,
                quantity = quantity
            )
            // Stored on the session so that confirmTrade can send the same user, account and side.
            initiateCryptoTrade = requestBody
            // The session is registered as the listener before the command executes, so the
            // response is delivered to the session.
            repository.initiateListener = this
            PostInitiateCryptoTradeCommand(repository.context, repository = repository, requestBody = requestBody).execute()
        }
    }

    /**
     * Depends on initiateTrade having run first: it reuses ids and side from initiateCryptoTrade
     * and reads the session's pendingTransaction and quoteId. The total confirmed is therefore the
     * receipt total, not the originally requested amount.
     */
    override fun confirmTrade(){
        stateManager.stateListener?.run {
            val checkingAccountId = this@CryptoTradeConfirmController.transactionRequested.checkingAccountId
            controllerHolder.confirmController.get()?.showLoading()
            val userId = initiateCryptoTrade.userId
            val accountId = initiateCryptoTrade.accountId
            val side = initiateCryptoTrade.side
            val amount = pendingTransaction.receipt.total
            val quoteId = quoteId

            val requestBody = ConfirmCryptoTradeRequestBody(
                userId = userId,
                accountId = accountId,
                checkingAccountId = checkingAccountId,
                side = side,
                total = amount
            )
            repository.confirmListener = this@run
            // The quoteId goes to the command alongside the body, not inside it.
            PostConfirmCryptoTradeCommand(repository.context, repository = repository, requestBody = requestBody, quoteId = quoteId).execute()
        }
    }

    /**
     * Each tick writes the remaining-time value into the validity label and the countdown bar;
     * toInt converts the Long for the progress value.
     */
    override fun onTick(millisUntilFinished: Long) = with(view.binding) {
        val second = millisUntilFinished
        progressCounter.text = Utils.getFormattedString(R.string.review_trade_this_quote_is_valid, AppState.tradeWidgetConfigsModel.quoteProgressBarARIALabelText, second.toString())
        tradeCountdownTimer.progress = second.toInt()
    }

    /**
     * Once the quote expires, the confirm button is disabled and hidden and the refresh button is
     * enabled and shown, so an expired quote cannot be confirmed; the bar turns the alert colour.
     */
    override fun onFinish() = with(view.binding) {
        progressCounter.text = Utils.getString(R.string.review_trade_expired_quote)
        confirmationButton.apply {
            disable()
            visibility = View.GONE
        }
        refreshButton.apply {
            enable()
            visibility = View.VISIBLE
        }
        tradeCountdownTimer.setBackgroundColor(
            ContextCompat.getColor(view.context, R.color.alert_color))
    }
}
