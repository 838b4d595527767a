/*
 * Shows the first crypto account's bitcoin quantity and dollar balance. onCreateView gets a
 * CryptoBalanceStateManager from ViewModelProvider and sets up its dependencies only when none
 * exist yet. Because the state manager outlives the fragment's view, a recreated view reuses the
 * existing dependencies. It then attaches three LiveData observers to the view lifecycle. Finally
 * it either asks the interactor to fetch the balance or paints the cached AppState.cryptoAccounts
 * through displayBalance. Dialog button results pass through onDialogButton, where one button id
 * closes the screen.
 */
package app.observers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.dialogs.MessageDialogFragment
import app.dialogs.SelectionListener
import app.banking.helpers.CurrencyFormatter
import app.banking.helpers.ViewFinder
import app.crypto.callbacks.CryptoUserCallback
import app.viewbinding.CryptoBalanceBinding
import com.banking.accounts.controllers.StateManagerFactory
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.home.controllers.ObserverDispatcher
import com.banking.nydig.R
import com.banking.nydig.flow.balance.statemanager.CryptoBalanceStateManager
import com.banking.nydig.flow.balance.view.CryptoBalanceView
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import app.interactors.CryptoBalanceDependencies
import app.interactors.CryptoBalanceInteractor
import app.interactors.CryptoBalanceStateRef
import java.lang.ref.WeakReference

class CryptoBalanceFragment: BaseBankingFragment(), ActionListener, SelectionListener {
    companion object {
        const val DEFAULT_CODE = 0
    }
    /**
     * These lateinit fields are filled in onCreateView, so reading them before the view is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CryptoBalanceBinding
    lateinit var stateManager: CryptoBalanceStateManager
    lateinit var interactor: CryptoBalanceInteractor
    lateinit var accountID: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val factory = StateManagerFactory(1)
        stateManager = ViewModelProvider(
            this, factory
        )[CryptoBalanceStateManager::class.java]

        // This runs only while the state manager has no dependencies, so a recreated view keeps
        // the existing ones. The ref holds the state manager only weakly, so the dependencies do
        // not keep it alive.
        if (stateManager.interactor == null) {
            val ref = CryptoBalanceStateRef(1, 0)
            val deps = CryptoBalanceDependencies().apply {
                refHolder = ref
                callback = CryptoUserCallback(requireActivity().applicationContext)
            }
            stateManager.interactor = deps
            ref.stateManager = WeakReference(stateManager)
        }
        // This is non-null here because the block above fills it whenever it was empty.
        interactor = stateManager.interactor!!

        // The observers are tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and attached afresh on the next onCreateView without piling up.
        stateManager.screenData.observe(viewLifecycleOwner, ScreenObserver(this, 0))
        stateManager.stateData.observe(viewLifecycleOwner, StateObserver(this, 0))
        stateManager.dispatchData.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_crypto_balance, container, false)
        var id = R.id.balance_view
        // If the layout has no balance_view, this throws with the resource name at creation time
        // instead of failing later on use.
        val balanceView = ViewFinder.findChildViewById(id, view) as CryptoBalanceView?
            ?: run {
                val missingId = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

        binding = CryptoBalanceBinding(
            view as ConstraintLayout,
            balanceView
        )

        // With a null or empty account list, the id is the empty string, and that is what
        // fetchBalance receives.
        accountID = AppState.cryptoUser.accounts?.firstOrNull()?.id ?: ""
        // Under a CryptoTradeController host the balance is requested. Under any other host the
        // cached AppState value is shown without a request.
        if (activity is CryptoTradeController) { interactor.fetchBalance(accountID) } else { displayBalance(AppState.cryptoAccounts) }

        return binding.root
    }

    override fun onAction(action: String) { }

    fun displayBalance(cryptoUserAccounts: CryptoUserAccountResponseModel) {
        // The quantity is printed to eight decimals, so 0.5 becomes "0.50000000 BTC". The
        // separator follows the default locale. With no results the value is null.
        val formattedBTC: String? = cryptoUserAccounts.results.firstOrNull()?.let { "${"%.8f".format(it.quantity)} BTC" }
        val formattedBalance = CurrencyFormatter.formatCurrency(cryptoUserAccounts.results.firstOrNull()?.balance.toString())

        val balanceView = binding.balanceView
        val getBalanceView = balanceView.binding
        getBalanceView.bitcoinBalanceTextview.text = formattedBTC
        getBalanceView.usdBalanceTextview.text = formattedBalance

        // The widget setup runs after the texts are set, and it runs on every call.
        binding.balanceView.setupView(this)
        binding.balanceView.setUpWidget()
    }


    override fun onDialogButton(buttonId: Int) {
        // Only id 1000 closes the screen. All other ids are ignored here.
        if (buttonId == 1000) {
            finish()
        }
    }

    override fun onDialogCancel(code: Int) {}

    /** The message dialogs' buttons go to [onDialogButton]; the base's own dialogs to the base. */
    override fun onDialogResult(requestId: Int) {
        // Both calls run for every id, so id 1000 finishes the screen and is still passed on to
        // the base.
        onDialogButton(requestId)
        super<BaseBankingFragment>.onDialogResult(requestId)
    }

    override fun showInfoDialog(title: String?, message: String?, longMessage: String?) {
        // The dialog is shown on the activity's fragment manager, with this fragment passed in
        // alongside request id 6000.
        MessageDialogFragment
            .Factory.create(
                6000, this,
                IconDrawableType.INFO_ICON,
                title = title,
                summary = message,
                subtext = longMessage,
            )
            .show(requireActivity().supportFragmentManager, "RoundedCornerDialog")

    }

}
