/*
 * Hilt-injected screen that shows a crypto transaction receipt. onCreate gets the
 * CryptoTransactionDetailStateManager from the activity's ViewModelProvider and builds the
 * presenter holder once inside it, so the holder survives configuration changes. It then observes
 * the state manager's LiveData, inflates the layout and labels the buttons from
 * AppState.tradeWidgetConfigsModel. After that it takes the transaction from the Intent extras: a
 * ready CryptoTransactionDetailModel is shown directly, while a TRANSACTION_ID starts a
 * GetCryptoTransactionCommand. Done, back, trade more and go to accounts all move on through the
 * injected router and then finish this activity.
 */
package com.banking.nydig.flow.transactiondetail.controller

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.theme.ScreenDefaults
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener
import com.banking.bankinglibrary.activities.fragment.MultiClickListener
import com.banking.home.controllers.ControllerChangeObserver
import com.banking.home.controllers.ObserverDispatcher
import com.banking.home.controllers.ScreenUpdateObserver
import com.banking.nydig.flow.transactiondetail.statemanager.CryptoTransactionDetailStateManager
import com.banking.nydig.network.commands.GetCryptoTransactionCommand
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import app.crypto.callbacks.CryptoTradeCallback
import dagger.hilt.android.AndroidEntryPoint
import app.transaction.observer.TransactionDetailObserver
import app.transaction.action.ActionHandler
import detailfactory.TransactionDetailViewModelFactory
import app.transactiondetail.TransactionDetailPresenterHolder
import app.presenters.TransactionDetailPresenter
import app.transaction.detail.TransactionDetailViewBinding
import java.lang.ref.WeakReference
import javax.inject.Inject
import links.TextLinkUtil
import app.observers.StateObserver
import routing.RouterInterface

@AndroidEntryPoint
class CryptoTransactionDetailController : Hilt_CryptoTransactionDetailController(), TransactionDetailObserver, ActionHandler {

    lateinit var view: TransactionDetailViewBinding

    @Inject
    lateinit var router: RouterInterface

    lateinit var interactor: TransactionDetailPresenterHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = TransactionDetailViewModelFactory()
        val viewModelProvider = ViewModelProvider(this, factory)

        val stateManager = viewModelProvider.get(CryptoTransactionDetailStateManager::class.java)

        // Only the first onCreate for a given state manager builds the presenter; later
        // recreations reuse the stored holder. The presenter reaches the state manager only
        // through a WeakReference.
        if(stateManager.presenterHolder == null){
            val transactionDetailPresenter = TransactionDetailPresenter(0)
            val transactionDetailPresenterHolder = TransactionDetailPresenterHolder()

            transactionDetailPresenterHolder.presenter = transactionDetailPresenter

            stateManager.presenterHolder = transactionDetailPresenterHolder
            transactionDetailPresenter.controller = WeakReference(stateManager)
        }

        // The block above guarantees a holder at this point, so interactor is always initialized
        // before the next line uses it. tradeCallback is replaced on every onCreate, so it is
        // built around the current activity instead of a destroyed one.
        stateManager.presenterHolder?.let { interactor = it }
        interactor.tradeCallback = CryptoTradeCallback(this)


        // Observers are tied to this activity's lifecycle. They receive values only once the
        // activity is started, which is after the layout below exists, and they stop when it is
        // destroyed.
        stateManager.detailState.observe(this, StateObserver(this, 4))

        stateManager.loadingState.observe(this, ObserverDispatcher(this, 5))

        stateManager.errorState.observe(this,  ControllerChangeObserver(this, 3))

        stateManager.confirmationState.observe(this,  ScreenUpdateObserver(this, 4))

        view = TransactionDetailViewBinding(this, this, layoutInflater)
        setContentView(view.binding.root)

        val toolbarBinding = view.binding.toolbarLayout
        setupToolbar(toolbarBinding)
        setToolbarTitle(AppState.tradeWidgetConfigsModel.transactionReceiptsTitle)

        val styleProvider = ScreenDefaults.DEFAULT_BUTTON_STYLE

        view.binding.apply {
            tradeMoreButton.setStyleProvider(styleProvider)
            goToAccountsButton.setStyleProvider(styleProvider)

            // A null config text becomes an empty label.
            tradeMoreButton.text = AppState.tradeWidgetConfigsModel.tradeMoreBitcoinButtonText?: ""
            tradeMoreButton.setOnClickListener(DispatchingClickListener(view, 10))

            goToAccountsButton.text = AppState.tradeWidgetConfigsModel.goToAccountsButtonText?: ""
            goToAccountsButton.setOnClickListener(MultiClickListener(view, 9))

            receiptDisclaimer.apply {
                text = AppState.tradeWidgetConfigsModel.receiptDisclaimer?: ""
                // Links in the disclaimer call back into this activity's onLinkClicked.
                TextLinkUtil.enableLinks(this, this@CryptoTransactionDetailController)
            }
        }

        //gets the transaction item from the calling controller
        val extras = intent.extras
        // Without extras nothing is loaded or shown. TRANSACTION_DETAIL takes precedence over
        // TRANSACTION_ID. A detail of any other type is silently ignored, and the confirmation
        // flag defaults to false.
        if (extras != null) {
            val confirmation = extras.getBoolean("TRANSACTION_IS_CONFIRMATION", false)
            if (extras.containsKey("TRANSACTION_DETAIL")) {
                val detailParcelable = extras.get("TRANSACTION_DETAIL")
                if (detailParcelable is CryptoTransactionDetailModel) {
                    interactor.showTransactionDetail(detailParcelable, confirmation)
                }
            }else{
                // Records only whether a TRANSACTION_ID string was present. An id such as "abc"
                // starts loading, an empty id shows the invalid-id message, and a missing or null
                // id shows the missing-id message.
                var showedResults = false

                extras.getString("TRANSACTION_ID")?.let{
                    showedResults = true
                    if(it.isNotEmpty()){
                        // get() returns null once the weakly held state manager is gone; the call
                        // is then skipped without error.
                        interactor.presenter.controller.get()?.showLoading()
                        // The transaction callback is attached before the command runs, so the
                        // reply has a listener to reach.
                        interactor.tradeCallback!!.transactionDetailListener = interactor.transactionCallback
                        GetCryptoTransactionCommand(interactor.tradeCallback!!.context, interactor.tradeCallback!!, it).execute()
                    }else{
                        interactor.presenter.controller.get()?.showInvalidTransactionId()
                    }
                }

                if(!showedResults){
                    interactor.presenter.controller.get()?.showMissingTransactionId()
                }
            }
        }
    }

    /**
     * Done and back both close through the router with the same arguments and then finish, so they
     * behave the same way.
     */
    override fun onDoneClicked() {
        router.close(this, true, false)
        finish()
    }

    /**
     * finish removes this receipt from the back stack once the router has opened the next screen.
     */
    override fun onTradeMoreClicked() {
        router.openWelreLia(this)
        finish()
    }

    /** Go to accounts: back to the app's home with the accounts. */
    override fun onTransactionClicked() {
        // Finishing afterwards keeps the receipt from reappearing when the user goes back from
        // home.
        router.navigateToHome(this)
        finish()
    }

    /** A link in the receipt's disclaimer opens in the browser. */
    override fun onLinkClicked(action: String) = onAction(action)

    override fun onBackPressed() {
        router.close(this, true, false)
        finish()
    }

    companion object{
        const val INITIAL_POSITION = 0
    }
}
