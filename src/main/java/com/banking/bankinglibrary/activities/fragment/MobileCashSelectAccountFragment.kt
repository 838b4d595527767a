/*
 * Lets the user pick which eligible checking account to use for mobile cash. The eligible accounts
 * come in through the fragment arguments. They are matched against stored account details by
 * formatted account number, and the matches fill a RecyclerView. Tapping a row hands the matching
 * eligible account to MobileCashAccountsViewModel, whose accounts LiveData reports back through
 * accountsCallback. On success an analytics state is recorded and MobileCashRequestCodeFragment is
 * added to the same container, while errors and progress go to the hosting MobileCashActivity.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.MobileCashActivity
import com.banking.bankinglibrary.adapters.AccountSelectAdapter
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.arch.ResourceObserverWrapper
import com.banking.bankinglibrary.arch.ResultCallback2
import com.banking.bankinglibrary.business.MobileCashAccountsViewModel
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import databinding.MobileCashSelectAccountFragmentBinding
import events.AppSession
import app.banking.helpers.AccountLabelFormatter
import app.banking.helpers.ViewFinder
import tracking.AnalyticsTracker
import java.util.ArrayList

class MobileCashSelectAccountFragment : BaseBankingFragment() {

  var binding: MobileCashSelectAccountFragmentBinding? = null
  /**
   * Filled from the arguments in onCreate and read by later callbacks; reading it before onCreate
   * runs throws, because it is lateinit.
   */
  lateinit var mobileCashAccounts: ArrayList<MobileCashEligibleAccount>
  lateinit var viewModel: MobileCashAccountsViewModel

  companion object {
    const val placeholderCode = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Fails with IllegalArgumentException when the fragment has no arguments; the list itself must
    // also be present, or the !! on the next line throws.
    requireNotNull(arguments) { "eligibleCheckingAccounts" }
    mobileCashAccounts = requireArguments().getParcelableArrayList("eligibleCheckingAccounts")!!

    viewModel = ViewModelProviders.of(this).get(MobileCashAccountsViewModel::class.java)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // Inflated against container without attaching, because the fragment manager attaches the
    // returned view itself.
    val rootView: View = layoutInflater.inflate(R.layout.mobile_cash_select_account_fragment, container, false)
    val listId = R.id.mobileCashSelectAccountList
    // The list view is required; if the layout lacks it, the exception names the missing resource
    // ID.
    val recyclerView = ViewFinder.findChildViewById(listId, rootView) as RecyclerView?
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(listId))
    // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
    val layout = rootView as ConstraintLayout
    binding = MobileCashSelectAccountFragmentBinding(layout, recyclerView)

    return layout
  }

  override fun onDestroy() {
    super.onDestroy()

    binding = null
  }

  override fun onResume() {
    super.onResume()

    // Set on every resume rather than once, so the title is applied again each time this fragment
    // comes back to the foreground.
    requireIFSActivity().actionBarWrapper.title = getString(R.string.mobile_cash_select_account_title)
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Tied to viewLifecycleOwner so updates stop when the view is destroyed; each result is passed
    // on to accountsCallback.
    viewModel.accounts.observe(viewLifecycleOwner, ResourceObserverWrapper<List<MobileCashAccount>>(accountsCallback))

    binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
    binding!!.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

    // Stored account details whose number matches one of the eligible accounts
    val accountDetailsDataContainer = AppSession.getDataStore()
        .getContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?
    val accounts: List<Account> = if (accountDetailsDataContainer == null) {
      emptyList()
    } else {
      mobileCashAccounts.mapNotNull { eligibleAccount ->
        accountDetailsDataContainer.list.firstOrNull {
          AccountLabelFormatter.formatAccountNumber(it) == eligibleAccount.accountNumber
        }
      }
    }

    val adapter = AccountSelectAdapter(accounts, ::onAccountSelected)
    binding!!.recyclerView.adapter = adapter

    // An empty list still gets an adapter, and the snackbar explains why no rows appear.
    if (accounts.isEmpty()) {
      showSnackbar(R.string.mobile_cash_select_account_no_eligible_accounts)
    }
  }

  private fun onAccountSelected(account: Account) {
    // Reverses the match made in onViewCreated using the same comparison; every listed row came
    // from such a match, so the search finds the eligible account behind it.
    viewModel.selectAccount(mobileCashAccounts.first { it.accountNumber == AccountLabelFormatter.formatAccountNumber(account) })
  }

  /**
   * Created when the fragment is constructed, so it already exists when onViewCreated starts
   * observing.
   */
  val accountsCallback = object : ResultCallback2<List<MobileCashAccount>> {
    override fun onSuccess(data: List<MobileCashAccount>) {
      // Only the first returned account is used; an empty list makes first() throw
      // NoSuchElementException.
      val account = data.first()

      AnalyticsTracker.trackAppState(IfsAppState.MOBILE_CASH_USER_REGISTERED)

      val requestCodeFragment = MobileCashRequestCodeFragment.Factory.newInstance(account)

      // Adds the request-code screen to the container that holds this fragment's view, found
      // through the ID of the view's parent.
      requireIFSActivity().addFragmentWithTransaction(requestCodeFragment, (requireView().parent as ViewGroup).id, false)
    }

    override fun onError(error: Throwable) {
      // Needs an attached activity and treats it as a MobileCashActivity; the cast throws for any
      // other host.
      if (activity == null) {
        throw IllegalStateException("activity is null when it was not expected to be.")
      }

      (activity as MobileCashActivity).showErrorMessage(error, R.string.mobile_cash_select_account_error_creating_account)
    }

    override fun setLoading(isLoading: Boolean) {
      (activity as? MobileCashActivity)?.let { if (isLoading) it.showProgress() else it.hideProgress() }
    }

    override fun onFailure(error: Throwable) {
    }
  }
}
