package com.banking.bankinglibrary.business

import androidx.lifecycle.MutableLiveData
import com.banking.bankinglibrary.arch.BaseViewModel
import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.data.AccountRepository
import com.banking.bankinglibrary.data.MobileCashRepository
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount

/**
 * The account selection of mobile cash: registering the chosen eligible account with the mobile
 * cash service gives the user's mobile cash account, which the access-code screen then uses.
 */
class MobileCashAccountsViewModel(
    private val mobileCashRepo: MobileCashRepository = Dependencies.mobileCashRepository.value,
    private val sessionRepo: AccountRepository = Dependencies.sessionRepository.value,
) : BaseViewModel() {

    /** The registered accounts (the one just chosen), loading while the service is asked. */
    val accounts: MutableLiveData<Resource<List<MobileCashAccount>>> = MutableLiveData()

    fun selectAccount(account: MobileCashEligibleAccount) {
        // Read on the calling (main) thread, before the load runs off it.
        val fiid = sessionRepo.getFiid()
        val userId = sessionRepo.getCurrentUserId()
        loadResource(accounts) {
            listOf(mobileCashRepo.registerAccount(fiid, userId, account.accountNumber))
        }
    }
}
