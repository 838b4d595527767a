package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.ErrorResponse

/**
 * Command to get Accounts information
 *
 * @param context             [Context] instance
 * @param listener            [GetAccountsListener] for handling the success and error callbacks
 * @param forceRefresh        forceRefresh true if refetching the data from server else false
 * @param paged               paged true to use the paged accounts request else false
 */
class GetAccountsCommand(
    context: Context,
    private val forceRefresh: Boolean,
    private val paged: Boolean,
    private val listener: GetAccountsListener
) : DataSourceCommand<AccountsResponseModel>(listener, context) {

    /**
     * Successful responses are kept in CacheManager for this policy's lifetime (see onSuccess).
     */
    override val cachePolicy get() = CachePolicy.FIVE_MINUTES
    /**
     * Both flags are always sent as the string "true", so every request asks for accounts and
     * details.
     */
    private val includeAccounts = "true"
    private val includeDetails = "true"

    override fun execute() {
        timber.log.Timber.d("Executing the get Accounts execute method!")
        // forceRefresh picks the base execute(true) overload, and otherwise the default execute()
        // runs.
        if (forceRefresh) {
            super.execute(true)
        } else {
            super.execute()
        }
    }

    override fun onExecute() {
        timber.log.Timber.d("Executing the get Accounts page api")
        //Use the paged accounts data loader
        if (paged) {
            repository.getPagedAccounts(includeAccounts, includeDetails).enqueue(this)
        } else {
            repository.getAccounts(includeAccounts = includeAccounts, includeDetails = includeDetails).enqueue(this)
        }
    }

    interface GetAccountsListener : CommandCallback {
        fun onAccountsSuccess(accountsResponse: AccountsResponseModel?)
        fun onAccountsError(errorResponse: ErrorResponse)
    }

    override fun onSuccess(data: AccountsResponseModel?) {
        val dataModel = data as AccountsResponseModel?
        val key = cacheKey
        val policy = cachePolicy
        timber.log.Timber.d("Epoxy Accounts Response!")
        // Keep the response in the cache until the policy's lifetime has passed
        if (key.isNotEmpty() && dataModel != null && policy != CachePolicy.NO_CACHE && policy.ms > 0L) {
            timber.log.Timber.d("Storing Response To Cache!, %s", key)
            // This is an absolute expiry time. For example, with policy.ms of 300,000 and a store
            // at 1,000,000 ms, the entry expires at 1,300,000.
            val expiresAt = System.currentTimeMillis() + policy.ms
            // Any earlier entry under the same key is replaced, and the forceRefresh flag is kept
            // with the entry.
            CacheManager.cache[key] = CacheData(expiresAt, policy, dataModel, forceRefresh)
        }
        // The listener is called even when dataModel is null and nothing was cached.
        listener.onAccountsSuccess(dataModel)

    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("Accounts Error response received! : $errorResponse")
        listener.onAccountsError(errorResponse)
    }
}
