/*
 * Shows the user's crypto transactions in a RecyclerView, followed by any non-empty disclaimers,
 * and swaps to an empty-state view when the list is empty. onCreate builds the interactor from a
 * TransactionsStateManager ViewModel and a TransactionsRequestCallbacks that holds weak references
 * to the fragment and that ViewModel. onResume shows loading and calls interactor.load(), after
 * which the loading, transactions and screen LiveData drive the UI. router must be assigned before
 * onCreate, because it is read there. binding exists only between onCreateView and onDestroyView.
 */
package app.crypto.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.fragment.FragmentObserver2
import com.banking.core.utils.SpannableTextViewListener
import com.banking.nydig.R
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel
import java.lang.ref.WeakReference
import app.accounts.adapters.TransactionClickListener
import app.crypto.TransactionsAdapter
import app.crypto.TransactionsRequestCallbacks
import app.crypto.callbacks.CryptoTradeCallback
import app.crypto.transactions.interactor.TransactionsInteractor
import app.crypto.transactions.interactor.TransactionsInteractorBuilder
import app.crypto.transactions.state.TransactionsStateManager
import app.crypto.transactions.state.TransactionsStateManagerFactory
import app.dialogs.SelectionListener
import app.observers.ScreenObserver
import routing.RouterInterface
import app.viewbinding.TransactionsListBinding
import app.viewholder.SpannableTextAdapter
import app.banking.helpers.ViewFinder
import logging.AppLogger

internal class CryptoTransactionsFragment : BalanceClickListener() {

  /**
   * This must be assigned before onCreate runs, since reading an unassigned lateinit throws
   * UninitializedPropertyAccessException.
   */
  lateinit var router: RouterInterface

  private lateinit var stateManager: TransactionsStateManager
  lateinit var transactionsAdapter: TransactionsAdapter
  lateinit var interactor: TransactionsInteractor

  var binding: TransactionsListBinding? = null

  /**
   * Gives each transaction summary row a TransactionClickListener built with this fragment.
   */
  private val summaryFactory =
      object : TransactionsAdapter.SummaryItemFactory {
        override fun create(model: CryptoTransactionSummaryModel): TransactionClickListener {
          return TransactionClickListener(1, model, this@CryptoTransactionsFragment)
        }
      }

  /**
   * Starting a load hides the empty view. The loading indicator is shown or hidden only when the
   * host activity is a CryptoTradeController, and is skipped otherwise.
   */
  fun setLoading(loading: Boolean) {
    if (loading) {
      binding?.emptyView?.visibility = View.GONE
      (activity as? CryptoTradeController)?.showLoading()
    } else (activity as? CryptoTradeController)?.hideLoading()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The state manager comes from ViewModelProvider, so this fragment gets the same instance back
    // across configuration changes.
    val stateManagerFactory = TransactionsStateManagerFactory()
    val stateManager =
        ViewModelProvider(this, stateManagerFactory).get(TransactionsStateManager::class.java)

    val interactorBuilder = TransactionsInteractorBuilder()
    val transactionsInteractorCallbacks = TransactionsRequestCallbacks()
    val userCallback = CryptoTradeCallback(requireContext())
    interactorBuilder.apply {
      requestCallbacks = transactionsInteractorCallbacks
      tradeCallback = userCallback
      this.router = this@CryptoTransactionsFragment.router
    }

    transactionsInteractorCallbacks.apply {
      // Weak references don't keep the fragment or ViewModel alive, so a request that finishes
      // after they are gone finds a cleared reference.
      fragmentRef = WeakReference(this@CryptoTransactionsFragment)
      stateManagerRef = WeakReference(stateManager)
    }

    this.stateManager = stateManager
    this.interactor = interactorBuilder
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // The view is inflated without a parent, and the root is later cast to LinearLayout, so the
    // layout's top-level view must be one.
    val view = inflater.inflate(R.layout.fragment_transactions_list, null, false)
    // Each required child is looked up in turn; the id that was last looked up is reported if missing
    var id = R.id.transactions_empty_balance_disclaimer
    val balanceDisclaimer = ViewFinder.findChildView(id, view) as TextView?
    if (balanceDisclaimer != null) {
      id = R.id.transactions_empty_fi_disclaimer
      val fiDisclaimer = ViewFinder.findChildView(id, view) as TextView?
      if (fiDisclaimer != null) {
        id = R.id.transactions_empty_message
        val emptyMessage = ViewFinder.findChildView(id, view) as TextView?
        if (emptyMessage != null) {
          id = R.id.transactions_empty_view
          val emptyView = ViewFinder.findChildView(id, view) as NestedScrollView?
          if (emptyView != null) {
            id = R.id.transactions_list_view
            val transactionsList = ViewFinder.findChildView(id, view) as RecyclerView?
            if (transactionsList != null) {
              val root = view as LinearLayout
              TransactionsListBinding(
                      root, balanceDisclaimer, fiDisclaimer, emptyMessage, emptyView, transactionsList)
                  .also {
                    binding = it
                    rootView = root
                  }
              return root
            }
          }
        }
      }
    }
    // This is reached only when a lookup returned null. For example, if transactions_empty_message
    // is missing, id still holds that id and its resource name appears in the exception.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the destroyed view hierarchy, and later code that goes through
    // binding?. then does nothing.
    binding = null
  }

  override fun onResume() {
    super.onResume()

    // This runs on every resume, so the list reloads each time the screen returns to the
    // foreground, with loading shown before the request starts.
    setLoading(true)

    interactor.load()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    transactionsAdapter = TransactionsAdapter(summaryFactory)

    val tradeConfigModel = AppState.tradeWidgetConfigsModel

    // Null disclaimers become empty strings, which the filter then drops. For example, a null
    // balance disclaimer with a non-empty FI disclaimer gives a one-item list, so the disclaimer
    // adapter shows one row.
    val balanceDisclaimer = tradeConfigModel.balanceDisclaimer ?: ""
    val fiDisclaimer = tradeConfigModel.fiDisclaimer ?: ""
    val disclaimers =
        listOf(balanceDisclaimer, fiDisclaimer).filter { disclaimer -> disclaimer.isNotEmpty() }

    // The host activity must implement SpannableTextViewListener, or this cast throws
    // ClassCastException.
    val disclaimerAdapter =
        SpannableTextAdapter(disclaimers, (requireActivity() as SpannableTextViewListener))

    // ConcatAdapter places every transaction row before the disclaimer rows in one list.
    val concatAdapter = ConcatAdapter(transactionsAdapter, disclaimerAdapter)

    binding?.let { binding ->
      binding.transactionsList.adapter = concatAdapter
      binding.emptyMessage.text = tradeConfigModel.transactionsEmptyStateTitle ?: ""
      binding.balanceDisclaimer.text = balanceDisclaimer
      binding.fiDisclaimer.text = fiDisclaimer
    }

    // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
    // are registered again for the next view.
    stateManager.loadingLiveData.observe(
        viewLifecycleOwner,
        FragmentObserver2(this, 3),
    )

    stateManager.transactionsLiveData.observe(
        viewLifecycleOwner,
        Observer { newItems ->
          this.transactionsAdapter.submitList(newItems).also {
            when {
              // A null or empty list shows the empty view in place of the list, and a list with
              // items shows the list again.
              newItems.isNullOrEmpty() -> {
                binding?.root?.findViewById<View>(R.id.transactions_empty_view)?.visibility = View.VISIBLE
                binding?.root?.findViewById<View>(R.id.transactions_list_view)?.visibility = View.GONE
              }
              else -> {
                binding?.root?.findViewById<View>(R.id.transactions_empty_view)?.visibility = View.GONE
                binding?.root?.findViewById<View>(R.id.transactions_list_view)?.visibility = View.VISIBLE
              }
            }
          }
        },
    )

    stateManager.screenLiveData.observe(viewLifecycleOwner, ScreenObserver(this, 3))
  }

  /**
   * Only logs dialog button results and custom actions, and ignores dismissal.
   */
  @Suppress("UNUSED_PARAMETER")
  class DialogButtonListener : SelectionListener {
    override fun onDialogResult(index: Int) {
      AppLogger.info("Primary dialog button clicked")
    }

    override fun onDialogDismissed(index: Int) {}

    override fun onCustomAction(action: String) {
      AppLogger.info("Custom dialog button clicked, action = %s", action)
    }
  }

  val dialogButtonListener = DialogButtonListener()

  companion object {
    const val TRANSACTIONS_MODE_CRYPTO = 0
  }
}
