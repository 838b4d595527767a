package com.banking.bankinglibrary.business

import androidx.lifecycle.MutableLiveData
import com.banking.bankinglibrary.arch.BaseViewModel
import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.data.AccountRepository
import com.banking.bankinglibrary.data.MobileCashRepository
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount

/**
 * The mobile cash welcome screen: once the user's open checking accounts are known, the mobile
 * cash service is asked which of them it accepts.
 */
class MobileCashWelcomeViewModel(
    private val mobileCashRepo: MobileCashRepository = Dependencies.mobileCashRepository.value,
    private val sessionRepo: AccountRepository = Dependencies.sessionRepository.value,
) : BaseViewModel() {

    /** The checking accounts the service accepts, loading while it is asked. */
    val eligibleAccountsLiveData: MutableLiveData<Resource<List<MobileCashEligibleAccount>>> =
        MutableLiveData()

    fun onCheckingAccountsLoaded(accounts: List<Account>) {
        // Read on the calling (main) thread, before the load runs off it.
        val userId = sessionRepo.getCurrentUserId()
        loadResource(eligibleAccountsLiveData) {
            mobileCashRepo.getEligibleAccounts(userId, accounts)
        }
    }
}
