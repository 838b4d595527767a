package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.MobileCashActivity
import com.banking.bankinglibrary.arch.ResourceObserverWrapper
import com.banking.bankinglibrary.arch.ResultCallback2
import com.banking.bankinglibrary.business.MobileCashWelcomeViewModel
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount

/**
 * The first mobile cash screen for a user with no mobile cash account yet: "get started" reads
 * the open checking accounts (ActionClickListener2 kind 2) and asks the service which of them it
 * accepts; the account selection screen then opens with those.
 */
class MobileCashWelcomeFragment : BaseBankingFragment() {

    lateinit var viewModel: MobileCashWelcomeViewModel

    private val eligibleAccountsCallback: ResultCallback2<List<MobileCashEligibleAccount>> =
        object : ResultCallback2<List<MobileCashEligibleAccount>> {
            override fun onSuccess(data: List<MobileCashEligibleAccount>) {
                if (data.isEmpty()) {
                    showSnackbar(R.string.mobile_cash_request_code_no_eligible_accounts)
                    return
                }
                val fragment = MobileCashSelectAccountFragment()
                val args = Bundle()
                // The key must match what MobileCashSelectAccountFragment reads.
                args.putParcelableArrayList("eligibleCheckingAccounts", ArrayList(data))
                fragment.setArguments(args)
                // The selection screen goes into the container that holds this fragment's view.
                requireIFSActivity().addFragmentWithTransaction(fragment, (requireView().parent as ViewGroup).id, true)
            }

            override fun onFailure(e: Throwable) {
            }

            override fun onError(e: Throwable) {
                (activity as? MobileCashActivity)?.showError(e, R.string.mobile_cash_request_code_error_loading_accounts)
            }

            override fun setLoading(isLoading: Boolean) {
                (activity as? MobileCashActivity)?.let { if (isLoading) it.showProgress() else it.hideProgress() }
                view?.findViewById<View>(R.id.mobileCashWelcomeBtnGetStarted)?.isEnabled = !isLoading
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MobileCashWelcomeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.mobile_cash_welcome_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eligibleAccountsLiveData.observe(viewLifecycleOwner, ResourceObserverWrapper(eligibleAccountsCallback))
        view.findViewById<View>(R.id.mobileCashWelcomeBtnGetStarted)!!.setOnClickListener(ActionClickListener2(this, 2))
    }

    override fun onResume() {
        super.onResume()
        requireIFSActivity().actionBarWrapper.title = getString(R.string.navigation_mobilecash)
    }
}
