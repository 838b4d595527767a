/*
 * Runs a crypto trading dashboard with a price history chart. Its data source lives in a
 * CryptoWelreLiaStateManager obtained through ViewModelProvider, so it outlasts the fragment's
 * views. onCreateView builds or reuses that source, ties the state manager's LiveData to the view
 * lifecycle and inflates the layout. onViewCreated then attaches listeners and requests history
 * for the current lookback period. Results come back through those LiveData observers. Buttons
 * open statements, details, buy and sell screens for the first crypto account.
 */
package app.welrelia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.banking.helpers.ViewFinder
import com.banking.bankinglibrary.controller.BaseBankingFragment
import navigation.DefaultRouter
import app.crypto.callbacks.CryptoTradeCallback
import app.dialogs.MessageDialogFragment
import app.dialogs.SelectionListener
import app.messages.IconMessageModel
import routing.RouterInterface
import app.welrelia.data.CryptoHistoricalDataSource
import app.welrelia.data.CryptoHistoricalInteractor
import app.viewbinding.WelreLiaLayout
import com.banking.bankinglibrary.activities.AppState
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.home.controllers.ControllerUpdateObserver
import com.banking.home.controllers.ScreenUpdateObserver
import com.banking.nydig.R
import com.banking.nydig.flow.registration.statemanager.StateManagerFactory
import com.banking.nydig.flow.tradedashboard.statemanager.CryptoWelreLiaStateManager
import com.banking.nydig.flow.tradedashboard.view.CryptoWelreLiaView
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum
import java.lang.ref.WeakReference

class WelreLiaFragment: BaseBankingFragment(), CryptoDashboardListener, SelectionListener {
    /**
     * Assigned at the end of onCreateView, so it is usable from onViewCreated on but not earlier.
     */
    lateinit var binding: WelreLiaLayout
    lateinit var stateManager: CryptoWelreLiaStateManager
    lateinit var interactor: CryptoHistoricalInteractor
    /**
     * Empty when the crypto user has no accounts, and that empty ID is then passed to every screen
     * opened from here.
     */
    lateinit var accountID: String
    var routerInterface: RouterInterface = DefaultRouter()
    /**
     * Kept only in the fragment, so a newly created fragment starts again at DAY while a view
     * re-creation keeps the last choice.
     */
    private var lookbackPeriod: CryptoHistoricalDataLookbackEnum = CryptoHistoricalDataLookbackEnum.DAY

    companion object {
        const val initialValue = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // ViewModelProvider returns the instance already held for this fragment if there is one,
        // so the null check below sees any data source built earlier.
        val currentFactory= StateManagerFactory(1)
        stateManager=
            ViewModelProvider(this, currentFactory).get(CryptoWelreLiaStateManager::class.java)

        // The interactor is built once per state manager; the presenter refers back to it weakly
        if (stateManager.dataSource == null) {
            val presenter = CryptoDashboardPresenter(2)
            val dataSource = CryptoHistoricalDataSource()
            // The callback gets the application context, not the activity.
            val callback = CryptoTradeCallback(requireActivity().applicationContext)
            dataSource.presenter = presenter
            dataSource.callback = callback
            stateManager.dataSource = dataSource
            presenter.stateListener = WeakReference(stateManager)
        }
        // The state manager's data source is non-null here, set either just above or on an earlier
        // view creation; it doubles as the interactor.
        interactor=stateManager.dataSource!!

        (stateManager.currentCryptoHistoricalValueResponseObserver as MutableLiveData<Any?>).observe(viewLifecycleOwner,
            ScreenUpdateObserver(this, 3)
        )
        (stateManager.currentLoadingState as MutableLiveData<Any?>).observe(viewLifecycleOwner,
            ControllerUpdateObserver(this, 4)
        )

        // Taken from the first crypto account only; a null account list or no accounts gives an
        // empty string.
        accountID=AppState.cryptoUser.accounts?.firstOrNull()?.id.orEmpty()

        val view = inflater.inflate(R.layout.fragment_trade_dashboard, container, false)
        val viewID = R.id.trade_dashboard_view
        // A missing dashboard view fails at once with a NullPointerException that names the
        // resource.
        val crypto_trade_dashboard: CryptoWelreLiaView = ViewFinder.findChildViewById(viewID, view) as CryptoWelreLiaView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(viewID)))
        // The root must be a ConstraintLayout for this cast to succeed.
        return view.also {
            binding =
                WelreLiaLayout(
                    it as ConstraintLayout, crypto_trade_dashboard
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Listeners are attached before the first load, so the view's callbacks already reach this
        // fragment.
        binding.view.setupViewListener(this)
        binding.view.setUpWidget(AppState.tradeWidgetConfigsModel)
        // The first request uses the stored period, DAY on a fresh fragment.
        interactor.loadHistoricalData(lookbackPeriod)
    }

    override fun onLookbackChanged(lookbackValue: CryptoHistoricalDataLookbackEnum) {
        // Storing the value lets reloadChart and later view re-creations repeat the same period.
        lookbackPeriod= lookbackValue
        interactor.loadHistoricalData(lookbackValue)

    }

    override fun reloadChart() {
        interactor.loadHistoricalData(lookbackPeriod)

    }

    /**
     * Replaces the chart area with a yellow warning by hiding the history list and both price
     * variation views; nothing in this class shows them again.
     */
    fun showPricingUnavailable() {
        with(binding.view.viewBinding){
            this.warningMessageView.visibility=View.VISIBLE
            this.warningMessageView.bind(IconMessageModel(R.drawable.ic_alert_yellow,AppState.tradeWidgetConfigsModel.pricingDataUnavilableText,R.color.alert_icon_message_view_background))
            this.warningMessageView.setVerticalDividerColor(R.color.alert_color)
            this.historyList.visibility=View.GONE
            this.priceVariation.visibility=View.GONE
            this.priceVariationSign.visibility=View.GONE
        }
    }

    override fun openAccountStatements() {
        routerInterface.toAccountStatements(requireActivity(),accountID)
    }

    override fun openAccountDetails() {
        routerInterface.toAccountDetails(requireActivity(),accountID)
    }

    /**
     * Actions from the dashboard view are ignored.
     */
    override fun onAction(action: String) {
    }

    /**
     * Opens the sell flow, passing the account ID under ACCOUNT_ID.
     */
    override fun onPrimaryCtaNewAccountClick() {
        startActivity(
            android.content.Intent(requireContext(), com.banking.nydig.flow.sell.controller.CryptoSellController::class.java)
                .putExtra("ACCOUNT_ID", accountID)
        )
    }

    /**
     * Opens the buy flow with the same ACCOUNT_ID extra.
     */
    override fun onPrimaryActionClicked() {
        startActivity(
            android.content.Intent(requireContext(), com.banking.nydig.flow.buy.controller.CryptoBuyController::class.java)
                .putExtra("ACCOUNT_ID", accountID)
        )
    }

    override fun showPriceInfoDialog() {
        // The dialog uses request id 2000, and all of its texts come from the trade widget config.
        MessageDialogFragment.create(
            dialogId = 2000,
            listener = this,
            iconDrawableType = IconDrawableType.INFO_ICON,
            title = AppState.tradeWidgetConfigsModel.priceHeadingText,
            summary = AppState.tradeWidgetConfigsModel.priceTooltip,
            primaryButtonText = AppState.tradeWidgetConfigsModel.actionRestrictedButtonText
        )
            .show(requireActivity().supportFragmentManager, "RoundedCornerDialog")
    }

    override fun onDialogResult(requestId: Int) {
        // Only request 1000 finishes; the price dialog's 2000, like any other id, falls through
        // and does nothing.
        when(requestId){
            1000-> finish()
        }
    }

    /**
     * Dismissals need no handling here.
     */
    override fun onDialogDismissed(requestId: Int) {
    }

}
