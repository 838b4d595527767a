package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.arch.ResourceObserverWrapper
import com.banking.bankinglibrary.business.MobileCashWelcomeViewModel
import com.banking.bankinglibrary.controller.BaseBankingFragment

/**
 * The first mobile cash screen for a user with no mobile cash account yet: "get started" reads
 * the open checking accounts (ActionClickListener2 kind 2) and asks the service which of them it
 * accepts; the account selection screen then opens with those, as from the request-code screen.
 */
class MobileCashWelcomeFragment : BaseBankingFragment() {

    lateinit var viewModel: MobileCashWelcomeViewModel

    private val eligibleAccountsCallback = mobileCashEligibleAccountsCallback(this)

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
