/*
 * Loads a mobile cash order and the eligible checking accounts through the repositories into
 * LiveData, and counts down the order's access code expiry. Every value set on orderLiveData
 * reaches onOrderChanged through a forever observer registered in init and removed in onCleared.
 * Order updates observed elsewhere can reach it through the companion hook. Each successful order
 * cancels the previous countdown and starts a per-second flow in viewModelScope that writes the
 * remaining milliseconds to remainingTimeLiveData.
 */
package com.banking.bankinglibrary.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.banking.bankinglibrary.arch.BaseViewModel
import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.data.MobileCashRepository
import com.banking.bankinglibrary.data.AccountRepository
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderType
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.currentCoroutineContext
import kotlin.math.max

class MobileCashRequestCodeViewModel(
    private val mobileCashRepo: MobileCashRepository = Dependencies.mobileCashRepository.value,
    private val sessionRepo: AccountRepository = Dependencies.sessionRepository.value,
) : BaseViewModel() {

    val orderLiveData: MutableLiveData<Resource<MobileCashOrder>> =
        MutableLiveData()
    val eligibleAccountsLiveData: MutableLiveData<Resource<List<MobileCashEligibleAccount>>> =
        MutableLiveData()

    val remainingTimeLiveData: MutableLiveData<Long> = MutableLiveData()

    /**
     * Holds the running countdown so the next successful order can cancel it, which keeps at most
     * one countdown writing remainingTimeLiveData.
     */
    private var expirationJob: Job? = null

    /**
     * Kept in a field so that onCleared can remove this same instance; observeForever has no
     * lifecycle owner, so nothing removes it automatically.
     */
    private val orderObserver = Observer<Resource<MobileCashOrder>> { onOrderChanged(it) }

    init {
        orderLiveData.observeForever(orderObserver)
    }

    private fun onOrderChanged(it: Resource<MobileCashOrder>) {
        // Loading and error resources leave the current countdown running.
        if (it is Resource.Success) {
            val order = it.data

            expirationJob?.cancel()
            expirationJob =
                // Emits the time left until the access code expires, once per second
                flow {
                    val expiresAt: Long = order.accessCodeExpiresTimeUtc.time

                    // Clamped at zero, so a code that has already expired emits 0 once and skips
                    // the loop. For example, with 2500 ms left it emits about 2500, 1500, 500 and
                    // then 0, and stops.
                    var remaining: Long = max(expiresAt - System.currentTimeMillis(), 0)

                    emit(remaining)

                    while (remaining > 0) {
                        val scope = currentCoroutineContext()
                        // A cancelled job ends the flow at the next pass instead of emitting
                        // again.
                        val isActive = scope[Job]?.isActive

                        if (isActive != true) {
                            return@flow
                        }

                        delay(1000)
                        remaining = max(expiresAt - System.currentTimeMillis(), 0)

                        emit(remaining)
                    }
                }
                    .onEach { remainingTimeLiveData.value = it }
                    .launchIn(viewModelScope)

        }
    }

    fun createOrderForAccount(
        account: MobileCashAccount,
    ) {
        // Builds an AUTHORIZATION order from the session's FIID and user id plus the account's
        // customer id and id. A successful result starts the countdown.
        loadResource(orderLiveData) {

            val order = NewMobileCashOrder(
                sessionRepo.getFiid(),
                sessionRepo.getCurrentUserId(),
                MobileCashOrderType.AUTHORIZATION,
                account.mobileCashCustomerId,
                account.id
            )

            mobileCashRepo.createOrder(
                order
            )
        }
    }

    fun getEligibleAccountsForMobileCash() {

        // These are read before loadResource runs; only open checking accounts are passed on to
        // the eligibility lookup.
        val userId = sessionRepo.getCurrentUserId()
        val accounts: List<Account> =
            sessionRepo.getOpenAccountsByType(Account.AccountTypeEnum.CHECKING)

        loadResource(eligibleAccountsLiveData) {
            mobileCashRepo.getEligibleAccounts(userId, accounts)
        }
    }

    fun getOpenOrder(institutionUserId: String) {
        loadResource(orderLiveData) {
            mobileCashRepo.getOpenOrder(institutionUserId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        orderLiveData.removeObserver(orderObserver)
    }

    companion object {
        /** An order update observed outside the view model reaches it through this. */
        @Suppress("UNCHECKED_CAST")
        fun onOrderChanged(viewModel: MobileCashRequestCodeViewModel, resource: Resource<*>?) {
            // A null resource is ignored; any non-success resource is then ignored by
            // onOrderChanged.
            if (resource != null) {
                viewModel.onOrderChanged(resource as Resource<MobileCashOrder>)
            }
        }
    }
}
